/*
 * Wraps a line-picking dialog whose radio group reports the checked item to an
 * OnLineItemClickListener.
 */
package com.alvobex.videoliveui.player.dialog;

import android.widget.RadioGroup;

import com.alvobex.videoliveui.utils.KKToastUtils;

public class CutLineDialog extends AbstractDialog {
    OnLineItemClickListener lineItemClickListener;

    public static interface OnLineItemClickListener {

        public abstract void onLineItemClick(int i);
    }

    static class LineCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
        CutLineDialog cutLineDialog;

        LineCheckedChangeListener(CutLineDialog cutlinedialog) {
            cutLineDialog = cutlinedialog;
        }

        @Override
        public void onCheckedChanged(RadioGroup radiogroup, int i) {
            // With no listener set, nothing happens, and the dialog stays open.
            if (cutLineDialog.lineItemClickListener != null) {
                // The checked view id is passed through unchanged, and the toast shows that id
                // plus one.
                cutLineDialog.lineItemClickListener.onLineItemClick(i);

                KKToastUtils.showPlayToast("切换线路"+(i+1));
                cutLineDialog.dialog.dismiss();
            }
        }
    }
}
