/*
 * Base class for the left area of the overlay. It shows or hides lockedContent on request and
 * forwards state objects from the shared manager to a pluggable BaseLeftHandler. Hiding the whole
 * area is also routed through that handler rather than done here, and subclasses assign the view
 * fields in initView.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.listener.OnOperateListener;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.StateManagerFactory;
import com.alvobex.videoliveui.state.StateObserver;
import com.alvobex.videoliveui.state.handler.base.BaseLeftHandler;

/**
 * 播放控制栏左侧区域基类
 * 负责左侧内容视图的展示与隐藏，实现StateObserver接口以响应状态变化。
 */
public abstract class BaseLeftView extends LinearLayout implements StateObserver {

    public Context context;

    /** 状态处理器，负责根据状态更新左侧视图 */
    public BaseLeftHandler stateHandler;

    /** 操作事件监听接口，用于向上层传递用户操作事件 */
    public OnOperateListener onOperateListener;

    /** 锁定/解锁图标 */
    public ImageView lockImage;

    /** 由toggleLockView切换显示/隐藏的内容视图 */
    public View lockedContent;

    /** 锁定状态标记 */
    public boolean locked = false;

    /** 内容视图当前是否显示 */
    public boolean contentShown = false;

    /**
     * initView runs before subclass field initializers; it must assign lockedContent, which
     * toggleLockView uses without a null check.
     */
    public BaseLeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void onStateChanged(State state) {
        // Forwards the state with this view as target; the state is dropped when no handler is
        // set.
        if (null != stateHandler) {
            stateHandler.update(this, state);
        }
    }

    /**
     * 向状态管理器注册本观察者，开始接收状态变化通知
     */
    public void register() {
        StateManagerFactory.getManager().addObserver(this);
    }

    /**
     * 初始化左侧视图布局，由子类实现，完成视图层级结构的加载
     */
    public abstract void initView();

    /**
     * 切换内容视图的显示/隐藏状态
     */
    public void toggleLockView() {
        // contentShown starts false, so the first call makes lockedContent VISIBLE and the second
        // sets it GONE. The flag, not the view's current visibility, decides the result.
        contentShown = !contentShown;
        int visibility = contentShown ? View.VISIBLE : View.GONE;
        lockedContent.setVisibility(visibility);
    }

    /**
     * 由状态处理器隐藏左侧视图
     */
    public void hide() {
        // Does nothing when no handler is set.
        if (stateHandler != null) {
            stateHandler.hide();
        }
    }

    /**
     * 从状态管理器反注册，防止内存泄漏
     */
    public void unregister() {
        // Pair with register so the manager stops holding this view.
        StateManagerFactory.getManager().removeObserver(this);
    }

    /**
     * 获取锁定按钮图标视图，供外部绑定点击事件和图标资源
     *
     * @return 锁定操作图标视图
     */
    public ImageView getLockImage() {
        return this.lockImage;
    }

    /**
     * 设置操作事件监听器
     *
     * @param onOperateListener 操作事件监听接口
     */
    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    /**
     * 设置左侧视图状态处理器
     *
     * @param stateHandler 处理左侧视图状态变化的处理器实例
     */
    public void setStateHandler(BaseLeftHandler stateHandler) {
        this.stateHandler = stateHandler;
    }
}
