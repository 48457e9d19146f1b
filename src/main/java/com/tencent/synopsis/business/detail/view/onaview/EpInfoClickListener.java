/*
 * Click listener for an episode-information block that opens the full video. It opens the app link
 * when the app check passes and the H5 page otherwise, then sends the app link's report event if
 * there is one.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailEPInformation;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ListUtil;

class EpInfoClickListener implements View.OnClickListener {
    final ONADetailEPInformation information;
    final ONAEPInfoView epInfoView;

    EpInfoClickListener(ONAEPInfoView epInfoView, ONADetailEPInformation information) {
        this.epInfoView = epInfoView;
        this.information = information;
    }

    @Override
    public void onClick(View v) {
        // Picks the branch on every click. Example: when ListUtil.isAppInstalled returns true,
        // appFullVideo.url is parsed into an ACTION_VIEW intent and started from the top activity;
        // when it returns false, h5FullVideo.url goes to ActionManager.openUrl.
        if (ListUtil.isAppInstalled(SYNApplication.getAppContext())) {
            String url = information.cidintro.appFullVideo.url;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            SYNApplication.getTopActivity().startActivity(intent);
        } else {
            ActionManager.openUrl(information.cidintro.h5FullVideo.url, SYNApplication.getAppContext());
        }
        // Runs after either branch, and it always reads the report event from appFullVideo. So
        // information.cidintro and appFullVideo must be non-null even when the H5 branch was
        // taken.
        if (information.cidintro.appFullVideo.reportEvent != null) {
            ReportManager.reportOperate(information.cidintro.appFullVideo.reportEvent);
        }
    }
}
