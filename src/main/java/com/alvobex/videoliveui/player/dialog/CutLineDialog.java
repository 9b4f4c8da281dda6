package com.alvobex.videoliveui.player.dialog;

public class CutLineDialog extends AbstractDialog {
    OnLineItemClickListener lineItemClickListener;

    /**
     * Receives the checked id of the radio group, which is passed through unchanged as the line
     * index.
     */
    public static interface OnLineItemClickListener {

        public abstract void onLineItemClick(int i);
    }

}
