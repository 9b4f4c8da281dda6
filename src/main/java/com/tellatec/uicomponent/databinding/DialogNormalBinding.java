/*
 * Holds one root view. bind() is the only construction path, and it rejects null with a
 * NullPointerException before wrapping the view.
 */
package com.tellatec.uicomponent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogNormalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DialogNormalBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalBinding bind(@NonNull View rootView) {
    // The runtime check matters because @NonNull alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogNormalBinding(rootView);
  }
}
