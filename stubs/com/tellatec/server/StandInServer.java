/*
 * Stand-in for the app's server, which can't be had: answers the endpoints the app calls, on
 * loopback at the given port, in the envelope the app parses ({code, msg, data}, code 200 = ok), working
 * on its own data, loaded from the standin-*.json files beside this file (fresh on each reset()). The
 * pre-release environment ("pre/...") answers the same. Each area registers its endpoints in the
 * constructor: an Endpoint returns the envelope's data (a byte[] is a file, sent as it is) or throws a
 * Failure(code, msg). A path listed in "unreachable" gets its connection closed unanswered.
 */
package com.tellatec.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class StandInServer {

    /** Its data: every standin-*.json in this folder (one per area), their top-level keys merged. */
    public static final String DATA_DIR = "stubs/com/tellatec/server";

    public interface Endpoint {
        Object answer(Request request) throws Failure;
    }

    public static final class Failure extends Exception {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final class Request {
        /** The query and form fields (a multipart file field gives its file name here). */
        public final Map<String, String> params;
        /** The path asked for, for an endpoint added under a prefix ending in "/". */
        public final String path;
        /** The multipart file fields' contents. */
        public final Map<String, byte[]> files;
        private final Headers headers;

        Request(String path, Map<String, String> params, Map<String, byte[]> files, Headers headers) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.headers = headers;
        }

        /** This server's base URL as the client reached it, for URLs in answers. */
        public String base() {
            return "http://" + headers.getFirst("Host") + "/";
        }

        /** The token in Authorization; Failure 401 unless it is a session this server's login opened. */
        public String requireToken() throws Failure {
            String token = headers.getFirst("Authorization");
            if (token == null || !data.getJSONObject("sessions").containsKey(token)) {
                throw new Failure(401, "登录已失效");
            }
            return token;
        }

        /** The uid of the user signed in with the token in Authorization; Failure 401 as requireToken. */
        public String requireUid() throws Failure {
            return data.getJSONObject("sessions").getString(requireToken());
        }

        /**
         * Checks "sign": with "sign_type" (HttpSignUtils) over the other params; without it
         * (CalculateSignature) over the other params and the Authorization token.
         */
        public void requireSign() throws Failure {
            Map<String, String> signed = new TreeMap<>(params);
            String sign = signed.remove("sign");
            if (signed.remove("sign_type") == null) {
                String token = headers.getFirst("Authorization");
                signed.put("token", token == null ? "" : token);
            }
            StringBuilder joined = new StringBuilder();
            signed.forEach((name, value) -> joined.append(joined.length() == 0 ? "" : "&").append(name).append('=').append(value));
            if (!md5(joined.toString()).equals(sign)) {
                throw new Failure(403, "签名错误");
            }
        }
    }

    /** Gives a path's web page (HTML), or null when the path is no page. */
    public interface Pages {
        String html(String path);
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<Pages> pages = new ArrayList<>();
    private final HttpServer http;
    private JSONObject data;

    public StandInServer(int port) throws IOException {
        ConfigEndpoints.register(this);
        HomeEndpoints.register(this);
        AdvertisingEndpoints.register(this);
        StudyEndpoints.register(this);
        ReportEndpoints.register(this);
        RedDotEndpoints.register(this);
        UpdateEndpoints.register(this);
        PayEndpoints.register(this);
        WebEndpoints.register(this);
        AlbumEndpoints.register(this);
        PassEndpoints.register(this);
        MineEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        reset();
    }

    public void add(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void addPages(Pages source) {
        pages.add(source);
    }

    public JSONObject data() {
        return data;
    }

    /** Opens a session (token -> uid, in "sessions") for the user of this uid, as a login does; returns its token. */
    public synchronized String openSession(String uid) {
        String token = "token-" + System.nanoTime();
        data.getJSONObject("sessions").put(token, uid);
        return token;
    }

    public synchronized void reset() throws IOException {
        JSONObject merged = new JSONObject(true);
        try (Stream<Path> files = Files.list(Paths.get(DATA_DIR))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.getFileName().toString().matches("standin-.*\\.json")).sorted()::iterator) {
                merged.putAll(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
            }
        }
        data = merged;
    }

    /** Starts serving; returns the base URL, ending in "/". */
    public String start() {
        http.start();
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        path = path.startsWith("pre/") ? path.substring("pre/".length()) : path;
        for (Pages source : pages) {
            String html = source.html(path);
            if (html != null) {
                reply(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        Map<String, byte[]> files = new HashMap<>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(contentType, exchange.getRequestBody().readAllBytes(), params, files);
        }
        if (data.getJSONArray("unreachable").contains(path)) {
            exchange.close();
            return;
        }
        Endpoint endpoint = endpoints.get(path);
        Matcher idSegment = Pattern.compile("/(\\d+)(?=/|$)").matcher(path);
        if (endpoint == null && idSegment.find()) {
            // a path with a number in it answers at its pattern, e.g. orders/orders/{id}/checkOrderStatus
            params.put("id", idSegment.group(1));
            endpoint = endpoints.get(idSegment.replaceFirst("/{id}"));
        }
        for (String prefix : endpoints.keySet()) {
            endpoint = endpoint == null && prefix.endsWith("/") && path.startsWith(prefix) ? endpoints.get(prefix) : endpoint;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        byte[] file = null;
        if (endpoint == null) {
            envelope.put("code", 404);
            envelope.put("msg", "no endpoint " + path);
        } else {
            try {
                Object answer;
                synchronized (this) {
                    answer = endpoint.answer(new Request(path, params, files, exchange.getRequestHeaders()));
                }
                file = answer instanceof byte[] ? (byte[]) answer : null;
                envelope.put("code", 200);
                envelope.put("msg", "ok");
                envelope.put("data", answer);
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("msg", failure.getMessage());
            } catch (RuntimeException e) {
                envelope.put("code", 500);
                envelope.put("msg", String.valueOf(e));
            }
        }
        byte[] body = file != null ? file : JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8);
        reply(exchange, endpoint == null ? 404 : 200, file != null ? "application/octet-stream" : "application/json; charset=utf-8", body);
    }

    private static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String field : form.split("&")) {
            int equals = field.indexOf('=');
            String name = equals < 0 ? field : field.substring(0, equals);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    equals < 0 ? "" : URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to params; file parts to files, their file names to params. */
    private static void parseMultipart(String contentType, byte[] body, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 keeps each byte as one char, so file bytes survive the split
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String head = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (fileName.find()) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                params.put(name.group(1), fileName.group(1));
            } else {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
