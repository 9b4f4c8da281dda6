/*
 * A FrameLayout video player shell that holds the player view at index 0 and a ControlView above
 * it, with top, left, right, bottom and center operation views. initPlayerUi must run first; most
 * public methods go through checkInitialized and throw until it has. The bottom view calls back
 * into onSizeChange, and configuration changes call onConfigurationChanged. Both switch the
 * window's fullscreen flag and resize this view, either to the portrait size or to the full screen
 * size. When orientation adjusting is on, a sensor listener asks the Activity for landscape or
 * portrait. It reads isPortrait, which only onConfigurationChanged updates. On detach the shared
 * state manager is released and the listener is disabled.
 */
package com.alvobex.videoliveui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvobex.videoliveui.control.ControlView;
import com.alvobex.videoliveui.control.operation.CenterView;
import com.alvobex.videoliveui.control.operation.LeftView;
import com.alvobex.videoliveui.control.operation.LiveBottomView;
import com.alvobex.videoliveui.control.operation.OperationStateView;
import com.alvobex.videoliveui.control.operation.ReplayBottomView;
import com.alvobex.videoliveui.control.operation.RightView;
import com.alvobex.videoliveui.control.operation.TopView;
import com.alvobex.videoliveui.control.operation.base.BaseBottomView;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;
import com.alvobex.videoliveui.control.operation.base.BaseLeftView;
import com.alvobex.videoliveui.control.operation.base.BaseRightView;
import com.alvobex.videoliveui.control.operation.base.BaseTopView;
import com.alvobex.videoliveui.listener.OnOperateListener;
import com.alvobex.videoliveui.listener.SizeChangeWithoutOrientationListener;
import com.alvobex.videoliveui.state.ConflictStateManager;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.StateManagerFactory;
import com.alvobex.videoliveui.state.handler.BottomStateHandler;
import com.alvobex.videoliveui.state.handler.CenterStateHandler;
import com.alvobex.videoliveui.state.handler.LeftStateHandler;
import com.alvobex.videoliveui.state.handler.RightStateHandler;
import com.alvobex.videoliveui.state.handler.TopStateHandler;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.ScreenUtils;

import java.util.Objects;

/**
 * Describe:
 * 1，提供一个ui界面，让用户单独去修改
 * 2，该ui负责拿到大小转化状态
 * 3，竖屏的时候意味着咱有一个高度的属性
 */
public class CommonVideoPlayerUi extends FrameLayout implements SizeChangeWithoutOrientationListener {

    /**
     * Set only by initOperationViews, so these stay null before initialisation, and their getters
     * do not check for it.
     */
    BaseTopView topView;
    BaseLeftView leftView;
    BaseBottomView bottomView;
    /**
     * Kept for the Activity checks that reach the window and the requested orientation, and for
     * constructing the child views.
     */
    private final Context context;
    /**
     * 控制布局
     */
    private ControlView controlView;
    /**
     * 防止在没有调用初始化ui的情况下做其他操作
     */
    private void checkInitialized() {
        // Throws NullPointerException with this message when initPlayerUi has not run, because
        // controlView is only assigned there.
        Objects.requireNonNull(controlView,"please init CommonVideoPlayer first!");
    }


    /**
     * 标题
     */
    public void setTitle(String title){
        checkInitialized();
        // Depends on initOperationViews having given the operation view a top view.
        controlView.getOperationStateView().getTopView().setTitle(title);
    }

    /**
     * 设置顶部栏左侧的返回按钮布局
     */
    public void setNavBackView(View backView) {
        checkInitialized();
        controlView.getOperationStateView().getTopView().setLeftLayout(backView);

    }

    /**
     * 监听播放器的操作
     */

    public void setOperateListener(OnOperateListener listener) {
        // When the control view has no operation view, the listener is silently dropped.
        checkInitialized();
        OperationStateView operationView = controlView.getOperationStateView();
        if (operationView != null) {
            operationView.setOnOperateListener(listener);
        }

    }

    /**
     * 切换全屏与普通模式时，调整窗口的全屏flag以及播放器的布局大小
     *
     * @param fullScreen 状态由外界传来
     */
    @Override
    public void onSizeChange(boolean fullScreen) {
        // Only an Activity context yields a window. With any other context the fullscreen flag is
        // left untouched, but the view is still resized.
        Window window = null;
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }
        //需要更改视频父View的大小
        int windowWidth, windowHeight;
        if (fullScreen) {
            //添加flag全屏显示
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                        , WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            windowWidth = ScreenUtils.getScreenWidth();
            windowHeight = ScreenUtils.getScreenHeight();
        } else {
            //竖屏时清除全屏flag
            if (window != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The flag is cleared only while the configuration is portrait, so a
                // non-fullscreen request in landscape shrinks the view but keeps the window
                // fullscreen.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // By default the width is -1 (MATCH_PARENT) and the height is the 220 dp value set in
            // the field initialiser.
            windowWidth = portraitWidth;
            windowHeight = portraitHeight;
        }
        applyLayoutParams(windowWidth, windowHeight);
    }
    /**
     * 左半屏上下滑动是否调节亮度
     */
    public void setLeftGestureEnabled(boolean enabled) {
        checkInitialized();
        controlView.getOperationStateView().setLeftGestureEnabled(enabled);
    }

    /**
     * These three getters skip checkInitialized and return null before initPlayerUi.
     */
    public BaseBottomView getBaseBottomView(){
        return  bottomView;
    }

    public BaseTopView getBaseTopView(){
        return topView;
    }

    public BaseLeftView getBaseLeftView(){
        return leftView;
    }

    public ControlView getControlView() {
        checkInitialized();
        return controlView;
    }

    /**
     * 把状态传给底部栏
     *
     * @param visible or not
     */
    public void setBottomViewVisible(boolean visible) {
        checkInitialized();
        OperationStateView operationView = controlView.getOperationStateView();
        if (operationView == null) {
            return;
        }
        // This local shadows the field and is read from the operation view instead, so it reflects
        // what that view currently holds.
        BaseBottomView bottomView = operationView.getBottomView();
        if (bottomView == null) {
            return;
        }
        // The visibility flag is passed as the full-screen argument of the bottom view.
        bottomView.onFullScreenChanged(visible);
    }


    public LinearLayout getNavBackView() {
        checkInitialized();
        return controlView.getOperationStateView().getTopView().getLeftView();
    }

    public LinearLayout getNavRightView() {
        checkInitialized();
        return  controlView.getOperationStateView().getTopView().getRightView();
    }

    public void setNavRightView(View view) {
        checkInitialized();
        controlView.getOperationStateView().getTopView().setRightLayout(view);
    }


    /**
     * -1 is ViewGroup.LayoutParams.MATCH_PARENT. The height is 220 dp converted through
     * DensityUtils.dpToPx. Both values are used whenever the view returns to its portrait size.
     */
    private int portraitWidth = -1, portraitHeight = DensityUtils.dpToPx(220.0F);


    /**
     * 竖屏的时候的窗口宽高
     * @param portraitWidth 竖屏的宽
     * @param portraitHeight 竖屏的高
     */
    public void setPortraitSize(int portraitWidth, int portraitHeight) {
        // Only stores the values. They take effect on the next onSizeChange or portrait
        // configuration change, not at once.
        checkInitialized();
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;
    }

    /**
     * Starts as true and is written only in onConfigurationChanged. The orientation listener reads
     * it to decide which orientation to request.
     */
    private boolean isPortrait = true;

    public CommonVideoPlayerUi(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVideoPlayerUi(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * 使用默认配置初始化播放器UI
     */
    public void initWithPlayerView(boolean isLiveMode, View playerView) {
        // Defaults are: fullscreen state on, orientation adjusting on and the zoom button shown.
        initPlayerUi(isLiveMode, playerView, true, true,true);
    }


    /**
     * Checked at the start of onConfigurationChanged. When false, configuration changes leave the
     * size and window flags alone.
     */
    private boolean orientationAdjustEnabled;

    /**
     * 直播为true，回访为false，
     *
     * @param playerView     播放器的view，放在最底层
     * @param fullScreen 是否全屏，仅是状态的变更标识
     * @param supportOrientationAdjust 是否自适应横竖屏
     * @param showZoom  控件是否显示放大按钮
     */
    public void initPlayerUi(boolean isLiveMode, View playerView, boolean fullScreen, boolean supportOrientationAdjust, boolean showZoom) {
        this.orientationAdjustEnabled = supportOrientationAdjust;
        // The listener is created at most once. Calling init again keeps an existing listener
        // until the view is detached.
        if (supportOrientationAdjust && orientationListener == null) {
            orientationListener = new SystemOrientationListener();
            // When the device has no usable sensor, the listener is created but never enabled.
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
        setBackgroundColor(Color.BLACK);
        // Clearing first lets a repeated init replace the old player and controls instead of
        // stacking new ones on top.
        this.removeAllViews();
        // The field is assigned even when playerView is null. The view is only added when it is
        // not null, at index 0 so it sits beneath everything else.
        if ((this.playerView = playerView) != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.gravity = Gravity.CENTER;
            addView(this.playerView, 0, params);
        }

        // A new ControlView is built on every init, which is what makes checkInitialized pass from
        // here on.
        controlView = new ControlView(context);
        controlView.setupOperationView(isLiveMode);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        controlView.setLayoutParams(params);
        // Added last so the controls sit above the player at index 0 and receive touches.
        this.addView(controlView);//必须得加到上层

        // Needs controlView to already exist, because the operation views are attached to its
        // operation view.
        initOperationViews(isLiveMode, fullScreen, supportOrientationAdjust, showZoom);

    }
    public View getPlayerView() {
        checkInitialized();
        return playerView;
    }
    //播放器
    private View playerView;

    public void setPlayView(View view){
        checkInitialized();
        if(null != view){
            // The old player is swapped for the new one at index 0, under the controls. The new
            // one is added with FrameLayout's default params, without the centred gravity that
            // initPlayerUi sets. A null view is ignored.
            removeView(playerView);
            playerView =view ;
            addView(playerView,0);
        }
    }

    /**
     * 初始化上下左右中的操作view
     */
    private void initOperationViews(boolean isLiveMode, boolean fullScreen, boolean supportOrientationAdjust, boolean showZoom) {
        // If the control view has no operation view, nothing is built, and the view fields and
        // state stay unset.
        OperationStateView operationView = controlView.getOperationStateView();
        if (operationView != null) {
            leftView = new LeftView(context);
            leftView.setStateHandler(new LeftStateHandler());
            operationView.setLeftView(leftView);

            topView = new TopView(context);
            topView.setStateHandler(new TopStateHandler());
            operationView.setTopView(topView);

            BaseRightView rightView = new RightView(context);
            rightView.setStateHandler(new RightStateHandler());
            operationView.setRightView(rightView);

            // Live mode gets LiveBottomView and replay mode gets ReplayBottomView. Registering
            // this class as the size listener is how the bottom view's zoom action reaches
            // onSizeChange.
            bottomView = isLiveMode ? new LiveBottomView(context) : new ReplayBottomView(context);
            operationView.setBottomView(bottomView);
            bottomView.setStateHandler(new BottomStateHandler());
            bottomView.setModes(supportOrientationAdjust, showZoom);
            bottomView.setSizeChangeWithoutOrientationListener(this);

            BaseCenterView centerView = new CenterView(context);
            centerView.setStateHandler(new CenterStateHandler());
            operationView.setCenterView(centerView);
            // Called after all five views are set.
            operationView.bringContainerToFront();
            // The fullscreen flag and the initial state are set only after every view has its
            // state handler attached.
            ConflictStateManager.getInstance().setFullScreen(fullScreen);
            StateManagerFactory.getManager().setState(new State(19));
        }
    }

    private SystemOrientationListener orientationListener = null;

    /**
     * The last snapped angle, one of 0, 90, 180 or 270. Starting at 0 means an upright device
     * causes no request on the first callback.
     */
    private int rotation = 0;

    private class SystemOrientationListener extends OrientationEventListener {

        protected SystemOrientationListener() {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN is reported when the device lies flat or the angle cannot be
            // told, and is ignored.
            if (orientation == ORIENTATION_UNKNOWN) return;

            //必须是activity才有权限去做
            if (!(context instanceof Activity)) return;

            //判断一个角度是否是属于上下左右
            int curRotation = (((orientation + 45) / 90) * 90) % 360;

            // The angle is snapped to the nearest quarter turn. For example, 130 becomes
            // (175/90)*90 = 90, and 350 becomes (395/90)*90 % 360 = 0. Repeats of the same quarter
            // are dropped so the Activity is not asked again.
            if (curRotation == rotation) {
                return;
            }
            rotation = curRotation;
            LogUtils.log("====旋转方向===" + rotation);

            //根据旋转角度切换横竖屏
            Activity activity = (Activity) context;
            // Landscape is requested only while in portrait, and portrait only at 0 while in
            // landscape. A rotation of 180 never triggers a request.
            if ((rotation == 270 || rotation == 90) && isPortrait) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (rotation == 0 && !isPortrait) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // The shared state manager is released on every detach, so re-attaching this view needs a
        // new initPlayerUi to set state again.
        StateManagerFactory.getManager().release();
        if (orientationListener != null) {
            // Disabling happens only if the listener was enabled, which mirrors the check in
            // initPlayerUi.
            if (orientationListener.canDetectOrientation()) {
                orientationListener.disable();
            }
            orientationListener = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Existing params are kept and only resized, so constraints, rules and margins survive. When
     * there are none, new params must match the parent's type; any other parent type throws.
     */
    private void applyLayoutParams(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        ViewParent parent = getParent();

        // Existing params are changed in place. setLayoutParams below is still needed so the new
        // size is laid out.
        if (params != null) {
            params.width = width;
            params.height = height;
        } else if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(width, height);
        } else if (parent instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else if (parent instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(width, height);
        } else if (parent instanceof ConstraintLayout) {
            params = new ConstraintLayout.LayoutParams(width, height);
        } else {
            // This throws both for an unlisted parent type and for a view with no parent and no
            // params.
            throw new RuntimeException("unknown layout");
        }
        // setLayoutParams stores the params and requests a new layout.
        setLayoutParams(params);
    }

    /**
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Even when disabled, the superclass call above still runs for every configuration change.
        if(!orientationAdjustEnabled){
            return;
        }
        Window window = null;
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }

        //需要更改视频父View的大小
        int windowWidth, windowHeight;
        // Orientations other than portrait and landscape return early and keep the current size
        // and flags.
        int orientation = newConfig.orientation;
        // 该属性是区分横竖屏的标识
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            windowWidth = portraitWidth;
            windowHeight = portraitHeight;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landing in landscape sets isPortrait to false, so the sensor listener will next
            // request portrait once the device returns to 0.
            isPortrait = false;
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            windowWidth = ScreenUtils.getScreenWidth();
            windowHeight = ScreenUtils.getScreenHeight();
        } else {
            return;
        }
        applyLayoutParams(windowWidth, windowHeight);
    }

    public void setPlayState(boolean playing) {
        checkInitialized();
        OperationStateView operationView = controlView.getOperationStateView();
        if (operationView == null) {
            return;
        }
        BaseBottomView bottomView = operationView.getBottomView();
        if (bottomView == null) {
            return;
        }
        // The bottom view's selected state mirrors whether playback is running.
        bottomView.setSelected(playing);
    }
}
