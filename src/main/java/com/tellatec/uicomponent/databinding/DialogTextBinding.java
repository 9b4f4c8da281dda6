/*
 * Stores the root view given to bind() and exposes nothing else. A null argument ends in a
 * NullPointerException.
 */
package com.tellatec.uicomponent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DialogTextBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogTextBinding(rootView);
  }
}
