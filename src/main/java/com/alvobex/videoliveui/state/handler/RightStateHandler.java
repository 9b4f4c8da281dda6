/*
 * Fades the full-screen right-side controls by alpha. As in the bottom handler, ids 4 and 3 fall
 * through to hide and show unless controls are locked.
 */
package com.alvobex.videoliveui.state.handler;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvobex.videoliveui.state.ConflictStateManager;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.handler.base.BaseRightHandler;

import component.toolkit.utils.NetworkUtils;

/**
 * 全屏模式右边UI状态处理
 */
public class RightStateHandler extends BaseRightHandler {

    @Override
    public void update(View view, State state) {
        super.update(view, state);
        if (state != null) {
            int stateId = state.getId();
            // Outside full screen, with the network reported down, or once finished, the view is
            // set GONE and no id is handled. Once these clear, a later show() turns it VISIBLE
            // again.
            if (!NetworkUtils.isNetworkAvailable()
                    || ConflictStateManager.getInstance().isFinished()
                    || !ConflictStateManager.getInstance().isFullScreen()
                    ) {
                view.setVisibility(View.GONE);
                return;
            }
            switch (stateId) {
                // Case 4 with controls locked returns before reaching hide, so a locked screen
                // leaves these controls as they are; ids 1 and 2 act regardless.
                case 4:
                    if (ConflictStateManager.getInstance().isControlsLocked()) {
                        return;
                    }
                case 1:
                    hide();
                    break;
                case 3:
                    if (ConflictStateManager.getInstance().isControlsLocked()) {
                        return;
                    }
                case 2:
                case 19:
                    show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void createAnimators(View rootView) {
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1);
        }
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0f);
        }
    }
}
