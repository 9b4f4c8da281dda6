/*
 * Play-mode enum whose single constant carries integer code zero.
 */
package com.component.videoplayer.videoData;

/**
 * 播放模式
 */
public enum PlayMode {
    /**
     * 列表循环
     */
    MODE_LIST_LOOP(0);

    private int _mode;

    public final int getMode() {
        return this._mode;
    }

    /**
     * Rewrites the code on the shared enum constant, so every user of it sees the new value.
     */
    public final void setMode(int mode) {
        this._mode = mode;
    }

    private PlayMode(int mode) {
        this._mode = mode;
    }
}
