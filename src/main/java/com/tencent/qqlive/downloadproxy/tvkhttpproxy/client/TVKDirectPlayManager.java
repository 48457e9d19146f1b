package com.tencent.qqlive.downloadproxy.tvkhttpproxy.client;

import android.content.Context;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKAdvDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPrepareListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKTimeCostReport;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKPlayDataInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestJCE;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo.TVKVinfoRequestParams;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLItem;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLNode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The player's download manager when the download proxy (a native library) is not there: it asks
 * for the video info itself (TVKVinfoRequestJCE) and lets the player core play the CDN url of the
 * answer directly, with no local proxy and no download. Its download type is therefore 3 (no
 * download kit); the proxy's other duties (offline records, P2P, live) have nothing to do here.
 */
public class TVKDirectPlayManager implements ITVKPlayManager {
    private static final String TAG = "TVKDirectPlayManager";
    /** Download type of a play without the download proxy. */
    public static final int DW_TYPE_DIRECT = 3;

    private static final AtomicInteger sPlayId = new AtomicInteger(0);

    private final Map<Integer, TVK_GetInfoResponse> mResponses = new HashMap<Integer, TVK_GetInfoResponse>();
    private final Map<Integer, String> mErrors = new HashMap<Integer, String>();
    private final Map<Integer, Boolean> mStopped = new HashMap<Integer, Boolean>();
    private String mCookie = "";
    private String mUpc = "";
    private boolean mIsVip = false;
    private String mCurrentUrl = "";
    private int mStoppedUpTo = 0;

    @Override
    public int startOnlineOrOfflinePlay(Context context, int dlType, String openType, final String vid, String format,
            boolean isLocal, boolean isDownload, int playMode, final ITVKPlayListener playListener,
            Map<String, String> dataSource, Map<String, String> extraRequestParamsMap) {
        final int playId = sPlayId.incrementAndGet();
        Map<String, String> extra = extraRequestParamsMap == null ? new HashMap<String, String>() : extraRequestParamsMap;
        TVKVinfoRequestParams params = new TVKVinfoRequestParams.VInfoRequestParasBuilder(vid).format(format)
                .dlType(DW_TYPE_DIRECT).isCharge(isLocal ? 1 : 0).requestType(1).sdtFrom(TVKVersion.getSdtfrom())
                .loginCookie(mCookie).upc(mUpc).extraParamsMap(extra).build();
        String flowId = dataSource == null ? null : dataSource.get("play_sequence_id");
        TVKLogUtil.i(TAG, "startOnlineOrOfflinePlay, vid: " + vid + ", format: " + format + ", playId: " + playId);
        new TVKVinfoRequestJCE().request(params, extra.get("previd"), flowId, extra,
                new TVKSDKMgr.NetworkResponseCallback() {
                    @Override
                    public void onResponse(int errCode, Object response) {
                        onVinfoResponse(playId, errCode, response, playListener);
                    }
                });
        return playId;
    }

    void onVinfoResponse(int playId, int errCode, Object response, ITVKPlayListener listener) {
        synchronized (this) {
            if (mStopped.remove(playId) != null || playId <= mStoppedUpTo) {
                return;
            }
        }
        if (listener == null) {
            return;
        }
        if (response instanceof TVK_GetInfoResponse) {
            TVK_GetInfoResponse resp = (TVK_GetInfoResponse) response;
            int em = resp.baseInfo == null ? 0 : resp.baseInfo.em;
            if (em == 0 && resp.vidNode != null) {
                synchronized (this) {
                    mResponses.put(playId, resp);
                }
                listener.onPlayInfoData(playId, resp, new TVKPlayDataInfo(""));
                return;
            }
            String err = String.format("%d;%d.%d", 101, em, resp.baseInfo == null ? 0 : resp.baseInfo.exem);
            synchronized (this) {
                mErrors.put(playId, err);
            }
            listener.onPlayInfoError(playId, err, resp);
            return;
        }
        String err = String.format("%d;%d.%d", 101, 1403000, errCode);
        synchronized (this) {
            mErrors.put(playId, err);
        }
        listener.onPlayInfoError(playId, err, null);
    }

    private synchronized TVK_URLNode firstClip(int playId) {
        TVK_GetInfoResponse resp = mResponses.get(playId);
        if (resp == null || resp.urlList == null || resp.urlList.isEmpty()) {
            return null;
        }
        return resp.urlList.get(0);
    }

    /** The CDN url of the first clip: the player plays it directly. */
    @Override
    public String buildPlayURLMP4(int playId, boolean isEncode) {
        TVK_URLNode node = firstClip(playId);
        if (node == null || node.urlList == null || node.urlList.isEmpty()) {
            return "";
        }
        mCurrentUrl = node.urlList.get(0).url;
        return mCurrentUrl;
    }

    /** The backup urls of the first clip, after its main url. */
    @Override
    public String[] buildPlayURLMP4Back(int playId) {
        TVK_URLNode node = firstClip(playId);
        if (node == null || node.urlList == null || node.urlList.size() < 2) {
            return null;
        }
        String[] urls = new String[node.urlList.size() - 1];
        for (int i = 1; i < node.urlList.size(); i++) {
            TVK_URLItem item = node.urlList.get(i);
            urls[i - 1] = item.url;
        }
        return urls;
    }

    @Override
    public String buildCaptureImageURLMP4(int playId, boolean isEncode) {
        return buildPlayURLMP4(playId, isEncode);
    }

    @Override
    public synchronized void stopPlay(int playId) {
        if (!mResponses.containsKey(playId) && !mErrors.containsKey(playId)) {
            mStopped.put(playId, Boolean.TRUE);
        }
        mResponses.remove(playId);
        mErrors.remove(playId);
    }

    @Override
    public synchronized void stopAllPlay() {
        mStoppedUpTo = sPlayId.get();
        mResponses.clear();
        mErrors.clear();
    }

    @Override
    public synchronized String getPlayErrorCodeStr(int playId) {
        String err = mErrors.get(playId);
        return err == null ? "" : err;
    }

    @Override
    public int getDWType() {
        return DW_TYPE_DIRECT;
    }

    @Override
    public void setCookie(String cookie) {
        mCookie = cookie == null ? "" : cookie;
    }

    @Override
    public void setUpc(String upc) {
        mUpc = upc == null ? "" : upc;
    }

    @Override
    public void setIsVip(boolean isVip) {
        mIsVip = isVip;
    }

    @Override
    public String getCurrentPlayURL() {
        return mCurrentUrl;
    }

    @Override
    public String getCurrentPlayCDNURL(int playId) {
        return buildPlayURLMP4(playId, false);
    }

    @Override
    public String getCurrentVersion() {
        return TVKVersion.getPlayerVersion();
    }

    // What only the download proxy does: there is no local download, record, P2P or live stream.

    @Override
    public void setPlayCapacity(int capacity) {
    }

    @Override
    public int startPlayByVinfo(Context context, int playId, int dlType, String openType, String vid, String format,
            ITVKPlayListener playListener, Map<String, String> dataSource, String vinfoResultData) {
        return -1;
    }

    @Override
    public int getDlnaUrl(Context context, ITVKPlayListener listener, int playId, String vid, String format,
            String openType, boolean isLocal, boolean isDownload, String playCaptcha, Map dataSource) {
        return -1;
    }

    @Override
    public String startAdvPlay(String vid) {
        return "";
    }

    @Override
    public void prepareMP4(int clipNum) {
    }

    @Override
    public int getErrorCode(int clipNum) {
        return 0;
    }

    @Override
    public boolean isLocalVideo(int clipNum) {
        return false;
    }

    @Override
    public boolean isPermitForceOnline(int errorCode) {
        return false;
    }

    @Override
    public long getCurrentOffset(int clipNum) {
        return 0;
    }

    @Override
    public long getTotalOffset(int clipNum) {
        return 0;
    }

    @Override
    public void setAdvDownloadListener(ITVKAdvDownloadListener listener) {
    }

    @Override
    public void setPlayListener(ITVKPlayListener listener) {
    }

    @Override
    public void setPrepareListener(ITVKPrepareListener listener) {
    }

    @Override
    public ITVKTimeCostReport getTimeCostReport(int clipId) {
        return null;
    }

    @Override
    public void setOpenApi(String oauthConsumerKey, String accessToken, String appid, String accessOpenid) {
    }

    @Override
    public int setNextVid(Context context, String vid, String format, boolean isLocal, boolean isDownload,
            boolean byFullPlay, long drmkey32, long drmkey64, Map<String, String> extraRequestParamsMap) {
        return -1;
    }

    @Override
    public int setNextVidByVinfo(Context context, int playeId, String vid, String format, boolean isLocal,
            boolean isDownload, boolean byFullPlay, long drmkey32, long drmkey64,
            Map<String, String> extraRequestParamsMap, String vinfoResultData) {
        return -1;
    }

    @Override
    public int setErrorCode(int errorCode, int errorCodeAll) {
        return 0;
    }

    @Override
    public int startLivePlay(String appId, String channelID, String sessionKey, int playCapacity, String ua) {
        return -1;
    }

    @Override
    public void stopLivePlay(int reserve) {
    }

    @Override
    public int setLiveLibraryPath(String pathName) {
        return -1;
    }

    @Override
    public void setMaxUseMemory(int maxUseMemory) {
    }

    @Override
    public void pauseDownloadOn3G() {
    }

    @Override
    public void resumeDownloadOn3G() {
    }

    @Override
    public int StartPlayByUrl(int source, int playType, int playerType, String playUrl, String field4, int videoType,
            boolean drmConfigFile, String privateData, int playMode, int handle, String host) {
        return -1;
    }

    @Override
    public int setNextVidByUrl(int playType, int clipNum, String url, String openId, int tick, boolean offsetBy16K,
            String privateDir, String accListFile) {
        return -1;
    }

    @Override
    public int GetDownloadSpeed(int playerType, int field5) {
        return 0;
    }

    @Override
    public void deinit() {
        stopAllPlay();
    }

    @Override
    public void setUserData(Map<String, Object> userData) {
    }

    @Override
    public void setServerConfig(String s) {
    }

    @Override
    public int getCkeyVer() {
        return 0;
    }

    @Override
    public long getCurrentDuration(int clipNum) {
        return 0;
    }

    @Override
    public void pushEvent(int eventId) {
    }

    @Override
    public void appToBack() {
    }

    @Override
    public void appToFront() {
    }

    @Override
    public boolean isExistP2P() {
        return false;
    }

    @Override
    public boolean isOfflineRecord(String vid, String format) {
        return false;
    }

    @Override
    public int getRecordDuration(String vid, String format) {
        return 0;
    }

    @Override
    public void clearChargeVideoInfo() {
    }

    @Override
    public void setModuleUpdateP2PVersion(String version) {
    }

    @Override
    public void setRemainTime(int type, int remainTime) {
    }

    @Override
    public void setPlayingState(int playId, int state) {
    }

    @Override
    public void setUpdateModuleServerConfig(String s) {
    }

    @Override
    public String getPlayInfo(int playId, String key) {
        return "";
    }

    @Override
    public int getAppCurrentSpeed() {
        return 0;
    }

    @Override
    public int getPlayPropertyInfo(int playId, int key) {
        return 0;
    }

    @Override
    public void setPlayInfo(int playId, String playKey, String data) {
    }

    @Override
    public boolean isCanDownloadAndPlay(String vid, String format) {
        return false;
    }

    @Override
    public String getSubTitlePath(int playId, String savePath) {
        return "";
    }

    @Override
    public int getIoData(byte[] buffer, int playId, int clipNo, int offset, int size) {
        return -1;
    }

    @Override
    public void setSubTitleLanguage(String language, int playId) {
    }
}
