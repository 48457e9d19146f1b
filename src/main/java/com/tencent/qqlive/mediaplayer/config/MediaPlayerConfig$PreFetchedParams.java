package com.tencent.qqlive.mediaplayer.config;

/**
 * Plain static holders with no initial values: sRandKey starts null and both longs start at 0.
 */
public class MediaPlayerConfig$PreFetchedParams {
    public static String sRandKey;
    public static long sElapsedRealTime;
    public static long sServerTime;
}
