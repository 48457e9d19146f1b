package com.tencent.synopsis.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Replacement of the app update's download server (stubs/), on the content server. At
 * "/update/NAME" it serves the package of the newest version that data.txt's update record names
 * (404 for another name). The app only downloads the package and hands it to the installer, so it
 * is a made-up file: one text line naming the version. It is sent in four pieces, a pause between
 * them, as a download takes time: the app's notification shows the progress only from half a
 * second on.
 */
public class UpdatePackageHandler implements HttpHandler {
    private static final int PIECES = 4;
    private static final long PAUSE_MILLIS = 400;

    private final ContentData data;

    public UpdatePackageHandler(ContentData data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/update/".length());
        if (data.update == null || !data.update[2].equals(name)) {
            ContentServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] body = ("Synopsis update package, version " + name + " (" + data.update[1] + ")\n")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < PIECES; i++) {
                int from = body.length * i / PIECES;
                out.write(body, from, body.length * (i + 1) / PIECES - from);
                out.flush();
                if (i < PIECES - 1) {
                    Thread.sleep(PAUSE_MILLIS);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
