package com.tellatec.studybusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tellatec.studybusiness.R;
import com.tellatec.studybusiness.detail.ui.BottomExchangeView;
import com.tellatec.uicomponent.CommonHeaderView;

/**
 * Typed handles to the activity_detail layout; all views are looked up once in bind.
 */
public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomExchangeView bottomView;

  @NonNull
  public final CommonHeaderView titleView;

  @NonNull
  public final TextView classNameText;

  @NonNull
  public final TextView classSubNameText;

  @NonNull
  public final RadioGroup tabRadioGroup;

  @NonNull
  public final RadioButton contentsTab;

  @NonNull
  public final RadioButton introductionTab;

  @NonNull
  public final AppCompatImageView topImage;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout priceBuyContainer;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final TextView buyTipsText;

  @NonNull
  public final TextView originPriceText;

  @NonNull
  public final TextView realPriceText;

  @NonNull
  public final View dividerView;

  /**
   * agreeProtocolImage and protocolText are taken and checked but not stored.
   */
  private ActivityDetailBinding(@NonNull FrameLayout rootView, @NonNull BottomExchangeView bottomView,
      @NonNull CommonHeaderView titleView, @NonNull TextView classNameText,
      @NonNull TextView classSubNameText, @NonNull RadioGroup tabRadioGroup,
      @NonNull RadioButton contentsTab, @NonNull RadioButton introductionTab,
      @NonNull AppCompatImageView topImage, @NonNull ViewPager2 viewPager,
      @NonNull FrameLayout priceBuyContainer, @NonNull ImageView agreeProtocolImage,
      @NonNull RelativeLayout bottomContainer, @NonNull TextView buyTipsText,
      @NonNull TextView originPriceText, @NonNull TextView realPriceText,
      @NonNull TextView protocolText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.titleView = titleView;
    this.classNameText = classNameText;
    this.classSubNameText = classSubNameText;
    this.tabRadioGroup = tabRadioGroup;
    this.contentsTab = contentsTab;
    this.introductionTab = introductionTab;
    this.topImage = topImage;
    this.viewPager = viewPager;
    this.priceBuyContainer = priceBuyContainer;
    this.bottomContainer = bottomContainer;
    this.buyTipsText = buyTipsText;
    this.originPriceText = originPriceText;
    this.realPriceText = realPriceText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the same tree either way; attaching follows.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // attachToParent true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break reports exactly which view is missing.
    missingId: {
      id = R.id.bottom_view;
      BottomExchangeView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.chv_title;
      CommonHeaderView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.detail_class_name_tv;
      TextView classNameText = ViewBindings.findChildViewById(rootView, id);
      if (classNameText == null) {
        break missingId;
      }

      id = R.id.detail_class_sub_name_tv;
      TextView classSubNameText = ViewBindings.findChildViewById(rootView, id);
      if (classSubNameText == null) {
        break missingId;
      }

      id = R.id.detail_radio_group;
      RadioGroup tabRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabRadioGroup == null) {
        break missingId;
      }

      id = R.id.detail_tab_contents;
      RadioButton contentsTab = ViewBindings.findChildViewById(rootView, id);
      if (contentsTab == null) {
        break missingId;
      }

      id = R.id.detail_tab_introduction;
      RadioButton introductionTab = ViewBindings.findChildViewById(rootView, id);
      if (introductionTab == null) {
        break missingId;
      }

      id = R.id.detail_top_img;
      AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.detail_view_pager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.fl_price_gobuy;
      FrameLayout priceBuyContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceBuyContainer == null) {
        break missingId;
      }

      // Still required: if this view is missing the bind fails even though it is not kept.
      id = R.id.iv_agree_protocol;
      ImageView agreeProtocolImage = ViewBindings.findChildViewById(rootView, id);
      if (agreeProtocolImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.tv_buy_tips;
      TextView buyTipsText = ViewBindings.findChildViewById(rootView, id);
      if (buyTipsText == null) {
        break missingId;
      }

      id = R.id.tv_price_origin;
      TextView originPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originPriceText == null) {
        break missingId;
      }

      id = R.id.tv_price_real;
      TextView realPriceText = ViewBindings.findChildViewById(rootView, id);
      if (realPriceText == null) {
        break missingId;
      }

      // Same as the protocol image: checked but not stored.
      id = R.id.tv_protocol;
      TextView protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityDetailBinding((FrameLayout) rootView, bottomView, titleView,
          classNameText, classSubNameText, tabRadioGroup, contentsTab, introductionTab, topImage,
          viewPager, priceBuyContainer, agreeProtocolImage, bottomContainer, buyTipsText,
          originPriceText, realPriceText, protocolText, dividerView);
    }
    // Reached only by a break; id holds the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
