/*
 * Holds just the root view passed to bind(). The private constructor leaves bind() as the only
 * factory, and no child views are resolved.
 */
package com.tellatec.uicomponent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomEmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CustomEmptyViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEmptyViewBinding bind(@NonNull View rootView) {
    // A null root fails here, before any binding object exists.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomEmptyViewBinding(rootView);
  }
}
