/*
 * Holds typed references to a RecyclerView and a SwipeRefreshContainer in the fragment_study_item
 * layout, whose root must be a FrameLayout. inflate creates the tree and passes its root to bind.
 * bind finds both children by id in turn. It returns a binding only when both exist, and otherwise
 * throws a NullPointerException naming the absent id.
 */
package com.tellatec.studybusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.studybusiness.R;
import com.tellatec.uicomponent.widget.swiperefresh.SwipeRefreshContainer;

public final class FragmentStudyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvItemCourses;

  @NonNull
  public final SwipeRefreshContainer srfRefresh;

  private FragmentStudyItemBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvItemCourses, @NonNull SwipeRefreshContainer srfRefresh) {
    this.rootView = rootView;
    this.rvItemCourses = rvItemCourses;
    this.srfRefresh = srfRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached by the addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_study_item, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // rv_item_courses is checked first. If both children are absent, the error names
      // rv_item_courses, not srf_refresh.
      id = R.id.rv_item_courses;
      RecyclerView rvItemCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvItemCourses == null) {
        break missingId;
      }

      id = R.id.srf_refresh;
      SwipeRefreshContainer srfRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srfRefresh == null) {
        break missingId;
      }

      // The root is cast only after both children were found, so a root that is not a FrameLayout
      // throws ClassCastException here.
      return new FragmentStudyItemBinding((FrameLayout) rootView, rvItemCourses, srfRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
