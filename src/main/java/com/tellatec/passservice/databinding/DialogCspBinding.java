/*
 * Wraps the dialog_csp layout in a holder exposing only its LinearLayout root. inflate builds the
 * tree and routes the root through bind, which checks it and casts it without looking up children.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellatec.passservice.R;

public final class DialogCspBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogCspBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCspBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root its layout params. Attaching
    // happens only through addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_csp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCspBinding bind(@NonNull View rootView) {
    // Null input fails here with the message rootView. Any non-LinearLayout root fails at the cast
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogCspBinding((LinearLayout) rootView);
  }
}
