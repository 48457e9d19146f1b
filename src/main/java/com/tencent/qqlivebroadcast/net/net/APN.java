package com.tencent.qqlivebroadcast.net.net;

/**
 * The kind of access network NetworkStatus detects: not yet detected, none, Wi-Fi, LTE, or the
 * operator's NET/WAP access point (the WAP variant when a proxy is set).
 * type is the connection class (0 none, 1 Wi-Fi, 2 mobile); value is the reported network code,
 * as the reporter's iNet: 0 unknown, 1 Wi-Fi, 2 2G, 3 3G, 4 4G.
 */
public enum APN {
    UN_DETECT(0, 0),
    NO_NETWORK(0, 0),
    WIFI(1, 1),
    LTE(2, 4),
    CMNET(2, 2),
    CMWAP(2, 2),
    UNINET(2, 2),
    UNIWAP(2, 2),
    NET3G(2, 3),
    WAP3G(2, 3),
    CTNET(2, 2),
    CTWAP(2, 2),
    UNKNOWN(2, 0),
    UNKNOW_WAP(2, 0);

    private final int type;
    private final int value;

    APN(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
