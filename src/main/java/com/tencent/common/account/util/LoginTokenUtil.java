/*
 * Builds the CurLoginToken lists sent with QQ-related requests from stored account data. Key type
 * 9 carries the inner session, 1 the inner vuid and 7 the vsession key. A QQ token is added only
 * when the account's token parses to a non-zero number and the value is non-empty. The file also
 * formats token objects for logs and reacts to two login error codes.
 */
package com.tencent.common.account.util;

import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.net.ProtocolUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.CurLoginToken;
import com.tencent.synopsis.component.protocol.bean.synopsis.QQUserTokenInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.RefreshTokenRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.RefreshTokenResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.STInnerToken;
import com.tencent.synopsis.component.protocol.bean.synopsis.WXUserTokenInfo;

import java.util.ArrayList;

/**
 * qq登录的时候发送请求使用的一些变量的转换
 **/
public class LoginTokenUtil {


    //登陆的时候使用的Token, 包括手机登录的qq号和inner相关id，内部登录等等
    public static ArrayList<CurLoginToken> buildLoginTokens(QQAccount qqAccount) {
        // Unlike currentLoginTokens, the inner token is always first here, even when qqAccount is
        // null.
        ArrayList<CurLoginToken> loginTokens = new ArrayList<>();


        // inner账号信息
        CurLoginToken curInnerToken = new CurLoginToken();
        curInnerToken.TokenAppID = ProtocolUtils.appId;
        curInnerToken.TokenKeyType = 9;
        // Only TokenID is set for the inner token here; TokenUin keeps its default.
        curInnerToken.TokenID = LoginSpConfig.getInstance().getInnerId();
        curInnerToken.TokenValue = LoginSpConfig.getInstance().getInnerSession().getBytes();
        curInnerToken.bMainLogin = false;
        loginTokens.add(curInnerToken);

        // qq账号信息
        if (qqAccount != null && LoginSpConfig.getInstance().getMajorLoginType() == 2) {
            String visibleUin = qqAccount.getToken();
            String token = qqAccount.getInnerVuid();
            long tokenUIN;
            try {
                // A null or non-numeric token also throws NumberFormatException, giving 0: "12345"
                // becomes 12345, while "abc" becomes 0 and skips both QQ tokens.
                tokenUIN = Long.parseLong(visibleUin);
            } catch (NumberFormatException e) {
                tokenUIN = 0;
            }

            if (!TextUtils.isEmpty(token) && tokenUIN != 0) {
                CurLoginToken curToken = new CurLoginToken();
                curToken.TokenAppID = ProtocolUtils.appId;
                curToken.TokenKeyType = 1;
                curToken.TokenUin = tokenUIN;
                curToken.TokenValue = token.getBytes();
				// Marked as main login only when LoginManager's current login type is 2.
				curToken.bMainLogin = LoginManager.getInstance().getLoginType() == 2;
                loginTokens.add(curToken);
            }
            String vsessionKey = qqAccount.getVsessionKey();
            if (!TextUtils.isEmpty(vsessionKey) && tokenUIN != 0) {
                CurLoginToken curLoginVsessionToken = new CurLoginToken();
                curLoginVsessionToken.TokenAppID = ProtocolUtils.appId;
                curLoginVsessionToken.TokenKeyType = 7;
                curLoginVsessionToken.TokenUin = tokenUIN;
                curLoginVsessionToken.TokenValue = vsessionKey.getBytes();
                curLoginVsessionToken.bMainLogin = LoginManager.getInstance().getLoginType() == 2;
                loginTokens.add(curLoginVsessionToken);

            }
        }
        return loginTokens;
    }

    //用当前保存的账号信息生成含有最新数据的Token列表
    public static ArrayList<CurLoginToken> currentLoginTokens() {
        ArrayList<CurLoginToken> currentLoginTokens = new ArrayList<>();

        QQAccount qqAccount = LoginSpConfig.getInstance().getQQUserAccount();
        // Returns an empty list, with no inner token, when there is no QQ account, the major type
        // is not 2, or the uin parses to 0.
        if (qqAccount == null || LoginSpConfig.getInstance().getMajorLoginType() != 2) {
            return currentLoginTokens;
        }

        // qq账号信息
        String visibleUin = qqAccount.getToken();
        String token = qqAccount.getInnerVuid();
        long tokenUIN;
        try {
            tokenUIN = Long.parseLong(visibleUin);
        } catch (NumberFormatException e) {
            tokenUIN = 0;
        }
        if (tokenUIN == 0) {
            return currentLoginTokens;
        }

        // inner账号信息
        CurLoginToken curInnerToken = new CurLoginToken();
        curInnerToken.TokenAppID = ProtocolUtils.appId;
        curInnerToken.TokenKeyType = 9;
        try {
            // Unlike buildLoginTokens, the inner id is also parsed into TokenUin, falling back to
            // 0 when it is not numeric.
            curInnerToken.TokenUin = Long.parseLong(LoginSpConfig.getInstance().getInnerId());
        } catch (NumberFormatException e) {
            curInnerToken.TokenUin = 0;
        }

        curInnerToken.TokenID = LoginSpConfig.getInstance().getInnerId();
        curInnerToken.TokenValue = LoginSpConfig.getInstance().getInnerSession().getBytes();
        curInnerToken.bMainLogin = false;
        currentLoginTokens.add(curInnerToken);

        // After the early return above, tokenUIN is always non-zero here, so only the empty-token
        // check can skip this entry.
        if (!TextUtils.isEmpty(token) && tokenUIN != 0) {
            CurLoginToken curToken = new CurLoginToken();
            curToken.TokenAppID = ProtocolUtils.appId;
            curToken.TokenKeyType = 1;
            curToken.TokenUin = tokenUIN;
            curToken.TokenValue = token.getBytes();
			curToken.bMainLogin = LoginManager.getInstance().getLoginType() == 2;
            currentLoginTokens.add(curToken);
        }
        String vsessionKey = qqAccount.getVsessionKey();
        if (!TextUtils.isEmpty(vsessionKey) && tokenUIN != 0) {
            CurLoginToken curLoginVsessionToken = new CurLoginToken();
            curLoginVsessionToken.TokenAppID = ProtocolUtils.appId;
            curLoginVsessionToken.TokenKeyType = 7;
            curLoginVsessionToken.TokenUin = tokenUIN;
            curLoginVsessionToken.TokenValue = vsessionKey.getBytes();
			curLoginVsessionToken.bMainLogin = LoginManager.getInstance().getLoginType() == 2;
            currentLoginTokens.add(curLoginVsessionToken);

        }
        return currentLoginTokens;
    }

    //把QQ账号信息转化成登录用的Token列表
    public static ArrayList<CurLoginToken> buildTokenListFromAccount(QQAccount account) {
        // Gives at most two entries (types 1 and 7), with no inner token, no login-type check and
        // bMainLogin left at its default; a null account gives an empty list.
        ArrayList<CurLoginToken> resultList = new ArrayList<>();
        if (account != null) {
            String visibleUin = account.getToken();
            String token = account.getInnerVuid();
            long tokenUIN;
            try {
                tokenUIN = Long.parseLong(visibleUin);
            } catch (NumberFormatException e) {
                tokenUIN = 0;
            }
            if (!TextUtils.isEmpty(token) && tokenUIN != 0) {
                CurLoginToken curToken = new CurLoginToken();
                curToken.TokenAppID = ProtocolUtils.appId;
                curToken.TokenKeyType = 1;
                curToken.TokenUin = tokenUIN;
                curToken.TokenValue = token.getBytes();
                resultList.add(curToken);
            }
            String vsessionKey = account.getVsessionKey();
            if (!TextUtils.isEmpty(vsessionKey) && tokenUIN != 0) {
                CurLoginToken curLoginVsessionToken = new CurLoginToken();
                curLoginVsessionToken.TokenAppID = ProtocolUtils.appId;
                curLoginVsessionToken.TokenKeyType = 7;
                curLoginVsessionToken.TokenUin = tokenUIN;
                curLoginVsessionToken.TokenValue = vsessionKey.getBytes();
                resultList.add(curLoginVsessionToken);
            }
        }
        Logger.verbose("Login.QQChangeUtil", "createLoginTokenList resultList =" + resultList);
        return resultList;
    }

    //token相关对象转成字符串
    public static String innerTokenToString(STInnerToken innerToken) {
        // Each of these formatters returns null for null input.
        return innerToken == null ? null : String.format("ddwVuser=%d vsessionKey=%s dwExpireTime=%d", innerToken.ddwVuser, innerToken.vsessionKey, innerToken.dwExpireTime);
    }

    public static String qqUserTokenToString(QQUserTokenInfo qqUserToken) {
        return qqUserToken == null ? null : String.format("qqUin=%s qqNickName=%s qqFaceImageUrl=%s", qqUserToken.qqUin, qqUserToken.qqNickName, qqUserToken.qqFaceImageUrl);
    }

    public static String wxUserTokenToString(WXUserTokenInfo wxUserToken) {
        return wxUserToken == null ? null : String.format("wxOpenId=%s wxNickName=%s wxFaceImageUrl=%s wxAccessToken=%s wxRefreshToken=%s", wxUserToken.wxOpenId, wxUserToken.wxNickName, wxUserToken.wxFaceImageUrl, wxUserToken.accessToken, wxUserToken.refreshToken);
    }

    public static String refreshResponseToString(RefreshTokenResponse response) {
        return response == null ? null : String.format("NewRefreshTokenResponse [errCode=%d errMsg=%s innerToken=[%s] wxToken=[%s] qqToken=[%s]]",
                response.errCode, response.errMsg,
                innerTokenToString(response.innerToken),
                wxUserTokenToString(response.wxUserTokenInfo),
                qqUserTokenToString(response.qqUserTokenInfo));
    }

    public static String refreshRequestToString(RefreshTokenRequest request) {
        // Does not format the request's fields; any non-null request yields the same fixed text.
        return (request == null) ? null : "RELEASE";
    }

    public static void handleLoginErrorCode(int errCode) {

        // 1020 reports an expired login; 1015 refreshes the inner token only under major login
        // type 2; other codes do nothing.
        if (errCode == 1020) {
            LoginManager.getInstance().onTokenOverdue("ERR_CHECK_PTLOGIN : " + errCode);
        } else if (errCode == 1015 && LoginSpConfig.getInstance().getMajorLoginType() == 2) {
            LoginManager.getInstance().refreshInnerToken();
        }
    }

}
