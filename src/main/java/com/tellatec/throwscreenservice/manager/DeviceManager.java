/*
 * Keeps single instances of the casting SDK's bind, browse and connect listeners and relays their
 * results to one UI listener that can be swapped at any time. The listeners exist as soon as the
 * manager does, so they can be handed out before any UI listener is set. Results that arrive while
 * no UI listener is set are dropped.
 */
package com.tellatec.throwscreenservice.manager;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.tellatec.throwscreenservice.view.IUIUpdateListener;

import component.toolkit.utils.LogUtils;

/**
 * 投屏SDK的绑定、搜索、连接回调，转给界面监听
 */
public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    private IUIUpdateListener uiUpdateListener;

    /**
     * Only a successful bind reaches the UI listener; a failed bind is just logged.
     */
    private final IBindSdkListener bindSdkListener = success -> {
        LogUtils.e("投屏SDK绑定结果-----" + success);
        if (success && uiUpdateListener != null) uiUpdateListener.onBindSuccess();
    };

    private final IBrowseListener browseResultListener = (resultCode, list) -> {
        // Browse results with any other result code are ignored, so the UI keeps its previous
        // device list.
        if (resultCode == IBrowseListener.BROWSE_SUCCESS && uiUpdateListener != null) {
            uiUpdateListener.onUpdateDevices(list);
        }
    };

    private final IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int extra) {
            if (uiUpdateListener != null) uiUpdateListener.onConnect(info);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
            // A disconnect is only logged; the UI listener is not told.
            LogUtils.e("投屏设备断开-----" + what + "-----" + extra);
        }
    };

    public static DeviceManager getInstance() {
        return instance;
    }

    public void setUiUpdateListener(IUIUpdateListener listener) {
        uiUpdateListener = listener;
    }

    public IBindSdkListener getBindSdkListener() {
        return bindSdkListener;
    }

    public IBrowseListener getBrowseResultListener() {
        return browseResultListener;
    }

    public IConnectListener getConnectListener() {
        return connectListener;
    }
}
