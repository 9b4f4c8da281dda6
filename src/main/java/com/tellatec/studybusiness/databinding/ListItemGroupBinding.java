/*
 * Root-only binding for the list_item_group layout: bind stores the passed view and getRoot
 * returns it unchanged.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a list_item_group layout */
public final class ListItemGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemGroupBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the exact view given to bind, as the ViewBinding contract asks.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGroupBinding bind(@NonNull View rootView) {
    return new ListItemGroupBinding(rootView);
  }
}
