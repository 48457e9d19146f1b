package com.tencent.common.account.util;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.synopsis.component.protocol.bean.synopsis.VipUserInfo;

/**
 * The account state in a crash report: who is signed in and how; no tokens.
 */
public class AccountDebugInfo {

    public static String getSummary() {
        LoginManager manager = LoginManager.getInstance();
        return "\nloginType=" + LoginManager.getLoginType() + " logined=" + manager.isLogined2()
                + " loginId=" + manager.getMainLoginId() + " guid=" + GuidManager.getInstance().getGuid();
    }

    public static String getDetail() {
        LoginManager manager = LoginManager.getInstance();
        VipUserInfo vip = manager.getVipUserInfo();
        return "\ninnerId=" + LoginSpConfig.getInstance().getInnerId() + " qqLogined=" + manager.isQQLogined()
                + " wxLogined=" + manager.isWXLogined()
                + (vip == null ? " vip=unknown" : " vip=" + vip.isVip + " level=" + vip.level);
    }
}
