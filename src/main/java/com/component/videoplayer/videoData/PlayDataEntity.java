/*
 * Mutable holder for one playable item: a title, a position, a URL, a file id and optional nested
 * video data giving an id, a name and an integer definition. Every reference field may be null and
 * nothing checks how they combine, so callers decide which source to use.
 */
package com.component.videoplayer.videoData;

import org.jetbrains.annotations.Nullable;

public final class PlayDataEntity {
    /**
     * The unit is not fixed here; it stays zero until setPosition is called.
     */
    private long position;
    @Nullable
    private String title;
    @Nullable
    private String url;
    @Nullable
    private PlayDataEntity.TxPlayerVideoData videoData;
    @Nullable
    private String fileId;

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    // No-op: the value is ignored.
    public final void clearFileId(@Nullable String fileId) {
    }

    public final long getPosition() {
        return this.position;
    }

    public final void setPosition(long position) {
        this.position = position;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    @Nullable
    public final PlayDataEntity.TxPlayerVideoData getVideoData() {
        return this.videoData;
    }

    public final void setVideoData(@Nullable PlayDataEntity.TxPlayerVideoData videoData) {
        this.videoData = videoData;
    }

    @Nullable
    public final String getFileId() {
        return this.fileId;
    }

    public final void setFileId(@Nullable String fileId) {
        this.fileId = fileId;
    }

    /**
     * Static nested class, so instances exist without an enclosing PlayDataEntity and can be
     * shared between entities.
     */
    public final static class TxPlayerVideoData {
        /**
         * Stays zero until setDefinition is called; callers decide what each value means.
         */
        private int definition;
        @Nullable
        private String id;
        @Nullable
        private String name;

        public final int getDefinition() {
            return this.definition;
        }

        public final void setDefinition(int definition) {
            this.definition = definition;
        }

        @Nullable
        public final String getId() {
            return this.id;
        }

        public final void setId(@Nullable String id) {
            this.id = id;
        }

        @Nullable
        public final String getName() {
            return this.name;
        }

        public final void setName(@Nullable String name) {
            this.name = name;
        }
    }
}
