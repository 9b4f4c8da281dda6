/*
 * Binding that holds only the root of its layout. No child views are looked up, so getRoot() is
 * the sole accessor, and bind() is the only way to build one because the constructor is private.
 */
package com.tellatec.uicomponent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonHeaderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CommonHeaderViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHeaderViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonHeaderViewBinding(rootView);
  }
}
