/*
 * Share listener for the poster activity: it keeps the request info and share object handed over
 * in onGetShareObj, then on success or cancel marks the request's operation type and reports it
 * through ShareHelper. Failures and most cancels also show a toast on the activity. Reporting is
 * skipped when onGetShareObj has not been called first, since shareReqInfo is still null.
 */
package com.tencent.synopsis.business.feed.poster;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.DefaultShareListener;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.util.ShareHelper;

class PosterShareSharerCallback
extends DefaultShareListener {
    final PosterShareActivity activity;
    private ShareReqInfo shareReqInfo;
    private ShareObj shareObj;

    PosterShareSharerCallback(PosterShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetShareObj(ShareReqInfo shareReqInfo, ShareObj shareObj) {
        this.shareReqInfo = shareReqInfo;
        this.shareObj = shareObj;
    }

    @Override
    public void onShareButtonClick(Sharer.SharePlatform platform, ShareReqInfo shareReqInfo) {
        super.onShareButtonClick(platform, shareReqInfo);
    }

    @Override
    public void onShareSuccess(Sharer.SharePlatform platform) {
        Logger.infoMessage(platform.name() + " share succeed~!");
        // Success shows no toast; it only logs and, once the share info is known, reports
        // SHARE_SUCCESS.
        if (this.shareReqInfo != null) {
            this.shareReqInfo.operType = ShareReqInfo.ShareOperType.SHARE_SUCCESS;
            ShareHelper.reportShare(this.shareReqInfo, this.shareObj, null);
        }
    }

    @Override
    public void onShareFailed(Sharer.SharePlatform platform, int errCode, String dsc) {
        Logger.errorMessage(platform.name() + " share failed~!errMsg:" + dsc);
        // Error code -7 shows the platform-not-installed tip naming the platform; any other code
        // shows the generic failure text with the code filled in.
        if (errCode != -7) {
            this.activity.showToast(SYNApplication.getAppContext().getResources().getString(R.string.tips_share_failed, Integer.valueOf(errCode)));
        } else {
            String platformName = "";
            // WEI_XIN and WEI_XIN_CIRCLE share one name; a platform with no case leaves the name
            // empty, so the tip shows with a blank name.
            switch (platform) {
                case WEI_XIN: 
                case WEI_XIN_CIRCLE: {
                    platformName = SYNApplication.getAppContext().getResources().getString(R.string.share_platform_name_wechat);
                    break;
                }
                case QQ_FRIEND: {
                    platformName = SYNApplication.getAppContext().getResources().getString(R.string.share_platform_name_qq);
                    break;
                }
                case SINA_WEIBO: {
                    platformName = SYNApplication.getAppContext().getResources().getString(R.string.share_platform_name_weibo);
                }
            }
            this.activity.showToast(SYNApplication.getAppContext().getResources().getString(R.string.tips_share_platform_not_installed, platformName));
        }
    }

    @Override
    public void onShareCanceled(Sharer.SharePlatform platform) {
        Logger.errorMessage(platform.name() + " share canceled~!");
        // QQ_FRIEND cancels get no toast, though they are still reported below.
        if (!platform.equals(Sharer.SharePlatform.QQ_FRIEND)) {
            this.activity.showToast(SYNApplication.getAppContext().getResources().getString(R.string.tips_share_canceled));
        }
        if (this.shareReqInfo != null) {
            this.shareReqInfo.operType = ShareReqInfo.ShareOperType.CANCEL_SHARE;
            ShareHelper.reportShare(this.shareReqInfo, this.shareObj, null);
        }
    }
}
