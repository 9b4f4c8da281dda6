// Stand-in for the Lelink casting SDK (com.hpplay.sdk.source.api.LelinkSourceSDK; the SDK is not served,
// and it drives TVs on the LAN). No network is searched: the TVs on the "LAN" are the ones a test or the
// start puts there with placeTv. Binding succeeds at once once init info is set; browsing reports the
// placed TVs; connect reaches a placed TV; a play on the connected TV reports loading and start, stopPlay
// reports stop. Browse, connect and play results reach the listeners on the main looper, as posted events.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK instance = new LelinkSourceSDK();
    private static final List<LelinkServiceInfo> tvs = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBindSdkListener bindSdkListener;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private INewPlayerListener playerListener;
    private Context context;
    private boolean bound;
    private boolean browsing;
    private LelinkServiceInfo connected;
    private CastBean playing;

    public static LelinkSourceSDK getInstance() {
        return instance;
    }

    /** Puts a TV on the stand-in LAN (tests and the start). */
    public static void placeTv(LelinkServiceInfo tv) {
        tvs.add(tv);
    }

    /** Takes every TV off the stand-in LAN and forgets the binding. */
    public static void clearTvs() {
        tvs.clear();
        instance.connected = null;
        instance.playing = null;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        bindSdkListener = listener;
        return this;
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        connectListener = listener;
        return this;
    }

    public LelinkSourceSDK setNewPlayListener(INewPlayerListener listener) {
        playerListener = listener;
        return this;
    }

    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        this.context = context;
        return this;
    }

    public void bindSdk() {
        bound = context != null;
        if (bindSdkListener != null) bindSdkListener.onBindCallback(bound);
    }

    public void startBrowse(BrowserConfigBean config) {
        if (!bound) return;
        browsing = true;
        handler.post(() -> {
            if (browsing && !tvs.isEmpty() && browseListener != null) {
                browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, new ArrayList<>(tvs));
            }
        });
    }

    public void stopBrowse() {
        browsing = false;
    }

    public void connect(LelinkServiceInfo info) {
        handler.post(() -> {
            if (tvs.contains(info)) {
                connected = info;
                if (connectListener != null) connectListener.onConnect(info, 1);
            } else if (connectListener != null) {
                connectListener.onDisconnect(info, IConnectListener.CONNECT_ERROR_FAILED, 0);
            }
        });
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        handler.post(() -> {
            if (playerListener == null) return;
            if (connected == null || connected != info.lelinkServiceInfo || TextUtils.isEmpty(info.url)) {
                playerListener.onError(new CastBean(info.url, null), 210000, 0);
                return;
            }
            playing = new CastBean(info.url, connected.getUid());
            playerListener.onLoading(playing);
            playerListener.onStart(playing);
        });
    }

    public void stopPlay() {
        CastBean stopped = playing;
        playing = null;
        handler.post(() -> {
            if (stopped != null && playerListener != null) playerListener.onStop(stopped);
        });
    }
}
