// Stand-in for the BesTV OPQ media SDK's video view (not served). It decodes and renders nothing:
// authVod authorises a source it can open (an http(s) URL that answers, or an existing file) and
// answers on the main looper; the source then plays as a clip of CLIP_MS whose position advances
// with the main looper's clock while playing.
package com.bestv.app.media.opqmedia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class OPQVideoView extends FrameLayout {
    public static final long CLIP_MS = 60_000;

    public interface OnAuthVodListener {
        void onAuthSuccess();

        void onAuthFail(int code, String message);
    }

    private long duration;
    private long position;
    private long playingSince = -1;
    private float speed = 1f;

    public OPQVideoView(Context context) {
        super(context);
    }

    public void authVod(String title, String url, int type, String extra, int definition, OnAuthVodListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean opened = canOpen(url);
            main.post(() -> {
                if (opened) {
                    duration = CLIP_MS;
                    position = 0;
                    listener.onAuthSuccess();
                } else {
                    listener.onAuthFail(-1, "cannot open " + url);
                }
            });
        }).start();
    }

    private static boolean canOpen(String url) {
        try {
            if (url == null) return false;
            if (!url.startsWith("http")) return new File(url.replaceFirst("^file://", "")).isFile();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            int code = connection.getResponseCode();
            connection.disconnect();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        }
    }

    public void start() {
        if (duration > 0 && playingSince < 0) playingSince = SystemClock.uptimeMillis();
    }

    public void pause() {
        position = getCurrentPosition();
        playingSince = -1;
    }

    public void stop() {
        pause();
        position = 0;
    }

    public void release() {
        stop();
        duration = 0;
    }

    public void seekTo(long ms) {
        position = Math.max(0, Math.min(ms, duration));
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis();
    }

    public void setPlaybackSpeed(float speed) {
        position = getCurrentPosition();
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public boolean isPlaying() {
        return playingSince >= 0 && getCurrentPosition() < duration;
    }

    public long getCurrentPosition() {
        if (playingSince < 0) return position;
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - playingSince) * speed));
    }

    public long getDuration() {
        return duration;
    }

    public long getLoadedPosition() {
        return duration;
    }
}
