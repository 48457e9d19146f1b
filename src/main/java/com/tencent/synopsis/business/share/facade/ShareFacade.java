/*
 * Entry point for sharing. It either shares a ready ShareObj directly or, given a ShareReqInfo,
 * fetches the share content from the server through ShareModel and shares it once loaded. Both
 * paths first check that the target platform is available and report failure code -7 to the
 * listener if it is not. The fields listener, reqInfo, platform and shareObj hold the last call's
 * state. doShareRequest uses it to reuse a fetched ShareObj, and onLoadFinish reads it when the
 * response arrives, so a second call made before a load finishes replaces what that load will use.
 */
package com.tencent.synopsis.business.share.facade;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.model.ShareModel;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.sharer.Sharer.SharePlatform;
import com.tencent.synopsis.business.share.sharer.ShareListener;
import com.tencent.synopsis.business.share.sharer.SharerFactory;
import com.tencent.synopsis.business.share.util.ShareHelper;
import com.tencent.synopsis.component.like.ShareManager;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.sync.ShareItemSyncData;
import com.tencent.synopsis.util.ToastUtil;

/**
 * 分享入口
 */
public class ShareFacade implements ProtocolRequest.LoadListener {
    private ShareListener listener;
    private ShareReqInfo reqInfo;
    private SharePlatform platform;
    private ShareModel shareModel = new ShareModel();
    private ShareObj shareObj = null;

    public void share(ShareReqInfo shareReqInfo, SharePlatform sharePlatform, ShareListener shareListener) {
        if (shareReqInfo == null || sharePlatform == null) {
            return;
        }
        doShareRequest(shareReqInfo, sharePlatform, shareListener);
    }

    public void shareObj(ShareObj obj, SharePlatform sharePlatform, ShareListener shareListener) {
        doShareObj(obj, sharePlatform, shareListener);
    }

    private void doShareObj(ShareObj obj, SharePlatform sharePlatform, ShareListener shareListener) {
        listener = shareListener;
        shareObj = obj;
        platform = sharePlatform;
        // Clearing reqInfo makes the next doShareRequest fetch again, even when its data key
        // matches an earlier request.
        reqInfo = null;
        //分享给微信好友、朋友圈、QQ好友、QQ空间、微博时，都需要检查这几个平台是否存在，如果不存在，分享无意义
        if (!ShareHelper.isPlatformAvailable(sharePlatform)) {
            Logger.error("ShareFacade", sharePlatform.name() + " not installed!");
            if (shareListener != null) {
                shareListener.onShareFailed(sharePlatform, -7, sharePlatform.name() + " not installed!");
            }
            return;
        }
        Sharer sharer = SharerFactory.create(sharePlatform, obj);
        if (sharer != null) {
            sharer.share(shareObj, listener);
        }
    }

    private void doShareRequest(ShareReqInfo shareReqInfo, SharePlatform sharePlatform, ShareListener shareListener) {
        if (shareReqInfo == null || sharePlatform == null) {
            return;
        }
        listener = shareListener;
        //分享给微信好友、朋友圈、QQ好友、QQ空间、微博时，都需要检查这几个平台是否存在，如果不存在，分享无意义
        if (!ShareHelper.isPlatformAvailable(sharePlatform)) {
            Logger.error("ShareFacade", sharePlatform.name() + " not installed!");
            if (shareListener != null) {
                shareListener.onShareFailed(sharePlatform, -7, sharePlatform.name() + " not installed!");
            }
            return;
        }
        // A cached shareObj is dropped when the data key or the platform differs from the previous
        // call, or when the previous call was not a share request.
        if ((reqInfo == null || !TextUtils.equals(reqInfo.shareDataKey, shareReqInfo.shareDataKey))
                || (platform != null && platform != sharePlatform)) {
            shareObj = null;
        }
        reqInfo = shareReqInfo;
        platform = sharePlatform;
        // For example, key "a" on QQ_FRIEND followed by key "a" on WEI_XIN fetches again. A second
        // request with key "a" on QQ_FRIEND shares the cached object without a network call.
        if (shareObj == null) {
            // The facade registers as the model's load listener here and is removed only after a
            // successful load in onLoadFinish.
            shareModel.addLoadListener(this);
            shareModel.requestShare(shareReqInfo, sharePlatform);
        } else {
            Sharer sharer = SharerFactory.create(sharePlatform, shareObj);
            if (sharer != null) {
                sharer.share(shareObj, listener);
            }
        }

    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int resultNo, boolean isUpdate, boolean isFirstInQue) {
        // Success needs result 0 and a built ShareObj. In any other case only a toast is shown,
        // and the share listener is not called.
        if (resultNo == 0 && shareModel.getShareObj() != null) {
            shareObj = shareModel.getShareObj();
            //设置视频信息
            if (reqInfo != null) {
                // Feed and video ids are taken from the request info, not from the response.
                shareObj.setFeedID(reqInfo.feedID);
                shareObj.setVid(reqInfo.vid);
            }
            if (listener != null) {
                listener.onGetShareObj(reqInfo, shareObj);
            }
            //分享获取到分享对象后直接更新分享数量
            if (reqInfo != null && reqInfo.shareItem != null && !TextUtils.isEmpty(shareModel.getShareNum())) {
                // The count returned with the content is written into the share item, which is
                // then dispatched through ShareManager under the item's data key.
                reqInfo.shareItem.number = shareModel.getShareNum();
                ShareManager.getInstance().dispatch(reqInfo.shareItem.dataKey, new ShareItemSyncData(reqInfo.shareItem));
            }
            // Uses the platform stored by doShareRequest when the request was sent.
            Sharer sharer = SharerFactory.create(platform, shareObj);
            if (sharer != null && shareObj != null) {
                sharer.share(shareObj, listener);
            }
            shareModel.removeLoadListener(this);
        } else {
            Logger.debug("ShareFacade", "jce require share item failed!error code:" + resultNo);
            //获取share数据失败，直接给出Toast提示
            ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.error_get_share_content);
        }
    }
}
