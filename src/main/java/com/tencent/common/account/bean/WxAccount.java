/*
 * Holds a WeChat login's OAuth values plus the inner session the app's server returns for it. The
 * account counts as expired when any of four required strings is empty or when createTime plus
 * innerExpire has passed the current millisecond clock; toString prints every field.
 */
package com.tencent.common.account.bean;

import android.text.TextUtils;

/*
 * 微信登录信息结构体
 */
public class WxAccount extends BaseAccount {


    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String access_token) {
        this.accessToken = access_token;
    }

    /**
     * Only ever lowers the value: zero and anything not below the current value are ignored. With
     * the default 1,800,000, setExpiresIn(7,200,000) changes nothing, while setExpiresIn(600,000)
     * stores 600,000.
     */
    public void setExpiresIn(long expires_in) {
        if ((expires_in != 0) && expires_in < this.expiresIn) {
            this.expiresIn = expires_in;
        }
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setInnerExpire(long innerExpire) {
        this.innerExpire = innerExpire;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setInnerVuid(String innerVuid) {
        this.innerVuid = innerVuid;
    }


    public long getExpiresIn() {
        return expiresIn;
    }


    public void setInnerVsession(String innerVsession) {
        this.innerVsession = innerVsession;
    }

    /**
     * openId, accessToken, innerVuid and innerVsession must all be non-empty; refreshToken is not
     * checked.
     */
    public boolean hasRequiredFields() {
        return !TextUtils.isEmpty(openId) &&
                !TextUtils.isEmpty(accessToken) &&
                !TextUtils.isEmpty(innerVuid) &&
                !TextUtils.isEmpty(innerVsession);
    }

    public boolean isTokenExpired() {
        // With createTime 1,000,000 and innerExpire 600,000 the account expires once the clock
        // reaches 1,600,000; both default to 0, so an account with no times set counts as expired.
        return !hasRequiredFields() || (createTime + innerExpire - System.currentTimeMillis() <= 0);
    }

    public String getInnerVuid() {
        return innerVuid;
    }

    public String getInnerVsession() {
        return innerVsession;
    }


    public long getInnerExpire() {
        return innerExpire;
    }

    @Override
    public String toString() {
        return "WXUserAccount [nickName=" + nickName + ",headImgUrl=" + headImgUrl + ",openId=" + openId + ", accessToken=" + accessToken
                + ", refreshToken=" + refreshToken + ", scope=" + scope + ", createTime=" + createTime
                + ", expiresIn=" + expiresIn + ", innerVuid=" + innerVuid + ", innerVsession=" + innerVsession
                + ", innerExpire=" + innerExpire + ", needUpgrade=" + needUpgrade + "]";
    }

    private String accessToken;
    private String refreshToken;
    private String openId = "";
    private String scope;
    private long createTime;
    private long expiresIn = 30 * 60L * 1000L; // WX默认30分钟过期
    private String innerVuid;
    private String innerVsession;
    private long innerExpire;
    private boolean needUpgrade;

}
