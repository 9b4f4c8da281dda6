/*
 * View binding for the dialog_throwscreen layout, whose root is a LinearLayout; it binds no child
 * views. Both inflate overloads inflate the layout and pass the root to bind, which wraps it.
 */
package com.tellatec.throwscreenservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellatec.throwscreenservice.R;

public final class DialogThrowscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogThrowscreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThrowscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThrowscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true it is added by hand, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_throwscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThrowscreenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new DialogThrowscreenBinding((LinearLayout) rootView);
  }
}
