/*
 * Binding for list_item_subgroup that wraps only the root view, so child lookups happen outside
 * this class.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a list_item_subgroup layout */
public final class ListItemSubgroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemSubgroupBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each call creates a fresh wrapper around the view it is given; no state is shared between
   * instances.
   */
  @NonNull
  public static ListItemSubgroupBinding bind(@NonNull View rootView) {
    return new ListItemSubgroupBinding(rootView);
  }
}
