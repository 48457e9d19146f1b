package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKVideoInfoRequest;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKVideoInfoRequestCallback;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestJCE;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestParams;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLNode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for a video's info (TVKVinfoRequestJCE) and answers with its url and backups as a
 * TVKCGIVideoInfo, for callers that only want the url (preload, casting).
 */
public class TVKVideoInfoRequest implements ITVKVideoInfoRequest {
    private static final AtomicInteger sRequestId = new AtomicInteger(0);

    @Override
    public int startRequest(final String vid, final String definition, int channelId, String cid,
            Map<String, String> keyMap, Map<String, String> extraParams, final TVKVideoInfoRequestCallback callback) {
        final int requestId = sRequestId.incrementAndGet();
        Map<String, String> extra = extraParams == null ? new HashMap<String, String>() : extraParams;
        TVKVinfoRequestParams params = new TVKVinfoRequestParams.VInfoRequestParasBuilder(vid).format(definition)
                .dlType(TVKDirectPlayManager.DW_TYPE_DIRECT).requestType(channelId)
                .sdtFrom(TVKVersion.getSdtfrom()).loginCookie(extra.get("cookie")).extraParamsMap(extra).build();
        new TVKVinfoRequestJCE().request(params, null, extra.get("flowid"), extra,
                new TVKSDKMgr.NetworkResponseCallback() {
                    @Override
                    public void onResponse(int errCode, Object response) {
                        if (callback == null) {
                            return;
                        }
                        if (!(response instanceof TVK_GetInfoResponse)) {
                            callback.OnFailure(requestId, "101;1403000." + errCode, errCode, "no response");
                            return;
                        }
                        TVK_GetInfoResponse resp = (TVK_GetInfoResponse) response;
                        int em = resp.baseInfo == null ? 0 : resp.baseInfo.em;
                        if (em != 0 || resp.urlList == null || resp.urlList.isEmpty()) {
                            callback.OnFailure(requestId, "101;" + em, em, "no url");
                            return;
                        }
                        callback.OnSuccess(requestId, toCgiVideoInfo(vid, definition, resp));
                    }
                });
        return requestId;
    }

    static TVKCGIVideoInfo toCgiVideoInfo(String vid, String definition, TVK_GetInfoResponse resp) {
        TVKCGIVideoInfo info = new TVKCGIVideoInfo();
        info.setVid(vid);
        info.setDefinition(definition);
        TVK_URLNode node = resp.urlList.get(0);
        if (node.urlList != null && !node.urlList.isEmpty()) {
            info.setPlayUrl(node.urlList.get(0).url);
            String[] bak = new String[node.urlList.size() - 1];
            for (int i = 1; i < node.urlList.size(); i++) {
                bak[i - 1] = node.urlList.get(i).url;
            }
            info.setBakUrls(bak);
        }
        info.setFileSize(node.fileSize);
        info.setDuration((long) (node.duration * 1000));
        info.setCgiCode(resp.baseInfo == null ? 0 : resp.baseInfo.em);
        return info;
    }
}
