package com.tencent.common.util.server;

/**
 * One content server: host (a name or an address; ip names the same value), port, and how it was
 * found (hostMode: 1 a domain, which is also sent as the Host header; 2 a fixed address; 3 an
 * address from the app's configuration).
 */
public class ServerAddress {
    public final String host;
    public final String ip;
    public final String port;
    public final int hostMode;

    public ServerAddress(String host, String port, int hostMode) {
        this.host = host;
        this.ip = host;
        this.port = port;
        this.hostMode = hostMode;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
