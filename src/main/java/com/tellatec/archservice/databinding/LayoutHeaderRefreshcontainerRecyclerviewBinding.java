/*
 * Binds the views of the layout_header_refreshcontainer_recyclerview layout, which has a header, a
 * RecyclerView, a SwipeRefreshContainer and a plain View under a LinearLayout root. Both inflate
 * overloads end in bind. bind looks up each child by id and builds the binding only when all four
 * are found. Otherwise it throws an error that names the first missing id.
 */
package com.tellatec.archservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.archservice.R;
import com.tellatec.uicomponent.CommonHeaderView;
import com.tellatec.uicomponent.widget.swiperefresh.SwipeRefreshContainer;

/**
 * Every field is final and set once by the private constructor, and only bind calls that
 * constructor.
 */
public final class LayoutHeaderRefreshcontainerRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonHeaderView chvTitle;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final SwipeRefreshContainer srfRefresh;

  @NonNull
  public final View studyFitView;

  private LayoutHeaderRefreshcontainerRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull CommonHeaderView chvTitle, @NonNull RecyclerView rvCourses,
      @NonNull SwipeRefreshContainer srfRefresh, @NonNull View studyFitView) {
    this.rootView = rootView;
    this.chvTitle = chvTitle;
    this.rvCourses = rvCourses;
    this.srfRefresh = srfRefresh;
    this.studyFitView = studyFitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so no parent layout params apply and the root stays detached.
   */
  @NonNull
  public static LayoutHeaderRefreshcontainerRecyclerviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, then adds the root by hand when attachToParent is true, so
   * the view is in place before bind runs. attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static LayoutHeaderRefreshcontainerRecyclerviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header_refreshcontainer_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderRefreshcontainerRecyclerviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup, in the order chv_title, rv_courses, srf_refresh,
    // study_fit_view. The first lookup that returns null breaks out, so only that id is reported
    // even if later ones are also missing.
    missingId: {
      id = R.id.chv_title;
      CommonHeaderView chvTitle = ViewBindings.findChildViewById(rootView, id);
      if (chvTitle == null) {
        break missingId;
      }

      id = R.id.rv_courses;
      RecyclerView rvCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.srf_refresh;
      SwipeRefreshContainer srfRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srfRefresh == null) {
        break missingId;
      }

      id = R.id.study_fit_view;
      View studyFitView = ViewBindings.findChildViewById(rootView, id);
      if (studyFitView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new LayoutHeaderRefreshcontainerRecyclerviewBinding((LinearLayout) rootView, chvTitle,
          rvCourses, srfRefresh, studyFitView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
