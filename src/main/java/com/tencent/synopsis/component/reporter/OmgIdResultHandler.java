/*
 * Receives the id result from OmgIdManager and stores currentOmgid in the shared
 * OmgIdWrapper.omgId, copying it to the account channel id and to NetConstants. A non-empty id is
 * also written under "OMG_ID_KEY", only when it differs from the stored one, so later getOmgId
 * calls read it without a request.
 */
package com.tencent.synopsis.component.reporter;

import android.text.TextUtils;

import com.tencent.common.account.AppInfoHolder;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.config.NetConstants;

final class OmgIdResultHandler implements com.tencent.omgid.OmgIdCallback {
    @Override
    public void onOmgIdResult(int errCode, String currentOmgid, String newOmgid) {
        Logger.info("OMGIDWrapper","errCode:"+errCode+" OmgId:"+currentOmgid);
        OmgIdWrapper.omgId = currentOmgid;
        AppInfoHolder.AccountConfig.channelId = OmgIdWrapper.omgId;
        NetConstants.omgId = OmgIdWrapper.omgId;
        if (TextUtils.isEmpty(OmgIdWrapper.omgId)) {
            Logger.error("OMGIDWrapper", "asyncGetOmgID mOMGId is null");
        } else {
            String omgId = SharedPrefUtil.getString("OMG_ID_KEY", "");
            if (!omgId.equals(OmgIdWrapper.omgId)) {
                SharedPrefUtil.putString("OMG_ID_KEY", OmgIdWrapper.omgId);
            }
        }
    }
}
