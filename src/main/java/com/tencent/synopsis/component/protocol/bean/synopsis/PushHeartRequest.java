/*
 * Carries a heartbeat report as one String-to-String map at tag 0. It is written without a null
 * check and is required on decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PushHeartRequest extends JceStruct {
    static Map<String, String> cache_heartInfo;
    //心跳上报Map
    public Map<String, String> heartInfo = null;

    static {
        // The template map holds one placeholder pair so the decoder knows both keys and values
        // are strings.
        HashMap<String, String> heartInfoCache = new HashMap<>();
        cache_heartInfo = heartInfoCache;
        heartInfoCache.put("", "");
    }

    public PushHeartRequest() {

    }

    public PushHeartRequest(Map<String, String> heartInfo) {
        this.heartInfo = heartInfo;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // heartInfo defaults to null and is written unconditionally, so it must be set before this
        // call.
        jceOutputStream.write(this.heartInfo, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.heartInfo = (Map) jceInputStream.read(cache_heartInfo, 0, true);
    }

    public String toString() {
        return "PushHeartRequest heartInfo= " + this.heartInfo;
    }
}
