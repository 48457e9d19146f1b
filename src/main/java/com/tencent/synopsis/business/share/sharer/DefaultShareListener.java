/*
 * Default handling of share callbacks: logs each result, shows a toast and reports flow steps
 * through ShareHelper. onGetShareObj must come first, as it stores the request and content that
 * later callbacks reuse; until then, success and cancel skip reporting. Each later callback
 * rewrites operType on that stored request, which is the caller's own object, before passing it
 * on.
 */
package com.tencent.synopsis.business.share.sharer;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.Sharer.SharePlatform;
import com.tencent.synopsis.business.share.util.ShareHelper;
import com.tencent.synopsis.util.ToastUtil;

public class DefaultShareListener implements ShareListener {
    protected ShareObj      mShareObj;
    protected ShareReqInfo mShareReqInfo;

    @Override
    public void onGetShareObj(ShareReqInfo shareReqInfo, ShareObj shareObj) {
        this.mShareReqInfo = shareReqInfo;
        this.mShareObj = shareObj;
    }

    @Override
    public void onShareButtonClick(SharePlatform type, ShareReqInfo shareReqInfo) {
        if (shareReqInfo != null) {
            shareReqInfo.operType = ShareReqInfo.ShareOperType.SHARE_PANEL_SHARE;
            ShareHelper.reportShare(shareReqInfo, mShareObj, type);
        }
    }

    @Override
    public void onShareSuccess(SharePlatform type) {
        Logger.infoMessage(type.name() + " share succeed~!");

        // Only COPY gets a toast on success; other platforms succeed with just the log line.
        if (type.equals(SharePlatform.COPY)) {
            ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.tips_copy_url_success);
        }

        if (mShareReqInfo != null) {
            mShareReqInfo.operType = ShareReqInfo.ShareOperType.SHARE_SUCCESS;
            // Passes a null platform; ShareHelper.reportShare sends no event for SHARE_SUCCESS.
            ShareHelper.reportShare(mShareReqInfo, mShareObj, null);
        }
    }

    @Override
    public void onShareFailed(SharePlatform type, int errcode, String errMsg) {
        Logger.errorMessage(type.name() + " share failed~!errMsg:" + errMsg);

        // Copy failures get one fixed message; other platforms show the error code, or for -7 a
        // not-installed message naming the platform.
        if (type != SharePlatform.COPY) {
            // -7: platform app not installed
            if (errcode != -7) {
                ToastUtil.showToast(SYNApplication.getAppContext(),
                        SYNApplication.getAppContext().getResources().getString(R.string.tips_share_failed, errcode));
            } else {
                // SU_KAN keeps the empty name; COPY cannot reach this switch because of the check
                // above.
                String platformName = "";
                switch (type) {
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
                    case SU_KAN:
                        break;
                    case COPY:
                        break;
                }
                // This toast uses the top activity rather than the app context.
                ToastUtil.showToast(SYNApplication.getTopActivity(),
                        SYNApplication.getAppContext().getResources().getString(R.string.tips_share_platform_not_installed, platformName));
            }
        } else {
            ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.tips_copy_url_failed);
        }
    }

    @Override
    public void onShareCanceled(SharePlatform type) {
        Logger.errorMessage(type.name() + " share canceled~!");
        // The cancel toast is shown for every platform, before the CANCEL_SHARE step is recorded.
        ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.tips_share_canceled);
        if (mShareReqInfo != null) {
            mShareReqInfo.operType = ShareReqInfo.ShareOperType.CANCEL_SHARE;
            ShareHelper.reportShare(mShareReqInfo, mShareObj, null);
        }
    }
}
