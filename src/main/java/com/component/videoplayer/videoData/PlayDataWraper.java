package com.component.videoplayer.videoData;

/**
 * Final class with no members; it holds no data and has no behavior.
 */
public final class PlayDataWraper {
}
