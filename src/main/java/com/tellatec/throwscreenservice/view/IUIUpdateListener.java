/*
 * Callback interface through which a screen is told about device selection, connection,
 * device-list updates and a successful bind.
 */
package com.tellatec.throwscreenservice.view;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public interface IUIUpdateListener {
    //选择设备并建立连接
    void onDeviceSelected(LelinkServiceInfo serviceInfo);

    void onConnect(LelinkServiceInfo serviceInfo);

    //更新设备
    void onUpdateDevices(List<LelinkServiceInfo> serviceInfos);

    void onBindSuccess();
}
