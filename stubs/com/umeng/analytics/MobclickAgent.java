// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, not served): takes each event and sends
// nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }
}
