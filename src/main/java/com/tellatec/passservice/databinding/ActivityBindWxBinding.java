/*
 * View binding for R.layout.activity_bind_wx with a ConstraintLayout root. inflate creates the
 * tree, and bind checks seven required ids in order, keeping only the header and the
 * tv_login_common text view as public fields. The first missing id stops the lookups and is
 * reported by name in a NullPointerException.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivityBindWxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonHeaderView bindWxHeader;

  @NonNull
  public final TextView tvLoginCommon;

  /**
   * iv1, iv2, iv3, tv1 and tv2 are taken only so bind can require them to exist. The constructor
   * drops them, so callers cannot reach those views through this binding.
   */
  private ActivityBindWxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonHeaderView bindWxHeader, @NonNull AppCompatImageView iv1,
      @NonNull AppCompatImageView iv2, @NonNull AppCompatImageView iv3,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull TextView tvLoginCommon) {
    this.rootView = rootView;
    this.bindWxHeader = bindWxHeader;
    this.tvLoginCommon = tvLoginCommon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterward, so the layout root, not parent, is what bind
    // receives; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindWxBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that, after a break out of the labeled block, the error
    // names the view that was not found. For example, a layout without iv2 passes bind_wx_header
    // and iv1, then stops with id equal to R.id.iv2.
    int id;
    missingId: {
      id = R.id.bind_wx_header;
      CommonHeaderView bindWxHeader = ViewBindings.findChildViewById(rootView, id);
      if (bindWxHeader == null) {
        break missingId;
      }

      id = R.id.iv1;
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      AppCompatImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      AppCompatImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_login_common;
      TextView tvLoginCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCommon == null) {
        break missingId;
      }

      return new ActivityBindWxBinding((ConstraintLayout) rootView, bindWxHeader, iv1, iv2, iv3, tv1,
          tv2, tvLoginCommon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
