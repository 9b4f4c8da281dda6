/*
 * The stand-in server's config endpoint: config/main answers, for each asked key whose modify_ver
 * differs from the one in the data ("config"), {config_data (as a string), modify_ver}.
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class ConfigEndpoints {

    static void register(StandInServer server) {
        server.add("config/main", request -> {
            JSONObject configs = server.data().getJSONObject("config");
            JSONObject answer = new JSONObject(true);
            for (Object item : JSON.parseArray(request.params.get("keywords"))) {
                JSONObject asked = (JSONObject) item;
                JSONObject config = configs.getJSONObject(asked.getString("key"));
                if (config != null && !config.getString("modify_ver").equals(asked.getString("modify_ver"))) {
                    JSONObject entry = new JSONObject(true);
                    entry.put("config_data", JSON.toJSONString(config.get("config_data")));
                    entry.put("modify_ver", config.getString("modify_ver"));
                    answer.put(asked.getString("key"), entry);
                }
            }
            return answer;
        });
    }
}
