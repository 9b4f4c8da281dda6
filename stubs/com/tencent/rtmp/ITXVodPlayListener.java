// Stand-in for the Tencent LiteAV SDK's VOD listener (com.tencent.rtmp; the SDK is not served).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
