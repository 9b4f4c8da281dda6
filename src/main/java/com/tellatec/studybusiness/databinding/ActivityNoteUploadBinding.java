/*
 * Holds typed references to the five child views of the activity_note_upload layout, so callers do
 * not have to look each one up by id. A caller either inflates the layout through inflate, which
 * then calls bind, or passes an existing root straight to bind. bind looks up the children one by
 * one and builds the binding only when all of them are found. If one is absent, it stops at that
 * id and throws a NullPointerException naming it.
 */
package com.tellatec.studybusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.studybusiness.R;
import com.tellatec.studybusiness.note.ui.widget.NoteEditText;
import com.tellatec.studybusiness.note.ui.widget.NoteTabLayout;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivityNoteUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoteEditText noteEditText;

  @NonNull
  public final CommonHeaderView noteHeaderView;

  @NonNull
  public final RecyclerView noteRecyclerView;

  @NonNull
  public final NoteTabLayout noteTabContainer;

  @NonNull
  public final TextView tvNoteUpload;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityNoteUploadBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText noteEditText, @NonNull CommonHeaderView noteHeaderView,
      @NonNull RecyclerView noteRecyclerView, @NonNull NoteTabLayout noteTabContainer,
      @NonNull TextView tvNoteUpload) {
    this.rootView = rootView;
    this.noteEditText = noteEditText;
    this.noteHeaderView = noteHeaderView;
    this.noteRecyclerView = noteRecyclerView;
    this.noteTabContainer = noteTabContainer;
    this.tvNoteUpload = tvNoteUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while the view stays detached. Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_note_upload, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteUploadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.note_edit_text;
      NoteEditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.note_header_view;
      CommonHeaderView noteHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (noteHeaderView == null) {
        break missingId;
      }

      id = R.id.note_recycler_view;
      RecyclerView noteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (noteRecyclerView == null) {
        break missingId;
      }

      id = R.id.note_tab_container;
      NoteTabLayout noteTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteTabContainer == null) {
        break missingId;
      }

      id = R.id.tv_note_upload;
      TextView tvNoteUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteUpload == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even after all five
      // children were found.
      return new ActivityNoteUploadBinding((LinearLayout) rootView, noteEditText, noteHeaderView,
          noteRecyclerView, noteTabContainer, tvNoteUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
