/*
 * Base class for the top bar of the overlay, holding a title, left and right slot containers and a
 * collapsible content area. State objects from the shared manager are forwarded to a pluggable
 * BaseTopHandler, which also carries out hide. Callers can replace the contents of either slot or
 * set the title. toggleContent flips the content and footer views together, and subclasses assign
 * all view fields in initView.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.listener.OnOperateListener;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.StateManagerFactory;
import com.alvobex.videoliveui.state.StateObserver;
import com.alvobex.videoliveui.state.handler.base.BaseTopHandler;

/**
 * 播放控制栏顶部区域基类
 * 实现StateObserver接口以响应状态变化，管理标题、左侧和右侧区域的布局，
 * 并提供内容区域的展开/收起交互。
 */
public abstract class BaseTopView extends LinearLayout implements StateObserver {

    public Context context;

    /** 顶部栏状态处理器，负责对state change进行分发 */
    public BaseTopHandler stateHandler;

    /** 操作事件监听接口，用于向上层传递用户操作事件 */
    public OnOperateListener onOperateListener;

    /** 内容区域视图，可通过toggleContent显示/隐藏 */
    public View contentView;

    /** 附加区域视图，与contentView同步显示/隐藏 */
    public View footerView;

    /** 标题文本 */
    public TextView titleText;

    /** 左侧区域容器 */
    public LinearLayout leftView;

    /** 右侧区域容器 */
    public LinearLayout rightView;

    /** 内容区域是否处于展开状态 */
    public boolean expanded = false;

    /**
     * initView runs before subclass field initializers; it must assign contentView, footerView,
     * titleText, leftView and rightView. Those views are used later without null checks.
     */
    public BaseTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void onStateChanged(State state) {
        // Dropped when no handler is set; otherwise the handler gets this view as target.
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
     * 初始化顶部区域布局，由子类实现，完成视图层级结构的加载和组件绑定
     */
    public abstract void initView();

    /**
     * 由状态处理器隐藏顶部栏
     */
    public void hide() {
        // Does nothing when no handler is set.
        if (stateHandler != null) {
            stateHandler.hide();
        }
    }

    /**
     * 切换内容区域展示状态。
     */
    public void toggleContent() {
        // expanded starts false, so the first call shows both views and the second hides them. The
        // flag, not the views' current visibility, decides the result.
        expanded = !expanded;
        int visibility = expanded ? View.VISIBLE : View.GONE;
        contentView.setVisibility(visibility);
        footerView.setVisibility(visibility);
    }

    /**
     * 从状态管理器反注册，防止内存泄漏
     */
    public void unregister() {
        StateManagerFactory.getManager().removeObserver(this);
    }

    /**
     * 获取左侧区域容器
     *
     * @return 左侧容器LinearLayout
     */
    public LinearLayout getLeftView() {
        return this.leftView;
    }

    /**
     * 获取右侧区域容器
     *
     * @return 右侧容器LinearLayout
     */
    public LinearLayout getRightView() {
        return this.rightView;
    }

    /**
     * 获取标题文本视图
     *
     * @return 标题文本视图
     */
    public TextView getTitle() {
        return this.titleText;
    }

    /**
     * 将自定义左侧视图插入左侧区域
     *
     * @param view 要添加的左侧视图，传null则忽略
     */
    public void setLeftLayout(View view) {
        // A non-null view replaces everything in the slot, so repeated calls leave only the last
        // view; null keeps the current contents.
        if (null != view) {
            leftView.removeAllViews();
            leftView.addView(view);
        }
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
     * 将自定义右侧视图插入右侧区域
     *
     * @param view 要添加的右侧视图，传null则忽略
     */
    public void setRightLayout(View view) {
        // Same rule as setLeftLayout: the right slot holds only the latest non-null view.
        if (null != view) {
            rightView.removeAllViews();
            rightView.addView(view);
        }
    }

    /**
     * 设置顶部栏状态处理器
     *
     * @param stateHandler 顶部栏专用的状态处理器实现
     */
    public void setStateHandler(BaseTopHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    /**
     * 设置标题文本内容
     *
     * @param title 标题文案，为空时忽略
     */
    public void setTitle(String title) {
        // Null or empty titles keep the previous text rather than clearing it.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }
}
