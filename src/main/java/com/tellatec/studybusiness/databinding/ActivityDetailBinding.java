/*
 * View binding for the activity_detail layout. inflate builds the layout and hands the root to
 * bind, which looks up each required child by id in a fixed order and either returns a binding
 * holding typed references or throws naming the first id it could not find. Callers reach the
 * views through the public fields and the FrameLayout root through getRoot.
 */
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
  public final RadioButton detailTabContents;

  @NonNull
  public final RadioButton detailTabIntroduction;

  @NonNull
  public final AppCompatImageView detailTopImg;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout priceBuyContainer;

  @NonNull
  public final RelativeLayout llBottomContainer;

  @NonNull
  public final TextView tvBuyTips;

  @NonNull
  public final TextView tvPriceOrigin;

  @NonNull
  public final TextView realPriceText;

  @NonNull
  public final View dividerView;

  /**
   * Private: instances come only from bind, after every lookup has succeeded, so no field is null.
   */
  private ActivityDetailBinding(@NonNull FrameLayout rootView, @NonNull BottomExchangeView bottomView,
      @NonNull CommonHeaderView titleView, @NonNull TextView classNameText,
      @NonNull TextView classSubNameText, @NonNull RadioGroup tabRadioGroup,
      @NonNull RadioButton detailTabContents, @NonNull RadioButton detailTabIntroduction,
      @NonNull AppCompatImageView detailTopImg, @NonNull ViewPager2 viewPager,
      @NonNull FrameLayout priceBuyContainer, @NonNull ImageView agreeProtocolImage,
      @NonNull RelativeLayout llBottomContainer, @NonNull TextView tvBuyTips,
      @NonNull TextView tvPriceOrigin, @NonNull TextView realPriceText,
      @NonNull TextView protocolText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.titleView = titleView;
    this.classNameText = classNameText;
    this.classSubNameText = classSubNameText;
    this.tabRadioGroup = tabRadioGroup;
    this.detailTabContents = detailTabContents;
    this.detailTabIntroduction = detailTabIntroduction;
    this.detailTopImg = detailTopImg;
    this.viewPager = viewPager;
    this.priceBuyContainer = priceBuyContainer;
    this.llBottomContainer = llBottomContainer;
    this.tvBuyTips = tvBuyTips;
    this.tvPriceOrigin = tvPriceOrigin;
    this.realPriceText = realPriceText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root on every call.
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but attaching is forced off here; it is done
    // separately below so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Labelled block: any failed lookup breaks out past the return straight to the throw below.
    missingId: {
      id = R.id.bottom_view;
      // findChildViewById searches the views below rootView, not rootView itself.
      BottomExchangeView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.chv_title;
      CommonHeaderView titleView = ViewBindings.findChildViewById(rootView, id);
      // Example: if the header is absent, id is still R.id.chv_title when the break runs, so the
      // exception names that id.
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
      RadioButton detailTabContents = ViewBindings.findChildViewById(rootView, id);
      if (detailTabContents == null) {
        break missingId;
      }

      id = R.id.detail_tab_introduction;
      RadioButton detailTabIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (detailTabIntroduction == null) {
        break missingId;
      }

      id = R.id.detail_top_img;
      AppCompatImageView detailTopImg = ViewBindings.findChildViewById(rootView, id);
      if (detailTopImg == null) {
        break missingId;
      }

      id = R.id.detail_view_pager2;
      // ViewPager2 is found by id like any other view; no pages or adapter are set up here.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.fl_price_gobuy;
      FrameLayout priceBuyContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceBuyContainer == null) {
        break missingId;
      }

      // Looked up and checked like the others, so the layout must contain it for binding to
      // succeed.
      id = R.id.iv_agree_protocol;
      ImageView agreeProtocolImage = ViewBindings.findChildViewById(rootView, id);
      if (agreeProtocolImage == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      RelativeLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.tv_buy_tips;
      TextView tvBuyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTips == null) {
        break missingId;
      }

      id = R.id.tv_price_origin;
      TextView tvPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOrigin == null) {
        break missingId;
      }

      id = R.id.tv_price_real;
      TextView realPriceText = ViewBindings.findChildViewById(rootView, id);
      if (realPriceText == null) {
        break missingId;
      }

      // Also required for binding to succeed.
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

      // Casts the root to FrameLayout, so the layout's top view must be one; the arguments follow
      // the constructor's parameter order.
      return new ActivityDetailBinding((FrameLayout) rootView, bottomView, titleView,
          classNameText, classSubNameText, tabRadioGroup, detailTabContents, detailTabIntroduction, detailTopImg,
          viewPager, priceBuyContainer, agreeProtocolImage, llBottomContainer, tvBuyTips,
          tvPriceOrigin, realPriceText, protocolText, dividerView);
    }
    // getResourceName gives the full package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
