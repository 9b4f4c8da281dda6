/*
 * The stand-in server's app package: download/assistant.apk sends the bytes of "update_apk", the package
 * that an update config whose app_url points here offers (standin-data.json's update config offers none).
 */
package com.tellatec.server;

import java.nio.charset.StandardCharsets;

final class UpdateEndpoints {

    static void register(StandInServer server) {
        server.add("download/assistant.apk", request -> server.data().getString("update_apk").getBytes(StandardCharsets.UTF_8));
    }
}
