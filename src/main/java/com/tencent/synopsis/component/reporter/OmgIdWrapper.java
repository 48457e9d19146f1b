/*
 * Resolves the id for reports in three tiers: the in-memory field, then the "OMG_ID_KEY"
 * preference, and last an async OmgIdManager request whose OmgIdResultHandler fills the field
 * later. Whenever a value is found, it is pushed to AppInfoHolder's channel id and to NetConstants
 * so requests carry it.
 */
package com.tencent.synopsis.component.reporter;

import android.text.TextUtils;

import com.tencent.common.account.AppInfoHolder;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.odk.Odk;
import com.tencent.omgid.OmgIdManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.config.NetConstants;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;

public class OmgIdWrapper {
    /**
     * Created on the first requestOmgId and reused afterwards.
     */
    private static OmgIdManager client;
    /**
     * Package-private so OmgIdResultHandler can write the result; empty means the id is not yet
     * known.
     */
    static String omgId = "";

    public static String getOmgId() {
        if (TextUtils.isEmpty(omgId)) {
            omgId = SharedPrefUtil.getString("OMG_ID_KEY", "");
            // Cache miss: the request is async, so this call still returns empty and files an
            // "omgid_error" exposure; a later call may find the value.
            if (TextUtils.isEmpty(omgId)) {
                requestOmgId();
                Logger.error("OMGIDWrapper", "getmOMGID mOMGId is null");
                StandardReportEvent reportEvent = new StandardReportEvent();
                reportEvent.pageId = "key_value";
                reportEvent.moduleId = "omgid_error";
                ReportManager.reportExpose(reportEvent);
            } else {
                AppInfoHolder.AccountConfig.channelId = omgId;
                NetConstants.omgId = omgId;
            }
        } else {
            AppInfoHolder.AccountConfig.channelId = omgId;
            NetConstants.omgId = omgId;
        }
        return omgId;
    }

    public static void requestOmgId() {
        if (client == null) {
            initClient();
        }
        client.initOmgId(new OmgIdResultHandler());
    }

    private static void initClient() {
        client = OmgIdManager
                .init(SYNApplication.getAppContext(), "YOUR_OMGID_APP_ID",
                        Odk.getChannelId(SYNApplication.getAppContext()), null,
                        LoginManager.getInstance().getQQLoginId(),
                        LoginManager.getInstance().getWXLoginId());
        OmgIdManager.setExceptionCallback(new OmgIdExceptionHandler());
    }


}
