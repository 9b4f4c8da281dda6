/*
 * The stand-in server's red dots: home/badges lists the common badges ("home_badges"); users/userBadges
 * lists the user badges ("user_badges") this user has not read; users/userBadges/read marks one read,
 * kept per uid in "badges_read".
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class RedDotEndpoints {

    static void register(StandInServer server) {
        server.add("home/badges", request -> list(server.data().getJSONArray("home_badges")));
        server.add("users/userBadges", request -> {
            JSONArray read = read(server, request.requireUid());
            JSONArray unread = new JSONArray();
            for (Object badge : server.data().getJSONArray("user_badges")) {
                if (!read.contains(((JSONObject) badge).getString("badgeId"))) {
                    unread.add(badge);
                }
            }
            return list(unread);
        });
        server.add("users/userBadges/read", request -> {
            JSONArray read = read(server, request.requireUid());
            String badgeId = request.params.get("badgeId");
            boolean known = server.data().getJSONArray("user_badges").stream()
                    .anyMatch(badge -> ((JSONObject) badge).getString("badgeId").equals(badgeId));
            if (!known) {
                throw new StandInServer.Failure(404, "没有该红点");
            }
            if (!read.contains(badgeId)) {
                read.add(badgeId);
            }
            return null;
        });
    }

    private static JSONArray read(StandInServer server, String uid) {
        JSONObject byUid = server.data().getJSONObject("badges_read");
        JSONArray read = byUid.getJSONArray(uid);
        if (read == null) {
            byUid.put(uid, read = new JSONArray());
        }
        return read;
    }

    private static JSONObject list(JSONArray badges) {
        JSONObject answer = new JSONObject();
        answer.put("list", badges);
        return answer;
    }
}
