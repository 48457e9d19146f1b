package com.tencent.common.util.config;

/**
 * The position of the chosen server in the developer screen's server list; the first entry is
 * the release server.
 */
public class ServerConfig {
    public static int serverIndex = 0;
}
