package com.tencent.qqlivebroadcast.net.net;

/**
 * The kind of access network NetworkStatus detects: not yet detected, none, Wi-Fi, LTE, or the
 * operator's NET/WAP access point (the WAP variant when a proxy is set).
 */
public enum APN {
    UN_DETECT,
    NO_NETWORK,
    WIFI,
    LTE,
    CMNET,
    CMWAP,
    UNINET,
    UNIWAP,
    NET3G,
    WAP3G,
    CTNET,
    CTWAP,
    UNKNOWN,
    UNKNOW_WAP
}
