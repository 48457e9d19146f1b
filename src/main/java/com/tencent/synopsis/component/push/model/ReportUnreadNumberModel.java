package com.tencent.synopsis.component.push.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportUnreadNumberRequest;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

/**
 * Tells the server how many unread messages the app badge shows, so pushes count on from there.
 * AppStateManager reports 0 whenever the app comes to the foreground.
 */
public class ReportUnreadNumberModel extends ProtocolRequest implements ResultCallback {
    private static final String TAG = "zpush.ReportUnreadNumberModel";
    private static final ReportUnreadNumberModel instance = new ReportUnreadNumberModel();

    private ReportUnreadNumberModel() {
    }

    public static ReportUnreadNumberModel getInstance() {
        return instance;
    }

    public void reportUnreadNumber(int num) {
        ReportUnreadNumberRequest request = new ReportUnreadNumberRequest(num);
        Logger.info(TAG, "reportUnreadNumber num=" + num);
        ProtocolManager.getInstance().sendRequest(SequenceGenerator.next(), request, this);
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        Logger.info(TAG, "onResult errCode=" + errCode);
        notifyFinished(this, errCode, true, false);
    }
}
