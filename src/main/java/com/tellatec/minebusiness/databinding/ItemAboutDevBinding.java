/*
 * Binds a layout whose root is a TextView, and getRoot returns that TextView directly, so no child
 * fields are needed.
 */
package com.tellatec.minebusiness.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAboutDevBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemAboutDevBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
