package com.alvobex.videoliveui.player.dialog;

import android.view.View;

class AbstractDialog$1 implements android.view.View.OnClickListener {
    AbstractDialog abstractDialog;

    AbstractDialog$1(AbstractDialog abstractdialog) {
        abstractDialog = abstractdialog;
    }

    @Override
    public void onClick(View view) {
        // Any view using this listener closes the shared dialog; the dialog must already be
        // created before a click arrives.
        abstractDialog.dialog.dismiss();
    }
}
