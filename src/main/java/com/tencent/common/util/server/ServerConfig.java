package com.tencent.common.util.server;

import com.tencent.common.util.ServerSettings;

/**
 * The servers the protocol managers choose from by serverType. Every entry is the content server
 * that ServerSettings names, so all choices reach the server on this machine.
 */
public class ServerConfig {
    /**
     * 0 the first (test / domain) server, 1 the second, 2 the third (fixed address).
     */
    public static int serverType = 0;

    public static ServerAddress primary = ServerSettings.serverAddress(1);
    public static ServerAddress secondary = ServerSettings.serverAddress(3);
    public static ServerAddress tertiary = ServerSettings.serverAddress(2);

    public static ServerAddress testServer = primary;
    public static ServerAddress preReleaseServer = secondary;
    public static ServerAddress releaseServer = tertiary;

    public static ServerAddress secondaryServer = secondary;
    public static ServerAddress fixedIpServer = tertiary;
}
