/*
 * View binding for the item_study_home_top_style layout that exposes only the layout's root view,
 * with no typed child views.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a item_study_home_top_style layout */
public final class ItemStudyHomeTopStyleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemStudyHomeTopStyleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Wraps the given view as it is without looking up any children, so it cannot fail on a layout
   * that differs.
   */
  @NonNull
  public static ItemStudyHomeTopStyleBinding bind(@NonNull View rootView) {
    return new ItemStudyHomeTopStyleBinding(rootView);
  }
}
