/*
 * View binding for R.layout.activity_delete_account. bind requires seven child views to exist,
 * checked in the order below. The constructor stores two of them, the phone text view and the
 * header, alongside the RelativeLayout root. The first absent view stops binding with a
 * NullPointerException that carries its resource name.
 */
package com.tellatec.minebusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.minebusiness.R;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deleteCallPhone;

  @NonNull
  public final CommonHeaderView deleteHeader;

  /**
   * Takes all seven looked-up views but assigns only deleteCallPhone and deleteHeader; exposing
   * another view means adding a field and an assignment here.
   */
  private ActivityDeleteAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteAccount, @NonNull TextView deleteAccountTips,
      @NonNull TextView deleteCallPhone, @NonNull ImageView deleteDelete,
      @NonNull CommonHeaderView deleteHeader, @NonNull TextView deleteIcon,
      @NonNull TextView deleteIconTips) {
    this.rootView = rootView;
    this.deleteCallPhone = deleteCallPhone;
    this.deleteHeader = deleteHeader;
  }

  /**
   * Returns the RelativeLayout that bind cast the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so inflate returns the layout root, not the parent; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Example: with delete_header and delete_icon both absent, the four earlier lookups pass, id
    // holds R.id.delete_header at the break, and only delete_header appears in the message.
    missingId: {
      id = R.id.delete_account;
      ImageView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.delete_account_tips;
      TextView deleteAccountTips = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTips == null) {
        break missingId;
      }

      id = R.id.delete_call_phone;
      TextView deleteCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (deleteCallPhone == null) {
        break missingId;
      }

      id = R.id.delete_delete;
      ImageView deleteDelete = ViewBindings.findChildViewById(rootView, id);
      if (deleteDelete == null) {
        break missingId;
      }

      id = R.id.delete_header;
      CommonHeaderView deleteHeader = ViewBindings.findChildViewById(rootView, id);
      if (deleteHeader == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      TextView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.delete_icon_tips;
      TextView deleteIconTips = ViewBindings.findChildViewById(rootView, id);
      if (deleteIconTips == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast needs the layout root to be a RelativeLayout.
      return new ActivityDeleteAccountBinding((RelativeLayout) rootView, deleteAccount,
          deleteAccountTips, deleteCallPhone, deleteDelete, deleteHeader, deleteIcon,
          deleteIconTips);
    }
    // id still holds the lookup that failed, so this names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
