/*
 * Sends a video-play report and logs the reply. uploadWatchRecord builds a VideoPlayReportRequest,
 * tags it with a fresh sequence number and hands it to ProtocolManager with this object as the
 * callback. The result therefore arrives later in onResult, which only logs the error code.
 */
package com.tencent.synopsis.business.player.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoPlayReportRequest;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public class WatchRecordUploadModel extends ProtocolRequest implements ResultCallback {

    @Override
    public void onResult(int i, int errcode, JceStruct jceStruct, JceStruct jceStruct1) {
        Logger.info("WatchRecordUploadModel", "uploadWatchRecord finished.errcode:" + errcode);
    }


    public void uploadWatchRecord(String vid, String feedsId, int watch_duration, PlayerInfo.PlayerScene scene) {
        // Only the vid is checked, so an empty or null feedsId is still sent. With an empty vid
        // nothing goes out and only a debug line is logged.
        if (!TextUtils.isEmpty(vid)) {
             VideoPlayReportRequest request = new VideoPlayReportRequest();
            request.vid = vid;
            request.sence = PlayerInfo.PlayerScene.getPageName(scene);
            request.watch_duration = watch_duration;
            request.feedsId = feedsId;
            // Each upload takes a new number from SequenceGenerator and passes it to sendRequest
            // with the request. onResult does not look at the sequence argument.
            int sequence = SequenceGenerator.next();
            ProtocolManager.getInstance().sendRequest(sequence, request, this);
        } else {
            Logger.debug("WatchRecordUploadModel", "vid or feed id is null ,something wrong.");
        }
    }
}
