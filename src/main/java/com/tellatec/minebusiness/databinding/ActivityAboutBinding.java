/*
 * View binding for the layout R.layout.activity_about: inflate turns it into a view tree and bind
 * locates fifteen required children by id. If one is absent, bind throws a NullPointerException
 * that names the first one not found. The private constructor keeps eleven of those views as
 * public final fields, plus the RelativeLayout root, which getRoot returns. Callers either inflate
 * a fresh layout or bind to a view they already inflated from that layout.
 */
package com.tellatec.minebusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.minebusiness.R;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Top of the inflated layout; kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView aboutDevRecyclerview;

  @NonNull
  public final LinearLayout aboutDevRoot;

  @NonNull
  public final CommonHeaderView aboutHeader;

  @NonNull
  public final TextView aboutProtocolChild;

  @NonNull
  public final TextView aboutProtocolPrivacy;

  @NonNull
  public final TextView aboutProtocolUser;

  @NonNull
  public final TextView aboutUid;

  @NonNull
  public final TextView aboutUpdate;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final SwitchCompat devSwitch;

  @NonNull
  public final TextView icpFilingNumber;

  /**
   * Private, so instances come only from bind, which has null-checked every argument before
   * calling it.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutApp,
      @NonNull RecyclerView aboutDevRecyclerview, @NonNull LinearLayout aboutDevRoot,
      @NonNull CommonHeaderView aboutHeader, @NonNull ImageView aboutIcon,
      @NonNull TextView aboutProtocolChild, @NonNull TextView aboutProtocolPrivacy,
      @NonNull TextView aboutProtocolUser, @NonNull LinearLayout aboutProtocolUserParent,
      @NonNull TextView aboutUid, @NonNull TextView aboutUpdate, @NonNull TextView aboutVersion,
      @NonNull TextView copyrightApp, @NonNull SwitchCompat devSwitch,
      @NonNull TextView icpFilingNumber) {
    this.rootView = rootView;
    this.aboutDevRecyclerview = aboutDevRecyclerview;
    this.aboutDevRoot = aboutDevRoot;
    this.aboutHeader = aboutHeader;
    this.aboutProtocolChild = aboutProtocolChild;
    this.aboutProtocolPrivacy = aboutProtocolPrivacy;
    this.aboutProtocolUser = aboutProtocolUser;
    this.aboutUid = aboutUid;
    this.aboutUpdate = aboutUpdate;
    this.aboutVersion = aboutVersion;
    this.devSwitch = devSwitch;
    this.icpFilingNumber = icpFilingNumber;
  }

  /**
   * Returns RelativeLayout rather than View, matching the cast bind applies, so callers need no
   * cast of their own.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root is not given layout params from any container
   * and stays detached.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, inflate would return the parent instead of the
    // layout root, and bind needs the root. Attaching is done by addView below, while a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id that was not found,
    // and the lines after the block turn it into a message. Example: if about_icon is missing, the
    // first four lookups pass, id equals R.id.about_icon at the break, and the message names
    // about_icon.
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // order is reported.
      id = R.id.about_app;
      TextView aboutApp = ViewBindings.findChildViewById(rootView, id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.about_dev_recyclerview;
      RecyclerView aboutDevRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (aboutDevRecyclerview == null) {
        break missingId;
      }

      id = R.id.about_dev_root;
      LinearLayout aboutDevRoot = ViewBindings.findChildViewById(rootView, id);
      if (aboutDevRoot == null) {
        break missingId;
      }

      id = R.id.about_header;
      CommonHeaderView aboutHeader = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeader == null) {
        break missingId;
      }

      id = R.id.about_icon;
      ImageView aboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcon == null) {
        break missingId;
      }

      id = R.id.about_protocol_child;
      TextView aboutProtocolChild = ViewBindings.findChildViewById(rootView, id);
      if (aboutProtocolChild == null) {
        break missingId;
      }

      id = R.id.about_protocol_privacy;
      TextView aboutProtocolPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (aboutProtocolPrivacy == null) {
        break missingId;
      }

      id = R.id.about_protocol_user;
      TextView aboutProtocolUser = ViewBindings.findChildViewById(rootView, id);
      if (aboutProtocolUser == null) {
        break missingId;
      }

      id = R.id.about_protocol_user_parent;
      LinearLayout aboutProtocolUserParent = ViewBindings.findChildViewById(rootView, id);
      if (aboutProtocolUserParent == null) {
        break missingId;
      }

      id = R.id.about_uid;
      TextView aboutUid = ViewBindings.findChildViewById(rootView, id);
      if (aboutUid == null) {
        break missingId;
      }

      id = R.id.about_update;
      TextView aboutUpdate = ViewBindings.findChildViewById(rootView, id);
      if (aboutUpdate == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.copyright_app;
      TextView copyrightApp = ViewBindings.findChildViewById(rootView, id);
      if (copyrightApp == null) {
        break missingId;
      }

      id = R.id.dev_switch;
      SwitchCompat devSwitch = ViewBindings.findChildViewById(rootView, id);
      if (devSwitch == null) {
        break missingId;
      }

      id = R.id.icp_filing_number;
      TextView icpFilingNumber = ViewBindings.findChildViewById(rootView, id);
      if (icpFilingNumber == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast requires the layout root to be a
      // RelativeLayout and otherwise throws ClassCastException.
      return new ActivityAboutBinding((RelativeLayout) rootView, aboutApp, aboutDevRecyclerview,
          aboutDevRoot, aboutHeader, aboutIcon, aboutProtocolChild, aboutProtocolPrivacy,
          aboutProtocolUser, aboutProtocolUserParent, aboutUid, aboutUpdate, aboutVersion,
          copyrightApp, devSwitch, icpFilingNumber);
    }
    // getResourceName turns the numeric id into its package:type/name string, which is readable in
    // the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
