// Stand-in for the Lelink casting SDK's player callback (com.hpplay; the SDK is not served).
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.CastBean;

public interface INewPlayerListener {
    void onLoading(CastBean bean);

    void onStart(CastBean bean);

    void onPositionUpdate(CastBean bean, long duration, long position);

    void onPause(CastBean bean);

    void onInfo(CastBean bean, int what, int extra);

    void onInfo(CastBean bean, int what, String data);

    void onError(CastBean bean, int what, int extra);

    void onSeekComplete(CastBean bean, int position);

    void onCompletion(CastBean bean, int type);

    void onStop(CastBean bean);

    void onVolumeChanged(CastBean bean, float percent);
}
