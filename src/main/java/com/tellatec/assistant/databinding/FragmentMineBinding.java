/*
 * ViewBinding with nothing bound; calling getRoot yields null rather than a view.
 */
package com.tellatec.assistant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentMineBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
