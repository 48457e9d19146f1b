/*
 * Holds a user's nick name, face image URL, open id, access token, refresh token and access token
 * expiry as JCE tags 0 to 5. writeTo emits each string only when non-null and always emits the
 * expiry; readFrom treats all six tags as optional. toString includes both tokens in full.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXUserTokenInfo extends JceStruct {
    public String accessToken;
    public long accessTokenExpireTime;
    public String refreshToken;
    public String wxFaceImageUrl;
    public String wxNickName;
    public String wxOpenId;

    /**
     * Strings start empty and the expiry at zero, so a default instance writes all six tags.
     */
    public WXUserTokenInfo() {
        this.wxNickName = "";
        this.wxFaceImageUrl = "";
        this.wxOpenId = "";
        this.accessToken = "";
        this.refreshToken = "";
        this.accessTokenExpireTime = 0;
    }

    public WXUserTokenInfo(String swxNickName, String swxFaceImageUrl, String swxOpenId, String saccessToken, String srefreshToken, long laccessTokenExpireTime) {
        this.wxNickName = "";
        this.wxFaceImageUrl = "";
        this.wxOpenId = "";
        this.accessToken = "";
        this.refreshToken = "";
        this.accessTokenExpireTime = 0;
        this.wxNickName = swxNickName;
        this.wxFaceImageUrl = swxFaceImageUrl;
        this.wxOpenId = swxOpenId;
        this.accessToken = saccessToken;
        this.refreshToken = srefreshToken;
        this.accessTokenExpireTime = laccessTokenExpireTime;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.wxNickName != null) {
            _os.write(this.wxNickName, 0);
        }
        if (this.wxFaceImageUrl != null) {
            _os.write(this.wxFaceImageUrl, 1);
        }
        if (this.wxOpenId != null) {
            _os.write(this.wxOpenId, 2);
        }
        if (this.accessToken != null) {
            _os.write(this.accessToken, 3);
        }
        if (this.refreshToken != null) {
            _os.write(this.refreshToken, 4);
        }
        // The expiry is a primitive long and cannot be null, so it is written unguarded, as 0 when
        // never set.
        _os.write(this.accessTokenExpireTime, 5);
    }

    public final void readFrom(JceInputStream _is) {
        this.wxNickName = _is.readString(0, false);
        this.wxFaceImageUrl = _is.readString(1, false);
        this.wxOpenId = _is.readString(2, false);
        this.accessToken = _is.readString(3, false);
        this.refreshToken = _is.readString(4, false);
        // If tag 5 is absent the stream hands back the value passed in, so accessTokenExpireTime
        // keeps whatever it held before readFrom, which matters when an instance is reused for a
        // second decode.
        this.accessTokenExpireTime = _is.read(this.accessTokenExpireTime, 5, false);
    }

    public final String toString() {
        return "WXUserTokenInfo{wxNickName='" + this.wxNickName + '\'' + ", wxFaceImageUrl='" + this.wxFaceImageUrl + '\'' + ", wxOpenId='" + this.wxOpenId + '\'' + ", accessToken='" + this.accessToken + '\'' + ", refreshToken='" + this.refreshToken + '\'' + ", accessTokenExpireTime=" + this.accessTokenExpireTime + '}';
    }
}
