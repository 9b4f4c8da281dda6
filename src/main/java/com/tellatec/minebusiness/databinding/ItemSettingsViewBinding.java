/*
 * Keeps only a LinearLayout root and returns it from getRoot with its concrete type; no child
 * views are exposed.
 */
package com.tellatec.minebusiness.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSettingsViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
