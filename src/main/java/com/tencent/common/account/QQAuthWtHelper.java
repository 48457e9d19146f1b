/*
 * Wraps the login SDK in three parts: one lazily created WtloginHelper shared across the process,
 * a builder for quick-login parameters, and a parser that turns returned signatures into a
 * QQAccount and saves it through LoginSpConfig.
 */
package com.tencent.common.account;

import android.content.Context;

import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.util.AppIdConfig;
import com.tencent.qqlivebroadcast.log.Logger;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.util;

public class QQAuthWtHelper {
    /**
     * volatile, so that the double-checked creation in getWtloginHelper publishes one shared
     * instance to every thread.
     */
    private static volatile WtloginHelper helper;
    private static int sigMap = 0x412C0;

    private QQAuthWtHelper() {
    }

    /**
     * The context from the first call is the one the helper is built with; contexts passed later
     * are ignored.
     */
    public static WtloginHelper getWtloginHelper(Context c) {
        if (helper == null) {
            synchronized (QQAuthWtHelper.class) {
                if (helper == null) {
                    helper = new WtloginHelper(c);
                    helper.SetImgType(4);
                    util.LOG_LEVEL = 1;
                    util.LOGCAT_OUT = true;
                }
            }
        }
        return helper;
    }

    /**
     * Builds a new object on each call, so adding to its domain list never touches another
     * caller's parameters.
     */
    public static WtloginHelper.QuickLoginParam buildQuickLoginParam() {
        WtloginHelper.QuickLoginParam param = new WtloginHelper.QuickLoginParam();
        param.appid = AppIdConfig.APP_ID;
        param.subAppid = 1;
        param.sigMap = sigMap;
        param.userSigInfo._domains.add("v.qq.com");
        return param;
    }


    /**
     * Saves as a side effect: each successful parse replaces the stored QQ account and sets the
     * login type to 2.
     */
    public static QQAccount parseUserSigInfo(Context c, String iUserAccount, WUserSigInfo userSigInfo) {
        Logger.info("zlogin.QQAuthWtHelper", "parserUserSigInfo iUserAccount : " + iUserAccount);
        QQAccount account = new QQAccount();
        WloginSimpleInfo info = new WloginSimpleInfo();
        getWtloginHelper(c).GetBasicUserInfo(iUserAccount, info);
        //获取用户uin和头像url

        account.setToken(String.valueOf(info._uin));
        account.setHeadImgUrl(new String(info._img_url));
        account.setNickName(new String(info._nick));
        byte[] bLskey = WtloginHelper.GetTicketSig(userSigInfo, 0x200);
        byte[] bSkey = WtloginHelper.GetTicketSig(userSigInfo, 0x1000);
        byte[] bRefreshToken = WtloginHelper.GetTicketSig(userSigInfo, 0x100000);
        byte[] bUid = WtloginHelper.GetTicketSigKey(userSigInfo, 0x80);
        Ticket skeyTicket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x1000);

        account.setVsessionKey(new String(bLskey));
        account.setInnerVuid(new String(bSkey));
        account.setRefreshToken(new String(bRefreshToken));
        account.setUid(new String(bUid));
        if (skeyTicket != null) {
            // Ticket times are multiplied by 1000, turning seconds into milliseconds, so 120
            // becomes 120000. Without a ticket, both times keep the QQAccount defaults.
            account.setLoginTime(skeyTicket._create_time * 1000L);
            account.setExpireTime(skeyTicket._expire_time * 1000L);
        }
        LoginSpConfig.getInstance().saveQQUserAccount(account);
        return account;
    }
}
