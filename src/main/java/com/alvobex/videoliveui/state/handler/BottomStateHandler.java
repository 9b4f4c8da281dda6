/*
 * Slides the bottom control bar in and out in response to state ids, using translationY animators
 * and the shared ConflictStateManager flags. update first lets the base class store the view and
 * build the animators. It then removes the bar outright when the network is reported unavailable
 * or playback is marked finished.
 */
package com.alvobex.videoliveui.state.handler;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvobex.videoliveui.state.ConflictStateManager;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.handler.base.BaseBottomHandler;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.NetworkUtils;

/**
 * 控制台底部状态
 */
public class BottomStateHandler extends BaseBottomHandler {
    @Override
    public void update(View view, State state) {
        super.update(view, state); //createAnimators()
        if (state != null) {
            int stateId = state.getId();
            if (!NetworkUtils.isNetworkAvailable()
                    || ConflictStateManager.getInstance().isFinished()) {
                view.setVisibility(View.GONE);
                return;
            }
            switch (stateId) {
                // Cases 4 and 3 fall through to 1 and 2 unless controls are locked, so a locked
                // screen ignores them while 1 and 2 still act.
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
            // The bar starts 50dp below its resting place and slides up to 0; hiding reverses the
            // move.
            float startTranslationY = DensityUtils.dpToPx(50.0F);
            showAnimator = ObjectAnimator.ofFloat(rootView, "translationY",
                    startTranslationY, 0);
        }
        if (hideAnimator == null) {
            float endTranslationY = DensityUtils.dpToPx(50.0F);
            hideAnimator = ObjectAnimator.ofFloat(rootView, "translationY", 0,
                    endTranslationY);
        }
    }
}
