/*
 * The stand-in server's course endpoints (studybusiness), over the "study" data: a catalogue of courses (lessons,
 * parts, goods), category tabs, the exchange banner and, per user (by uid), bought courses, redeem cards by card type,
 * part progress and recent courses. A course stays locked unless bought; a redeem spends one card of its type.
 * The lesson player: study/user_study (token, signature) gives a lesson of a bought course with its parts and their
 * videos (study/video), encoded for the signed-in user's uid; notes: the tags, and per user and task the note (text and
 * pictures: files uploaded by base/uploadPic, served at files/{id}; a note needs its text), which also marks the
 * part studied. A video's progress report (ReportEndpoints) keeps its furthest second; past 80% of the video, as the
 * player unlocks the next part, the part is studied.
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Each route registered here reads or changes the "study" object of server.data(), and user() adds
 * an empty record for a uid it has not seen. The course directory and the lesson player compute
 * locks the same way. They walk the parts in order and carry the last video's status in before,
 * which starts at 3, so the first video is open and each later video opens only once the video
 * before it has status 3. A part gets status 3 from a saved note, or from progressReported once
 * its watched seconds exceed 48 of the 60-second DURATION.
 */
final class StudyEndpoints {

    /** Each video's length in seconds, as the player's stand-in plays it. */
    private static final int DURATION = 60;

    static void register(StandInServer server) {
        server.add("study/course_directory", request -> directory(server, user(server, request.requireUid()), request));
        server.add("course/course_directory", request -> directory(server, null, request));
        server.add("study/course_directory/getAlertInfo", request -> {
            JSONObject user = user(server, request.requireUid());
            JSONObject course = course(server, Integer.parseInt(request.params.get("courseId")));
            int cardType = course.getIntValue("card_type");
            JSONObject answer = new JSONObject(true);
            answer.put("shortDetail", "查看权益规则");
            answer.put("detail", "兑换《" + course.getString("course_name") + "》需消耗1次权益");
            answer.put("cardNum", user.getJSONObject("cards").getIntValue(String.valueOf(cardType)));
            answer.put("cardType", cardType);
            return answer;
        });
        server.add("redeems/redeemCodes/redeemSeriesCourse", request -> {
            JSONObject user = user(server, request.requireUid());
            JSONObject course = course(server, Integer.parseInt(request.params.get("courseIds")));
            String cardType = request.params.get("cardType");
            int left = user.getJSONObject("cards").getIntValue(cardType);
            if (course.getIntValue("card_type") != Integer.parseInt(cardType) || left <= 0) {
                throw new StandInServer.Failure(4001, "权益次数不足");
            }
            user.getJSONObject("cards").put(cardType, left - 1);
            user.getJSONArray("bought").add(course.getIntValue("id"));
            return "ok";
        });
        server.add("study/learning_center/lasted_list", request -> {
            JSONObject user = user(server, request.requireUid());
            int pageNumber = Integer.parseInt(request.params.get("page"));
            int pageSize = Integer.parseInt(request.params.get("page_size"));
            List<Object> page = page(user.getJSONArray("history"), pageNumber, pageSize);
            JSONObject answer = new JSONObject(true);
            answer.put("paging", paging(pageNumber * pageSize < user.getJSONArray("history").size()));
            answer.put("content", cards(server, user, page));
            return answer;
        });
        server.add("study/learning_center/lasted_rank", request -> {
            JSONObject user = user(server, request.requireUid());
            JSONArray content = new JSONArray();
            for (Object id : page(user.getJSONArray("history"), 1, 10)) {
                JSONObject course = course(server, (Integer) id);
                JSONObject top = new JSONObject(true);
                top.put("course_id", course.getIntValue("id"));
                top.put("course_type", course.getIntValue("course_type"));
                top.put("course_name", course.getString("course_name"));
                top.put("head_pic", course.getString("head_pic"));
                top.put("cover_pic", course.getString("cover_pic"));
                content.add(top);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("content", content);
            return answer;
        });
        server.add("study/learning_center/classify_tab", request -> {
            JSONObject user = user(server, request.requireUid());
            JSONArray content = new JSONArray();
            for (Object item : study(server).getJSONArray("classifies")) {
                JSONObject classify = (JSONObject) item;
                JSONObject tab = new JSONObject(true);
                tab.put("id", classify.getIntValue("id"));
                tab.put("name", classify.getString("name"));
                tab.put("total", myCourses(server, user, classify.getIntValue("id")).size());
                content.add(tab);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("content", content);
            return answer;
        });
        server.add("study/course/my_course", request -> {
            JSONObject user = user(server, request.requireUid());
            int classifyId = Integer.parseInt(request.params.get("classify_id"));
            List<Object> mine = myCourses(server, user, classifyId);
            int nowPage = Integer.parseInt(request.params.get("now_page"));
            int pageSize = Integer.parseInt(request.params.get("page_size"));
            List<Object> page = page(mine, nowPage, pageSize);
            JSONArray classifyInfo = new JSONArray();
            for (Object item : study(server).getJSONArray("classifies")) {
                JSONObject classify = (JSONObject) item;
                if (classify.getIntValue("id") == classifyId) {
                    JSONObject info = new JSONObject(true);
                    info.put("classify_id", classifyId);
                    info.put("name", classify.getString("name"));
                    info.put("course_count", mine.size());
                    classifyInfo.add(info);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("paging", paging(nowPage * pageSize < mine.size()));
            answer.put("courseInfo", cards(server, user, page));
            answer.put("classifyInfo", classifyInfo);
            return answer;
        });
        server.add("study/user_study", request -> {
            String uid = request.requireUid();
            JSONObject user = user(server, uid);
            request.requireSign();
            for (Object courseItem : study(server).getJSONArray("courses")) {
                for (Object item : ((JSONObject) courseItem).getJSONArray("lessons")) {
                    JSONObject lesson = (JSONObject) item;
                    if (lesson.getString("id").equals(request.params.get("lesson_id"))) {
                        if (!user.getJSONArray("bought").contains(((JSONObject) courseItem).getIntValue("id"))) {
                            throw new StandInServer.Failure(403, "请先购买");
                        }
                        return lessonParts(user, uid, lesson, study(server).getJSONObject("exchange"));
                    }
                }
            }
            throw new StandInServer.Failure(404, "课时不存在");
        });
        server.add("study/video", request -> "#EXTM3U\n".getBytes(StandardCharsets.UTF_8));
        server.add("study/note_tags_list", request -> {
            request.requireToken();
            JSONObject answer = new JSONObject();
            answer.put("list", study(server).getJSONArray("note_tags"));
            return answer;
        });
        server.add("study/note_info", request -> {
            JSONObject note = user(server, request.requireUid()).getJSONObject("notes").getJSONObject(request.params.get("lesson_task_id"));
            return note == null ? new JSONObject() : note;
        });
        server.add("study/note_submit", request -> {
            JSONObject user = user(server, request.requireUid());
            if (request.params.getOrDefault("substance", "").trim().isEmpty()) {
                throw new StandInServer.Failure(400, "请写下你的笔记");
            }
            JSONArray pictures = new JSONArray();
            for (Object id : JSON.parseArray(request.params.get("picture_ids"))) {
                JSONObject picture = new JSONObject(true);
                picture.put("id", id);
                if (!server.data().getJSONObject("files").containsKey(id)) {
                    throw new StandInServer.Failure(400, "图片不存在");
                }
                picture.put("url", PassEndpoints.fileUrl((String) id));
                pictures.add(picture);
            }
            JSONObject note = new JSONObject(true);
            note.put("id", request.params.get("lesson_task_id"));
            note.put("lesson_id", request.params.get("lesson_id"));
            note.put("lesson_task_id", request.params.get("lesson_task_id"));
            note.put("substance", request.params.get("substance"));
            note.put("picture", pictures);
            user.getJSONObject("notes").put(request.params.get("lesson_task_id"), note);
            user.getJSONObject("progress").put(request.params.get("lesson_task_id"), 3);
            return null;
        });
    }

    /** A progress report (course_id, lesson_task_id, duration in seconds) of one of the courses' videos. */
    static void progressReported(StandInServer server, String uid, JSONObject report) {
        String task = report.getString("lesson_task_id");
        for (Object course : study(server).getJSONArray("courses")) {
            for (Object lesson : ((JSONObject) course).getJSONArray("lessons")) {
                for (Object item : ((JSONObject) lesson).getJSONArray("parts")) {
                    JSONObject part = (JSONObject) item;
                    if (video(part) && part.getString("lesson_task_id").equals(task)) {
                        JSONObject user = user(server, uid);
                        int seconds = Math.max(watched(user, part), Integer.parseInt(report.getString("duration")));
                        user.getJSONObject("watched").put(task, seconds);
                        int status = seconds > DURATION * 0.8 ? 3 : 2;
                        user.getJSONObject("progress").put(task, Math.max(status, status(user, part)));
                        return;
                    }
                }
            }
        }
    }

    private static JSONObject study(StandInServer server) {
        return server.data().getJSONObject("study");
    }

    /** The user record of a uid, made empty on first use. */
    private static JSONObject user(StandInServer server, String uid) {
        JSONObject users = study(server).getJSONObject("users");
        if (!users.containsKey(uid)) {
            JSONObject user = new JSONObject(true);
            user.put("bought", new JSONArray());
            user.put("cards", new JSONObject());
            user.put("progress", new JSONObject());
            user.put("watched", new JSONObject());
            user.put("history", new JSONArray());
            user.put("notes", new JSONObject());
            users.put(uid, user);
        }
        return users.getJSONObject(uid);
    }

    private static JSONObject course(StandInServer server, int id) throws StandInServer.Failure {
        for (Object item : study(server).getJSONArray("courses")) {
            if (((JSONObject) item).getIntValue("id") == id) {
                return (JSONObject) item;
            }
        }
        throw new StandInServer.Failure(404, "课程不存在");
    }

    private static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static JSONObject paging(boolean hasMore) {
        JSONObject paging = new JSONObject();
        paging.put("has_more", hasMore ? 1 : 0);
        return paging;
    }

    private static List<Object> myCourses(StandInServer server, JSONObject user, int classifyId) throws StandInServer.Failure {
        List<Object> mine = new ArrayList<>();
        for (Object id : user.getJSONArray("bought")) {
            if (course(server, (Integer) id).getIntValue("classify_id") == classifyId) {
                mine.add(id);
            }
        }
        return mine;
    }

    /** The course cards of the study lists. */
    private static JSONArray cards(StandInServer server, JSONObject user, List<Object> ids) throws StandInServer.Failure {
        JSONArray cards = new JSONArray();
        for (Object id : ids) {
            JSONObject course = course(server, (Integer) id);
            JSONObject card = new JSONObject(true);
            card.put("course_id", course.getIntValue("id"));
            card.put("course_type", course.getIntValue("course_type"));
            card.put("course_name", course.getString("course_name"));
            card.put("cover_pic", course.getString("cover_pic"));
            card.put("course_intro", course.getJSONObject("goods").getString("intro"));
            card.put("lesson_count", course.getJSONArray("lessons").size());
            card.put("study_num", studied(user, course));
            card.put("study_button_desc", "去学习");
            card.put("course_classify_id", course.getIntValue("classify_id"));
            card.put("course_style_id", course.getIntValue("course_style_id"));
            card.put("renew_state", course.getIntValue("renew_state"));
            card.put("is_permanent", 1);
            card.put("end_day_desc", "永久有效");
            card.put("style_template", new JSONObject());
            JSONObject goods = new JSONObject(true);
            goods.put("goods_id", course.getJSONObject("goods").getIntValue("goods_id"));
            goods.put("goods_right_des", course.getJSONObject("goods").getString("goods_right_des"));
            card.put("goods", goods);
            cards.add(card);
        }
        return cards;
    }

    /** The number of lessons whose parts are all finished. */
    private static int studied(JSONObject user, JSONObject course) {
        int studied = 0;
        for (Object lesson : course.getJSONArray("lessons")) {
            boolean done = true;
            for (Object part : ((JSONObject) lesson).getJSONArray("parts")) {
                done &= status(user, (JSONObject) part) == 3;
            }
            studied += done ? 1 : 0;
        }
        return studied;
    }

    private static boolean video(JSONObject part) {
        return part.getIntValue("resource_type") == 1;
    }

    /** A video part opens once the video before it (status given) is studied; a note or 学习巩固 part is always open. */
    private static boolean open(JSONObject part, int before) {
        return before == 3 || !video(part);
    }

    /** 1 to study, 2 studying, 3 studied. */
    private static int status(JSONObject user, JSONObject part) {
        Integer status = user == null ? null : user.getJSONObject("progress").getInteger(part.getString("lesson_task_id"));
        return status == null ? 1 : status;
    }

    /** The furthest second of a video part that the user reported. */
    private static int watched(JSONObject user, JSONObject part) {
        return user == null ? 0 : user.getJSONObject("watched").getIntValue(part.getString("lesson_task_id"));
    }

    /**
     * A lesson's parts for the player: a video open once the video before is studied (a note or 学习巩固 part always
     * open), its video on this server, plain or
     * (with "cipher_sign") as an encoded play-info id; ids and URLs encoded for the user's uid.
     */
    private static JSONObject lessonParts(JSONObject user, String uid, JSONObject lesson, JSONObject exchange) {
        JSONArray node = new JSONArray();
        int before = 3;
        for (Object item : lesson.getJSONArray("parts")) {
            JSONObject part = (JSONObject) item;
            String video = System.getProperty("assistant.server") + "study/video?lesson_task_id=" + part.getString("lesson_task_id");
            boolean cipher = part.containsKey("cipher_sign");
            JSONObject entry = new JSONObject(true);
            entry.put("lesson_task_id", part.getIntValue("lesson_task_id"));
            entry.put("resource_type", part.getIntValue("resource_type"));
            entry.put("name", part.getString("resource_name"));
            int status = status(user, part);
            entry.put("is_lock", open(part, before) ? 1 : 2);
            entry.put("study_status", status);
            before = video(part) ? status : before;
            entry.put("duration", DURATION);
            entry.put("study_duration", watched(user, part));
            entry.put("watermark", uid);
            entry.put("handout_file_id", part.getJSONArray("handout_file_id"));
            entry.put("work_id", part.getIntValue("work_id"));
            entry.put("cipher_exists", cipher ? 1 : 0);
            entry.put("cipher_sign", part.getString("cipher_sign"));
            entry.put("sub_app_id", cipher ? encode(uid, part.getString("sub_app_id")) : null);
            entry.put("hls_file_id", cipher ? encode(uid, part.getString("file_id")) : null);
            entry.put("vido_file_id", cipher ? null : video);
            entry.put("video_url", encode(uid, video));
            node.add(entry);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", lesson.getIntValue("id"));
        answer.put("name", lesson.getString("name"));
        answer.put("node", node);
        answer.put("exchange", exchange);
        return answer;
    }

    /** As DecodeUtils decodes: Base64 of the text XOR the uid. */
    private static String encode(String uid, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] key = uid.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % key.length];
        }
        return Base64.getEncoder().encodeToString(data);
    }

    /** The directory of a course for a user (null: a guest): bought or not, and each part open as in the player. */
    private static JSONObject directory(StandInServer server, JSONObject user, StandInServer.Request request) throws StandInServer.Failure {
        JSONObject course = course(server, Integer.parseInt(request.params.get("course_id")));
        boolean bought = user != null && user.getJSONArray("bought").contains(course.getIntValue("id"));
        JSONObject courseList = new JSONObject(true);
        courseList.put("id", course.getIntValue("id"));
        courseList.put("course_name", course.getString("course_name"));
        courseList.put("head_pic", course.getString("head_pic"));
        courseList.put("buy_status", bought ? 1 : 0);
        courseList.put("renew_state", course.getIntValue("renew_state"));
        courseList.put("study_num", user == null ? 0 : Math.min(studied(user, course), course.getJSONArray("lessons").size() - 1));
        courseList.put("ui_config", course.getJSONObject("ui_config"));
        JSONArray lessons = new JSONArray();
        for (Object item : course.getJSONArray("lessons")) {
            JSONObject lesson = (JSONObject) ((JSONObject) item).clone();
            lesson.put("hasBuy", bought ? 1 : 0);
            JSONArray parts = new JSONArray();
            int before = 3;
            for (Object partItem : lesson.getJSONArray("parts")) {
                JSONObject part = (JSONObject) ((JSONObject) partItem).clone();
                int status = status(user, part);
                part.put("study_status", status);
                part.put("progress", status == 3 ? 100 : watched(user, part) * 100 / DURATION);
                part.put("is_lock", open(part, before) ? 1 : 2);
                before = video(part) ? status : before;
                parts.add(part);
            }
            lesson.put("parts", parts);
            lessons.add(lesson);
        }
        courseList.put("lesson", lessons);
        JSONObject answer = new JSONObject(true);
        answer.put("courseList", courseList);
        answer.put("goodsList", course.getJSONObject("goods"));
        answer.put("exchange", study(server).getJSONObject("exchange"));
        return answer;
    }
}
