/*
 * The stand-in server's video albums, over "album_courses" (each with its goods and lessons):
 * study/course_directory/index (signed in: buy status from "album_bought", course ids by uid) and
 * course/course_directory/index (guests: not bought) list a course; study/course/lesson/video (token
 * and signature) gives a bought or trial lesson's video, its video_url, sub_app_id and hls_file_id
 * encoded for the signed-in user as DecodeUtils decodes them (Base64 of the text XOR the uid), under
 * the user's uid as watermark; study/course/lesson/recommend gives "album_recommend". The play-info service
 * getplayinfo/v4/{appId}/{fileId} answers a lesson's file with its plain URL, vod/index.m3u8?file_id=…
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class AlbumEndpoints {

    static void register(StandInServer server) {
        server.add("study/course_directory/index", request -> directory(server, request, request.requireUid()));
        server.add("course/course_directory/index", request -> directory(server, request, null));
        server.add("study/course/lesson/video", request -> {
            String uid = request.requireUid();
            request.requireSign();
            JSONObject course = null;
            JSONObject lesson = null;
            for (Object each : server.data().getJSONArray("album_courses")) {
                for (Object item : ((JSONObject) each).getJSONArray("lessons")) {
                    if (((JSONObject) item).getString("id").equals(request.params.get("lesson_id"))) {
                        course = (JSONObject) each;
                        lesson = (JSONObject) item;
                    }
                }
            }
            if (lesson == null) throw new StandInServer.Failure(404, "课时不存在");
            if (lesson.getIntValue("type") != 2 && !bought(server, uid, course)) throw new StandInServer.Failure(403, "请先购买");
            if (lesson.getIntValue("status") == 2) throw new StandInServer.Failure(403, lesson.getString("update_desc"));
            JSONObject video = new JSONObject(true);
            video.put("id", lesson.get("id"));
            video.put("name", lesson.get("name"));
            video.put("cipher_exists", 1);
            video.put("cipher_sign", lesson.get("cipher_sign"));
            video.put("sub_app_id", encode(uid, lesson.getString("sub_app_id")));
            video.put("hls_file_id", encode(uid, lesson.getString("file_id")));
            video.put("video_url", encode(uid, request.base() + "vod/index.m3u8?file_id=" + lesson.getString("file_id")));
            video.put("watermark", uid);
            video.put("study_duration", lesson.getIntValue("study_duration"));
            return video;
        });
        server.add("study/course/lesson/recommend", request -> {
            request.requireToken();
            return server.data().getJSONObject("album_recommend");
        });
        server.add("getplayinfo/v4/", request -> {
            String fileId = request.path.substring(request.path.lastIndexOf('/') + 1);
            JSONObject info = new JSONObject(true);
            info.put("code", 0);
            info.put("message", "");
            info.put("media", JSON.parseObject("{\"streamingInfo\":{\"plainOutput\":{\"url\":\"" + request.base() + "vod/index.m3u8?file_id=" + fileId + "\"}}}"));
            return JSON.toJSONString(info).getBytes(StandardCharsets.UTF_8);
        });
        server.add("vod/index.m3u8", request -> "#EXTM3U\n".getBytes(StandardCharsets.UTF_8));
    }

    private static Object directory(StandInServer server, StandInServer.Request request, String uid) throws StandInServer.Failure {
        for (Object each : server.data().getJSONArray("album_courses")) {
            JSONObject course = (JSONObject) each;
            if (course.getString("id").equals(request.params.get("course_id"))) {
                boolean bought = uid != null && bought(server, uid, course);
                JSONObject courseList = new JSONObject(true);
                courseList.putAll(course);
                courseList.remove("goods");
                courseList.remove("lessons");
                courseList.put("buy_status", bought ? 1 : 0);
                JSONArray lessons = new JSONArray();
                for (Object item : course.getJSONArray("lessons")) {
                    JSONObject lesson = new JSONObject(true);
                    lesson.putAll((JSONObject) item);
                    lesson.keySet().removeAll(java.util.Arrays.asList("file_id", "sub_app_id", "cipher_sign"));
                    lesson.put("hasBuy", bought ? 1 : 2);
                    lessons.add(lesson);
                }
                courseList.put("lesson", lessons);
                JSONObject directory = new JSONObject(true);
                directory.put("courseList", courseList);
                directory.put("goodsList", course.get("goods"));
                return directory;
            }
        }
        throw new StandInServer.Failure(404, "课程不存在");
    }

    private static boolean bought(StandInServer server, String uid, JSONObject course) {
        JSONArray mine = server.data().getJSONObject("album_bought").getJSONArray(uid);
        return mine != null && mine.contains(course.getIntValue("id"));
    }

    /** As the app's server encodes for one user: the UTF-8 text XOR the uid, in Base64. */
    private static String encode(String uid, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] key = uid.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % key.length];
        }
        return Base64.getEncoder().encodeToString(data);
    }
}
