/*
 * Converts between WxAccount and protocol tokens for WeChat. buildWxTokens makes the logout and
 * refresh list: an inner session token (type 9) and a WeChat token (type 100) with open id, access
 * token and refresh token. buildWxTokensFromCode wraps an authorization code as a single
 * main-login token (type 101). toWxAccount maps the inner and WeChat tokens from a login or
 * refresh response into a new WxAccount. A null account or an empty code gives an empty list
 * rather than an exception.
 */
package com.tencent.common.account.util;

import android.text.TextUtils;

import com.tencent.common.account.bean.WxAccount;
import com.tencent.common.net.ProtocolUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.CurLoginToken;
import com.tencent.synopsis.component.protocol.bean.synopsis.STInnerToken;
import com.tencent.synopsis.component.protocol.bean.synopsis.WXUserTokenInfo;

import java.util.ArrayList;

/**
 * class WXChangeUtil
 * 是登录请求前对各项参数的整理工具
 **/
public class WXChangeUtil {
    /*
    * 整理微信登录的一些相关的TOken存起来，把string相关的加入列表中
    *，退出登录和刷新的时候使用
    * */
    public static ArrayList<CurLoginToken> buildWxTokens(WxAccount userAccount) {
        ArrayList<CurLoginToken> loginTokens = new ArrayList<>();
        if (userAccount != null) {
            CurLoginToken loginToken = new CurLoginToken();
            loginToken.TokenAppID = ProtocolUtils.appId;
            loginToken.TokenKeyType = 9;
            try {
                // Any parse failure, including a null vuid, is only logged, and TokenUin keeps its
                // default.
                loginToken.TokenUin = Long.parseLong(userAccount.getInnerVuid());
            } catch (Exception e) {
                Logger.info("login.WXChangeUtil", e.toString());
            }
            // A null session leaves TokenValue unset, but the token is still added.
            if (userAccount.getInnerVsession() != null) {
                loginToken.TokenValue = userAccount.getInnerVsession().getBytes();
            } else {
                Logger.error("login.WXChangeUtil", "userAccount.getInnerTokenValue() is null");
            }
            loginToken.bMainLogin = false;
            loginTokens.add(loginToken);
            loginToken = new CurLoginToken();
            loginToken.TokenAppID = "YOUR_WX_APP_ID";
            loginToken.TokenKeyType = 100;
            loginToken.TokenID = userAccount.getOpenId();
            loginToken.TokenValue = userAccount.getAccessToken().getBytes();
            // The refresh token goes in the string field, next to the access token bytes.
            loginToken.TokenValueString = userAccount.getRefreshToken();
            loginToken.bMainLogin = false;
            loginTokens.add(loginToken);
        } else {
            Logger.error("login.WXChangeUtil", "userAccount == null");
        }
        return loginTokens;
    }

    /*
    * 微信授权返回之后，登录请求的时候使用，对code进行处理
    * 存进List
    * */
    public static ArrayList<CurLoginToken> buildWxTokensFromCode(String wxCode) {
        ArrayList<CurLoginToken> loginTokens = new ArrayList<>();
        // A null or empty code yields an empty list, which WxLoginModel still sends.
        if (!TextUtils.isEmpty(wxCode)) {
            CurLoginToken loginToken = new CurLoginToken();
            loginToken.TokenAppID = "YOUR_WX_APP_ID";
            loginToken.TokenKeyType = 101;
            loginToken.TokenValue = wxCode.getBytes();
            // The code is carried both as bytes and as a string.
            loginToken.TokenValueString = wxCode;
            loginToken.bMainLogin = true;
            loginTokens.add(loginToken);
        }
        return loginTokens;
    }

     /*
     * 微信授权返回之后，登录请求的时候使用，对登陆返回的userToken进行处理
     * 放到WX的account里面
     * */
    
    public static WxAccount toWxAccount(STInnerToken innerToken, WXUserTokenInfo wxUseToken) {
        WxAccount account = null;
        // Returns null unless both parts are present; the adapter then reports the result with a
        // null account.
        if (innerToken != null && wxUseToken != null) {
            account = new WxAccount();
            // The creation time comes from the local clock when the conversion runs, not from the
            // server.
            account.setCreateTime(System.currentTimeMillis());
            account.setOpenId(wxUseToken.wxOpenId);
            account.setAccessToken(wxUseToken.accessToken);
            account.setRefreshToken(wxUseToken.refreshToken);
            // Scaled by 1000L so the product is computed as a long, e.g. 7200 becomes 7200000.
            account.setExpiresIn(wxUseToken.accessTokenExpireTime * 1000L);
            account.setHeadImgUrl(wxUseToken.wxFaceImageUrl);
            account.setNickName(wxUseToken.wxNickName);
            // The vuid is stored as a decimal string, which buildWxTokens parses back into
            // TokenUin.
            account.setInnerVuid(String.valueOf(innerToken.ddwVuser));
            account.setInnerVsession(innerToken.vsessionKey);
            account.setInnerExpire(innerToken.dwExpireTime * 1000L);
        }
        return account;
    }
}
