/*
 * Fetches share content for a data key and target platform and turns the response into a ShareObj.
 * requestShare maps the platform to a numeric destination, sends a SharedDataRequest through
 * ProtocolManager with a fresh sequence number, and registers this object as the callback.
 * onResult then stores the built ShareObj and the share count and notifies the load listeners,
 * which read them back through getShareObj and getShareNum. A missing title, subtitle or preview
 * image in the response is replaced with a default before the object is built.
 */
package com.tencent.synopsis.business.share.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.Sharer.SharePlatform;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.SharedDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.SharedDataResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

/**
 * 分享model，实现业务逻辑处理。 比如请求数据、解析数据、构建分享内容
 */
public class ShareModel extends ProtocolRequest implements ResultCallback {
    private ShareObj shareObj;
    /**
     * Starts as an empty string rather than null, so callers can test it with TextUtils.isEmpty.
     * It keeps its previous value when a later request fails.
     */
    private String shareNum = "";

    @Override
    public void onResult(final int seqNo, int resultNo, JceStruct request, JceStruct response) {
        //只处理分享数据的请求和返回
        if (response instanceof SharedDataResponse && request instanceof SharedDataRequest) {
            if (resultNo == 0) {
                shareObj = buildShareObj((SharedDataRequest) request, (SharedDataResponse) response);
                shareNum = ((SharedDataResponse) response).shareNum;
            } else {
                shareObj = null;
            }
        }
        // Listeners are notified for every callback, including request and response pairs of other
        // types, which leave shareObj and shareNum untouched. The raw resultNo is passed on in
        // every case.
        notifyLoadFinish(this, resultNo, true, false);
    }

    /**
     * 请求分享数据
     */
    public void requestShare(ShareReqInfo shareReqInfo, SharePlatform sharePlatform) {
        if (shareReqInfo != null) {
            int seqNo = SequenceGenerator.next();
            // Nothing is sent when shareReqInfo is null, and in that case no listener is ever
            // notified.
            ProtocolManager.getInstance().sendRequest(seqNo, generateReq(shareReqInfo, sharePlatform), this);
        }
    }

    /**
     * 生成jce请求
     */
    private JceStruct generateReq(ShareReqInfo shareReqInfo, SharePlatform sharePlatform) {
        int destination = toDestination(sharePlatform);
        SharedDataRequest request = new SharedDataRequest();
        request.destination = destination;
        request.shareKey = shareReqInfo.shareDataKey;
        Logger.verbose(ShareModel.class.getSimpleName(), "generateReq request= " + request);
        return request;
    }

    /**
     * 获取分享目的地
     */
    private int toDestination(SharePlatform sharePlatform) {
        // QQ_FRIEND, QQ_ZONE, WEI_XIN, WEI_XIN_CIRCLE and SINA_WEIBO map to 1 through 5 in that
        // order; any other platform, or null, gives 0.
        int destination = 0;
        if (sharePlatform != null) {
            switch (sharePlatform) {
                case QQ_FRIEND:
                    destination = 1;
                    break;
                case QQ_ZONE:
                    destination = 2;
                    break;
                case WEI_XIN:
                    destination = 3;
                    break;
                case WEI_XIN_CIRCLE:
                    destination = 4;
                    break;
                case SINA_WEIBO:
                    destination = 5;
                    break;
                default:
                    break;
            }
        }
        return destination;
    }

    /**
     * 获取分享对象
     */
    public ShareObj getShareObj() {
        return shareObj;
    }

    public String getShareNum() {
        return shareNum;
    }

    /**
     * 创建分享对象
     */
    private ShareObj buildShareObj(SharedDataRequest request, SharedDataResponse response) {
        ShareObj shareObj = null;
        if (request != null && response != null) {
            shareObj = new ShareObj();
            //设置title
            if (TextUtils.isEmpty(response.mainText)) {
                // The fallback title is the logged-in account name followed by a resource string.
                // The response field itself is overwritten, so the content set below from mainText
                // gets the same text.
                response.mainText = LoginManager.getInstance().getLoginAccountName() + SYNApplication.getInstance().getResources().getString(R.string.default_share_title_tail);
            }
            shareObj.setTitle(response.mainText);
            //设置subtitle
            if (TextUtils.isEmpty(response.subText)) {
                response.subText = SYNApplication.getInstance().getResources().getString(R.string.default_share_subtitle);
            }
            shareObj.setSubtitle(response.subText);
            //设置content
            shareObj.setContent(response.mainText);
            //设置videoUrl
            shareObj.setVideoUrl(response.videoUrl);
            //设置url
            shareObj.setUrl(response.h5Url);
            //设置shareType
            if (!TextUtils.isEmpty(response.videoUrl)) {
                // A non-empty videoUrl makes this a VIDEO share; otherwise it is a WEB_PAGE share,
                // and h5Url is the link in both cases.
                shareObj.setShareContentType(ShareObj.ShareContentType.VIDEO);
            } else {
                shareObj.setShareContentType(ShareObj.ShareContentType.WEB_PAGE);
            }
            //设置imgUrl
            if (TextUtils.isEmpty(response.previewImgUrl)) {
                // With no preview image in the response, the login id from LoginManager is used as
                // the image URL value.
                response.previewImgUrl = LoginManager.getInstance().getLoginId();
            }
            shareObj.setImgUrl(response.previewImgUrl);
        }
        return shareObj;
    }
}
