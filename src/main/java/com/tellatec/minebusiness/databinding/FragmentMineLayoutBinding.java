/*
 * View binding for R.layout.fragment_mine_layout, whose root is a NestedScrollView. inflate builds
 * the tree detached and attaches it only on request. bind then resolves ten required children,
 * among them image views, layouts and text views, and stores every one in a public final field.
 * The first child not found stops binding with a NullPointerException naming its id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.minebusiness.R;

public final class FragmentMineLayoutBinding implements ViewBinding {
  /**
   * The scroll container itself, so getRoot returns it rather than the mineRoot LinearLayout found
   * beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView mineAvatar;

  @NonNull
  public final AppCompatImageView mineEditImg;

  @NonNull
  public final RelativeLayout mineLoginLayout;

  @NonNull
  public final LinearLayout mineRoot;

  @NonNull
  public final RelativeLayout mineTopLayout;

  @NonNull
  public final AppCompatTextView mineUnLoginTv;

  @NonNull
  public final AppCompatTextView mineUserAge;

  @NonNull
  public final ImageView mineUserLevelIcon;

  @NonNull
  public final AppCompatTextView mineUserName;

  @NonNull
  public final TextView mineUserTxt;

  /**
   * Private; bind is the only caller in this class and null-checks every argument first, so each
   * field below is non-null.
   */
  private FragmentMineLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView mineAvatar, @NonNull AppCompatImageView mineEditImg,
      @NonNull RelativeLayout mineLoginLayout, @NonNull LinearLayout mineRoot,
      @NonNull RelativeLayout mineTopLayout, @NonNull AppCompatTextView mineUnLoginTv,
      @NonNull AppCompatTextView mineUserAge, @NonNull ImageView mineUserLevelIcon,
      @NonNull AppCompatTextView mineUserName, @NonNull TextView mineUserTxt) {
    this.rootView = rootView;
    this.mineAvatar = mineAvatar;
    this.mineEditImg = mineEditImg;
    this.mineLoginLayout = mineLoginLayout;
    this.mineRoot = mineRoot;
    this.mineTopLayout = mineTopLayout;
    this.mineUnLoginTv = mineUnLoginTv;
    this.mineUserAge = mineUserAge;
    this.mineUserLevelIcon = mineUserLevelIcon;
    this.mineUserName = mineUserName;
    this.mineUserTxt = mineUserTxt;
  }

  /**
   * Typed as NestedScrollView so callers can use scroll methods on the root without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container layout params and returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_mine_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Example: if only mine_user_age is missing, the six lookups before it pass, id equals
    // R.id.mine_user_age at the break, and the message names mine_user_age. With several missing,
    // the earliest in this order is reported.
    missingId: {
      id = R.id.mine_avatar;
      AppCompatImageView mineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.mine_edit_img;
      AppCompatImageView mineEditImg = ViewBindings.findChildViewById(rootView, id);
      if (mineEditImg == null) {
        break missingId;
      }

      id = R.id.mine_login_layout;
      RelativeLayout mineLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineLoginLayout == null) {
        break missingId;
      }

      id = R.id.mine_root;
      LinearLayout mineRoot = ViewBindings.findChildViewById(rootView, id);
      if (mineRoot == null) {
        break missingId;
      }

      id = R.id.mine_top_layout;
      RelativeLayout mineTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineTopLayout == null) {
        break missingId;
      }

      id = R.id.mine_un_login_tv;
      AppCompatTextView mineUnLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (mineUnLoginTv == null) {
        break missingId;
      }

      id = R.id.mine_user_age;
      AppCompatTextView mineUserAge = ViewBindings.findChildViewById(rootView, id);
      if (mineUserAge == null) {
        break missingId;
      }

      id = R.id.mine_user_level_icon;
      ImageView mineUserLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (mineUserLevelIcon == null) {
        break missingId;
      }

      id = R.id.mine_user_name;
      AppCompatTextView mineUserName = ViewBindings.findChildViewById(rootView, id);
      if (mineUserName == null) {
        break missingId;
      }

      id = R.id.mine_user_txt;
      TextView mineUserTxt = ViewBindings.findChildViewById(rootView, id);
      if (mineUserTxt == null) {
        break missingId;
      }

      // Reached after all ten lookups succeed; a layout root that is not a NestedScrollView makes
      // this cast throw ClassCastException.
      return new FragmentMineLayoutBinding((NestedScrollView) rootView, mineAvatar, mineEditImg,
          mineLoginLayout, mineRoot, mineTopLayout, mineUnLoginTv, mineUserAge, mineUserLevelIcon,
          mineUserName, mineUserTxt);
    }
    // Turns the id left by the failed lookup into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
