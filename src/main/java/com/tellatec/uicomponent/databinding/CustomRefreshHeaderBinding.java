/*
 * Binding whose root is typed as LinearLayout, so getRoot() returns that type without a cast.
 * Nothing below the root is looked up.
 */
package com.tellatec.uicomponent.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CustomRefreshHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRefreshHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the view really is a LinearLayout.
    return new CustomRefreshHeaderBinding((LinearLayout) rootView);
  }
}
