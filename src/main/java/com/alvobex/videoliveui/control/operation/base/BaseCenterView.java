/*
 * Base class for the centre area of the player overlay, which shows at most one child at a time.
 * That child is either the loading view with a live speed readout, or the message view with a
 * status image and an optional retry button. State objects from the shared manager go to a
 * pluggable BaseCenterHandler, while updateState maps integer codes to what is shown. The speed
 * readout reschedules itself every 500 ms for as long as loadingView stays VISIBLE, so hiding that
 * view, by another code or on detach, ends the loop.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.listener.OnOperateListener;
import com.alvobex.videoliveui.state.State;
import com.alvobex.videoliveui.state.StateManagerFactory;
import com.alvobex.videoliveui.state.StateObserver;
import com.alvobex.videoliveui.state.handler.base.BaseCenterHandler;
import com.alvobex.videoliveui.utils.NetSpeedUtils;

/**
 * 播放控制栏中心区域基类
 * 负责根据状态码显示加载视图、提示文字和错误按钮，
 * 实现StateObserver接口以响应状态变化。
 */
public abstract class BaseCenterView extends LinearLayout implements StateObserver {

    public Context context;

    /** 提示视图容器 */
    public View errorView;

    /** 加载视图容器 */
    public View loadingView;

    /** 错误按钮 */
    public Button errorButton;

    /** 状态提示文案文本框 */
    public TextView messageText;

    /** 状态图标图片，根据状态切换对应图标 */
    public ImageView statusImage;

    /** 网速显示文本框，展示实时下载速度 */
    public TextView speedText;

    /** 操作事件监听接口，用于向上层传递用户操作事件 */
    public OnOperateListener onOperateListener;

    /** 中心区域状态处理器，负责处理状态变化 */
    public BaseCenterHandler stateHandler;

    /**
     * initView runs before subclass field initializers and must assign loadingView, errorView,
     * errorButton, messageText, statusImage and speedText. Later methods use all of them without
     * null checks.
     */
    public BaseCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        AnimationUtils.loadAnimation(context, R.anim.loading_ani);
    }

    /**
     * 刷新网速显示，每隔500毫秒重新调度一次，仅在加载视图可见时生效。
     */
    private void refreshNetSpeed() {
        // Visibility is the only stop condition: each run that finds loadingView VISIBLE writes
        // the text and posts the next run 500 ms later.
        if (loadingView.getVisibility() == View.VISIBLE) {
            String speedString = NetSpeedUtils.formatSpeed(NetSpeedUtils.getSpeed());
            speedText.setText(speedString + " 加载中，请稍等...");
            // Posting through a view runs the callback on the UI thread, where touching speedText
            // and loadingView is allowed.
            speedText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshNetSpeed();
                }
            }, 500);
        }
    }

    /**
     * 展示提示文案和对应图标
     *
     * @param message 提示文字内容
     * @param resId   状态图标资源ID
     */
    private void showMessage(String message, int resId) {
        messageText.setText(message);
        statusImage.setImageResource(resId);
    }

    @Override
    public void onStateChanged(State state) {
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
     * 初始化中心区域视图布局，由子类实现，完成视图层级结构的加载
     */
    public abstract void initView();

    /**
     * 从状态管理器反注册，防止内存泄漏
     */
    public void unregister() {
        StateManagerFactory.getManager().removeObserver(this);
    }

    /**
     * 根据状态码更新中心区域的显示内容，不同状态展示不同的提示/加载/错误界面
     *
     * @param state 当前状态码
     */
    public void updateState(int state) {
        // Clearing children first leaves exactly one of loadingView or errorView attached, or none
        // for code 6. The retry button is hidden up front and only code 10 shows it again.
        removeAllViews();
        errorButton.setVisibility(View.GONE);

        if (6 == state) {
            // 不显示任何内容
            return;
        }

        // Code 5 returns before loadingView is set GONE, so the speed loop keeps running.
        if (5 == state) {
            // 展示加载视图并启动网速刷新
            addView(loadingView);
            loadingView.setVisibility(View.VISIBLE);
            refreshNetSpeed();
            return;
        }

        // For every code other than 5 and 6 the loading view is hidden, so a pending speed refresh
        // finds it GONE and stops. For example, 5 followed by 9 leaves one scheduled run that
        // exits without rescheduling.
        loadingView.setVisibility(View.GONE);

        // Codes not listed here, such as 11, still attach errorView but keep whatever message and
        // image were set last.
        if (7 == state) {
            // 直播尚未开始
            showMessage("老师正在来的路上，请稍安勿躁", R.drawable.live_not_start);
        } else if (8 == state) {
            // 直播异常
            showMessage("主讲老师踩到网线了，稍等几分钟\r\n等待主讲老师把脚挪开", R.drawable.live_error);
        } else if (9 == state) {
            // 直播已结束
            showMessage("本节课已结束，期待下一次见面", R.drawable.live_end);
        } else if (12 == state) {
            // 回放转码中
            showMessage("回放正在努力转码中 请稍后再进行观看", R.drawable.live_transcoding);
        } else if (10 == state) {
            // 网络错误，展示错误按钮
            showMessage("糟糕～网络不给力...", R.drawable.live_net_error);
            errorButton.setVisibility(View.VISIBLE);
        }

        this.addView(errorView);
    }

    /**
     * 获取错误按钮视图，供外部绑定点击事件
     *
     * @return 错误按钮视图
     */
    public View getErrorBtn() {
        // Returns the same button that updateState shows only for code 10.
        return this.errorButton;
    }

    /**
     * 视图从窗口移除时隐藏加载视图，使网速刷新停止
     */
    @Override
    protected void onDetachedFromWindow() {
        // Setting GONE makes any pending refreshNetSpeed run stop instead of posting again.
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置操作事件监听器
     *
     * @param onOperateListener 操作监听接口实现
     */
    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    /**
     * 设置中心区域状态处理器
     *
     * @param stateHandler 中心区域专用的状态处理器实现
     */
    public void setStateHandler(BaseCenterHandler stateHandler) {
        // A null handler makes onStateChanged ignore every state.
        this.stateHandler = stateHandler;
    }
}
