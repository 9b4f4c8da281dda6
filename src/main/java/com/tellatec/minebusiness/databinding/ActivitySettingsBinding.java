/*
 * View binding for R.layout.activity_settings: bind needs a header view and a recycler view, both
 * kept as public final fields beside the RelativeLayout root. Missing either one aborts with a
 * NullPointerException naming its id.
 */
package com.tellatec.minebusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.minebusiness.R;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonHeaderView settingsHeader;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonHeaderView settingsHeader, @NonNull RecyclerView settingsRecyclerView) {
    this.rootView = rootView;
    this.settingsHeader = settingsHeader;
    this.settingsRecyclerView = settingsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root; a provided parent still supplies layout
    // params for it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Calling with true and no parent fails at addView, so true needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Header is checked first: if both children are missing, the message names settings_header
    // only.
    missingId: {
      id = R.id.settings_header;
      CommonHeaderView settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.settings_recycler_view;
      RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivitySettingsBinding((RelativeLayout) rootView, settingsHeader,
          settingsRecyclerView);
    }
    // Resolves whichever id the failed lookup left behind into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
