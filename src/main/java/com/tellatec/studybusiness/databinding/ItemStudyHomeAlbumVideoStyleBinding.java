/*
 * Wraps an already inflated view as the root of a binding that exposes no child views. It offers
 * only bind and getRoot.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemStudyHomeAlbumVideoStyleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemStudyHomeAlbumVideoStyleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyHomeAlbumVideoStyleBinding bind(@NonNull View rootView) {
    return new ItemStudyHomeAlbumVideoStyleBinding(rootView);
  }
}
