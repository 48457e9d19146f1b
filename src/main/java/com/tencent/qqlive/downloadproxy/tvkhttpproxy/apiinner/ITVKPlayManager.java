package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import android.content.Context;
import android.os.RemoteException;

import java.util.Map;

/**
 * The download proxy as the player drives it: starts the video-info request and the download of
 * a video (by vid, by url, or live), builds the local urls the player core opens, and takes the
 * player's state, user and network values.
 */
public interface ITVKPlayManager {

    void setPlayCapacity(int play_cpacity);

    int startOnlineOrOfflinePlay(Context context, int dlType, String openType, String vid, String format, boolean isLocal, boolean isDownload, int playMode, ITVKPlayListener playListener, Map<String, String> dataSource, Map<String, String> extraRequestParamsMap) throws RemoteException;

    int startPlayByVinfo(Context context, int playId, int dlType, String openType, String vid, String format, ITVKPlayListener playListener, Map<String, String> dataSource, String vinfoResultData);

    int getDlnaUrl(Context context, ITVKPlayListener listener, int playId, String vid, String format, String openType, boolean isLocal, boolean isDownload, String playCaptcha, Map dataSource);

    String startAdvPlay(String vid) throws RemoteException;

    void stopPlay(int playId);

    void prepareMP4(int clipNum);

    String buildPlayURLMP4(int type, boolean isEncode);

    String[] buildPlayURLMP4Back(int clipNum);

    String buildCaptureImageURLMP4(int type, boolean isEncode);

    int getErrorCode(int clipNum);

    boolean isLocalVideo(int clipNum);

    boolean isPermitForceOnline(int errorCode);

    long getCurrentOffset(int errocode);

    long getTotalOffset(int clipNum);

    void setAdvDownloadListener(ITVKAdvDownloadListener listener);

    void setPlayListener(ITVKPlayListener listener);

    void setPrepareListener(ITVKPrepareListener listener);

    ITVKTimeCostReport getTimeCostReport(int clipId);

    void setCookie(String cookie);

    void setOpenApi(String oauthConsumerKey, String accessToken, String appid, String accessOpenid);

    int getDWType();

    int setNextVid(Context context, String vid, String format, boolean isLocal, boolean isDownload, boolean byFullPlay, long drmkey32, long drmkey64, Map<String, String> extraRequestParamsMap);

    int setNextVidByVinfo(Context context, int playeId, String vid, String format, boolean isLocal, boolean isDownload, boolean byFullPlay, long drmkey32, long drmkey64, Map<String, String> extraRequestParamsMap, String vinfoResultData);

    int setErrorCode(int errodCode, int errorCodeAll);

    int startLivePlay(String appId, String channelID, String sSessionKey, int playCapcity, String ua);

    void stopLivePlay(int reserve);

    int setLiveLibraryPath(String pathName);

    void setMaxUseMemory(int maxUseMemory);

    String getCurrentPlayURL();

    String getCurrentPlayCDNURL(int playId);

    void pauseDownloadOn3G();

    void resumeDownloadOn3G();

    int StartPlayByUrl(int source, int playType, int playerType, String playUrl, String field4, int videoType, boolean drmConfigFile, String privateData, int playMode, int handle, String host);

    int setNextVidByUrl(int playType, int clipNum, String url, String openId, int tick, boolean offsetBy16K, String privateDir, String accListFile);

    int GetDownloadSpeed(int playerType, int field5);

    void deinit();

    void setUserData(Map<String, Object> userData);

    void setIsVip(boolean charge);

    void setServerConfig(String s);

    int getCkeyVer();

    String getCurrentVersion();

    long getCurrentDuration(int clipNum);

    void pushEvent(int event_id);

    void appToBack();

    void appToFront();

    boolean isExistP2P();

    boolean isOfflineRecord(String vid, String format);

    int getRecordDuration(String vid, String format);

    void setUpc(String upc);

    void clearChargeVideoInfo();

    void setModuleUpdateP2PVersion(String strP2PVersion);

    void setRemainTime(int inteface,int remainTime);

    void setPlayingState(int playId, int state);

    void setUpdateModuleServerConfig(String s);

    String getPlayInfo(int playId, String key);

    String getPlayErrorCodeStr(int errorCode);

    int getAppCurrentSpeed();

    int getPlayPropertyInfo(int playId, int key);

    void stopAllPlay();

    void setPlayInfo(int playId, String playKey, String data);

    boolean isCanDownloadAndPlay(String vid, String format);

    String getSubTitlePath(int playId, String savePath);

    int getIoData(byte[] buffer, int playId, int clipNo, int offset, int size);

    void setSubTitleLanguage(String language, int playId);
}
