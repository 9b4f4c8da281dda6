/*
 * Binds the seven child views of one directory row, rooted at a ConstraintLayout. bind looks each
 * view up by id in a fixed order and throws a NullPointerException naming the first one not found.
 * It stores all seven, including ivSource, a Fresco SimpleDraweeView that loads images by URI.
 * inflate always goes through bind, so every field of an inflated row is non-null.
 */
package com.tellatec.albumbusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.albumbusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * item_video_directory
 * 目录
 */
public final class ItemVideoDirectoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final SimpleDraweeView ivSource;

  @NonNull
  public final ImageView ivStudyStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTry;

  private ItemVideoDirectoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull SimpleDraweeView ivSource,
      @NonNull ImageView ivStudyStatus, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvTry) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivSource = ivSource;
    this.ivStudyStatus = ivStudyStatus;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTry = tvTry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The next step adds the root to parent only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_video_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDirectoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing id, and id then still names it for the exception below.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_source;
      // The generic result is cast on assignment, so a view of another class under iv_source
      // throws ClassCastException rather than breaking out.
      SimpleDraweeView ivSource = ViewBindings.findChildViewById(rootView, id);
      if (ivSource == null) {
        break missingId;
      }

      id = R.id.iv_study_status;
      ImageView ivStudyStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStudyStatus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_try;
      TextView tvTry = ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; all seven children are known to be non-null here.
      return new ItemVideoDirectoryBinding((ConstraintLayout) rootView, ivLeft, ivRight, ivSource,
          ivStudyStatus, tvName, tvTime, tvTry);
    }
    // Resolves the int id to its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
