/*
 * The stand-in server's app package: download/assistant.apk sends the bytes of "update_apk" (the update
 * config's app_url points here; its android_md5 is their MD5).
 */
package com.tellatec.server;

import java.nio.charset.StandardCharsets;

final class UpdateEndpoints {

    static void register(StandInServer server) {
        server.add("download/assistant.apk", request -> server.data().getString("update_apk").getBytes(StandardCharsets.UTF_8));
    }
}
