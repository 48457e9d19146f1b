package com.tencent.synopsis.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Replacement of the Hippy bundle update server (stubs/), on the content server. At
 * "/hippy/update" it takes the app's JSON update request (vstModuleInfos: each module's name and
 * installed version) and answers, for each module that data.txt lists ("bundle" records), the
 * version it offers with a full package to download from "/hippy/bundle/MODULE/VERSION" and that
 * package's size and md5; a module it doesn't hold is left out. The Hippy stand-in runs no JS, so
 * the package is a bundle of one comment line naming the module and version.
 */
public class BundleUpdateHandler implements HttpHandler {
    private final ContentData data;
    private final String base;

    public BundleUpdateHandler(ContentData data, String base) {
        this.data = data;
        this.base = base;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/hippy/bundle/")) {
            String[] parts = path.substring("/hippy/bundle/".length()).split("/");
            Integer version = parts.length == 2 ? data.bundles.get(parts[0]) : null;
            if (version == null || !String.valueOf(version).equals(parts[1])) {
                ContentServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                ContentServer.send(exchange, 200, "application/javascript", bundle(parts[0], version));
            }
            return;
        }
        try {
            JSONObject request = new JSONObject(new String(ContentServer.readAll(exchange.getRequestBody()),
                    StandardCharsets.UTF_8));
            JSONArray asked = request.getJSONArray("vstModuleInfos");
            JSONArray modules = new JSONArray();
            for (int i = 0; i < asked.length(); i++) {
                JSONObject info = asked.getJSONObject(i);
                String name = info.optString("sModuleName");
                Integer version = data.bundles.get(name);
                if (version != null) {
                    modules.put(module(name, version, info.optInt("iVersionCode", 0)));
                }
            }
            JSONObject answer = new JSONObject().put("iResult", 0).put("vstModules", modules);
            ContentServer.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            ContentServer.send(exchange, 400, "text/plain", "not an update request".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject module(String name, int version, int installed) throws JSONException {
        byte[] bundle = bundle(name, version);
        String md5 = md5(bundle);
        JSONObject total = new JSONObject().put("sUrl", base + "/hippy/bundle/" + name + "/" + version)
                .put("iSize", bundle.length).put("sMd5", md5);
        // no patches: the app downloads the full package
        JSONObject diff = new JSONObject().put("sUrl", "").put("iSize", 0).put("sMd5", "").put("sTotalPkgMd5", md5);
        return new JSONObject().put("sModuleName", name).put("iVersionCode", version)
                .put("sVersionName", String.valueOf(version)).put("iUpdateType", installed == version ? 0 : 1)
                .put("sMinAppVer", "").put("sMaxAppVer", "").put("sMinSdkVer", "").put("sMaxSdkVer", "")
                .put("stTotalPkg", total).put("stDiffPkg", diff);
    }

    private static byte[] bundle(String name, int version) {
        return ("// Hippy bundle " + name + ", version " + version + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
