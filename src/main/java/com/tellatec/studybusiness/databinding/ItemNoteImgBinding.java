/*
 * Wraps an already inflated view as the root of a binding that exposes no child views. bind does
 * no lookups, and getRoot returns the view it was given.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Syntactic sugar for accessing elements from a item_note_img layout */
public final class ItemNoteImgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemNoteImgBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteImgBinding bind(@NonNull View rootView) {
    return new ItemNoteImgBinding(rootView);
  }
}
