/*
 * Root-only binding: getRoot() returns exactly the view given to bind(), and null input throws a
 * NullPointerException instead of producing a binding.
 */
package com.tellatec.uicomponent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPermissionTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DialogPermissionTipsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionTipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogPermissionTipsBinding(rootView);
  }
}
