package com.tencent.qqlive.mediaplayer;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video-info cgi of the player's tests, on 127.0.0.1: answers each form post with the JSON
 * text a test set, keeps the asked vids and the last video request's parameters, and serves a
 * clip at /video/. The SDK is
 * pointed at it once through its host-config setting (the SDK keeps the first host it is given).
 */
public final class VideoInfoServer {
    private static HttpServer server;
    private static String base;
    public static volatile String answer = "";
    public static volatile Map<String, String> lastQuery;
    /** The vids that video-info requests asked for, in order ("" for a request without one). */
    public static final List<String> vids = new CopyOnWriteArrayList<>();

    private VideoInfoServer() {
    }

    /** Starts the server if needed, points the SDK at it and returns its base url. */
    public static synchronized String start(Context context) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/getvinfo", exchange -> {
                Map<String, String> query = form(readAll(exchange.getRequestBody()));
                vids.add(query.containsKey("vid") ? query.get("vid") : "");
                if (query.containsKey("vid")) {
                    lastQuery = query;
                }
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.createContext("/video/", exchange -> {
                File clip = new File("stubs/com/tencent/synopsis/server/clip.mp4");
                byte[] body = clip.isFile() ? Files.readAllBytes(clip.toPath()) : new byte[0];
                exchange.getResponseHeaders().add("Content-Type", "video/mp4");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        TencentVideo.init(context, "");
        SDKMgrWrapper.getSdkMgrWarpperInstance().setHostConfigBeforeInitSDK(
                "{\"vinfo_cgi_host\":\"" + base + "/getvinfo\"}");
        return base;
    }

    /** A successful answer for the vid: one definition (hd) and one cdn, this server's /video/. */
    public static String okAnswer(String vid, int durationSec) {
        return "QZOutputJson={\"s\":\"o\",\"dltype\":1,"
                + "\"fl\":{\"fi\":[{\"id\":2,\"name\":\"hd\",\"sl\":1}]},"
                + "\"vl\":{\"vi\":[{\"vid\":\"" + vid + "\",\"br\":\"300\",\"td\":\"" + durationSec + "\",\"fn\":\"" + vid
                + ".mp4\",\"fvkey\":\"KEY1\",\"level\":\"0\",\"ul\":{\"ui\":[{\"url\":\"" + base + "/video/\",\"vt\":1}]},"
                + "\"wl\":{\"wi\":[]}}]}};";
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
