/*
 * Binding whose root is typed as ConstraintLayout, so getRoot() returns that type directly. Only
 * the root is kept, with no child lookups.
 */
package com.tellatec.uicomponent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CustomRefreshFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CustomRefreshFooterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRefreshFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a ConstraintLayout.
    return new CustomRefreshFooterBinding((ConstraintLayout) rootView);
  }
}
