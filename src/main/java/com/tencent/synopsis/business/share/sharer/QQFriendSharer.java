/*
 * Shares to a QQ friend through a single lazily created instance that holds one Tencent SDK
 * object. doShare checks the ShareObj and fills a Bundle by content type: a local image file for
 * IMAGE, or title, summary, link and image for VIDEO and WEB_PAGE. It then starts QQShareActivity
 * with that bundle and the QQ_FRIEND platform ordinal. handleActivityResult forwards an Activity,
 * bundle and listener to shareToQQ, and each result callback reports once to the stored listener
 * and then drops it.
 */
package com.tencent.synopsis.business.share.sharer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.activity.QQShareActivity;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 分享到QQ好友
 */
public class QQFriendSharer extends AbstractSharer {

    /**
     * volatile, so the double-checked locking in getInstance cannot hand another thread a partly
     * constructed instance.
     */
    private static volatile QQFriendSharer instance;

    private QQFriendSharer() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", SYNApplication.getAppContext());
    }

    public static QQFriendSharer getInstance() {
        if (instance == null) {
            synchronized (QQFriendSharer.class) {
                if (instance == null) {
                    instance = new QQFriendSharer();
                }
            }
        }
        return instance;
    }

    @Override
    protected void doShare(ShareObj shareObj) {
        Bundle bundle = new Bundle();
        // A missing object or content type fails with code -4 before any activity is started.
        // onFailure also clears the listener.
        if (shareObj == null || shareObj.getShareContentType() == null) {
            onFailure(-4, "share obj is null!");
            return;
        }
        switch (shareObj.getShareContentType()) {
            case IMAGE :
                // Image-only request: the picture travels as a local file path under
                // imageLocalUrl, not as a remote URL.
                bundle.putInt("req_type", 5);
                if (!TextUtils.isEmpty(shareObj.getImgBase64Str())) {
                    try {
                        // The Base64 string is decoded to a Bitmap and written to the shared JPEG
                        // file. Any failure is logged, and the share proceeds without
                        // imageLocalUrl.
                        byte[] bytes = Base64.decode(shareObj.getImgBase64Str(), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        bundle.putString("imageLocalUrl", saveShareImage(bitmap));
                    } catch (Throwable e) {
                        Logger.errorThrowable(e);
                    }
                }
                break;
            case VIDEO :
            case WEB_PAGE :
                bundle.putString("title", shareObj.getTitle());
                // The summary is the subtitle followed directly by the content tail, with no
                // separator.
                bundle.putString("summary", shareObj.getSubtitle() + shareObj.getContentTail());
                bundle.putString("targetUrl", shareObj.getUrl());
                if (!TextUtils.isEmpty(shareObj.getImgUrl())) {
                    // The "http" prefix also matches https, and such URLs are passed unchanged.
                    if (shareObj.getImgUrl().startsWith("http")) {
                        bundle.putString("imageUrl", shareObj.getImgUrl());
                    } else if (shareObj.getImgUrl().startsWith("file://")) {
                        bundle.putString("imageUrl", shareObj.getImgUrl().replace("file://", ""));
                    }
                } else {
                    try {
                        // With no image URL, the app icon is saved to the shared JPEG file and
                        // sent as a local image.
                        Bitmap bitmap = BitmapFactory.decodeResource(SYNApplication.getAppContext().getResources(), R.mipmap.app_icon);
                        bundle.putString("imageLocalUrl", saveShareImage(bitmap));
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("QFriendSharer", e);
                    }
                }
                break;
        }
        //跳转QQ分享 Activity进行分享
        Intent intent = new Intent();
        intent.setClass(SYNApplication.getAppContext(), QQShareActivity.class);
        intent.putExtra("key_extra_qq_share_info", bundle);
        intent.putExtra("key_extra_share_platform", SharePlatform.QQ_FRIEND.ordinal());
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SYNApplication.getAppContext().startActivity(intent);
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onShareSuccess(SharePlatform.QQ_FRIEND);
            // Clearing the listener after reporting makes any later callback for the same share a
            // no-op.
            listener = null;
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onShareCanceled(SharePlatform.QQ_FRIEND);
            listener = null;
        }
    }

    @Override
    public void onFailure(int failCode, String errorMsg) {
        if (listener != null) {
            listener.onShareFailed(SharePlatform.QQ_FRIEND, failCode, errorMsg);
            listener = null;
        }
    }

    @Override
    public void handleActivityResult(Activity activity, Bundle bundle, IUiListener iUiListener) {
        // Without a Tencent instance, nothing is shared and no callback fires from here.
        if (tencent != null) {
            tencent.shareToQQ(activity, bundle, iUiListener);
        }
    }
}
