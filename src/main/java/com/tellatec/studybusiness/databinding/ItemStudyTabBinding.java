/*
 * Root-only view binding for item_study_tab: bind wraps a view and getRoot hands the same view
 * back.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a item_study_tab layout */
public final class ItemStudyTabBinding implements ViewBinding {
  /**
   * Set once in the constructor and never reassigned.
   */
  @NonNull
  private final View rootView;

  private ItemStudyTabBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyTabBinding bind(@NonNull View rootView) {
    return new ItemStudyTabBinding(rootView);
  }
}
