/*
 * Holds typed references to the views of the activity_study_complete layout: a back icon, three
 * stars, and three text views. inflate builds the view tree and hands its root to bind. bind
 * checks eight child ids in a fixed order and throws a NullPointerException naming the first one
 * that is absent. iv_praise is among the ids checked, so its absence fails binding just like any
 * exposed view. The root must be a LinearLayout.
 */
package com.tellatec.studybusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.studybusiness.R;

public final class ActivityStudyCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClickBack;

  @NonNull
  public final ImageView ivStarCenter;

  @NonNull
  public final ImageView ivStarLeft;

  @NonNull
  public final ImageView ivStarRight;

  @NonNull
  public final TextView tvGoon;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvRuleExplain;

  // ivPraise is required to be present but is not kept as a field.
  private ActivityStudyCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClickBack, @NonNull ImageView ivPraise, @NonNull ImageView ivStarCenter,
      @NonNull ImageView ivStarLeft, @NonNull ImageView ivStarRight, @NonNull TextView tvGoon,
      @NonNull TextView tvRestart, @NonNull TextView tvRuleExplain) {
    this.rootView = rootView;
    this.ivClickBack = ivClickBack;
    this.ivStarCenter = ivStarCenter;
    this.ivStarLeft = ivStarLeft;
    this.ivStarRight = ivStarRight;
    this.tvGoon = tvGoon;
    this.tvRestart = tvRestart;
    this.tvRuleExplain = tvRuleExplain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout params for the root. attachToRoot is
    // false, so any attaching happens in the step below.
    View root = inflater.inflate(R.layout.activity_study_complete, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyCompleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Lookups follow the order written here. For example, if both iv_praise and tv_goon are
      // absent, the error names iv_praise, because the first failure leaves the block before
      // tv_goon is tried.
      id = R.id.iv_click_back;
      ImageView ivClickBack = ViewBindings.findChildViewById(rootView, id);
      if (ivClickBack == null) {
        break missingId;
      }

      // A layout without this view cannot be bound at all, even though callers get no field for it
      // afterwards.
      id = R.id.iv_praise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.iv_star_center;
      ImageView ivStarCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivStarCenter == null) {
        break missingId;
      }

      id = R.id.iv_star_left;
      ImageView ivStarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivStarLeft == null) {
        break missingId;
      }

      id = R.id.iv_star_right;
      ImageView ivStarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivStarRight == null) {
        break missingId;
      }

      id = R.id.tv_goon;
      TextView tvGoon = ViewBindings.findChildViewById(rootView, id);
      if (tvGoon == null) {
        break missingId;
      }

      id = R.id.tv_restart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      id = R.id.tv_rule_explain;
      TextView tvRuleExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleExplain == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child is found, so a root of the wrong type
      // fails here with ClassCastException.
      return new ActivityStudyCompleteBinding((LinearLayout) rootView, ivClickBack, ivPraise,
          ivStarCenter, ivStarLeft, ivStarRight, tvGoon, tvRestart, tvRuleExplain);
    }
    // getResourceName turns the failing int id into its full resource name. That name is appended
    // to the fixed message, so the exception shows the id's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
