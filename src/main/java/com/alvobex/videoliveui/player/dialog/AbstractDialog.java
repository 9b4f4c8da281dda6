package com.alvobex.videoliveui.player.dialog;

import android.app.Dialog;

/**
 * Holds the Dialog that subclasses and their click handlers dismiss.
 */
public abstract class AbstractDialog {
    protected Dialog dialog;

}
