/*
 * The stand-in server's native home: assembly/index answers the home page ("home_page"), each
 * card's content as JSON text as the app reads it; assembly/list pages through the cards of
 * "assembly_groups"[group_id] (page from 1, page_size).
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class HomeEndpoints {

    static void register(StandInServer server) {
        server.add("assembly/index", request -> {
            JSONObject page = server.data().getJSONObject("home_page");
            JSONArray content = new JSONArray();
            for (Object card : page.getJSONArray("content")) {
                JSONObject item = new JSONObject(true);
                item.put("type", ((JSONObject) card).getIntValue("type"));
                item.put("content", JSON.toJSONString(((JSONObject) card).get("content")));
                content.add(item);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("content", content);
            answer.put("time", page.getString("time"));
            return answer;
        });
        server.add("assembly/list", request -> {
            JSONArray cards = server.data().getJSONObject("assembly_groups").getJSONArray(request.params.get("group_id"));
            if (cards == null) {
                throw new StandInServer.Failure(404, "no group " + request.params.get("group_id"));
            }
            int page = Integer.parseInt(request.params.get("page"));
            int pageSize = Integer.parseInt(request.params.get("page_size"));
            int from = Math.min((page - 1) * pageSize, cards.size());
            int to = Math.min(from + pageSize, cards.size());
            JSONObject paging = new JSONObject(true);
            paging.put("page", page);
            paging.put("page_size", pageSize);
            paging.put("total", cards.size());
            paging.put("has_more", to < cards.size() ? 1 : 0);
            JSONObject answer = new JSONObject(true);
            answer.put("content", new JSONArray(cards.subList(from, to)));
            answer.put("paging", paging);
            return answer;
        });
    }
}
