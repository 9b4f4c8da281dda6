/*
 * Inflates fragment_home_layout and looks up its eight views by id, exposing them as non-null
 * fields so callers never call findViewById. Both inflate overloads go through bind, which checks
 * each id in turn and fails on the first missing view with its resource name. The layout's root
 * must be a LinearLayout, because bind casts it.
 */
package com.tellatec.homebusiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.homebusiness.R;
import com.tellatec.uicomponent.widget.swiperefresh.SwipeRefreshContainer;

/**
 * Binds the children of fragment_home_layout that HomeFragment uses, with a LinearLayout root.
 */
public final class FragmentHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivAvatar;
  @NonNull
  public final ImageView ivEquityLevel;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final View studyEntry;
  @NonNull
  public final SwipeRefreshContainer swipeRefresh;
  @NonNull
  public final View topSpace;
  @NonNull
  public final TextView tvGrade;
  @NonNull
  public final TextView tvUserName;

  private FragmentHomeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivEquityLevel, @NonNull RecyclerView recyclerView, @NonNull View studyEntry,
      @NonNull SwipeRefreshContainer swipeRefresh, @NonNull View topSpace, @NonNull TextView tvGrade,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivEquityLevel = ivEquityLevel;
    this.recyclerView = recyclerView;
    this.studyEntry = studyEntry;
    this.swipeRefresh = swipeRefresh;
    this.topSpace = topSpace;
    this.tvGrade = tvGrade;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, while attach stays
    // false so inflate returns the inflated root rather than the parent. The view is attached by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the id just searched. For example, a missing tv_grade leaves id at R.id.tv_grade.
    missingId: {
      id = R.id.iv_avatar;
      // findChildViewById returns null when no view under rootView carries the id, which sends
      // control to the error path.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.iv_equity_level;
      ImageView ivEquityLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivEquityLevel == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.study_entry;
      View studyEntry = ViewBindings.findChildViewById(rootView, id);
      if (studyEntry == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      SwipeRefreshContainer swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }
      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentHomeLayoutBinding((LinearLayout) rootView, ivAvatar, ivEquityLevel,
          recyclerView, studyEntry, swipeRefresh, topSpace, tvGrade, tvUserName);
    }
    // Turns the numeric id into its full resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
