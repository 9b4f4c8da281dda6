/*
 * Holds the LinearLayout root of the item_user_edit_view layout. Both inflate overloads build the
 * tree and hand the root to bind. bind checks the root and casts it without resolving any child
 * ids.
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

public final class ItemUserEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemUserEditViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root receives layout params, but attaching waits for addView
    // below. That call needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserEditViewBinding bind(@NonNull View rootView) {
    // Null input throws with the message rootView. A root that is not a LinearLayout throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemUserEditViewBinding((LinearLayout) rootView);
  }
}
