package com.tencent.synopsis.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Replacement of the log upload server (stubs/), on the content server at "/log/upload". It takes
 * the app's multipart upload (the zipped logs in the part named "log", the report's id and the
 * device's facts in the query), keeps the logs as REPORTLOGID.zip in its folder and answers
 * {"ret":0}; a request without a report id or a log part is refused (400).
 */
public class LogUploadHandler implements HttpHandler {
    private final File folder;

    public LogUploadHandler(File folder) {
        this.folder = folder;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String id = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("reportLogID=")) {
                id = pair.substring("reportLogID=".length()).replaceAll("[^A-Za-z0-9_-]", "");
            }
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        byte[] log = b < 0 ? null : logPart(ContentServer.readAll(exchange.getRequestBody()), type.substring(b + 9));
        if (id.isEmpty() || log == null) {
            ContentServer.send(exchange, 400, "text/plain", "no log upload".getBytes(StandardCharsets.UTF_8));
            return;
        }
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, id + ".zip"))) {
            out.write(log);
        }
        ContentServer.send(exchange, 200, "application/json", "{\"ret\":0}".getBytes(StandardCharsets.UTF_8));
    }

    /** The body of the part named "log", or null when the multipart body has none. */
    private static byte[] logPart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start + delimiter.length);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"log\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next);
            }
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i + part.length <= data.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
