package com.tencent.qqlive.multimedia.tvkplayer.api;

import java.util.Map;

/**
 * Who watches: the login (QQ, WeChat or none), its cookie and tokens, and whether the account is
 * a VIP. The video-info request sends these so the server can pick what the account may play.
 */
public class TVKUserInfo {

    public enum LoginType {
        LOGIN_QQ, LOGIN_WX, OTHERS
    }

    private String uin = "";
    private String loginCookie = "";
    private boolean isVip = false;
    private LoginType loginType = LoginType.OTHERS;
    private String wxOpenID = "";
    private String openId = "";
    private String accessToken = "";
    private String oauthConsumeKey = "";
    private String pf = "";
    private String vUserId = "";
    private Map<String, String> cdnHttpHeader = null;

    public TVKUserInfo() {
    }

    public TVKUserInfo(String uin, String loginCookie) {
        this.uin = uin;
        this.loginCookie = loginCookie;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getWxOpenID() {
        return wxOpenID;
    }

    public void setWx_openID(String wxOpenID) {
        this.wxOpenID = wxOpenID;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOauthConsumeKey() {
        return oauthConsumeKey;
    }

    public void setOauthConsumeKey(String oauthConsumeKey) {
        this.oauthConsumeKey = oauthConsumeKey;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    /** The HTTP headers the player sends with the video's CDN requests, or null. */
    public Map<String, String> getCdnHttpHeader() {
        return cdnHttpHeader;
    }

    public void setCdnHttpHeader(Map<String, String> headers) {
        cdnHttpHeader = headers;
    }

    public String getVUserId() {
        return vUserId;
    }

    public void setVUserId(String vUserId) {
        this.vUserId = vUserId;
    }
}
