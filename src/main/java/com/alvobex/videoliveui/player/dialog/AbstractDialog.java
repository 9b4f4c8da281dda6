/*
 * Base for dialog wrappers that share one protected Dialog with their nested listeners.
 */
package com.alvobex.videoliveui.player.dialog;

import android.app.Dialog;
import android.view.View;

public abstract class AbstractDialog {
    protected Dialog dialog;

    static class DismissClickListener implements android.view.View.OnClickListener {
        AbstractDialog abstractDialog;

        DismissClickListener(AbstractDialog abstractdialog) {
            abstractDialog = abstractdialog;
        }

        @Override
        public void onClick(View view) {
            // Closes the shared dialog on any click of the view this listener is set on.
            abstractDialog.dialog.dismiss();
        }
    }
}
