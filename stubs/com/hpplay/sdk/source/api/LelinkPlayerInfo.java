// Stand-in for the Lelink casting SDK's play request (com.hpplay; the SDK is not served).
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    String url;
    int type;
    LelinkServiceInfo lelinkServiceInfo;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo info) {
        this.lelinkServiceInfo = info;
    }
}
