/*
 * Wraps an already inflated view as the root of a binding that exposes no child views. bind does
 * no lookups, and getRoot returns the view it was given.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a item_note_add layout */
public final class ItemNoteAddBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemNoteAddBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteAddBinding bind(@NonNull View rootView) {
    return new ItemNoteAddBinding(rootView);
  }
}
