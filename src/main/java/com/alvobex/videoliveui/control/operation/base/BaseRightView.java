/*
 * Base class for the right area of the overlay. It only wires itself to the shared state manager
 * and forwards each state to a private BaseRightHandler, leaving layout to initView in subclasses.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.listener.OnOperateListener;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.StateManagerFactory;
import com.alvobex.videoliveui.state.StateObserver;
import com.alvobex.videoliveui.state.handler.base.BaseRightHandler;

/**
 * 播放控制栏右侧区域基类
 * 实现StateObserver接口以响应状态变化。
 */
public abstract class BaseRightView extends LinearLayout implements StateObserver {

    public Context context;

    /** 操作事件监听接口，用于向上层传递用户操作事件 */
    public OnOperateListener onOperateListener;

    /** 右侧区域状态处理器，负责根据状态更新右侧视图 */
    private BaseRightHandler stateHandler;

    /**
     * initView runs here, before subclass field initializers are applied.
     */
    public BaseRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void onStateChanged(State state) {
        // With no handler set the state is dropped; otherwise the handler receives this view as
        // target.
        if (null != this.stateHandler) {
            stateHandler.update(this, state);
        }
    }

    /**
     * 向状态管理器注册本观察者，开始接收状态变化通知
     */
    public void register() {
        // register and unregister add and remove this view on the manager from
        // StateManagerFactory.getManager(), so they should be called in pairs.
        StateManagerFactory.getManager().addObserver(this);
    }

    /**
     * 初始化右侧视图布局，由子类实现，完成视图层级结构的加载
     */
    public abstract void initView();

    /**
     * 从状态管理器反注册，防止内存泄漏
     */
    public void unregister() {
        StateManagerFactory.getManager().removeObserver(this);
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
     * 设置右侧视图状态处理器
     *
     * @param stateHandler 处理右侧视图状态变化的处理器实例
     */
    public void setStateHandler(BaseRightHandler stateHandler) {
        this.stateHandler = stateHandler;
    }
}
