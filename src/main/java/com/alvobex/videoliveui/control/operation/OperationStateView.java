/*
 * Composes the player overlay as a VideoBrightnessVoiceContainer that receives its own tap events
 * and hosts five optional panels plus two helper views. initLayout must run first, because it
 * creates the RelativeLayout container. The top, left, right and bottom panels, the voice/light
 * view and the fast-forward view all go into that container. The center view instead goes directly
 * into this view at index 0, beneath the container. Each panel setter removes and unregisters the
 * previous panel before it registers the new one, and taps consult ConflictStateManager before
 * they dispatch State 3 or 4.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.videoliveui.control.operation.base.BaseBottomView;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;
import com.alvobex.videoliveui.control.operation.base.BaseLeftView;
import com.alvobex.videoliveui.control.operation.base.BaseRightView;
import com.alvobex.videoliveui.control.operation.base.BaseTopView;
import com.alvobex.videoliveui.listener.OnOperateListener;
import com.alvobex.videoliveui.player.view.VideoBrightnessVoiceContainer;
import com.alvobex.videoliveui.state.ConflictStateManager;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.StateManagerFactory;

import component.toolkit.utils.NetworkUtils;

public class OperationStateView extends VideoBrightnessVoiceContainer
        implements VideoBrightnessVoiceContainer.OnCoverEventListener {

    private Context context;
    /**
     * Created by initLayout. Every setter and remover except the center ones uses it, so those
     * methods must not run before initLayout.
     */
    private RelativeLayout controlContainer;
    private BaseBottomView bottomView;
    private BaseCenterView centerView;
    private BaseLeftView leftView;
    private BaseRightView rightView;
    private BaseTopView topView;
    private View voiceAndLightView;
    private View fastForwardBackView;

    public OperationStateView(@NonNull Context context) {
        this(context, null);
    }

    public OperationStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Re-inserts the container at child index 1, directly above whichever child then holds index 0
     * and beneath any child after it. At least one other child must exist, because addView does
     * not accept index 1 on an empty parent.
     */
    public void bringContainerToFront() {
        removeView(controlContainer);
        addView(controlContainer, 1);
    }

    /**
     * Any update with a non-positive duration is ignored, so the bottom view and the cached
     * position and duration keep their last values. bottomView must be set before the first update
     * with a positive duration arrives.
     */
    public void updateProgress(long position, long duration, long bufferPercentage) {
        if (duration > 0) {
            bottomView.onTimeUpdate(position, duration, bufferPercentage);
            this.position = position;
            this.duration = duration;
        }

    }

    /**
     * A double tap toggles play only when seeking is enabled, the network is available, the
     * controls are unlocked and a listener is set. It then sends State 4 if the conflict manager
     * reports the controls visible, or State 3 if not. Exceptions from the listener or the
     * dispatch are printed and go no further.
     */
    @Override
    public void onDoubleTap() {
        if (seekDisabled) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (ConflictStateManager.getInstance().isControlsLocked()) {
            return;
        }
        try {
            if (operateListener != null) {
                operateListener.onPlayToggle();

                boolean showing = ConflictStateManager.getInstance().isVisible();
                StateManagerFactory.getManager().setState(new State(showing ? 4 : 3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single tap is skipped while a conflict is reported. Otherwise it sends the same 4-or-3
     * state as a double tap, without the seek, network or listener checks.
     */
    @Override
    public void onSingleTap() {
        if (ConflictStateManager.getInstance().isConflict()) {
            return;
        }
        boolean showing = ConflictStateManager.getInstance().isVisible();
        StateManagerFactory.getManager().setState(new State(showing ? 4 : 3));
    }

    public BaseBottomView getBottomView() {
        return bottomView;
    }

    public BaseCenterView getCenterView() {
        return centerView;
    }

    public BaseLeftView getLeftView() {
        return leftView;
    }

    public BaseRightView getRightView() {
        return rightView;
    }

    public BaseTopView getTopView() {
        return topView;
    }

    /**
     * Resets the shared ConflictStateManager instance each time this view leaves the window,
     * before the superclass handles the detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        ConflictStateManager.getInstance().reset();
        super.onDetachedFromWindow();
    }

    /**
     * Stores the seek flag that onDoubleTap reads. It then registers this view as its own
     * cover-event listener, which routes taps to onSingleTap and onDoubleTap, and builds the
     * container that the later setters need.
     */
    public void initLayout(boolean seekDisabled) {

        this.seekDisabled = seekDisabled;
        setOnCoverEventListener(this);

        controlContainer = new RelativeLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        controlContainer.setLayoutParams(containerParams);
        addView(controlContainer);

        // Both views come from superclass getters, and a null result leaves that slot empty
        // because the setters return early on null.
        setVoiceAndLightView(getVoiceAndLightView());
        setFastForwardBackView(getFastForwardBackView());

    }

    /**
     * A null argument is ignored and the current bottom view stays. Otherwise the old view is
     * detached and unregistered, and the new one is registered and pinned full-width to the
     * container's bottom.
     */
    public void setBottomView(BaseBottomView bottomView) {
        if (bottomView == null) {
            return;
        }
        removeBottomView();
        this.bottomView = bottomView;
        bottomView.register();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controlContainer.addView(this.bottomView, layoutParams);
    }

    /**
     * Unlike the other panels, the center view is added to this view itself at index 0, so it is
     * drawn beneath the control container.
     */
    public void setCenterView(BaseCenterView centerView) {
        if (centerView == null) {
            return;
        }
        removeCenterView();
        this.centerView = centerView;
        centerView.register();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.centerView, 0, layoutParams);
    }

    /**
     * The fast-forward view fills the container and has no register step, unlike the panels.
     */
    public void setFastForwardBackView(View fastForwardBackView) {
        if (fastForwardBackView == null) {
            return;
        }
        removeFastForwardBackView();
        this.fastForwardBackView = fastForwardBackView;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        controlContainer.addView(this.fastForwardBackView, layoutParams);
    }

    /**
     * The left panel sits vertically centered at the container's left edge, the default horizontal
     * position.
     */
    public void setLeftView(BaseLeftView leftView) {
        if (leftView == null) {
            return;
        }
        removeLeftView();
        this.leftView = leftView;
        leftView.register();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        controlContainer.addView(this.leftView, layoutParams);
    }

    /**
     * Stores the listener for onDoubleTap and pushes it only to the panels that exist now. A panel
     * set later does not get it from here, so call this after the panel setters.
     */
    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.operateListener = onOperateListener;
        if (leftView != null) {
            leftView.setOnOperateListener(operateListener);
        }
        if (topView != null) {
            topView.setOnOperateListener(operateListener);
        }
        if (rightView != null) {
            rightView.setOnOperateListener(operateListener);
        }
        if (bottomView != null) {
            bottomView.setOnOperateListener(operateListener);
        }
        if (centerView != null) {
            centerView.setOnOperateListener(operateListener);
        }
    }

    /**
     * The right panel is vertically centered against the container's right edge.
     */
    public void setRightView(BaseRightView rightView) {
        if (rightView == null) {
            return;
        }
        removeRightView();
        this.rightView = rightView;
        rightView.register();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controlContainer.addView(this.rightView, layoutParams);
    }

    public void setTopView(BaseTopView topView) {
        if (topView == null) {
            return;
        }
        removeTopView();
        this.topView = topView;
        topView.register();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        controlContainer.addView(this.topView, layoutParams);
    }

    /**
     * The voice/light view is horizontally centered, and with no vertical rule RelativeLayout
     * places it at the container's top.
     */
    public void setVoiceAndLightView(View voiceAndLightView) {
        if (voiceAndLightView == null) {
            return;
        }
        removeVoiceAndLightView();
        this.voiceAndLightView = voiceAndLightView;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        controlContainer.addView(voiceAndLightView, layoutParams);
    }

    /**
     * The field is not cleared, so getBottomView can still return the detached view.
     */
    public void removeBottomView() {
        controlContainer.removeView(bottomView);
        if (bottomView != null) {
            bottomView.unregister();
        }
    }

    /**
     * Removes the center view from this view, not from the container, because that is where
     * setCenterView added it.
     */
    public void removeCenterView() {
        removeView(centerView);
        if (centerView != null) {
            centerView.unregister();
        }
    }

    /**
     * The helper views are only detached and have no unregister step.
     */
    public void removeFastForwardBackView() {
        controlContainer.removeView(fastForwardBackView);
    }

    public void removeLeftView() {
        controlContainer.removeView(leftView);
        if (leftView != null) {
            leftView.unregister();
        }
    }

    public void removeRightView() {
        controlContainer.removeView(rightView);
        if (rightView != null) {
            rightView.unregister();
        }
    }

    public void removeTopView() {
        controlContainer.removeView(topView);
        if (topView != null) {
            topView.unregister();
        }
    }

    public void removeVoiceAndLightView() {
        controlContainer.removeView(voiceAndLightView);
    }
}
