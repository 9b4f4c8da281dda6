/*
 * Holds typed references to the nine child views of the activity_study_layout layout. These are a
 * bottom view, a pager with its circle indicator, a parts list, a nested LinearLayout, a video UI,
 * two text views and an icon. inflate builds the tree without attaching it unless asked, then
 * hands the root to bind. bind resolves each id in turn and returns a binding only if all nine are
 * present. Otherwise it throws a NullPointerException carrying the name of the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tellatec.studybusiness.R;
import com.tellatec.studybusiness.detail.ui.BottomExchangeView;
import com.alvobex.videoliveui.CommonVideoPlayerUi;

import me.relex.circleindicator.CircleIndicator3;

public final class ActivityStudyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomExchangeView bottomView;

  @NonNull
  public final CircleIndicator3 ciPagerIndicator;

  @NonNull
  public final ImageView ivZan;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView rvParts;

  @NonNull
  public final LinearLayout subContainer;

  @NonNull
  public final TextView tvLessonTitle;

  @NonNull
  public final CommonVideoPlayerUi videoUi;

  @NonNull
  public final TextView viewTopPlaceholder;

  private ActivityStudyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BottomExchangeView bottomView, @NonNull CircleIndicator3 ciPagerIndicator,
      @NonNull ImageView ivZan, @NonNull ViewPager2 pager, @NonNull RecyclerView rvParts,
      @NonNull LinearLayout subContainer, @NonNull TextView tvLessonTitle,
      @NonNull CommonVideoPlayerUi videoUi, @NonNull TextView viewTopPlaceholder) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ciPagerIndicator = ciPagerIndicator;
    this.ivZan = ivZan;
    this.pager = pager;
    this.rvParts = rvParts;
    this.subContainer = subContainer;
    this.tvLessonTitle = tvLessonTitle;
    this.videoUi = videoUi;
    this.viewTopPlaceholder = viewTopPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root while attachToRoot stays false. Adding to the
    // parent is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_study_layout, parent, false);
    // Callers passing true must also pass a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The lookup result is cast to the declared type. A view with this id but of another class
      // therefore throws ClassCastException here, instead of being reported as missing.
      id = R.id.bottom_view;
      BottomExchangeView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ci_pager_indicator;
      CircleIndicator3 ciPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ciPagerIndicator == null) {
        break missingId;
      }

      id = R.id.iv_zan;
      ImageView ivZan = ViewBindings.findChildViewById(rootView, id);
      if (ivZan == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rv_parts;
      RecyclerView rvParts = ViewBindings.findChildViewById(rootView, id);
      if (rvParts == null) {
        break missingId;
      }

      id = R.id.sub_container;
      // This is a child LinearLayout found by id, separate from the root LinearLayout that getRoot
      // returns.
      LinearLayout subContainer = ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      id = R.id.tv_lesson_title;
      TextView tvLessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTitle == null) {
        break missingId;
      }

      // The ids are checked in the order written. If both videoUi and view_top_placeholder are
      // absent, the message names videoUi, since the block is left at the first failure.
      id = R.id.videoUi;
      CommonVideoPlayerUi videoUi = ViewBindings.findChildViewById(rootView, id);
      if (videoUi == null) {
        break missingId;
      }

      id = R.id.view_top_placeholder;
      TextView viewTopPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewTopPlaceholder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all nine children are found. A root of another
      // class throws ClassCastException here.
      return new ActivityStudyLayoutBinding((LinearLayout) rootView, bottomView, ciPagerIndicator,
          ivZan, pager, rvParts, subContainer, tvLessonTitle, videoUi, viewTopPlaceholder);
    }
    // id still holds the last id tried, which is the one that failed, so its resource name
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
