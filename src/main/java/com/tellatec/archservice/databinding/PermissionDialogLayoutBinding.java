/*
 * Binds the permission_dialog_layout views: a message TextView, negative and positive Buttons and
 * a LinearLayout for permission entries, all under a LinearLayout root. The inflate overloads
 * funnel into bind. bind resolves the four children by id and returns a binding only if every one
 * exists. The first id not found is named in a NullPointerException.
 */
package com.tellatec.archservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.archservice.R;

/**
 * All fields are final and non-null once constructed. Construction goes only through bind, which
 * checks each child first.
 */
public final class PermissionDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button negativeBtn;

    @NonNull
    public final LinearLayout permissionsLayout;

    @NonNull
    public final Button positiveBtn;

    private PermissionDialogLayoutBinding(@NonNull LinearLayout rootView,
                                          @NonNull TextView messageText, @NonNull Button negativeBtn,
                                          @NonNull LinearLayout permissionsLayout, @NonNull Button positiveBtn) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.negativeBtn = negativeBtn;
        this.permissionsLayout = permissionsLayout;
        this.positiveBtn = positiveBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated root is returned unattached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Attaching is done by the explicit addView
        // below, so bind sees the same root either way. A caller that asks to attach must pass a
        // non-null parent.
        View root = inflater.inflate(R.layout.permission_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionDialogLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup first stores its id. A null result breaks out of the labeled block with id
        // still naming that view, so the message after the block reports it. The check order is
        // messageText, negativeBtn, permissionsLayout, positiveBtn.
        missingId: {
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.negativeBtn;
            Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (negativeBtn == null) {
                break missingId;
            }

            id = R.id.permissionsLayout;
            LinearLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (permissionsLayout == null) {
                break missingId;
            }

            id = R.id.positiveBtn;
            Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (positiveBtn == null) {
                break missingId;
            }

            // Casting the root to LinearLayout assumes the layout's top element is one; otherwise
            // this throws ClassCastException.
            return new PermissionDialogLayoutBinding((LinearLayout) rootView, messageText, negativeBtn,
                    permissionsLayout, positiveBtn);
        }
        // Converts the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
