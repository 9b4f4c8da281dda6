/*
 * Base class for a bottom control bar driven from two sides. State objects arrive from the shared
 * manager once register is called and are passed to a pluggable BaseBottomHandler. User actions
 * call toggleExpand, which keeps the expanded flag, the toggle icon and the visibility of
 * detailView and extraView in step. Depending on autoRotate, it then either rotates the hosting
 * Activity or reports the new state to the size and operate listeners. Subclasses build the views
 * in initView and re-read the mode flags in updateViews, which setModes calls after storing them.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.listener.OnOperateListener;
import com.alvobex.videoliveui.listener.SizeChangeWithoutOrientationListener;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.StateManagerFactory;
import com.alvobex.videoliveui.state.StateObserver;
import com.alvobex.videoliveui.state.handler.base.BaseBottomHandler;

/**
 * 底部控制栏基类
 * 实现StateObserver接口以接收状态变化通知，
 * 处理展开/收起切换以及屏幕方向切换。
 */
public abstract class BaseBottomView extends LinearLayout implements StateObserver {

    /**
     * Holds the constructor's context; toggleOrientation only works when it is an Activity.
     */
    public Context context;

    /**
     * 操作事件监听接口，用于将控制栏事件回调给外部组件处理
     */
    public OnOperateListener onOperateListener;

    /** 展开时显示的视图区域 */
    protected View detailView;

    /** 与detailView同步显示/隐藏的附加视图 */
    protected View extraView;

    /** 展开/收起切换按钮图标 */
    protected ImageView toggleImage;

    /**
     * 是否自动旋转：true表示切换时触发屏幕方向旋转，false表示仅通知尺寸变化
     */
    protected boolean autoRotate = true;

    /**
     * 是否显示切换按钮
     */
    protected boolean showToggle = true;

    /** 控制栏是否处于展开状态 */
    protected boolean expanded = false;

    /** 不跟随屏幕旋转时的尺寸变化监听器 */
    protected SizeChangeWithoutOrientationListener sizeChangeListener;

    /** 底部栏状态处理器，负责对state change进行分发处理 */
    private BaseBottomHandler stateHandler;

    public BaseBottomView(Context context) {
        this(context, null);
    }

    public BaseBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside this constructor, before any subclass field initializers, so it must
     * assign toggleImage, detailView and extraView. toggleExpand and switchToPortrait use those
     * views without null checks.
     */
    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void onStateChanged(State state) {
        // Passes the state to the handler with this view as target; with no handler set the state
        // is dropped.
        if (null != stateHandler) {
            stateHandler.update(this, state);
        }
    }

    /**
     * 向状态管理器注册本观察者，使控制栏能接收状态变化通知
     */
    public void register() {
        // Adds this view to the manager returned by StateManagerFactory.getManager(); pair with
        // unregister so the manager stops holding it.
        StateManagerFactory.getManager().addObserver(this);
    }

    /**
     * 切换屏幕方向，只能在Activity中使用，
     * 根据当前横竖屏方向将Activity旋转到对应相反方向
     */
    public void toggleOrientation() {
        // Orientation is read from the current resource configuration, so it reflects the layout
        // in effect, not one merely requested. Any value other than portrait or landscape, such as
        // undefined, leaves the Activity unchanged.
        int orientation = this.context.getResources().getConfiguration().orientation;
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏时切换为横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏时切换为竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            // Any non-Activity context cannot request an orientation and is rejected here.
            throw new RuntimeException("mContext must be Activity");
        }
    }

    /**
     * 全屏状态变化回调，默认为空实现，子类可重写
     *
     * @param isFullScreen true表示已进入全屏模式
     */
    public void onFullScreenChanged(boolean isFullScreen) {
    }

    /**
     * 初始化控制栏视图，由子类实现，完成层级结构加载和组件绑定
     */
    public abstract void initView();

    /**
     * 显示模式配置变化后刷新控制栏视图，由子类实现
     */
    public abstract void updateViews();

    /**
     * 切换控制栏展开/收起状态。
     * 若autoRotate=true，切换屏幕方向；
     * 若autoRotate=false，仅通过SizeChangeWithoutOrientationListener和OnOperateListener通知当前展开状态
     */
    public void toggleExpand() {
        // The flag starts false, so the first call expands, setting bottom_small and making both
        // views VISIBLE; the second call restores bottom_whole and GONE.
        expanded = !expanded;
        int visibility = expanded ? View.VISIBLE : View.GONE;
        // 根据状态切换展开/收起图标
        toggleImage.setImageResource(
                expanded ? R.drawable.bottom_small : R.drawable.bottom_whole
        );
        this.detailView.setVisibility(visibility);
        this.extraView.setVisibility(visibility);

        // In rotate mode no listener is called here. With autoRotate false, rotation is skipped
        // and the size listener runs before the operate listener, each only if set.
        if (autoRotate) {
            // 自动旋转模式：通过系统方向改变实现切换
            toggleOrientation();
        } else {
            // 非旋转模式：直接通知尺寸变化
            if (null != sizeChangeListener) {
                sizeChangeListener.onSizeChange(expanded);
            }
            if (null != onOperateListener) {
                onOperateListener.onExpandChanged(expanded);
            }
        }
    }

    /**
     * 外部已将屏幕转回竖屏时，把控制栏恢复为收起状态（不再旋转屏幕）
     */
    public void switchToPortrait() {
        // Only resets the icon and views: unlike toggleExpand it neither rotates nor notifies
        // listeners, and it does nothing when already collapsed.
        if (expanded) {
            expanded = false;
            toggleImage.setImageResource(R.drawable.bottom_whole);
            detailView.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
        }
    }

    /**
     * 从状态管理器反注册，防止内存泄漏
     */
    public void unregister() {
        StateManagerFactory.getManager().removeObserver(this);
    }

    /**
     * 配置控制栏的显示模式
     *
     * @param autoRotate 是否通过系统方向自动切换横竖屏
     * @param showToggle 是否显示切换按钮
     */
    public void setModes(boolean autoRotate, boolean showToggle) {
        // Flags are stored before updateViews so the subclass reads the new values; later
        // toggleExpand calls also use the new autoRotate.
        this.autoRotate = autoRotate;
        this.showToggle = showToggle;
        updateViews();
    }

    /**
     * 播放时间更新回调，默认为空实现，子类可重写此方法更新进度及时间显示
     *
     * @param position         当前播放位置
     * @param duration         总时长
     * @param bufferPercentage 缓冲进度
     */
    public void onTimeUpdate(long position, long duration, long bufferPercentage) {
    }

    /**
     * 设置控制栏操作事件监听器
     *
     * @param onOperateListener 操作监听接口实现
     */
    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    /**
     * Overridden without calling super, so any selection state passed to this bar is discarded.
     */
    @Override
    public void setSelected(boolean isSelected) {
        // 忽略选中状态
    }

    /**
     * 设置不跟随屏幕旋转的尺寸变化监听器
     *
     * @param sizeChangeListener 尺寸变化监听接口实现
     */
    public void setSizeChangeWithoutOrientationListener(SizeChangeWithoutOrientationListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    /**
     * 设置控制栏状态处理器
     *
     * @param stateHandler 底部栏专用的状态处理器实现
     */
    public void setStateHandler(BaseBottomHandler stateHandler) {
        // Replaces any previous handler; passing null makes onStateChanged ignore every state.
        this.stateHandler = stateHandler;
    }
}
