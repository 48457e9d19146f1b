package com.tencent.qqlive.mediaplayer.api;

public class TVK_SDKMgr {

    public static class NetworkResponseCallback {
    }

    public static class NetworkUtilsListener {
    }
}
