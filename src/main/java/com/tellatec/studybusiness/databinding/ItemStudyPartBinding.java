/*
 * Binding for the item_study_part layout; it holds the root view and nothing else, so callers find
 * child views themselves.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a item_study_part layout */
public final class ItemStudyPartBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Private, so instances come only from bind.
   */
  private ItemStudyPartBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyPartBinding bind(@NonNull View rootView) {
    return new ItemStudyPartBinding(rootView);
  }
}
