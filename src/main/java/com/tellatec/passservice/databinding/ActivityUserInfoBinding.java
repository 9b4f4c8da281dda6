/*
 * Binds the activity_user_info layout. inflate builds the views from that layout and hands the
 * root to bind. bind looks up the header, the list and the save view by id, then wraps them with
 * the RelativeLayout root in a holder of final fields. bind throws at the first view it cannot
 * find, so a holder it returns has no null view fields.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonHeaderView userHeader;

  @NonNull
  public final RecyclerView userRecyclerView;

  @NonNull
  public final TextView userSave;

  private ActivityUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonHeaderView userHeader, @NonNull RecyclerView userRecyclerView,
      @NonNull TextView userSave) {
    this.rootView = rootView;
    this.userHeader = userHeader;
    this.userRecyclerView = userRecyclerView;
    this.userSave = userSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's XML layout params are not applied until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout params, and false keeps the root unattached. The
    // addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing for null. A failed lookup breaks out with id still
    // set, so the error names the first missing view. For example, a missing list view leaves id
    // at R.id.user_recycler_view.
    missingId: {
      id = R.id.user_header;
      CommonHeaderView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_recycler_view;
      RecyclerView userRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_save;
      TextView userSave = ViewBindings.findChildViewById(rootView, id);
      if (userSave == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityUserInfoBinding((RelativeLayout) rootView, userHeader, userRecyclerView,
          userSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
