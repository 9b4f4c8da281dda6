/*
 * View binding for activity_note_result: a FrameLayout root with an upload button, a header and an
 * included dialog layout that gets its own DialogNoteResultBinding. bind finds each child by id,
 * throwing on the first one missing, and inflate delegates to bind.
 */
package com.tellatec.studybusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.studybusiness.R;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivityNoteResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView uploadButton;

  /**
   * Binding for the included dialog, built by DialogNoteResultBinding.bind from the view with id
   * dialog_note_result.
   */
  @NonNull
  public final DialogNoteResultBinding dialogBinding;

  @NonNull
  public final CommonHeaderView headerView;

  private ActivityNoteResultBinding(@NonNull FrameLayout rootView, @NonNull TextView uploadButton,
      @NonNull DialogNoteResultBinding dialogBinding, @NonNull CommonHeaderView headerView) {
    this.rootView = rootView;
    this.uploadButton = uploadButton;
    this.dialogBinding = dialogBinding;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; attaching is done below, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_note_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_goto_upload;
      TextView uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.dialog_note_result;
      // Found as a plain View, then bound separately, since its children belong to the nested
      // binding.
      View dialogBinding = ViewBindings.findChildViewById(rootView, id);
      if (dialogBinding == null) {
        break missingId;
      }
      // If a view inside the dialog is missing, the nested bind throws with its own id, not one
      // from this layout.
      DialogNoteResultBinding binding_dialogBinding = DialogNoteResultBinding.bind(dialogBinding);

      id = R.id.note_header_view;
      CommonHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ActivityNoteResultBinding((FrameLayout) rootView, uploadButton,
          binding_dialogBinding, headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
