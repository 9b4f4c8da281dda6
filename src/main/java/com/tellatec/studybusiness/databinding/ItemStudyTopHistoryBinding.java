/*
 * View binding for item_study_top_history that keeps a reference to the root view only; no child
 * views are bound.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a item_study_top_history layout */
public final class ItemStudyTopHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemStudyTopHistoryBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Builds a new wrapper on each call; the view itself is not inflated or checked here.
   */
  @NonNull
  public static ItemStudyTopHistoryBinding bind(@NonNull View rootView) {
    return new ItemStudyTopHistoryBinding(rootView);
  }
}
