/*
 * Holds the root of the dialog_validate_code_web_error layout, which must be a RelativeLayout.
 * Both inflate overloads end in bind, which validates the root and stores it as the only field. No
 * child views are looked up.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellatec.passservice.R;

public final class DialogValidateCodeWebErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogValidateCodeWebErrorBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValidateCodeWebErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValidateCodeWebErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. addView below does the
    // attaching, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_validate_code_web_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValidateCodeWebErrorBinding bind(@NonNull View rootView) {
    // This check gives null input the clear message rootView. A root of the wrong type throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogValidateCodeWebErrorBinding((RelativeLayout) rootView);
  }
}
