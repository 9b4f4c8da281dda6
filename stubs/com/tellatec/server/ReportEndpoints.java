/*
 * The stand-in server's progress reports: study/learn_processes takes form "data" (the progress JSON,
 * which must name course_id, lesson_id and duration) and keeps it in the reporting user's list,
 * "learn_processes" keyed by uid; a course video's report also moves its part's progress (StudyEndpoints.progressReported).
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ReportEndpoints {

    static void register(StandInServer server) {
        server.add("study/learn_processes", request -> {
            String uid = request.requireUid();
            JSONObject progress = JSON.parseObject(request.params.get("data"));
            if (progress == null || progress.getString("course_id") == null || progress.getString("lesson_id") == null
                    || progress.getString("duration") == null) {
                throw new StandInServer.Failure(400, "参数错误");
            }
            JSONObject processes = server.data().getJSONObject("learn_processes");
            JSONArray mine = processes.getJSONArray(uid);
            if (mine == null) {
                processes.put(uid, mine = new JSONArray());
            }
            mine.add(progress);
            StudyEndpoints.progressReported(server, uid, progress);
            return null;
        });
    }
}
