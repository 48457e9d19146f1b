package com.tencent.qqlive.mediaplayer.live;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.plugin.Logo;

import java.util.ArrayList;

/**
 * The answer of the live cgi for one program: its play urls, whether it is paid and how long a
 * preview lasts, its logos and brand position, and the error (module and code) when it failed.
 */
public class LiveProgInfo extends TVK_NetVideoInfo {
    private String mPlayUrl;
    private String mOriginalPlayUrl;
    private String[] mBackPlayUrl;
    private int mRetCode;
    private int mErrModule;
    private String mErrInfo;
    private int mCdnid;
    private int mStream;
    private long mPlayTime;
    private int mPrePlayCountPerDay;
    private ArrayList<Logo> mLogoInfo;
    private int mBrandPosX;
    private int mBrandPosY;
    private int mBrandPosWidth;
    private int mBrandPosHeight;
    private int mBrandPosShow;
    private String mXml;

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public String getOriginalPlayUrl() {
        return mOriginalPlayUrl;
    }

    public void setOriginalPlayUrl(String url) {
        mOriginalPlayUrl = url;
    }

    public String[] getBackPlayUrl() {
        return mBackPlayUrl;
    }

    public void setBackPlayUrl(String[] urls) {
        mBackPlayUrl = urls;
    }

    public int getRetCode() {
        return mRetCode;
    }

    public void setRetCode(int retCode) {
        mRetCode = retCode;
    }

    public int getErrModule() {
        return mErrModule;
    }

    public void setErrModule(int errModule) {
        mErrModule = errModule;
    }

    public String getErrInfo() {
        return mErrInfo;
    }

    public void setErrInfo(String errInfo) {
        mErrInfo = errInfo;
    }

    public int getCdnid() {
        return mCdnid;
    }

    public void setCdnid(int cdnid) {
        mCdnid = cdnid;
    }

    public int getStream() {
        return mStream;
    }

    public void setStream(int stream) {
        mStream = stream;
    }

    public long getPlayTime() {
        return mPlayTime;
    }

    public void setPlayTime(long playTime) {
        mPlayTime = playTime;
    }

    public int getPrePlayCountPerDay() {
        return mPrePlayCountPerDay;
    }

    public void setPrePlayCountPerDay(int count) {
        mPrePlayCountPerDay = count;
    }

    public ArrayList<Logo> getLogoInfo() {
        return mLogoInfo;
    }

    public void setLogoInfo(ArrayList<Logo> logoInfo) {
        mLogoInfo = logoInfo;
    }

    public int getBrandPosX() {
        return mBrandPosX;
    }

    public int getBrandPosY() {
        return mBrandPosY;
    }

    public int getBrandPosWidth() {
        return mBrandPosWidth;
    }

    public int getBrandPosHeight() {
        return mBrandPosHeight;
    }

    public int getBrandPosShow() {
        return mBrandPosShow;
    }

    public void setBrandPos(int x, int y, int width, int height, int show) {
        mBrandPosX = x;
        mBrandPosY = y;
        mBrandPosWidth = width;
        mBrandPosHeight = height;
        mBrandPosShow = show;
    }

    public String getXml() {
        return mXml;
    }

    public void setXml(String xml) {
        mXml = xml;
    }
}
