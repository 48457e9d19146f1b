package com.tencent.qqlive.multimedia.tvkcommon.baseinfo;

/**
 * The SDK's own version and the ids it sends with every request and report: the platform, the
 * sdtfrom value, the player channel and the ad channel.
 */
public class TVKVersion {
    private static final String PLAYER_VERSION = "V6.0.000.0001";
    private static String sPlatform = "10201";
    private static String sSdtfrom = "v1010";
    private static String sPlayerChannelId = "1";
    private static String sAdChId = "0";

    public static String getPlayerVersion() {
        return PLAYER_VERSION;
    }

    public static String getPlatform() {
        return sPlatform;
    }

    public static void setPlatform(String platform) {
        sPlatform = platform;
    }

    public static String getSdtfrom() {
        return sSdtfrom;
    }

    public static void setSdtfrom(String sdtfrom) {
        sSdtfrom = sdtfrom;
    }

    public static String getPlayerChannelId() {
        return sPlayerChannelId;
    }

    public static String getAdChId() {
        return sAdChId;
    }
}
