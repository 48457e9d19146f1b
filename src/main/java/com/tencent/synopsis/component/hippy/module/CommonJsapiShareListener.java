/*
 * Extends the default share listener so that a tap on a share button keeps the request's
 * shareDataKey and closes the bottom dialog held here. It then reports success or cancellation
 * through ShareHelper, using the inherited request and share object. For a tap to close the
 * dialog, the dialog must be set before that tap. HippyNativeJsApi sets it right after building
 * the dialog and before showing it. Failures are only logged, not reported.
 */
package com.tencent.synopsis.component.hippy.module;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.DefaultShareListener;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.util.ShareHelper;
import com.tencent.synopsis.business.share.view.BottomShareDialog;

/**
 * 分享监听：点击分享按钮后关闭通过setCommonStyleShareDialog设置的分享弹框，并在分享成功或取消时上报分享结果。
 */
public class CommonJsapiShareListener extends DefaultShareListener {

    //日志TAG
    public static final String TAG = "CommonJsapiDialogListener";

    //底部分享弹框
    protected BottomShareDialog commonStyleShareDialog;

    //最近一次点击分享时的shareDataKey
    protected String shareDataKey;

    //设置BottomShareDialog对象。
    public void setCommonStyleShareDialog(BottomShareDialog commonStyleShareDialog) {
        this.commonStyleShareDialog = commonStyleShareDialog;
    }

    @Override
    public void onShareButtonClick(Sharer.SharePlatform sharePlatform, ShareReqInfo shareReqInfo) {
        // The inherited click handling runs first, and the key is saved and the dialog closed
        // after it.
        super.onShareButtonClick(sharePlatform, shareReqInfo);

        //保留本次分享的shareDataKey
        if (shareReqInfo != null) {
            shareDataKey = shareReqInfo.shareDataKey;
        }
        // The dialog is null when none was attached, as for shares that shareWebPage and
        // shareImage start without a panel. In that case nothing is dismissed.
        if (commonStyleShareDialog != null) {
            commonStyleShareDialog.dismiss();
        }
    }

    @Override
    public void onShareSuccess(Sharer.SharePlatform sharePlatform) {
        Logger.info(TAG, sharePlatform.name() + " share succeed~!");
        // mShareReqInfo and mShareObj are inherited fields, and a null request means no report is
        // sent. The request is changed in place, its operation type set, before it is reported.
        if (mShareReqInfo != null) {
            mShareReqInfo.operType = ShareReqInfo.ShareOperType.SHARE_SUCCESS;
            ShareHelper.reportShare(mShareReqInfo, mShareObj, null);
        }
    }

    @Override
    public void onShareFailed(Sharer.SharePlatform sharePlatform, int erroCode, String errMsg) {
        Logger.error(TAG, sharePlatform.name() + " share failed~!errMsg:" + errMsg);
    }

    @Override
    public void onShareCanceled(Sharer.SharePlatform platform) {
        if (mShareReqInfo != null) {
            mShareReqInfo.operType = ShareReqInfo.ShareOperType.CANCEL_SHARE;
            ShareHelper.reportShare(mShareReqInfo, mShareObj, null);
        }
    }

    //根据分享平台获取分享类型。
    //分享类型:wxsession 微信好友 wxtimeline 微信朋友圈 qq QQ好友 qzone qq空间 weibo微博 h5:对外官网地址(copy link)
    protected String getShareType(Sharer.SharePlatform sharePlatform) {
        // Reverse of HippyNativeJsApi.toSharePlatform: COPY gives "h5", while null or any platform
        // outside the six listed gives an empty string.
        if (sharePlatform == null) {
            return "";
        } else {
            switch (sharePlatform) {
                case WEI_XIN:
                    return "wxsession";
                case WEI_XIN_CIRCLE:
                    return "wxtimeline";
                case QQ_FRIEND:
                    return "qq";
                case QQ_ZONE:
                    return "qzone";
                case SINA_WEIBO:
                    return "weibo";
                case COPY:
                    return "h5";
                default:
                    return "";
            }
        }
    }

}
