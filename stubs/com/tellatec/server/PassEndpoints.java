/*
 * The stand-in server's pass endpoints: SMS/voice codes (signed; a captcha ticket is asked for, code
 * 100201, once a number has had "captchaAfterSends" codes), login by code, by WeChat auth code or by a
 * carrier token ("carrier:<number>", as the RichAuth stand-in hands out), WeChat and phone binding,
 * user info get/update, logout, and avatar upload (base/uploadPic, served back at files/{id}).
 * Users are kept in "users", logins in "sessions" (token -> uid), which the other areas read to know the user.
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

final class PassEndpoints {

    static void register(StandInServer server) {
        for (String kind : new String[]{"sms", "voice"}) {
            server.add("passport/" + kind + "/sendV2", request -> {
                request.requireSign();
                String mobile = request.params.get("mobile");
                JSONObject counts = server.data().getJSONObject("sendCounts");
                int sent = counts.getIntValue(mobile);
                if (sent >= server.data().getIntValue("captchaAfterSends")) {
                    throw new StandInServer.Failure(100201, "请完成安全验证");
                }
                counts.put(mobile, sent + 1);
                return sendCode(server, mobile);
            });
            server.add("passport/" + kind + "/sendCaptcha", request -> {
                request.requireSign();
                if (!server.data().getJSONArray("captchaTickets").contains(request.params.get("ticket"))) {
                    throw new StandInServer.Failure(100202, "安全验证未通过");
                }
                server.data().getJSONObject("sendCounts").remove(request.params.get("mobile"));
                return sendCode(server, request.params.get("mobile"));
            });
        }
        server.add("passport/user/login", request -> {
            String mobile = request.params.get("account");
            checkCode(server, mobile, request.params.get("verify_data"));
            JSONObject user = userBy(server, "mobile", mobile, true);
            JSONObject answer = signIn(server, user);
            answer.put("wx_bind_status", user.getIntValue("wx_bind_status") == 0 ? 3 : user.getIntValue("wx_bind_status"));
            return answer;
        });
        server.add("passport/wechat/login", request -> {
            String openid = openidOf(server, request.params.get("code"));
            JSONObject user = userBy(server, "openid", openid, false);
            if (user == null || user.getString("mobile") == null) {
                JSONObject answer = new JSONObject();
                answer.put("userinfo", new JSONObject().fluentPut("bind_status", "1").fluentPut("openid", openid));
                return answer;
            }
            return signIn(server, user);
        });
        server.add("passport/wechat/bind_mobile", request -> {
            String mobile = request.params.get("mobile");
            checkCode(server, mobile, request.params.get("sms_code"));
            JSONObject user = userBy(server, "mobile", mobile, true);
            user.put("openid", request.params.get("openid"));
            return signIn(server, user);
        });
        server.add("passport/wechat/bind", request -> {
            JSONObject user = userOf(server, request.requireUid());
            if (request.params.getOrDefault("wechat", "").isEmpty()) {
                throw new StandInServer.Failure(400, "未知的微信应用");
            }
            user.put("openid", openidOf(server, request.params.get("code")));
            return new JSONObject();
        });
        server.add("mobile/auth", request -> {
            String token = request.params.get("mobile_token");
            if (token == null || !token.startsWith("carrier:")) {
                throw new StandInServer.Failure(400, "本机号码认证失败");
            }
            return signIn(server, userBy(server, "mobile", token.substring("carrier:".length()), true));
        });
        server.add("passport/user/userinfo", request -> userInfo(userOf(server, request.requireUid())));
        server.add("passport/user/update", request -> {
            JSONObject user = userOf(server, request.requireUid());
            for (String field : new String[]{"username", "pic", "grade_id", "birthday"}) {
                if (request.params.containsKey(field)) {
                    user.put(field, request.params.get(field));
                }
            }
            return userInfo(user);
        });
        server.add("passport/login/logout", request -> {
            String token = request.requireToken();
            server.data().getJSONObject("sessions").remove(token);
            return new JSONObject();
        });
        server.add("base/uploadPic", request -> {
            request.requireToken();
            byte[] file = request.files.get("file");
            if (file == null) {
                throw new StandInServer.Failure(400, "没有文件");
            }
            JSONObject files = server.data().getJSONObject("files");
            String id = String.valueOf(files.size() + 1);
            files.put(id, file);
            JSONObject entry = new JSONObject().fluentPut("file_id", id).fluentPut("origin_name", request.params.get("file"))
                    .fluentPut("res", "files/" + id).fluentPut("url", fileUrl(id));
            return new JSONObject().fluentPut("list", new JSONArray().fluentAdd(entry));
        });
        server.add("files/{id}", request -> {
            Object file = server.data().getJSONObject("files").get(request.params.get("id"));
            if (file == null) {
                throw new StandInServer.Failure(404, "没有文件");
            }
            return file;
        });
    }

    /** Where files/{id} serves an uploaded file. */
    static String fileUrl(String id) {
        return System.getProperty("assistant.server") + "files/" + id;
    }

    private static JSONObject sendCode(StandInServer server, String mobile) throws StandInServer.Failure {
        if (mobile == null || mobile.length() != 11) {
            throw new StandInServer.Failure(400, "手机号格式错误");
        }
        server.data().getJSONObject("sentCodes").put(mobile, String.format("%06d", new Random().nextInt(1000000)));
        return new JSONObject();
    }

    private static void checkCode(StandInServer server, String mobile, String code) throws StandInServer.Failure {
        String sent = server.data().getJSONObject("sentCodes").getString(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new StandInServer.Failure(400, "验证码错误");
        }
        server.data().getJSONObject("sentCodes").remove(mobile);
    }

    private static String openidOf(StandInServer server, String code) throws StandInServer.Failure {
        String openid = server.data().getJSONObject("wechatCodes").getString(code);
        if (openid == null) {
            throw new StandInServer.Failure(400, "微信授权失败");
        }
        return openid;
    }

    private static JSONObject userBy(StandInServer server, String field, String value, boolean create) {
        JSONArray users = server.data().getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            if (value != null && value.equals(users.getJSONObject(i).getString(field))) {
                return users.getJSONObject(i);
            }
        }
        if (!create) {
            return null;
        }
        JSONObject user = new JSONObject().fluentPut("uid", String.valueOf(2000 + users.size())).fluentPut(field, value);
        users.add(user);
        return user;
    }

    private static JSONObject userOf(StandInServer server, String uid) throws StandInServer.Failure {
        JSONObject user = userBy(server, "uid", uid, false);
        if (user == null) {
            throw new StandInServer.Failure(401, "登录已失效");
        }
        return user;
    }

    private static JSONObject signIn(StandInServer server, JSONObject user) {
        String token = server.openSession(user.getString("uid"));
        JSONObject answer = new JSONObject();
        answer.put("token", new JSONObject().fluentPut("token", token).fluentPut("expires_in", 7200));
        answer.put("userinfo", userInfo(user));
        return answer;
    }

    /** The user as the app reads it: bind_status "200" with WeChat and phone bound, "1" without WeChat. */
    private static JSONObject userInfo(JSONObject user) {
        JSONObject info = (JSONObject) user.clone();
        info.remove("wx_bind_status");
        info.put("account", user.getString("mobile"));
        info.put("bind_status", user.getString("openid") != null ? "200" : "1");
        return info;
    }
}
