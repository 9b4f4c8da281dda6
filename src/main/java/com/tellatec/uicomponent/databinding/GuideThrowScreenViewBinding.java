/*
 * Keeps just the root view of its layout. The private constructor forces creation through bind(),
 * which throws on a null view.
 */
package com.tellatec.uicomponent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GuideThrowScreenViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GuideThrowScreenViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideThrowScreenViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GuideThrowScreenViewBinding(rootView);
  }
}
