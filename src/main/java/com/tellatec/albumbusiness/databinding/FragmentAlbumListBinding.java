/*
 * Binds the views of the album list layout. inflate builds the view tree and hands its root to
 * bind. bind looks up twelve child ids in a fixed order and throws a NullPointerException naming
 * the first one not found. The constructor keeps ten of those views as public fields, and getRoot
 * returns the RelativeLayout the tree was bound from.
 */
package com.tellatec.albumbusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.albumbusiness.R;

/**
 * 专辑列表
 */
public final class FragmentAlbumListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast from the View passed to bind; getRoot hands back this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPriceGobuy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RelativeLayout llBottomContainer;

  @NonNull
  public final RecyclerView rvDirectory;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPriceOrigin;

  @NonNull
  public final TextView tvPriceReal;

  @NonNull
  public final View viewDivider;

  /**
   * flTop and tvBuyTips are looked up and must exist, but are not kept as fields.
   */
  private FragmentAlbumListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPriceGobuy, @NonNull FrameLayout flTop, @NonNull ImageView ivBack,
      @NonNull ImageView ivTop, @NonNull RelativeLayout llBottomContainer,
      @NonNull RecyclerView rvDirectory, @NonNull TextView tvAlbumName,
      @NonNull TextView tvBuyTips, @NonNull TextView tvLeft, @NonNull TextView tvPriceOrigin,
      @NonNull TextView tvPriceReal, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.flPriceGobuy = flPriceGobuy;
    this.ivBack = ivBack;
    this.ivTop = ivTop;
    this.llBottomContainer = llBottomContainer;
    this.rvDirectory = rvDirectory;
    this.tvAlbumName = tvAlbumName;
    this.tvLeft = tvLeft;
    this.tvPriceOrigin = tvPriceOrigin;
    this.tvPriceReal = tvPriceReal;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand, so a given parent still
    // supplies LayoutParams. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumListBinding bind(@NonNull View rootView) {
    // id keeps the last resource id tried, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this labelled block at its first null. That skips the return and
    // falls through to the exception, and later views are never looked up.
    missingId: {
      id = R.id.fl_price_gobuy;
      // ViewBindings.findChildViewById searches the children of rootView, so the root's own id is
      // never matched.
      FrameLayout flPriceGobuy = ViewBindings.findChildViewById(rootView, id);
      if (flPriceGobuy == null) {
        break missingId;
      }

      // Looked up only to prove it exists; the constructor receives it but keeps no field for it.
      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      RelativeLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.rv_directory;
      RecyclerView rvDirectory = ViewBindings.findChildViewById(rootView, id);
      if (rvDirectory == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_buy_tips;
      TextView tvBuyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTips == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_price_origin;
      TextView tvPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOrigin == null) {
        break missingId;
      }

      id = R.id.tv_price_real;
      TextView tvPriceReal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceReal == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAlbumListBinding((RelativeLayout) rootView, flPriceGobuy, flTop, ivBack,
          ivTop, llBottomContainer, rvDirectory, tvAlbumName, tvBuyTips, tvLeft, tvPriceOrigin,
          tvPriceReal, viewDivider);
    }
    // getResourceName turns the int id into its full name in package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
