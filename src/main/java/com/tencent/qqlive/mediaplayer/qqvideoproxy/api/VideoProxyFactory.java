package com.tencent.qqlive.mediaplayer.qqvideoproxy.api;

public class VideoProxyFactory {
}
