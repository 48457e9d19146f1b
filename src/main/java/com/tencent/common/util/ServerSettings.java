package com.tencent.common.util;

import com.tencent.common.util.server.ServerAddress;

/**
 * Where the content server is: the system property synopsis.server, as host:port. It is unset in
 * a plain start, which then uses the server on this machine (localhost:8080). The Hippy bundle
 * update server's and the log upload's URLs are system properties too (url()).
 */
public final class ServerSettings {
    public static final String PROPERTY = "synopsis.server";
    public static final String DEFAULT_SERVER = "localhost:8080";
    /** The URLs of the Hippy bundle update server and of the log upload, set the same way. */
    public static final String HIPPY_UPDATE_PROPERTY = "synopsis.hippy.update";
    public static final String LOG_UPLOAD_PROPERTY = "synopsis.log.upload";

    private ServerSettings() {
    }

    /**
     * The host:port setting, or the default when the property is unset or empty.
     */
    public static String server() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.trim().isEmpty() ? DEFAULT_SERVER : value.trim();
    }

    /**
     * The URL that the property sets, or the app's own URL when it is unset or empty.
     */
    public static String url(String property, String defaultUrl) {
        String value = System.getProperty(property);
        return value == null || value.trim().isEmpty() ? defaultUrl : value.trim();
    }

    /**
     * The configured server as an address of the given host mode; a setting without a port uses
     * port 80.
     */
    public static ServerAddress serverAddress(int hostMode) {
        String value = server();
        int colon = value.lastIndexOf(':');
        if (colon <= 0 || colon == value.length() - 1) {
            return new ServerAddress(colon == value.length() - 1 ? value.substring(0, colon) : value, "80", hostMode);
        }
        return new ServerAddress(value.substring(0, colon), value.substring(colon + 1), hostMode);
    }
}
