/*
 * The stand-in server's mine endpoints: base/report/client keeps the uploaded log zip (form field
 * "zip_name") in "clientReports", with the uploading token and the file name.
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

final class MineEndpoints {

    static void register(StandInServer server) {
        server.add("base/report/client", request -> {
            String token = request.requireToken();
            byte[] zip = request.files.get("zip_name");
            if (zip == null) {
                throw new StandInServer.Failure(400, "没有文件");
            }
            JSONObject report = new JSONObject(true);
            report.put("token", token);
            report.put("name", request.params.get("zip_name"));
            report.put("zip", Base64.getEncoder().encodeToString(zip));
            server.data().getJSONArray("clientReports").add(report);
            return new JSONObject();
        });
    }
}
