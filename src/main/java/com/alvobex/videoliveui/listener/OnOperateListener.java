package com.alvobex.videoliveui.listener;

/**
 * Receives playback actions from the player UI; onSeek is called with the target position when a
 * horizontal seek gesture ends.
 */
public interface OnOperateListener {
    void onPlay();

    void onPause();

    void onSeek(long position);

    void onMuteChanged(boolean isMute);

    void onReplay();

    void onNext();

    void onSpeedChanged(float speed);

    void onClose();
}
