/*
 * Builds a WXMediaMessage from a ShareObj and sends it as a SendMessageToWX request for the two
 * Weixin sharers, which differ only in the share type they pass to sendShare. sendShare first
 * stores the type and listener on the WeiXinShareUtil singleton. It then maps the type to a scene
 * and platform, builds the message through buildMessage and sends the request only if checkArgs
 * accepts it. This class calls the listener only when a request is rejected. Thumbnails load
 * through ImageLoader.loadImageSync, which blocks the calling thread.
 */
package com.tencent.synopsis.business.share.sharer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.account.util.WeiXinApi;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.util.ShareHelper;

public abstract class WeiXinBaseSharer extends Sharer {

    /**
     * Fetched again from WeiXinApi on each accepted send and read only right after that
     * assignment.
     */
    private IWXAPI api;

    @Override
    public boolean isAvailable() {
        return WeiXinApi.getInstance().isWxInstalled();
    }

    public void sendShare(WeiXinShareUtil.WeixinShareType type, ShareObj shareObj, ShareListener resultCallback) {
        WeiXinShareUtil.getInstance().setShareType(type);
        WeiXinShareUtil.getInstance().setShareListener(resultCallback);

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // Defaults to WEI_XIN, so a type other than FRIENDS or CIRCLE still has a platform to
        // report failures under; such a type leaves req.scene unset.
        SharePlatform platform = SharePlatform.WEI_XIN;
        switch (type) {
            case FRIENDS:
                // 微信好友
                req.scene = SendMessageToWX.Req.WXSceneSession;
                platform = SharePlatform.WEI_XIN;
                break;
            case CIRCLE:
                // 微信朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                platform = SharePlatform.WEI_XIN_CIRCLE;
                break;
            default:
                break;
        }

        WXMediaMessage wxMediaMessage = buildMessage(shareObj);
        // Using the current time in milliseconds gives requests made in different milliseconds
        // different transaction strings.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;

        // Any request that checkArgs rejects is reported as failure code -4 and is never passed to
        // the API.
        if (!req.checkArgs()) {
            if (resultCallback != null) {
                resultCallback.onShareFailed(platform, -4, "param invaild!");
            }
        } else {
            api = WeiXinApi.getInstance().getApi();
            api.sendReq(req);
        }
    }

    /**
     * Returns null when shareObj or its content type is null, or when the type is not WEB_PAGE,
     * VIDEO or IMAGE. Otherwise it fills in the type-specific media object, then sets title,
     * description and messageExt for every type.
     */
    private WXMediaMessage buildMessage(ShareObj shareObj) {
        WXMediaMessage msg = null;
        if (shareObj == null || shareObj.getShareContentType() == null) {
            return msg;
        }

        switch (shareObj.getShareContentType()) {
            case WEB_PAGE: {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareObj.getUrl();
                msg = new WXMediaMessage(webpage);
                // Thumbnail bytes come from the image URL and fall back to the app icon if the
                // image can't be loaded; an empty URL gives no thumbnail.
                msg.thumbData = loadThumbnail(shareObj.getImgUrl());
            }
            break;
            case VIDEO: {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = shareObj.getVideoUrl();
                msg = new WXMediaMessage(video);
                msg.thumbData = loadThumbnail(shareObj.getImgUrl());
            }
            break;
            case IMAGE:
                WXImageObject image = new WXImageObject();
                // An exception thrown while decoding the Base64 string or compressing the bitmap
                // is logged and leaves imageData unset. The message is still built, and checkArgs
                // decides whether it is sent.
                try {
                    byte[] decode = Base64.decode(shareObj.getImgBase64Str(), Base64.DEFAULT);
                    image.imageData = ShareHelper.compressBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                } catch (Exception e) {
                    Logger.errorWithThrowable("WeiXinBaseSharer", e);
                }

                msg =  new WXMediaMessage(image);
                break;
            default:
                break;
        }

        if(msg == null){
            return msg;
        }

        msg.title = shareObj.getTitle();
        msg.description = shareObj.getSubtitle();
        msg.messageExt = shareObj.getContent() + shareObj.getContentTail();
        return msg;
    }

    /**
     * Returns null for an empty URL. Otherwise it waits on loadImageSync and uses the app icon
     * resource when no bitmap comes back. The chosen bitmap is then compressed through
     * ShareHelper.
     */
    private byte[] loadThumbnail(String url) {
        byte[] thumbData = null;
        if (TextUtils.isEmpty(url)) {
            return thumbData;
        }

        Bitmap bitmap;
        if (TextUtils.isEmpty(url)) {
            bitmap = BitmapFactory.decodeResource(SYNApplication.getInstance().getResources(), R.mipmap.app_icon);
        }else{
            bitmap = ImageLoader.getInstance().loadImageSync(url);
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(SYNApplication.getInstance().getResources(), R.mipmap.app_icon);
        }

        thumbData = ShareHelper.compressBitmap(bitmap);
        return thumbData;
    }
}
