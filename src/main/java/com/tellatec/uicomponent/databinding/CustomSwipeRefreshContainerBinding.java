/*
 * Binding whose root is the SmartRefreshLayout itself, so getRoot() gives callers the refresh
 * container typed as such. No child views are kept.
 */
package com.tellatec.uicomponent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CustomSwipeRefreshContainerBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  private CustomSwipeRefreshContainerBinding(@NonNull SmartRefreshLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSwipeRefreshContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the view is a SmartRefreshLayout, so a wrong root
    // fails at bind time.
    return new CustomSwipeRefreshContainerBinding((SmartRefreshLayout) rootView);
  }
}
