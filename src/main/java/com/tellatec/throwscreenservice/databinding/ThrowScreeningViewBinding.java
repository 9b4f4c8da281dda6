/*
 * View binding for the throw_screening_view layout, which has a ConstraintLayout as its root and
 * no bound children. inflate builds the view tree, optionally adds it to a parent, and hands the
 * root to bind, which wraps it in the binding.
 */
package com.tellatec.throwscreenservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tellatec.throwscreenservice.R;

public final class ThrowScreeningViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ThrowScreeningViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThrowScreeningViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThrowScreeningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding afterwards means a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.throw_screening_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThrowScreeningViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new ThrowScreeningViewBinding((ConstraintLayout) rootView);
  }
}
