// Stand-in for the Lelink casting SDK's description of the media being cast (com.hpplay; the SDK is not served).
package com.hpplay.sdk.source.bean;

public class CastBean {
    public final String url;
    public final String uid;

    public CastBean(String url, String uid) {
        this.url = url;
        this.uid = uid;
    }
}
