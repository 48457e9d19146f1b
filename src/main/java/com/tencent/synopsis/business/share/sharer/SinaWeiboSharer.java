/*
 * Shares to Sina Weibo through one lazily created instance that keeps the current result listener
 * and a WbShareHandler bound to the top Activity. share stores the listener and runs a
 * WeiboShareTask through ThreadManager. That task calls buildMessage, which turns a ShareObj into
 * a WeiboMultiMessage with optional text and one media object chosen by content type, loading
 * thumbnails synchronously. Unlike the QQ sharers, this class does not extend AbstractSharer,
 * keeps its own listener, and reports once through its callbacks before clearing it.
 */
package com.tencent.synopsis.business.share.sharer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.util.ShareHelper;

public class SinaWeiboSharer extends Sharer {

    private static volatile SinaWeiboSharer instance;

    private ShareListener listener;
    // 微博分享处理对象
    private WbShareHandler shareHandler;

    private SinaWeiboSharer() {
        // The handler is tied to whichever Activity is on top at creation time. isAvailable
        // rebuilds it on each call.
        shareHandler = new WbShareHandler(SYNApplication.getTopActivity());
        shareHandler.registerApp();
    }

    public static SinaWeiboSharer getInstance() {
        // One sharer, so WBShareActivity reports to the listener of the share that started it.
        if (instance == null) {
            synchronized (SinaWeiboSharer.class) {
                if (instance == null) {
                    instance = new SinaWeiboSharer();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isAvailable() {
        boolean isAvailable = false;
        if (shareHandler != null) {
            //每次调用时用当前顶部Activity重新实例化WbShareHandler对象
            shareHandler = new WbShareHandler(SYNApplication.getTopActivity());
            shareHandler.registerApp();
            // Available means the freshly registered handler reports the Weibo app as installed.
            isAvailable = shareHandler.isWbAppInstalled();
        }
        return isAvailable;
    }

    @Override
    public void share(ShareObj shareObj, ShareListener listener) {
        // The listener is replaced before the task runs, so a second share started before a result
        // arrives leaves the first listener without a callback. Unlike AbstractSharer.share, a
        // null shareObj still starts a task. buildMessage then returns null, nothing is launched,
        // and the listener is not called.
        this.listener = listener;
        //通过ThreadManager执行分享任务
        ThreadManager.getInstance().execute(new WeiboShareTask(this, shareObj));
    }

    /**
     * 根据ShareObj来生成分享消息对象
     *
     * @return 分享消息，参数不合法时返回null
     */
    final WeiboMultiMessage buildMessage(ShareObj shareObj) {
        // Stays null for a null shareObj, so WeiboShareTask starts nothing and no callback is
        // made.
        WeiboMultiMessage weiboMessage = null;
        if (shareObj != null) {
            weiboMessage = new WeiboMultiMessage();
            //设置分享内容
            if (!TextUtils.isEmpty(shareObj.getContent())) {
                TextObject textObject = new TextObject();
                textObject.text = shareObj.getContent();
                // Invalid text fails the whole share with -4 and returns null. The listener is
                // called directly rather than through onFailure, so it stays stored.
                if (textObject.checkArgs()) {
                    weiboMessage.textObject = textObject;
                } else {
                    if (listener != null) {
                        listener.onShareFailed(SharePlatform.SINA_WEIBO, -4, "share content invaild! content:" + shareObj.getContent());
                    }
                    return null;
                }
            }
            //设置分享媒体
            if(shareObj.getShareContentType() != null)
            {
                switch (shareObj.getShareContentType())
                {
                    case VIDEO :
                        // Video media is not validated with checkArgs. Title, a new GUID, the
                        // video URL, the subtitle as description and the thumbnail are set as they
                        // come.
                        VideoSourceObject videoSourceObject = new VideoSourceObject();
                        videoSourceObject.title = shareObj.getTitle();
                        //一个唯一的标识
                        videoSourceObject.identify = Utility.generateGUID();
                        videoSourceObject.actionUrl = shareObj.getVideoUrl();
                        videoSourceObject.description = shareObj.getSubtitle();
                        // May block while the image loads; see loadThumbnail.
                        videoSourceObject.thumbData = loadThumbnail(SYNApplication.getAppContext(), shareObj.getImgUrl());
                        weiboMessage.mediaObject = videoSourceObject;
                        break;
                    case WEB_PAGE :
                        WebpageObject webpage = new WebpageObject();
                        // The default text is the content with the tail appended directly.
                        webpage.defaultText = shareObj.getContent() + shareObj.getContentTail();
                        webpage.title = shareObj.getTitle();
                        webpage.identify = Utility.generateGUID();
                        webpage.actionUrl = shareObj.getUrl();
                        webpage.description = shareObj.getSubtitle();
                        webpage.thumbData = loadThumbnail(SYNApplication.getAppContext(), shareObj.getImgUrl());
                        // A web page that fails checkArgs aborts the share with -4 and returns
                        // null, just as invalid text does.
                        if (webpage.checkArgs()) {
                            weiboMessage.mediaObject = webpage;
                        } else {
                            if (listener != null) {
                                listener.onShareFailed(SharePlatform.SINA_WEIBO, -4, "share wepage invaild!" + shareObj.toString());
                            }
                            return null;
                        }
                        break;
                    case IMAGE :
                        try {
                            ImageObject imageObject = new ImageObject();
                            // Any exception from decoding the Base64 string or compressing the
                            // bitmap is caught and logged. The message is still returned, with no
                            // media object.
                            byte[] bytes = Base64.decode(shareObj.getImgBase64Str(), Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            imageObject.imageData = ShareHelper.compressBitmap(bitmap);
                            weiboMessage.mediaObject = imageObject;
                        } catch (Exception e) {
                            Logger.errorWithThrowable("SinaWeiboSharer", e);
                        }
                        break;
                }

            }

        }
        return weiboMessage;
    }

    /**
     * 分享小图加载
     *
     * @return 缩略图数据，url为null时返回null
     */
    private byte[] loadThumbnail(Context context, String url) {
        // A null url yields null thumbData, while an empty url uses the app icon without loading
        // anything.
        byte[] thumbData = null;
        if (url != null) {
            Bitmap bitmap;
            if (TextUtils.isEmpty(url)) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
            } else {
                // loadImageSync blocks the calling thread until the load finishes or fails. Here
                // that thread is the one ThreadManager runs WeiboShareTask on.
                bitmap = ImageLoader.getInstance().loadImageSync(url);
            }
            //图片加载失败时使用应用图标作为缩略图
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
            }
            thumbData = ShareHelper.compressBitmap(bitmap);
        }
        return thumbData;
    }

    /**
     * Clears the listener after reporting, so each share gets at most one outcome through these
     * three callbacks.
     */
    public void onSuccess() {
        if (listener != null) {
            listener.onShareSuccess(SharePlatform.SINA_WEIBO);
            listener = null;
        }
    }

    public void onCancel() {
        if (listener != null) {
            listener.onShareCanceled(SharePlatform.SINA_WEIBO);
            listener = null;
        }
    }

    public void onFailure(int failCode, String errorMsg) {
        if (listener != null) {
            listener.onShareFailed(SharePlatform.SINA_WEIBO, failCode, errorMsg);
            listener = null;
        }
    }

}
