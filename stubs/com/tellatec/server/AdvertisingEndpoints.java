/*
 * The stand-in server's ads and operation dialogs: config/app/splash_screen answers "splash_screen",
 * config/app/spring_frame the operation dialog "spring_frame", and config/app/report keeps each
 * report ({id, type}: "1" a dialog click, "2" an ad shown) in "ad_reports".
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSONObject;

final class AdvertisingEndpoints {

    static void register(StandInServer server) {
        server.add("config/app/splash_screen", request -> server.data().getJSONObject("splash_screen"));
        server.add("config/app/spring_frame", request -> server.data().getJSONObject("spring_frame"));
        server.add("config/app/report", request -> {
            JSONObject report = new JSONObject(true);
            report.put("id", request.params.get("id"));
            report.put("type", request.params.get("type"));
            server.data().getJSONArray("ad_reports").add(report);
            return null;
        });
    }
}
