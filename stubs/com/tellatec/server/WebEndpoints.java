/*
 * The stand-in server's web pages: each app page the web screens open (data "webPages": path ->
 * title) answers a plain HTML page showing its title.
 */
package com.tellatec.server;

final class WebEndpoints {

    static void register(StandInServer server) {
        server.addPages(path -> {
            String title = server.data().getJSONObject("webPages").getString(path);
            return title == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>";
        });
    }
}
