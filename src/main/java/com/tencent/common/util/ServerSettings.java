package com.tencent.common.util;

import com.tencent.common.util.server.ServerAddress;

/**
 * Where the content server is: the system property synopsis.server, as host:port. It is unset in
 * a plain start, which then uses the server on this machine (localhost:8080).
 */
public final class ServerSettings {
    public static final String PROPERTY = "synopsis.server";
    public static final String DEFAULT_SERVER = "localhost:8080";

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
