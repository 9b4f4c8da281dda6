/*
 * Binds the activity_video_introduction layout to typed view references: a ConstraintLayout root
 * holding a CommonHeaderView and an ImageView. Both inflate overloads inflate without attaching,
 * add the root to the parent only on request, then pass it to bind, which looks up each required
 * child by ID and throws NullPointerException naming the first one missing.
 */
package com.tellatec.videobusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.uicomponent.CommonHeaderView;
import com.tellatec.videobusiness.R;

public final class ActivityVideoIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonHeaderView aboutHeader;

  @NonNull
  public final ImageView videoIntroductionImage;

  private ActivityVideoIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonHeaderView aboutHeader, @NonNull ImageView videoIntroductionImage) {
    this.rootView = rootView;
    this.aboutHeader = aboutHeader;
    this.videoIntroductionImage = videoIntroductionImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that it, not the parent, is returned for bind. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_video_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID not found, so
    // the error below names that view; success returns from inside.
    missingId: {
      id = R.id.about_header;
      CommonHeaderView aboutHeader = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeader == null) {
        break missingId;
      }

      id = R.id.video_introduction_image;
      ImageView videoIntroductionImage = ViewBindings.findChildViewById(rootView, id);
      if (videoIntroductionImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityVideoIntroductionBinding((ConstraintLayout) rootView, aboutHeader,
          videoIntroductionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
