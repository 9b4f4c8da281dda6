/*
 * View binding for R.layout.activity_account_manage: bind finds three required children, a text
 * view, a header and a recycler view. It stores them with the RelativeLayout root in final fields.
 * inflate always builds the view detached and attaches it through addView only on request.
 */
package com.tellatec.minebusiness.databinding;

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

import com.tellatec.minebusiness.R;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivityAccountManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountExit;

  @NonNull
  public final CommonHeaderView accountHeader;

  @NonNull
  public final RecyclerView accountRecyclerView;

  private ActivityAccountManageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountExit, @NonNull CommonHeaderView accountHeader,
      @NonNull RecyclerView accountRecyclerView) {
    this.rootView = rootView;
    this.accountExit = accountExit;
    this.accountHeader = accountHeader;
    this.accountRecyclerView = accountRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root itself, which bind expects;
    // the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_account_manage, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run exit text, header, recycler view; if account_exit and account_header are both
    // missing, the break happens at account_exit and only it is named.
    missingId: {
      id = R.id.account_exit;
      TextView accountExit = ViewBindings.findChildViewById(rootView, id);
      if (accountExit == null) {
        break missingId;
      }

      id = R.id.account_header;
      CommonHeaderView accountHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.account_recycler_view;
      RecyclerView accountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three exist; the root must be a RelativeLayout for this cast.
      return new ActivityAccountManageBinding((RelativeLayout) rootView, accountExit, accountHeader,
          accountRecyclerView);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
