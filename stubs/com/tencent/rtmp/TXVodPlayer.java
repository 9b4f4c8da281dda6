// Stand-in for the Tencent LiteAV VOD player (com.tencent.rtmp.TXVodPlayer; the SDK is not served).
// It decodes and renders nothing. A source it can open (an http(s) URL that answers, or an existing
// file) plays as a clip of CLIP_SECONDS whose position advances with the main looper's clock, and
// the SDK's events reach the listener on the main looper: 2007 loading, 2013 prepared, 2004 begin,
// 2014 loading end, 2005 progress once a second, 2006 end; -2301 for a source it cannot open.
// As the SDK does, a token is put into the file name of the URL ("voddrm.token.<token>.<name>").
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class TXVodPlayer {
    public static final int CLIP_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private String token;
    private boolean autoPlay = true;
    private boolean playing;
    private float rate = 1f;
    private float startTime;
    private float position;
    private float duration;
    /** Counts the sources started, so the answer for an earlier one is dropped. */
    private int generation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(duration, position + rate);
            event(2005, progress());
            if (position >= duration) {
                playing = false;
                event(2006, null);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    /**
     * The view is ignored and nothing is drawn into it, whereas the SDK renders the video there.
     */
    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStartTime(float seconds) {
        startTime = seconds;
    }

    public int startPlay(String url) {
        stopPlay(true);
        int started = ++generation;
        String source = token == null ? url : url.replaceFirst("([^/]+)$", "voddrm.token." + token + ".$1");
        event(2007, null);
        new Thread(() -> {
            boolean opened = canOpen(source);
            handler.post(() -> {
                if (started != generation) return;
                if (!opened) {
                    event(-2301, null);
                    return;
                }
                duration = CLIP_SECONDS;
                position = Math.min(startTime, duration);
                startTime = 0;
                event(2013, null);
                event(2014, null);
                if (autoPlay) resume();
            });
        }).start();
        // This stub always returns 0, even for a source that cannot open, and reports failure only
        // through the -2301 event.
        return 0;
    }

    private static boolean canOpen(String source) {
        try {
            if (!source.startsWith("http")) {
                return new File(source.replaceFirst("^file://", "")).isFile();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("HEAD");
            int code = connection.getResponseCode();
            connection.disconnect();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        }
    }

    public void seek(float seconds) {
        position = Math.max(0, Math.min(seconds, duration));
        event(2005, progress());
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (playing || duration <= 0 || position >= duration) return;
        playing = true;
        event(2004, null);
        handler.postDelayed(tick, 1000);
    }

    public int stopPlay(boolean clearLastFrame) {
        generation++;
        pause();
        position = 0;
        duration = 0;
        return 0;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * This stub reports the whole clip as buffered, whereas the SDK reports only the part loaded
     * so far.
     */
    public float getBufferDuration() {
        return duration;
    }

    private Bundle progress() {
        Bundle bundle = new Bundle();
        bundle.putInt("EVT_PLAY_PROGRESS_MS", (int) (position * 1000));
        bundle.putInt("EVT_PLAY_DURATION_MS", (int) (duration * 1000));
        bundle.putInt("EVT_PLAYABLE_DURATION_MS", (int) (duration * 1000));
        return bundle;
    }

    private void event(int event, Bundle param) {
        if (listener != null) listener.onPlayEvent(this, event, param);
    }
}
