/*
 * Holds a FrameLayout root and returns it from getRoot typed as FrameLayout, so callers need no
 * cast; it exposes no child views.
 */
package com.tellatec.minebusiness.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLogoutBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogLogoutBottomBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
