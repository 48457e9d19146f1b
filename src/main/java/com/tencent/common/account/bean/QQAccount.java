/*
 * Stores a QQ login's tokens and the inner session issued by the app's own server, with timing
 * fields that decide when either needs renewing. QQLoginModel writes innerValidPeriod,
 * innerExpireTime and innerLastRefresh after each successful login or refresh, and the two checks
 * compare them with System.currentTimeMillis().
 */
package com.tencent.common.account.bean;

import android.text.TextUtils;

import com.tencent.common.account.LoginSpConfig;

public class QQAccount extends BaseAccount {

    public String getToken() {
        return (this.token == null) ? "" : this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * Unlike getToken, returns the raw field, which may be null.
     */
    public String getVsessionKey() {
        return vsessionKey;
    }

    public void setVsessionKey(String vsessionKey) {
        this.vsessionKey = vsessionKey;
    }


    public String getInnerVuid() {
        return innerVuid;
    }

    public void setInnerVuid(String innerVuid) {
        this.innerVuid = innerVuid;
    }


    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getInnerExpireTime() {
        return innerExpireTime;
    }

    public void setInnerExpireTime(long innerExpireTime) {
        this.innerExpireTime = innerExpireTime;
    }

    public long getInnerValidPeriod() {
        return innerValidPeriod;
    }

    public void setInnerValidPeriod(long innerValidPeriod) {
        this.innerValidPeriod = innerValidPeriod;
    }

    public long getInnerLastRefresh() {
        return innerLastRefresh;
    }

    public void setInnerLastRefresh(long innerLastRefresh) {
        this.innerLastRefresh = innerLastRefresh;
    }


    /**
     * QQLoginModel stores the login moment in innerExpireTime and the server's dwExpireTime times
     * 1000 in innerValidPeriod, so a session stored at t with 7200 from the server counts as
     * expired once the clock reaches t + 7,200,000; unset fields (0) always count as expired.
     */
    public boolean isInnerTokenExpired() {
        return !LoginSpConfig.getInstance().hasInnerLogin() ||  // 没有 inner session
                innerExpireTime <= 0 || innerValidPeriod <= 0 ||    // 没有过期信息
                innerExpireTime + innerValidPeriod <= System.currentTimeMillis(); // 已经过期
    }

    /**
     * True when any token is missing, loginTime is unset, or 43,200,000 ms have passed: a login at
     * t needs refresh from t + 43,200,000 onward.
     */
    public boolean isNeedRefresh() {
        return !hasValidTokens() ||
                loginTime <= 0 ||
                loginTime + 43200000L <= System.currentTimeMillis(); // 12小时
    }

    @Override
    public String getHeadImgUrl() {
        return super.getHeadImgUrl();
    }


    public boolean hasValidTokens() {
        return !TextUtils.isEmpty(token) &&
                !TextUtils.isEmpty(innerVuid) &&
                !TextUtils.isEmpty(vsessionKey);
    }
    private String uid;
    private String token = "";
    private String vsessionKey;
    private String refreshToken;
    private String innerVuid;
    private long loginTime;
    private long expireTime;
    private long innerExpireTime;
    private long innerValidPeriod;
    private long innerLastRefresh;

}
