package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import java.util.Map;

/** A video-info request that only asks for a video's url (no download). */
public interface ITVKVideoInfoRequest {
    /**
     * Asks for vid in definition over channelId; returns the request id that the callback's
     * answer carries.
     */
    int startRequest(String vid, String definition, int channelId, String cid, Map<String, String> keyMap,
            Map<String, String> extraParams, TVKVideoInfoRequestCallback callback);
}
