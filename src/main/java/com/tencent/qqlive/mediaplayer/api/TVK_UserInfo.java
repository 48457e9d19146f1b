package com.tencent.qqlive.mediaplayer.api;

import java.util.Map;

/**
 * The signed-in user as the host app passes it to the player: account ids, cookie, token and vip
 * state, sent with the video info request.
 */
public class TVK_UserInfo {
    public enum LOGINTYPE {
        LOGIN_QQ, LOGIN_WX, OTHERS
    }

    private String mUin = "";
    private String mLoginCookie = "";
    private boolean mIsVip = false;
    private String mOpenId = "";
    private String mAccessToken = "";
    private String mOauthConsumeKey = "";
    private String mPf = "";
    private String mWx_openID = "";
    private String mVuserId = "";
    private LOGINTYPE mLogintype = LOGINTYPE.OTHERS;
    private Map<String, String> mCdnHttpHeader = null;

    public TVK_UserInfo() {
    }

    public TVK_UserInfo(String uin, String loginCookie) {
        mUin = uin;
        mLoginCookie = loginCookie;
    }

    public String getUin() {
        return mUin;
    }

    public void setUin(String uin) {
        mUin = uin;
    }

    public String getLoginCookie() {
        return mLoginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        mLoginCookie = loginCookie;
    }

    public boolean isVip() {
        return mIsVip;
    }

    public void setVip(boolean isVip) {
        mIsVip = isVip;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOauthConsumeKey() {
        return mOauthConsumeKey;
    }

    public String getPf() {
        return mPf;
    }

    public void setOpenApi(String openId, String accessToken, String oauthConsumeKey, String pf) {
        mOpenId = openId;
        mAccessToken = accessToken;
        mOauthConsumeKey = oauthConsumeKey;
        mPf = pf;
    }

    public String getWx_openID() {
        return mWx_openID;
    }

    public void setWx_openID(String wxOpenId) {
        mWx_openID = wxOpenId;
    }

    public String getVuserId() {
        return mVuserId;
    }

    public void setVuserId(String vuserId) {
        mVuserId = vuserId;
    }

    public LOGINTYPE getLogintype() {
        return mLogintype;
    }

    public void setLogintype(LOGINTYPE logintype) {
        mLogintype = logintype;
    }

    public Map<String, String> getCdnHttpHeader() {
        return mCdnHttpHeader;
    }

    public void setCdnHttpHeader(Map<String, String> cdnHttpHeader) {
        mCdnHttpHeader = cdnHttpHeader;
    }
}
