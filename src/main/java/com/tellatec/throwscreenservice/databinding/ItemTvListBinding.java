package com.tellatec.throwscreenservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tellatec.throwscreenservice.R;

/**
 * Binding for a list row with a selection image and a name text inside a ConstraintLayout root.
 */
public final class ItemTvListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final TextView tvTvName;

  private ItemTvListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgSelected,
      @NonNull TextView tvTvName) {
    this.rootView = rootView;
    this.imgSelected = imgSelected;
    this.tvTvName = tvTvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTvListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's optimization of constant value usage.
    // Add @SuppressWarnings("ResourceType") to your method to ignore errors if you are using
    // the generated binding directly.

    int id;
    // The labeled block lets any missing view jump to one error path; id holds the last id looked
    // up so the message names the missing one.
    missingId: {
      id = R.id.imgSelected;
      ImageView imgSelected = rootView.findViewById(id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.tvTvName;
      TextView tvTvName = rootView.findViewById(id);
      if (tvTvName == null) {
        break missingId;
      }

      // Only reached when both views were found.
      return new ItemTvListBinding((ConstraintLayout) rootView, imgSelected, tvTvName);
    }
    // getResourceName gives the full resource name, for example package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
