package com.tencent.qqlive.multimedia.tvkplayer.live;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogo;

import java.util.ArrayList;

/**
 * What the live-info request returned for a live stream: its play url and backup urls, the
 * station logo, pay and preview values, and the request's codes when it failed.
 */
public class TVKLiveVideoInfo extends TVKNetVideoInfo {
    /** The report event of a live play's heartbeat, and of an on-demand play. */
    public static final int EVENT_ID_LIVE_PLAY_HEARTBEAT = 263;
    public static final int EVENT_ID_VOD_PLAY = 262;

    /**
     * A logo that changes over the stream: its scenes (each a logo shown between in and out
     * seconds of a cycle), how it runs (runMode, 2: by the stream's own time), the cycle's
     * duration, its start, the width it was laid out for (scale) and how often it repeats.
     */
    public static class DynamicsLogo extends com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKDynamicsLogo {
    }

    private String attach = "";
    private String[] backPlayUrl = null;
    private int brandPosX = 0;
    private int brandPosY = 0;
    private int brandPosWidth = 0;
    private int brandPosHeight = 0;
    private int brandPosShow = 0;
    private int cdnId = 0;
    private DynamicsLogo dynamicLogo = null;
    private int errHint = 0;
    private int errModule = 0;
    private int errType = 0;
    private String flowId = "";
    private int httpCode = 0;
    private int iretDetailCode = 0;
    private boolean isVip = false;
    private String msg = "";
    private String originalPlayUrl = "";
    private int playId = 0;
    private String playUrl = "";
    private int prePlayCountPerDay = 0;
    private int retCode = 0;
    private String liveTimeShiftUrl = "";
    private long serverTime = 0;
    private ArrayList<TVKLogo> logoInfo = new ArrayList<TVKLogo>();

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String[] getBackPlayUrl() {
        return backPlayUrl;
    }

    public void setBackPlayUrl(String[] backPlayUrl) {
        this.backPlayUrl = backPlayUrl;
    }

    public int getBrandPosX() {
        return brandPosX;
    }

    public void setBrandPosX(int brandPosX) {
        this.brandPosX = brandPosX;
    }

    public int getBrandPosY() {
        return brandPosY;
    }

    public void setBrandPosY(int brandPosY) {
        this.brandPosY = brandPosY;
    }

    public int getBrandPosWidth() {
        return brandPosWidth;
    }

    public void setBrandPosWidth(int brandPosWidth) {
        this.brandPosWidth = brandPosWidth;
    }

    public int getBrandPosHeight() {
        return brandPosHeight;
    }

    public void setBrandPosHeight(int brandPosHeight) {
        this.brandPosHeight = brandPosHeight;
    }

    public int getBrandPosShow() {
        return brandPosShow;
    }

    public void setBrandPosShow(int brandPosShow) {
        this.brandPosShow = brandPosShow;
    }

    public int getCdnId() {
        return cdnId;
    }

    public void setCdnId(int cdnId) {
        this.cdnId = cdnId;
    }

    public DynamicsLogo getDynamicLogo() {
        return dynamicLogo;
    }

    public void setDynamicLogo(DynamicsLogo dynamicLogo) {
        this.dynamicLogo = dynamicLogo;
    }

    public int getErrHint() {
        return errHint;
    }

    public void setErrHint(int errHint) {
        this.errHint = errHint;
    }

    public int getErrModule() {
        return errModule;
    }

    public void setErrModule(int errModule) {
        this.errModule = errModule;
    }

    public int getErrType() {
        return errType;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getIretDetailCode() {
        return iretDetailCode;
    }

    public void setIretDetailCode(int iretDetailCode) {
        this.iretDetailCode = iretDetailCode;
    }


    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public String getOriginalPlayUrl() {
        return originalPlayUrl;
    }

    public void setOriginalPlayUrl(String originalPlayUrl) {
        this.originalPlayUrl = originalPlayUrl;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getPrePlayCountPerDay() {
        return prePlayCountPerDay;
    }

    public void setPrePlayCountPerDay(int prePlayCountPerDay) {
        this.prePlayCountPerDay = prePlayCountPerDay;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getLiveTimeShiftUrl() {
        return liveTimeShiftUrl;
    }

    public void setLiveTimeShiftUrl(String liveTimeShiftUrl) {
        this.liveTimeShiftUrl = liveTimeShiftUrl;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public ArrayList<TVKLogo> getLogoInfo() {
        return logoInfo;
    }

    public void addLogo(TVKLogo logo) {
        logoInfo.add(logo);
    }
}
