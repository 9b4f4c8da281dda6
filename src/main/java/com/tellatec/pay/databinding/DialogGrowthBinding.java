/*
 * Wraps the dialog_growth layout, whose root must be a ConstraintLayout. inflate creates the tree
 * and passes its root to bind. The holder exposes only that root and looks up no child views.
 */
package com.tellatec.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tellatec.pay.R;

public final class DialogGrowthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogGrowthBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrowthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrowthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_growth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrowthBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView. A non-ConstraintLayout
    // root throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogGrowthBinding((ConstraintLayout) rootView);
  }
}
