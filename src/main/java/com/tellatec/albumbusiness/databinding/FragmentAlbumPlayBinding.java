/*
 * Binds the views of the album play layout, whose root is a LinearLayout. inflate creates the
 * tree. bind checks eleven child ids in order and throws a NullPointerException naming the first
 * one absent. The constructor stores nine of them as public fields. albumContainer and
 * albumPlayNestedScrollView must exist but are passed to the constructor and not kept, so callers
 * cannot reach them through this binding.
 */
package com.tellatec.albumbusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.albumbusiness.R;
import com.alvobex.videoliveui.CommonVideoPlayerUi;

public final class FragmentAlbumPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView albumPlayBtnClose;

  @NonNull
  public final ImageView albumPlayMore;

  @NonNull
  public final TextView albumPlayName;

  @NonNull
  public final LinearLayout albumPlayRecommendRoot;

  @NonNull
  public final RecyclerView albumPlayRecyclerView;

  @NonNull
  public final TextView albumPlayTotal;

  @NonNull
  public final RelativeLayout albumPlayTotalRoot;

  /**
   * The lookup in bind casts its generic result on assignment. If the view with this id is not a
   * CommonVideoPlayerUi, bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CommonVideoPlayerUi albumVideoUi;

  @NonNull
  public final TextView viewTopPlaceholder;

  private FragmentAlbumPlayBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout albumContainer, @NonNull ImageView albumPlayBtnClose,
      @NonNull ImageView albumPlayMore, @NonNull TextView albumPlayName,
      @NonNull NestedScrollView albumPlayNestedScrollView,
      @NonNull LinearLayout albumPlayRecommendRoot, @NonNull RecyclerView albumPlayRecyclerView,
      @NonNull TextView albumPlayTotal, @NonNull RelativeLayout albumPlayTotalRoot,
      @NonNull CommonVideoPlayerUi albumVideoUi, @NonNull TextView viewTopPlaceholder) {
    this.rootView = rootView;
    this.albumPlayBtnClose = albumPlayBtnClose;
    this.albumPlayMore = albumPlayMore;
    this.albumPlayName = albumPlayName;
    this.albumPlayRecommendRoot = albumPlayRecommendRoot;
    this.albumPlayRecyclerView = albumPlayRecyclerView;
    this.albumPlayTotal = albumPlayTotal;
    this.albumPlayTotalRoot = albumPlayTotalRoot;
    this.albumVideoUi = albumVideoUi;
    this.viewTopPlaceholder = viewTopPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout_ attributes are ignored
    // until it is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attachment, if asked for, happens on the next line and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_album_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumPlayBinding bind(@NonNull View rootView) {
    // Holds the id under test, so the message after the block names exactly the view not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the earliest one is
      // reported.
      id = R.id.album_container;
      FrameLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumContainer == null) {
        break missingId;
      }

      id = R.id.albumPlayBtnClose;
      ImageView albumPlayBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (albumPlayBtnClose == null) {
        break missingId;
      }

      id = R.id.albumPlayMore;
      ImageView albumPlayMore = ViewBindings.findChildViewById(rootView, id);
      if (albumPlayMore == null) {
        break missingId;
      }

      id = R.id.albumPlayName;
      TextView albumPlayName = ViewBindings.findChildViewById(rootView, id);
      if (albumPlayName == null) {
        break missingId;
      }

      id = R.id.albumPlayNestedScrollView;
      NestedScrollView albumPlayNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (albumPlayNestedScrollView == null) {
        break missingId;
      }

      id = R.id.albumPlayRecommendRoot;
      LinearLayout albumPlayRecommendRoot = ViewBindings.findChildViewById(rootView, id);
      if (albumPlayRecommendRoot == null) {
        break missingId;
      }

      id = R.id.albumPlayRecyclerView;
      RecyclerView albumPlayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumPlayRecyclerView == null) {
        break missingId;
      }

      id = R.id.albumPlayTotal;
      TextView albumPlayTotal = ViewBindings.findChildViewById(rootView, id);
      if (albumPlayTotal == null) {
        break missingId;
      }

      id = R.id.albumPlayTotalRoot;
      RelativeLayout albumPlayTotalRoot = ViewBindings.findChildViewById(rootView, id);
      if (albumPlayTotalRoot == null) {
        break missingId;
      }

      id = R.id.albumVideoUi;
      CommonVideoPlayerUi albumVideoUi = ViewBindings.findChildViewById(rootView, id);
      if (albumVideoUi == null) {
        break missingId;
      }

      id = R.id.view_top_placeholder;
      TextView viewTopPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewTopPlaceholder == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException; every child was
      // already checked to be non-null.
      return new FragmentAlbumPlayBinding((LinearLayout) rootView, albumContainer,
          albumPlayBtnClose, albumPlayMore, albumPlayName, albumPlayNestedScrollView,
          albumPlayRecommendRoot, albumPlayRecyclerView, albumPlayTotal, albumPlayTotalRoot,
          albumVideoUi, viewTopPlaceholder);
    }
    // Reached only through a break. getResourceName converts id into its package:type/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
