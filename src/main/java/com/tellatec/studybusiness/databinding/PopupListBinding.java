/*
 * View binding for the popup_list layout; it carries the root view and exposes no child views.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a popup_list layout */
public final class PopupListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PopupListBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated view and returns a wrapper whose getRoot yields that view.
   */
  @NonNull
  public static PopupListBinding bind(@NonNull View rootView) {
    return new PopupListBinding(rootView);
  }
}
