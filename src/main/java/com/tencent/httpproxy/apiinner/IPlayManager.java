package com.tencent.httpproxy.apiinner;

import android.content.Context;
import android.os.RemoteException;

import java.util.Map;

/**
 * The download proxy as the player uses it: starts a play of a video id (it gets the video info
 * and serves the media through a local url), tells the player its urls and progress, and stops it.
 */
public interface IPlayManager {
    void setPlayCapacity(int play_capacity);

    int startOnlineOrOfflinePlay(Context context, int dlType, String userflag, String vid, String format, boolean isCharge, boolean isMustPay, int times, IPlayListener playListener, Map<String, String> opts, Map<String, String> requestMap) throws RemoteException;

    int startPlayByVinfo(Context context, int playId, int dlType, String userflag, String vid, String format, IPlayListener playListener, Map<String, String> opts, String VinfoData);

    int getDlnaUrl(Context context, IPlayListener listener, int playId, String userflag, String vid, String format, boolean isCharge, boolean isNewFirst, String VinfoData, Map<String, String> headerMap);

    String startAdvPlay(String mediaInfo) throws RemoteException;

    void stopPlay(int playId);

    void prepareMP4(int playId);

    String buildPlayURLMP4(int playID,boolean isSwitchURL);

    String[] buildPlayURLMP4Back(int playID);

    String buildCaptureImageURLMP4(int playID,boolean isSwitchURL);

    int getErrorCode(int playId);

    boolean isLocalVideo(int playId);

    boolean isPermitForceOnline(int playId);

    long getCurrentOffset(int playId);

    long getTotalOffset(int playId);

    void setAdvDownloadListener(IAdvDownloadListener listener);

    void setPrepareListener(IPrepareListener listener);

    void setPlayListener(IPlayListener listener);

    ITimecostReport getTimecostReport(int playId);

    void setCookie(String cookie);

    void setOpenApi(String openId, String accessToken, String consumerKey, String platform);

    int getDWType();

    int setNextVid(Context context, String vid, String format, boolean isCharge, boolean isNewFirst, boolean isHotPot, long hotPotStart, long hotPotEnd, Map<String, String> headerParamsMap);

    int setNextVidByVinfo(Context context, int playId, String vid, String format, boolean isCharge, boolean isNewFirst, boolean isHotPot, long hotPotStart, long hotPotEnd, Map<String, String> headerParamsMap, String vinfoData);

    int setErrorCode(int playId, int errorCode);

    int startLivePlay(String url, String vid, String format, int playId, String vinfoData);

    void stopLivePlay(int playId);

    int setLiveLibraryPath(String path);

    void setMaxUseMemory(int memory);

    String getCurrentPlayURL();

    String getCurrentPlayCDNURL(int playId);

    void pauseDownloadOn3G();

    void resumeDownloadOn3G();

    int StartPlayByUrl(int playId, int playType, int videoType, String urlList, String vid, int errorCode, boolean isDownloadAndPlay, String userData, int percent, int format, String vinfoData);

    int setNextVidByUrl(int playerId, int videoType, String urlList, String vid, int errorCode, boolean isNewVid, String userData, String vinfoData);

    int GetDownloadSpeed(int format, int playerId);

    void deinit();

    void setUserData(Map<String, Object> data);

    void setIsVip(boolean isVip);

    void setServerConfig(String config);

    int getCkeyVer();

    String getCurrentVersion();

    long getCurrentDuration(int playId);

    void pushEvent(int eventId);

    void appToBack();

    void appToFront();

    boolean isExistP2P();

    boolean isOfflineRecord(String vid, String format);

    int getRecordDuration(String vid, String format);

    void setUpc(String upc);

    void setModuleUpdateP2PVersion(String proxyVersion);

    void clearChargeVideoInfo();

    void setRemainTime(int playId, int second);

    void setPlayingState(int playId, int userState);

    void setUpdateModleServerConfig(String config);

    String getPlayInfo(int playId, String key);

    String getPlayErrorCodeStr(int playId);

    int getAppCurrentSpeed();

    int getPlayPropertyInfo(int playId, int key);

    /** Seconds of the play that are downloaded ahead of the position. */
    int getBufferLengthInSec(int playId);

    void stopAllPlay();

    void setPlayInfo(int playId, String key, String value);

    boolean isCanDonwloadAndPlay(String vid, String format);

    String getSubTitlePath(int playId, String lang);
}
