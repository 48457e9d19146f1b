/*
 * Runnable that sends one VIP user info request, with VipUserInfoManager as the response handler.
 * Before sending, cached VIP info whose uin differs from this task's uin is dropped. The request
 * itself carries no uin, and each send gets a new serial from AccoutProtocolManager.
 */
package com.tencent.common.account.login;

import com.tencent.common.net.AccoutProtocolManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.VipUserInfoRequest;

class VipInfoRequestTask implements Runnable {
    final String uin;
    final VipUserInfoManager model;

    VipInfoRequestTask(VipUserInfoManager model, String uin) {
        this.model = model;
        this.uin = uin;
    }

    @Override
    public void run() {
        // Cached info for the same uin is kept until the response replaces it.
        if (this.model.vipUserInfo != null && !uin.equals(this.model.vipUserInfo.uin)) {
            this.model.vipUserInfo = null;
        }
        Logger.info("zlogin.VIPUserInfoModel", "send request!");
        VipUserInfoRequest strVipInfoReq = new VipUserInfoRequest();
        int seqNo = AccoutProtocolManager.nextSerial();
        AccoutProtocolManager.getInstance().send(seqNo, strVipInfoReq, this.model);
    }
	}
