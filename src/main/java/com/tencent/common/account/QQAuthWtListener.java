/*
 * Receives login SDK callbacks and forwards each result to LoginManager.notifyWTLoginResult. A
 * nonzero code is forwarded with a null account. A zero code first parses the signatures, which
 * also stores the account, and then forwards the account. The boolean argument is true for
 * quick-login results and false for ticket requests without a password.
 */
package com.tencent.common.account;

import android.content.Context;

import com.tencent.common.account.bean.QQAccount;
import com.tencent.qqlivebroadcast.log.Logger;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class QQAuthWtListener extends WtloginListener {
    private static String TAG = "LoginListener";
    private Context context;
    public QQAuthWtListener(Context context) {
        this.context = context;
    }

    /**
     * Only logs; nothing reaches LoginManager from this callback.
     */
    @Override
    public void OnException(ErrMsg errMsg, int iServiceCmd, WUserSigInfo userSigInfo) {
        if (errMsg != null) {
            Logger.info("zlogin.QQAuthWtListener", "OnException: errMsg = " + errMsg.toString());
        }
    }

    @Override
    public void onQuickLogin(String iUserAccount, WtloginHelper.QuickLoginParam quickLoginParam, int thirdDomain, ErrMsg errMsg) {
        Logger.info("zlogin.QQAuthWtListener", "onQuickLogin : userAccount = "
                + iUserAccount + " ret = " + thirdDomain + " errMsg = "
                + (errMsg != null ? errMsg.toString() : ""));

        // The text passed on is "" when no error object is given, so listeners get a string rather
        // than null.
        String info = null;
        if (errMsg != null)
            info = errMsg.toString();
        else
            info = "";
        // Here thirdDomain acts as the result code: zero goes on to parsing, and any other value
        // is reported as a failure with no account.
        if (thirdDomain != 0) {
            LoginManager.getInstance().notifyWTLoginResult(thirdDomain, null, true,
                    info, iUserAccount, errMsg);
            // The failure is reported either way; the extra error log is written only when
            // util.shouldKick returns false for the code.
            if (true != util.shouldKick(thirdDomain)) {
                Logger.error("zlogin.QQAuthWtListener", "登录内部错误: " + thirdDomain);
            }
            return;
        }
        Logger.info("zlogin.QQAuthWtListener", "解析成功");
        // quickLoginParam must be non-null here, because its signature info is read.
        QQAccount account = QQAuthWtHelper.parseUserSigInfo(context,iUserAccount, quickLoginParam.userSigInfo);
        LoginManager.getInstance().notifyWTLoginResult(0, account, true, info,
                iUserAccount, errMsg);
    }

    @Override
    public void OnGetStWithoutPasswd(String userAccount, long appid, long dwSequence, int thirdDomain, long dwSrcAppid,
                                     WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
        Logger.info("zlogin.QQAuthWtListener", "OnGetStWithoutPasswd : userAccount = "
                + userAccount + " ret = " + ret + " errMsg = "
                + (errMsg != null ? errMsg.toString() : ""));
        String info = null;
        if (errMsg != null)
            info = errMsg.toString();
        else
            info = "";
        // A nonzero ret skips parsing, so the stored account stays as it was.
        if (0 != ret) {
            LoginManager.getInstance().notifyWTLoginResult(ret, null, false,
                    info, userAccount, errMsg);
            return;
        }
        QQAccount account = QQAuthWtHelper.parseUserSigInfo(context,userAccount, userSigInfo);
        LoginManager.getInstance().notifyWTLoginResult(ret, account, false,
                info, userAccount, errMsg);
    }
}
