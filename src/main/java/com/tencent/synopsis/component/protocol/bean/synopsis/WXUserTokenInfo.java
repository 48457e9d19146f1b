/*
 * Carries the WeChat login details (nickname, avatar URL, open id, access and refresh tokens, and
 * token expiry) as a JCE struct at tags 0 to 5. Constructors add one field at a time in tag order,
 * and omitted fields stay empty or zero. Every tag is optional on both sides: strings are skipped
 * on write when null, while the expiry time is always written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * User information received from wechat when user login by wechat credential
 *
 */
public final class WXUserTokenInfo extends JceStruct {

    /**
     * 微信昵称
     */
    public String wxNickName = "";

    /**
     * 头像图片地址
     */
    public String wxFaceImageUrl = "";

    /**
     * 微信的open id
     */
    public String wxOpenId = "";

    /**
     * api调用凭证
     */
    public String accessToken = "";

    /**
     * 获取新的api凭证的刷新令牌
     */
    public String refreshToken = "";

    /**
     * api调用凭证过期时间
     */
    public long accessTokenExpireTime = 0L;

    /**
     * All five strings start as empty strings and accessTokenExpireTime as 0L.
     */
    public WXUserTokenInfo() {
    }

    public WXUserTokenInfo(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public WXUserTokenInfo(String wxNickName, String wxFaceImageUrl) {
        this.wxNickName = wxNickName;
        this.wxFaceImageUrl = wxFaceImageUrl;
    }

    public WXUserTokenInfo(String wxNickName, String wxFaceImageUrl, String wxOpenId) {
        this.wxNickName = wxNickName;
        this.wxFaceImageUrl = wxFaceImageUrl;
        this.wxOpenId = wxOpenId;
    }

    public WXUserTokenInfo(String wxNickName, String wxFaceImageUrl, String wxOpenId, String accessToken) {
        this.wxNickName = wxNickName;
        this.wxFaceImageUrl = wxFaceImageUrl;
        this.wxOpenId = wxOpenId;
        this.accessToken = accessToken;
    }

    public WXUserTokenInfo(String wxNickName, String wxFaceImageUrl, String wxOpenId, String accessToken, String refreshToken) {
        this.wxNickName = wxNickName;
        this.wxFaceImageUrl = wxFaceImageUrl;
        this.wxOpenId = wxOpenId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public WXUserTokenInfo(String wxNickName, String wxFaceImageUrl, String wxOpenId, String accessToken, String refreshToken, long accessTokenExpireTime) {
        this.wxNickName = wxNickName;
        this.wxFaceImageUrl = wxFaceImageUrl;
        this.wxOpenId = wxOpenId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.accessTokenExpireTime = accessTokenExpireTime;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Any of the five strings may be null; each null one is omitted from the stream instead of
        // being written.
        if (null != wxNickName) {
            os.write(wxNickName, 0);
        }
        if (null != wxFaceImageUrl) {
            os.write(wxFaceImageUrl, 1);
        }
        if (null != wxOpenId) {
            os.write(wxOpenId, 2);
        }
        if (null != accessToken) {
            os.write(accessToken, 3);
        }
        if (null != refreshToken) {
            os.write(refreshToken, 4);
        }
        // Written every time, so a 0 expiry is sent as a value and not left absent.
        os.write(accessTokenExpireTime, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // No tag is required, so an empty stream decodes without error; string fields missing from
        // the stream are set from readString with no default passed.
        this.wxNickName = is.readString(0, false);
        this.wxFaceImageUrl = is.readString(1, false);
        this.wxOpenId = is.readString(2, false);
        this.accessToken = is.readString(3, false);
        this.refreshToken = is.readString(4, false);
        // The current expiry is the fallback, so a missing tag 5 keeps the value held before the
        // read.
        this.accessTokenExpireTime = is.read(accessTokenExpireTime, 5, false);
    }

    /**
     * Includes accessToken and refreshToken exactly as they are stored, so any log that prints
     * this object contains the tokens.
     */
    @Override
    public String toString() {
        StringBuilder display = new StringBuilder();
        display.append("WXUserTokenInfo { ")
                .append("wxNickName").append("= ").append(this.wxNickName).append(",")
                .append("wxFaceImageUrl").append("= ").append(this.wxFaceImageUrl).append(",")
                .append("wxOpenId").append("= ").append(this.wxOpenId).append(",")
                .append("accessToken").append("= ").append(this.accessToken).append(",")
                .append("refreshToken").append("= ").append(this.refreshToken).append(",")
                .append("accessTokenExpireTime").append("= ").append(this.accessTokenExpireTime).append(" }");
        return display.toString();
    }
}
