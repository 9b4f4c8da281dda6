package com.component.videoplayer.player;

import com.component.videoplayer.videoData.PlayDataEntity;

/**
 * A playback engine. Positions and durations are in milliseconds. Declared in Java so that Kotlin
 * callers may read the getters both as functions and as properties.
 */
public interface IVideoPlayer {
    void play(PlayDataEntity entity);

    /**
     * start is resume unless an engine overrides it.
     */
    default void start() {
        resume();
    }

    void pause();

    void resume();

    void stop();

    void release();

    /**
     * Milliseconds, as a boxed Long.
     */
    void seekTo(Long position);

    void setRate(float rate);

    /**
     * Engines without mute support inherit this no-op.
     */
    default void setMute(boolean mute) {
    }

    Long getCurrentPosition();

    Long getDuration();

    Boolean isPlaying();
}
