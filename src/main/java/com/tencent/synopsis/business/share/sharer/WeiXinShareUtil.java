/*
 * Receives WeChat SDK callbacks: a request from WeChat to show a message opens its link, and a
 * share response becomes a ShareListener result. One shared instance holds the listener and share
 * type of the share in flight; setShareType and setShareListener must be called before the share
 * starts, and onResp clears both once it has reported. A response arriving with no type set is
 * only logged, and nothing is reported.
 */
package com.tencent.synopsis.business.share.sharer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.sharer.Sharer.SharePlatform;
import com.tencent.synopsis.component.action.ActionManager;

import java.util.List;

public class WeiXinShareUtil implements IWXAPIEventHandler {
    private static volatile WeiXinShareUtil instance = null;
    public static String TAG = "WeiXinShareUtil";
    public static enum WeixinShareType {
        FRIENDS, CIRCLE
    }

    /**
     * Only one pending share is tracked; starting another before the response overwrites these.
     */
    private ShareListener shareListener = null;
    private WeixinShareType shareType = null;

    public static WeiXinShareUtil getInstance() {
        if (instance == null) {
            synchronized (WeiXinShareUtil.class) {
                if (instance == null) {
                    instance = new WeiXinShareUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Decides whether the next response is reported as WEI_XIN or WEI_XIN_CIRCLE.
     */
    public void setShareType(WeixinShareType shareType) {
        this.shareType = shareType;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }


    @Override
    public void onReq(BaseReq req) {
        // Only type 4 is handled; every other request type is ignored.
        switch (req.getType()) {
            case 4: // show message from WeChat
                openMediaUrl((ShowMessageFromWX.Req) req);
                break;
        }
    }

    /**
     * Reads the link from the message's extension info, adds the sender parameter and opens it
     * with ACTION_VIEW only if some activity can handle it. Any Throwable, such as a media object
     * of another class failing the cast, is caught and dropped, so the request then does nothing.
     */
    private void openMediaUrl(ShowMessageFromWX.Req req) {
        try {
            WXMediaMessage wechatMsg = req.message;
            WXAppExtendObject obj = (WXAppExtendObject) wechatMsg.mediaObject;
            if (null != obj) {

                String url = obj.extInfo;
                if (!TextUtils.isEmpty(url)) {
                    url = ActionManager.addSenderParam(url);
                    Uri player_uri = Uri.parse(url);
                    Intent toShowPlayerIntent = new Intent(Intent.ACTION_VIEW, player_uri);
                    List<ResolveInfo> appInfoList = SYNApplication.getAppContext().
                            getPackageManager().queryIntentActivities(toShowPlayerIntent, 0);
                    if (appInfoList != null && appInfoList.size() > 0) {
                        Activity activity = SYNApplication.getTopActivity(); // 当前栈顶activity, null则另启一个任务栈.
                        if (activity != null) {
                            activity.startActivity(toShowPlayerIntent); // in same activity stack
                        } else {
                            // 微信中不通过记录Activity的栈进行跳转
                            Logger.info(TAG, "launch activity in new task");
                            // A context outside an activity needs FLAG_ACTIVITY_NEW_TASK to start
                            // an activity.
                            toShowPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SYNApplication.getAppContext().startActivity(toShowPlayerIntent);
                        }
                    }
                }
            }

        } catch (Throwable e) {

        }
    }

    @Override
    public void onResp(BaseResp resp) {
        SharePlatform sharePlatform = SharePlatform.WEI_XIN;
        // When shareType is null the listener is neither called nor cleared.
        if (shareType == null) {
            Logger.debugMessage("Some other app calling? ");
        } else {
            switch (shareType) {
                case FRIENDS:
                    sharePlatform = SharePlatform.WEI_XIN;
                    break;
                case CIRCLE:
                    sharePlatform = SharePlatform.WEI_XIN_CIRCLE;
                    break;
            }
            // ERR_OK maps to success and ERR_USER_CANCEL to canceled; any other code becomes a
            // failure with code -6 and WeChat's errStr.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (shareListener != null) {
                        shareListener.onShareSuccess(sharePlatform);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (shareListener != null) {
                        shareListener.onShareCanceled(sharePlatform);
                    }
                    break;
                default:
                    if (shareListener != null) {
                        shareListener.onShareFailed(sharePlatform, -6, resp.errStr);
                    }
                    break;
            }
            // 清理记录
            shareListener = null;
            shareType = null;
        }
    }

}
