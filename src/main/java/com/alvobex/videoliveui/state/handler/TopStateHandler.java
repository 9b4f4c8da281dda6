/*
 * Slides the top bar with translationY animators, and handles it only in full-screen mode. As in
 * the bottom and right handlers, ids 4 and 3 fall through to hide and show unless controls are
 * locked.
 */
package com.alvobex.videoliveui.state.handler;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvobex.videoliveui.state.ConflictStateManager;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.handler.base.BaseTopHandler;

import component.toolkit.utils.DensityUtils;

/**
 * 只有全屏模式TopView才显示
 */
public class TopStateHandler extends BaseTopHandler {

    @Override
    public void update(View view, State state) {
        super.update(view, state);
        if (state != null) {
            int stateId = state.getId();
            // Outside full screen, only a pending delayed hide is cancelled; the view's visibility
            // is not changed here.
            if (!ConflictStateManager.getInstance().isFullScreen()) {
                cancelHide();
                return;
            }
            switch (stateId) {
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
                    show();
                    break;
                case 19:
                    // Id 19 does not show the bar; it only posts a hide to run after hideDelay.
                    scheduleHide();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void createAnimators(View rootView) {
        if (showAnimator == null) {
            // Negative offset: the bar starts 50dp above its resting place and slides down to 0,
            // and hiding moves it back up.
            float start = -DensityUtils.dpToPx(50.0F);
            showAnimator = ObjectAnimator.ofFloat(rootView, "translationY", start, 0);
        }
        if (hideAnimator == null) {
            float end = -DensityUtils.dpToPx(50.0F);
            hideAnimator = ObjectAnimator.ofFloat(rootView, "translationY", 0, end);
        }
    }
}
