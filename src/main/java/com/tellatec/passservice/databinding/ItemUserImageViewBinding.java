/*
 * Wraps the item_user_image_view layout, whose root must be a RelativeLayout. inflate creates the
 * tree and routes the root through bind. The holder exposes just that root, with no child views
 * bound.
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

public final class ItemUserImageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemUserImageViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params without the root being attached. addView attaches it
    // and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserImageViewBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView. A non-RelativeLayout root
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemUserImageViewBinding((RelativeLayout) rootView);
  }
}
