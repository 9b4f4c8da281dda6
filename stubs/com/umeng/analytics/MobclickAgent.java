// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, not served): records each event in
// memory instead of sending it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One recorded event: its id and a copy of its parameters at the time it was sent. */
    public static final class Record {
        public final String eventId;
        public final Map<String, Object> params;

        Record(String eventId, Map<String, Object> params) {
            this.eventId = eventId;
            this.params = params;
        }
    }

    private static final List<Record> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        EVENTS.add(new Record(eventId, params == null ? null : new HashMap<>(params)));
    }

    /** The events recorded so far, oldest first. */
    public static List<Record> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
