package com.tencent.qqlive.mediaplayer.utils;

public class CacheUtil {
}
