package com.tencent.qqlive.multimedia.tvkplayer.proxy.proxynative;

/**
 * The native local proxy that serves a video and a separate audio track as one stream to the
 * system player. The library is native code this build does not carry; the methods stay declared.
 */
public class TVKProxyNative {
    public static native int startTask(String[] urls, int[] mediaTypes, int taskType);

    public static native String getProxyUrl(int taskId);

    public static native int stopTask(int taskId);
}
