/*
 * Keeps only a RelativeLayout root and returns it from getRoot with its concrete type; no child
 * views are exposed.
 */
package com.tellatec.minebusiness.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMineViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemMineViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
