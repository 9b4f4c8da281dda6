/*
 * Binds activity_splash, whose FrameLayout root must contain iv_ad, splash_ad_layout and tv_skip.
 * bind checks all three by id and throws naming the first one absent. The binding keeps only the
 * root, exposed both as rootView and as rootFrame.
 */
package com.tellatec.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.assistant.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Of the five arguments, only rootView and rootFrame are stored. bind passes the same
   * FrameLayout for both, so the two fields refer to one view.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAd,
      @NonNull FrameLayout splashAdLayout, @NonNull FrameLayout rootFrame,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so a failed break reports the right view. The order is iv_ad,
    // splash_ad_layout, tv_skip.
    missingId: {
      id = R.id.iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, R.id.iv_ad);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.splash_ad_layout;
      FrameLayout splashAdLayout = ViewBindings.findChildViewById(rootView, R.id.splash_ad_layout);
      if (splashAdLayout == null) {
        break missingId;
      }

      // rootFrame is the root itself, not a child lookup, so id is not updated and it can never be
      // the reported missing view.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, R.id.tv_skip);
      if (tvSkip == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, ivAd, splashAdLayout, rootFrame,
          tvSkip);
    }
    // Runs only after a break and resolves the last stored id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
