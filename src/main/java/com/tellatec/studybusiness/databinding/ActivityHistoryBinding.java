/*
 * View binding for activity_history: a LinearLayout root holding a header, a RecyclerView and a
 * SwipeRefreshContainer. bind finds the three children by id in order and throws naming the first
 * one missing; inflate builds the layout and delegates to bind.
 */
package com.tellatec.studybusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.studybusiness.R;
import com.tellatec.uicomponent.CommonHeaderView;
import com.tellatec.uicomponent.widget.swiperefresh.SwipeRefreshContainer;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonHeaderView headerView;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final SwipeRefreshContainer srfRefreshHistory;

  /**
   * Reached only through bind, once all three views are found.
   */
  private ActivityHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull CommonHeaderView headerView, @NonNull RecyclerView historyList,
      @NonNull SwipeRefreshContainer srfRefreshHistory) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.historyList = historyList;
    this.srfRefreshHistory = srfRefreshHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw, with id still set to the view that
    // was missing.
    missingId: {
      id = R.id.chv_title_history;
      CommonHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.rv_item_courses_history;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.srf_refresh_history;
      SwipeRefreshContainer srfRefreshHistory = ViewBindings.findChildViewById(rootView, id);
      if (srfRefreshHistory == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityHistoryBinding((LinearLayout) rootView, headerView, historyList,
          srfRefreshHistory);
    }
    // Resolves the id to its full resource name so the NullPointerException identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
