/*
 * Binds the activity_checkout layout. inflate builds the view tree and bind looks up twelve child
 * views by id, stopping at the first one absent. It then wraps the views it found, together with
 * the LinearLayout root, in a holder of final fields. The holder exposes two LinearLayout
 * sections, a CommonHeaderView, a RecyclerView, an ImageView and six TextViews for use after
 * inflation.
 */
package com.tellatec.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.pay.R;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is final and set once by the constructor, so a binding always refers to the
   * tree it was built from.
   */
  @NonNull
  public final ImageView ivResultImg;

  @NonNull
  public final LinearLayout llCheckoutView;

  @NonNull
  public final LinearLayout llPayResult;

  @NonNull
  public final CommonHeaderView payHeaderView;

  @NonNull
  public final RecyclerView rvPayChannel;

  @NonNull
  public final TextView tvContentDes;

  @NonNull
  public final TextView tvPayBtn;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPayResult;

  @NonNull
  public final TextView tvPayResultBtn;

  @NonNull
  public final TextView tvPayResultDes;

  /**
   * Takes the root plus the twelve views in the order bind finds them. The constructor is private,
   * so bind is its only caller.
   */
  private ActivityCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContentContainer, @NonNull ImageView ivResultImg,
      @NonNull LinearLayout llCheckoutView, @NonNull LinearLayout llPayResult,
      @NonNull CommonHeaderView payHeaderView, @NonNull RecyclerView rvPayChannel,
      @NonNull TextView tvContentDes, @NonNull TextView tvPayBtn, @NonNull TextView tvPayPrice,
      @NonNull TextView tvPayResult, @NonNull TextView tvPayResultBtn,
      @NonNull TextView tvPayResultDes) {
    this.rootView = rootView;
    this.ivResultImg = ivResultImg;
    this.llCheckoutView = llCheckoutView;
    this.llPayResult = llPayResult;
    this.payHeaderView = payHeaderView;
    this.rvPayChannel = rvPayChannel;
    this.tvContentDes = tvContentDes;
    this.tvPayBtn = tvPayBtn;
    this.tvPayPrice = tvPayPrice;
    this.tvPayResult = tvPayResult;
    this.tvPayResultBtn = tvPayResultBtn;
    this.tvPayResultDes = tvPayResultDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's XML layout params are not applied until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. addView below attaches the
    // root and throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, then breaks out on null, leaving id at the failed one. For
    // example, if only tv_pay_price is absent, the first eight lookups succeed and the message
    // ends with the resource name for tv_pay_price.
    missingId: {
      id = R.id.fl_content_container;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.iv_result_img;
      ImageView ivResultImg = ViewBindings.findChildViewById(rootView, id);
      if (ivResultImg == null) {
        break missingId;
      }

      id = R.id.ll_checkout_view;
      LinearLayout llCheckoutView = ViewBindings.findChildViewById(rootView, id);
      if (llCheckoutView == null) {
        break missingId;
      }

      id = R.id.ll_pay_result;
      LinearLayout llPayResult = ViewBindings.findChildViewById(rootView, id);
      if (llPayResult == null) {
        break missingId;
      }

      id = R.id.pay_header_view;
      CommonHeaderView payHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (payHeaderView == null) {
        break missingId;
      }

      id = R.id.rv_pay_channel;
      RecyclerView rvPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvPayChannel == null) {
        break missingId;
      }

      id = R.id.tv_content_des;
      TextView tvContentDes = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDes == null) {
        break missingId;
      }

      id = R.id.tv_pay_btn;
      TextView tvPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPayBtn == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_result;
      TextView tvPayResult = ViewBindings.findChildViewById(rootView, id);
      if (tvPayResult == null) {
        break missingId;
      }

      id = R.id.tv_pay_result_btn;
      TextView tvPayResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPayResultBtn == null) {
        break missingId;
      }

      id = R.id.tv_pay_result_des;
      TextView tvPayResultDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPayResultDes == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityCheckoutBinding((LinearLayout) rootView, flContentContainer, ivResultImg,
          llCheckoutView, llPayResult, payHeaderView, rvPayChannel, tvContentDes, tvPayBtn,
          tvPayPrice, tvPayResult, tvPayResultBtn, tvPayResultDes);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the
    // layout id by name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
