/*
 * Share callbacks for PlayerShareSideBar. They hide the bar when a platform button is clicked,
 * post result toasts to the bar's handler, and report successful and canceled shares through
 * ShareHelper. onGetShareObj stores the request and object those reports use, so nothing is
 * reported until it has run with a non-null request. Failures are shown as toasts but not
 * reported.
 */
package com.tencent.synopsis.business.player.sidebar;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.DefaultShareListener;
import com.tencent.synopsis.business.share.sharer.Sharer.SharePlatform;
import com.tencent.synopsis.business.share.util.ShareHelper;

class PlayerShareListener extends DefaultShareListener {

    /**
     * Its handler field receives every toast runnable posted here.
     */
    final PlayerShareSideBar sideBar;

    private ShareReqInfo shareReqInfo;
    private ShareObj shareObj;

    PlayerShareListener(PlayerShareSideBar sideBar) {
        this.sideBar = sideBar;
    }

    @Override
    public void onGetShareObj(ShareReqInfo reqInfo, ShareObj obj) {
        this.shareReqInfo = reqInfo;
        this.shareObj = obj;
    }

    @Override
    public void onShareButtonClick(SharePlatform shareType, ShareReqInfo reqInfo) {
        // Default handling runs first, then the bar hides.
        super.onShareButtonClick(shareType, reqInfo);
        sideBar.hide();
    }

    @Override
    public void onShareSuccess(SharePlatform shareType) {
        Logger.infoMessage(shareType.name() + " share succeed~!");
        // Only COPY shows a success toast, but a success on any platform is reported.
        if (shareType.equals(SharePlatform.COPY)) {
            sideBar.handler.post(CopySuccessToast.getInstance());
        }
        if (shareReqInfo != null) {
            // The stored request is changed in place, so later reports reuse it with the operType
            // set last.
            shareReqInfo.operType = ShareReqInfo.ShareOperType.SHARE_SUCCESS;
            ShareHelper.reportShare(shareReqInfo, shareObj, null);
        }
    }

    @Override
    public void onShareFailed(SharePlatform shareType, int errCode, String message) {
        Logger.errorMessage(shareType.name() + " share failed~!errMsg:" + message);
        if (shareType == SharePlatform.COPY)
        {
            sideBar.handler.post(CopyFailedToast.getInstance());
        }else {
            // -7: the target platform's app is not installed
            if (errCode != -7) {
                sideBar.handler.post(ShareErrorToast.create(errCode));
            }
            else {
                // Platforms not listed in the switch keep this initial value.
                String platformName = "";
                switch (shareType) {
                    case WEI_XIN:
                    case WEI_XIN_CIRCLE:
                        platformName = SYNApplication.getAppContext().getResources().getString(R.string.share_platform_name_wechat);
                        break;
                    case QQ_FRIEND:
                    case QQ_ZONE:
                        platformName = SYNApplication.getAppContext().getResources().getString(R.string.share_platform_name_qq);
                        break;
                    case SINA_WEIBO:
                        platformName = SYNApplication.getAppContext().getResources().getString(R.string.share_platform_name_weibo);
                        break;
                }
                sideBar.handler.post(PlatformNotInstalledToast.create(platformName));
            }
        }
    }

    @Override
    public void onShareCanceled(SharePlatform shareType) {
        Logger.errorMessage(shareType.name() + " share canceled~!");
        // Every platform, COPY included, gets the cancel toast.
        sideBar.handler.post(ShareCanceledToast.getInstance());
        if (shareReqInfo != null) {
            shareReqInfo.operType = ShareReqInfo.ShareOperType.CANCEL_SHARE;
            ShareHelper.reportShare(shareReqInfo, shareObj, null);
        }
    }
}
