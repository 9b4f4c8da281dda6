/*
 * Callbacks through which the player controls report user actions to the host, such as a seek
 * target or a new playback speed.
 */
package com.alvobex.videoliveui.listener;

public interface OnOperateListener {
    //顶部返回按钮
    void onBack();

    //中间重试按钮
    void onRetry();

    void onSeek(long position);

    //不旋转屏幕时的展开/收起
    void onExpandChanged(boolean expanded);

    //列表按钮
    void onShowList();

    //播放按钮或双击
    void onPlayToggle();

    void onSpeedChanged(float speed);

    //全屏切换按钮
    void onFullScreenToggle();
}
