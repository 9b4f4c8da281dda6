/*
 * Binds the layout_web views to typed fields: inflate builds the view tree and then calls bind,
 * which looks up each required child by id and fails at once if one is absent. The root view also
 * serves as webContainer, so the layout root must be a RelativeLayout.
 */
package com.tellatec.WebService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.WebService.R;
import com.tellatec.uicomponent.CommonHeaderView;
import com.tellatec.uicomponent.widget.swiperefresh.SwipeRefreshContainer;

public final class LayoutWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonHeaderView chvHeader;

  @NonNull
  public final SwipeRefreshContainer refreshContainer;

  @NonNull
  public final RelativeLayout webContainer;

  @NonNull
  public final View webFitView;

  private LayoutWebBinding(@NonNull RelativeLayout rootView, @NonNull CommonHeaderView chvHeader,
      @NonNull RelativeLayout webContainer, @NonNull SwipeRefreshContainer refreshContainer,
      @NonNull View webFitView) {
    this.rootView = rootView;
    this.chvHeader = chvHeader;
    this.webContainer = webContainer;
    this.refreshContainer = refreshContainer;
    this.webFitView = webFitView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that failed, which
    // the exception message then names.
    missingId: {
      id = R.id.chv_header;
      CommonHeaderView chvHeader = ViewBindings.findChildViewById(rootView, id);
      if (chvHeader == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up by id, so rootView and webContainer refer
      // to the same object.
      RelativeLayout webContainer = (RelativeLayout) rootView;

      id = R.id.refresh_container;
      SwipeRefreshContainer refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.web_fit_view;
      View webFitView = ViewBindings.findChildViewById(rootView, id);
      if (webFitView == null) {
        break missingId;
      }

      return new LayoutWebBinding((RelativeLayout) rootView, chvHeader, webContainer,
          refreshContainer, webFitView);
    }
    // Turns the failed numeric id into its resource name so the message identifies which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
