/*
 * Runs one ticket request without a password for the stored QQ account on whatever thread runs it,
 * using a freshly built set of quick-login parameters.
 */
package com.tencent.common.account;

import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.account.util.AppIdConfig;

class AutoLoginTask implements Runnable {
    final QQAuthWtManager manager;

    AutoLoginTask(QQAuthWtManager owner) {
        manager = owner;
    }

    @Override
    public void run() {
        // When no token is stored, getUserAccount passes an empty account string.
        QQAuthWtHelper.getWtloginHelper(AccountConfig.context)
                .GetStWithoutPasswd(QQAuthWtManager.getInstance().getUserAccount(), AppIdConfig.APP_ID, AppIdConfig.APP_ID,
                        1,
                        QQAuthWtHelper.buildQuickLoginParam().sigMap, QQAuthWtHelper.buildQuickLoginParam().userSigInfo);
    }
}
