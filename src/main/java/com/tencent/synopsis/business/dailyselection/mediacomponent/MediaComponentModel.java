/*
 * Requests the media component data for one media id through ProtocolManager and keeps the parts
 * of the reply: card lines, related albums, comment config, hot comment, share key, show report
 * and error. requestMediaComponent must be called first; until a successful reply arrives, the
 * getters return null, or the initial empty string for the share key. onResult is the callback for
 * that request and reports completion through notifyLoadFinish.
 */
package com.tencent.synopsis.business.dailyselection.mediacomponent;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentConfig;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.MediaComponentRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MediaComponentResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.RelativeAlbums;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateLine;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;

public class MediaComponentModel extends ProtocolRequest implements ResultCallback {

    /**
     * Id of the latest request. Replies carrying another id are ignored, so calling
     * requestMediaComponent again causes any earlier reply to be dropped.
     */
    private int requestId;
    private String mediaId;
    private MediaComponentRequest request;

    // response
    private ArrayList<TemplateLine> templateLines = null; // 卡片列表数据
    private RelativeAlbums relativeAlbums = null; // 相关专辑数据
    private CommentConfig commentConfig = null; // 评论配置数据
    private CommentItem commentItem = null; // 热评数据
    public String shareKey = "";
    public ReportEvent showReport = null;
    private ErrorInfo error;

    public MediaComponentModel(String mediaId) {
        this.mediaId = mediaId;
    }

    public void requestMediaComponent() {
        request = new MediaComponentRequest(mediaId);
        // A fresh sequence number for each call lets onResult match replies to this request.
        requestId = SequenceGenerator.next();
        // 63427: command id of the media component request
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 63427, request, this);
    }

    public ArrayList<TemplateLine> getTemplateLines() {
        return templateLines;
    }

    public RelativeAlbums getRelativeAlbums() {
        return relativeAlbums;
    }

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public CommentItem getCommentItem() {
        return commentItem;
    }

    public String getShareKey() {
        return shareKey;
    }

    public ReportEvent getShowReport() {
        return showReport;
    }

    public ErrorInfo getError() {
        return error;
    }

    @Override
    public void onResult(int reuqestId, int errcode, JceStruct request, JceStruct response) {
        Logger.info("MediaComponentModule", "errcode = " + errcode + " reuqestId = " + reuqestId + "mRequestID = "
                + this.requestId);
        // A matching reply with a nonzero errcode leaves the stored fields unchanged, but
        // listeners are still notified with that errcode.
        if (reuqestId == this.requestId) {
            if (errcode == 0) {
                // Whenever errcode is 0, the response is cast to MediaComponentResponse and each
                // stored field is overwritten from it, even with null values.
                MediaComponentResponse mediaComponentResponse = (MediaComponentResponse) response;
                templateLines = mediaComponentResponse.data;
                relativeAlbums = mediaComponentResponse.relativeAlbums;
                commentConfig = mediaComponentResponse.commentConfig;
                commentItem = mediaComponentResponse.commentItem;
                shareKey = mediaComponentResponse.shareKey;
                showReport = mediaComponentResponse.showReport;
                error = mediaComponentResponse.error;
            }
            notifyLoadFinish(this, errcode, true, false);
        }
    }
}
