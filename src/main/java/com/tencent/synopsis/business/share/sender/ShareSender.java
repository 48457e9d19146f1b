package com.tencent.synopsis.business.share.sender;

import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.Sharer.SharePlatform;
import com.tencent.synopsis.business.share.util.ShareHelper;

/**
 * Sends the report of one share step (the request's operType) for a platform chosen outside the
 * share panel.
 */
public class ShareSender {

    public static void send(ShareReqInfo shareReqInfo, ShareObj shareObj, SharePlatform platform) {
        ShareHelper.reportShare(shareReqInfo, shareObj, platform);
    }
}
