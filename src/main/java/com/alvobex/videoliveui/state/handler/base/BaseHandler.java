/*
 * Shared show and hide logic for the edge handlers. show makes the view visible, plays
 * showAnimator and posts a hide after hideDelay, five seconds by default; hide plays hideAnimator.
 * Both write the outcome to ConflictStateManager's visible flag, which every handler shares. view
 * and both animators must be set before either is called.
 */
package com.alvobex.videoliveui.state.handler.base;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvobex.videoliveui.state.ConflictStateManager;

public class BaseHandler {

    /**
     * 显示时间
     */
    public long hideDelay = 5000;
    public View view;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;

    public void show() {
        if (view == null) {
            return;
        }
        // Running animations are ended first, so they jump to their end values and the new one
        // starts clean. Removing the pending hide keeps only one countdown alive.
        cancelHide();
        if (showAnimator.isRunning()) {
            showAnimator.end();
        }
        if (hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        showAnimator.start();//显示
        ConflictStateManager.getInstance().setVisible(true);
        //延迟后触发隐藏
        view.postDelayed(hideRunnable, hideDelay);
    }

    public void hide() {
        if (view == null) {
            return;
        }
        cancelHide();
        if (showAnimator.isRunning()) {
            showAnimator.end();
        }
        if (hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        //已经是GONE时不再执行隐藏动画
        if (view.getVisibility() != View.GONE) {
            // hideAnimator only changes alpha or translationY, so the view stays VISIBLE
            // afterwards and a later hide() animates again.
            hideAnimator.start();//如果不是隐藏，就执行隐藏
            ConflictStateManager.getInstance().setVisible(false);
        }
    }

    public void scheduleHide() {
        view.postDelayed(hideRunnable, hideDelay);
    }

    /**
     * 移出延迟执行
     */
    public void cancelHide() {
        if (view != null) {
            view.removeCallbacks(hideRunnable);
        }
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
}
