/*
 * Holds typed references to the views of a dialog layout built around a ViewPager2 with a circle
 * indicator. There is also a close icon, two text views and a top view. Only bind is offered, so
 * callers inflate the layout themselves and pass its root. bind checks each child id in order and
 * throws a NullPointerException naming the first absent one. The root is not looked up at all but
 * cast straight to LinearLayout and kept as rootLayout.
 */
package com.tellatec.studybusiness.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tellatec.studybusiness.R;

import me.relex.circleindicator.CircleIndicator3;

public final class DialogNoteResultBinding implements ViewBinding {
  @NonNull
  public final CircleIndicator3 ciPagerIndicator;

  @NonNull
  public final ImageView dialogNoteUploadClose;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView noteEditText;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView tvGotoUpload;

  @NonNull
  public final View vTop;

  /**
   * Returns rootLayout, which bind sets to the very root view that was passed in.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  // The root view is passed in but only kept through rootLayout.
  private DialogNoteResultBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator3 ciPagerIndicator, @NonNull ImageView dialogNoteUploadClose,
      @NonNull LinearLayout rootLayout, @NonNull TextView noteEditText, @NonNull ViewPager2 pager,
      @NonNull TextView tvGotoUpload, @NonNull View vTop) {
    this.ciPagerIndicator = ciPagerIndicator;
    this.dialogNoteUploadClose = dialogNoteUploadClose;
    this.rootLayout = rootLayout;
    this.noteEditText = noteEditText;
    this.pager = pager;
    this.tvGotoUpload = tvGotoUpload;
    this.vTop = vTop;
  }

  @NonNull
  public static DialogNoteResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.ci_pager_indicator;
      CircleIndicator3 ciPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ciPagerIndicator == null) {
        break missingId;
      }

      id = R.id.dialog_note_upload_close;
      ImageView dialogNoteUploadClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogNoteUploadClose == null) {
        break missingId;
      }

      // The root is cast here, midway through the lookups, and id is not updated for this step. A
      // root that is not a LinearLayout therefore throws ClassCastException before note_edit_text,
      // pager, tv_goto_upload and v_top are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // note_edit_text is typed as a plain TextView here, so any TextView subclass with this id
      // binds.
      id = R.id.note_edit_text;
      TextView noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tv_goto_upload;
      TextView tvGotoUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoUpload == null) {
        break missingId;
      }

      id = R.id.v_top;
      // Declared as a plain View, so a view of any class with this id satisfies the lookup.
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      return new DialogNoteResultBinding((LinearLayout) rootView, ciPagerIndicator,
          dialogNoteUploadClose, rootLayout, noteEditText, pager, tvGotoUpload, vTop);
    }
    // Reached only by a break, with id holding the id that was not found. That id's resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
