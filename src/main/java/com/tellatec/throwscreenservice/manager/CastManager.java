/*
 * Holds one process-wide casting player listener, so the code that sets it and the code that reads
 * it share one instance. It is null until set.
 */
package com.tellatec.throwscreenservice.manager;

import com.hpplay.sdk.source.api.INewPlayerListener;

/**
 * 投屏播放回调
 */
public class CastManager {
    private static final CastManager instance = new CastManager();

    private INewPlayerListener playerListener;

    public static CastManager getInstance() {
        return instance;
    }

    public void setPlayerListener(INewPlayerListener listener) {
        playerListener = listener;
    }

    public INewPlayerListener getNewPlayerListener() {
        return playerListener;
    }
}
