/*
 * Wraps the permission_item layout, whose root is itself a TextView, so no child lookup is needed.
 * bind checks only that the view is non-null and casts it.
 */
package com.tellatec.archservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellatec.archservice.R;

import java.util.Objects;

public final class PermissionItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * The root TextView is the only view kept.
     */
    private PermissionItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.permission_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionItemBinding bind(@NonNull View rootView) {
        // A null view throws NullPointerException with the message "rootView". A view that is not
        // a TextView fails at the cast.
        Objects.requireNonNull(rootView, "rootView");
        return new PermissionItemBinding((TextView) rootView, (TextView) rootView);
    }
}
