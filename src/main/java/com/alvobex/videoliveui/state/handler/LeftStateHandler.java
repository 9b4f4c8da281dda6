/*
 * Drives the left lock control: it swaps the lock icon on ids 1 and 2 and fades the whole view by
 * alpha for ids 3, 4 and 19. The view is removed for id 12, or when the network is reported down
 * or playback is finished. The lock flag it reads has already been updated by
 * DefaultStateManager's applyState before observers are notified.
 */
package com.alvobex.videoliveui.state.handler;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.LeftView;
import com.alvobex.videoliveui.state.ConflictStateManager;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.handler.base.BaseLeftHandler;

import component.toolkit.utils.NetworkUtils;

/**
 * 控制台左边状态
 */
public class LeftStateHandler extends BaseLeftHandler {

    @Override
    public void update(View view, State state) {
        super.update(view, state);
        if (state != null) {
            int stateId = state.getId();
            ImageView lockImage=((LeftView)view).getLockImage();
            if (!NetworkUtils.isNetworkAvailable()
                    || ConflictStateManager.getInstance().isFinished()) {
                view.setVisibility(View.GONE);
                return;
            }
            switch (stateId) {
                case 1://锁屏
                    // Cancel first so that a pending hide from an earlier show does not fire
                    // early, then post a fresh one, restarting the hideDelay countdown.
                    cancelHide();
                    lockImage.setImageResource(R.drawable.ic_lock_close);
                    scheduleHide();
                    break;
                case 2://解锁
                    cancelHide();
                    lockImage.setImageResource(R.drawable.ic_lock_open);
                    scheduleHide();
                    break;
                case 4:
                    // With controls unlocked, or with the view fully opaque, id 4 hides it. Only a
                    // locked view that is not fully opaque is shown; for example, locked at alpha
                    // 0 after a fade leads to show().
                    if (!ConflictStateManager.getInstance().isControlsLocked() || view.getAlpha() == 1.0f) {
                        hide();
                        return;
                    }
                    show();
                    break;
                case 3:
                    // Locked and fully opaque hides; any other combination falls through to
                    // show(), like id 19.
                    if (ConflictStateManager.getInstance().isControlsLocked() && view.getAlpha() == 1.0f) {
                        hide();
                        return;
                    }
                case 19:
                    show();
                    break;
                case 12:
                    view.setVisibility(View.GONE);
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
