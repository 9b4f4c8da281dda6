/*
 * Binds the five child views of one album video list item, rooted at a ConstraintLayout. bind
 * finds each view by id in order and throws a NullPointerException naming the first one missing.
 * Every view found is kept as a public field. inflate inflates item_album_video_list and forwards
 * the root to bind.
 */
package com.tellatec.albumbusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.albumbusiness.R;

public final class ItemAlbumVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumVideoCover;

  @NonNull
  public final ImageView albumVideoHock;

  @NonNull
  public final TextView albumVideoName;

  @NonNull
  public final LinearLayout llNameRoot;

  @NonNull
  public final View vDivider;

  private ItemAlbumVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumVideoCover, @NonNull ImageView albumVideoHock,
      @NonNull TextView albumVideoName, @NonNull LinearLayout llNameRoot,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.albumVideoCover = albumVideoCover;
    this.albumVideoHock = albumVideoHock;
    this.albumVideoName = albumVideoName;
    this.llNameRoot = llNameRoot;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are ignored. An adapter building rows can
    // use the three-argument form with its parent and attachToParent false, since a RecyclerView
    // adds item views itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_video_list, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumVideoListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out here with id still set to the missing view's id.
    missingId: {
      id = R.id.album_video_cover;
      ImageView albumVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (albumVideoCover == null) {
        break missingId;
      }

      id = R.id.album_video_hock;
      ImageView albumVideoHock = ViewBindings.findChildViewById(rootView, id);
      if (albumVideoHock == null) {
        break missingId;
      }

      id = R.id.album_video_name;
      TextView albumVideoName = ViewBindings.findChildViewById(rootView, id);
      if (albumVideoName == null) {
        break missingId;
      }

      id = R.id.llNameRoot;
      LinearLayout llNameRoot = ViewBindings.findChildViewById(rootView, id);
      if (llNameRoot == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemAlbumVideoListBinding((ConstraintLayout) rootView, albumVideoCover,
          albumVideoHock, albumVideoName, llNameRoot, vDivider);
    }
    // getResourceName yields the full name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
