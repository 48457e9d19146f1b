package com.tencent.synopsis.server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.QQSynJCECmd;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseCommand;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseHead;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement of the app's content server (stubs/): a small HTTP server on 127.0.0.1. At "/" it
 * takes the app's framed JCE request packets (PacketFrame), decodes the request body with the
 * JCE bean that the command names, and answers with the matching response bean that
 * ContentHandlers computes from the request and the data file (data.txt). At "/getvinfo" it
 * answers the player's JCE video-info request (TVK_GetInfoRequest, posted unframed) with a
 * TVK_GetInfoResponse whose play URL is on this server, and at "/video/" it serves the small
 * video file it ships (clip.mp4, an H.264/AAC mp4 of one second). At "/image/" it serves the image of
 * every poster, still and cover it names: the data holds no images, so each is the missing art it
 * ships (art.png, one plain grey field). It also takes the stats and
 * device-id reports ("/odk/", "/omgid/report") and hands out device ids ("/omgid/get"). The Hippy
 * bundle update server (BundleUpdateHandler, "/hippy/") and the log upload (LogUploadHandler,
 * "/log/upload", kept in target/log-uploads) and the app update's package (UpdatePackageHandler,
 * "/update/") are answered here too.
 */
public class ContentServer {

    /** Error code in the response head for a command this server doesn't answer, or a request naming what it doesn't hold. */
    public static final int ERR_UNKNOWN_COMMAND = 404;

    private static final String BEANS = "com.tencent.synopsis.component.protocol.bean.synopsis.";
    private static final String FOLDER = "stubs/com/tencent/synopsis/server/";

    /** Commands that the app sends with a request bean of another name. */
    private static final Map<String, String> REQUEST_OF = new HashMap<>();

    static {
        for (String cmd : new String[]{"HomeChannelList", "CollectChannelList", "FilterChannelList",
                "AttentionFansList", "AttentionCpThemeList", "RankItemList"}) {
            REQUEST_OF.put(cmd, "ChannelList");
        }
        for (String cmd : new String[]{"HomeChannelData", "FindVideoPage", "ProviderVideoList",
                "RankItemData", "VideoAlbum", "ChannelMesseCenter"}) {
            REQUEST_OF.put(cmd, "ChannelData");
        }
        REQUEST_OF.put("HomeChannelExtra", "ChannelExtData");
        REQUEST_OF.put("ChannelRedDot", "ChannelDot");
        // the app's follow model sends its like items under the attention command
        REQUEST_OF.put("AttentionOption", "LikeOption");
        // the tracing screen asks for its channel (channel=binge_watching) under the tracing command
        REQUEST_OF.put("TracingList", "OperationChannelData");
        REQUEST_OF.put("AttentionRecList", "AttentionRec");
        REQUEST_OF.put("SearchSmartBox", "Smartbox");
        REQUEST_OF.put("PosterShare", "PosterShareData");
        REQUEST_OF.put("HotWordsList", "HotSearchWords");
        REQUEST_OF.put("BookFilm", "LikeOption");
        REQUEST_OF.put("PubMsg", "PublishComment");
        // comment likes, replies and deletes; the interest tags and their change
        REQUEST_OF.put("MsgLike", "LikeOption");
        REQUEST_OF.put("PubCommentMsg", "PublishCommentReply");
        REQUEST_OF.put("MsgDelete", "DeleteComment");
        REQUEST_OF.put("UserProfileTagsFetch", "TagsOfInterest");
        REQUEST_OF.put("UserProfileTagsModify", "AlterTags");
    }

    private final ContentData data;
    private final File video;
    private final File image;
    private HttpServer server;
    private String base;
    private ContentHandlers handlers;
    private ExecutorService executor;

    public ContentServer(ContentData data, File video, File image) {
        this.data = data;
        this.video = video;
        this.image = image;
    }

    /** The server with the data file, video and image it ships, read from the project folder. */
    public static ContentServer fromProject(File projectDir) throws IOException {
        File folder = new File(projectDir, FOLDER);
        try (InputStream in = new FileInputStream(new File(folder, "data.txt"))) {
            return new ContentServer(ContentData.read(in), new File(folder, "clip.mp4"), new File(folder, "art.png"));
        }
    }

    /** Starts listening on 127.0.0.1 at the port (0 picks a free one); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        handlers = new ContentHandlers(data, base);
        server.createContext("/", this::serveJce);
        server.createContext("/getvinfo", this::serveVideoInfo);
        server.createContext("/video/", exchange -> serveFile(exchange, video, "video/mp4"));
        server.createContext("/image/", exchange -> serveFile(exchange, image, "image/png"));
        server.createContext("/odk/", this::acceptReport);
        server.createContext("/omgid/report", this::acceptReport);
        server.createContext("/omgid/get", this::serveOmgId);
        server.createContext("/hippy/", new BundleUpdateHandler(data, base));
        server.createContext("/update/", new UpdatePackageHandler(data));
        server.createContext("/log/upload", new LogUploadHandler(new File(System.getProperty("user.dir"), "target/log-uploads")));
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdown();
            server = null;
        }
    }

    /** The answer packet for one request packet, or null when the packet is not one. */
    public byte[] answer(byte[] packet) {
        PacketFrame.Request frame = PacketFrame.readRequest(packet);
        if (frame == null || frame.command.head == null) {
            return null;
        }
        ResponseHead head = new ResponseHead();
        head.requestId = frame.command.head.requestId;
        head.cmdId = frame.command.head.cmdId;
        ResponseCommand command = new ResponseCommand(head);
        JceStruct request = decodeRequest(head.cmdId, frame.command.body);
        JceStruct response = request == null ? null : handlers.answer(commandName(head.cmdId), request, frame.command.head.token);
        if (response == null) {
            head.errCode = ERR_UNKNOWN_COMMAND;
        } else {
            JceOutputStream out = new JceOutputStream();
            out.setServerEncoding("utf-8");
            response.writeTo(out);
            command.body = out.toByteArray();
        }
        return PacketFrame.writeResponse(frame, command);
    }

    /** The request bean that the command names, read from the body; null for an unknown command. */
    static JceStruct decodeRequest(int cmdId, byte[] body) {
        String name = commandName(cmdId);
        if (name == null || body == null) {
            return null;
        }
        String bean = REQUEST_OF.containsKey(name) ? REQUEST_OF.get(name) : name;
        try {
            JceStruct request = (JceStruct) Class.forName(BEANS + bean + "Request").newInstance();
            JceInputStream in = new JceInputStream(body);
            in.setServerEncoding("utf-8");
            request.readFrom(in);
            return request;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The command's name as QQSynJCECmd spells it without "_JceCmd", or null. */
    static String commandName(int cmdId) {
        for (Field field : QQSynJCECmd.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class
                    && field.getName().startsWith("_JceCmd")) {
                try {
                    if (field.getInt(null) == cmdId && cmdId != 0) {
                        return field.getName().substring("_JceCmd".length());
                    }
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private void serveJce(HttpExchange exchange) throws IOException {
        byte[] answer = null;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                answer = answer(readAll(exchange.getRequestBody()));
            }
        } catch (RuntimeException e) {
            // a body that is no JCE request command
            answer = null;
        }
        if (answer == null) {
            send(exchange, 400, "text/plain", "not a request packet".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/octet-stream", answer);
        }
    }

    private void serveVideoInfo(HttpExchange exchange) throws IOException {
        TVK_GetInfoRequest request = new TVK_GetInfoRequest();
        try {
            JceInputStream in = new JceInputStream(readAll(exchange.getRequestBody()));
            in.setServerEncoding("UTF-8");
            request.readFrom(in);
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "not a video-info request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        handlers.videoInfo(request, base + "/video/clip.mp4", video.length()).writeTo(out);
        send(exchange, 200, "application/octet-stream", out.toByteArray());
    }

    private static void serveFile(HttpExchange exchange, File file, String type) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            send(exchange, 200, type, readAll(in));
        }
    }

    /** Stats and device-id reports: taken and answered as accepted (ret 0). */
    private void acceptReport(HttpExchange exchange) throws IOException {
        readAll(exchange.getRequestBody());
        send(exchange, 200, "application/json", "{\"ret\":0}".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The device id: the same device facts ("env") always get the same id, of the asked type
     * ("ot"), stamped with the time of the answer.
     */
    private void serveOmgId(HttpExchange exchange) throws IOException {
        try {
            org.json.JSONObject request = new org.json.JSONObject(
                    new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String env = String.valueOf(request.opt("env"));
            org.json.JSONObject id = new org.json.JSONObject();
            id.put("id", java.util.UUID.nameUUIDFromBytes(env.getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", ""));
            id.put("type", request.optInt("ot", 0));
            id.put("tm", System.currentTimeMillis() / 1000);
            org.json.JSONObject answer = new org.json.JSONObject();
            answer.put("omgid", id.toString());
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            send(exchange, 400, "text/plain", "not a device-id request".getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
