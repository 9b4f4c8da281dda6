/*
 * Wraps an already inflated view as the root of a binding with no child view fields. It offers
 * only bind and getRoot.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemIntroductionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemIntroductionBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroductionBinding bind(@NonNull View rootView) {
    return new ItemIntroductionBinding(rootView);
  }
}
