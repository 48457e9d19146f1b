/*
 * Shares to QQ Zone through a lazily created singleton that holds its own Tencent SDK object.
 * doShare turns a VIDEO or WEB_PAGE ShareObj into a Bundle with title, summary, link and a
 * one-element image list. It then starts QQShareActivity with the QQ_ZONE platform ordinal.
 * handleActivityResult hands an Activity, bundle and listener to shareToQzone, and the callbacks
 * report to the stored listener once and then clear it.
 */
package com.tencent.synopsis.business.share.sharer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.activity.QQShareActivity;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 分享至QQ空间
 */
public class QZoneSharer extends AbstractSharer {

    private static volatile QZoneSharer instance;

    private QZoneSharer() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", SYNApplication.getAppContext());
    }

    public static QZoneSharer getInstance() {
        if (instance == null) {
            synchronized (QZoneSharer.class) {
                if (instance == null) {
                    instance = new QZoneSharer();
                }
            }
        }
        return instance;
    }

    @Override
    protected void doShare(ShareObj shareObj) {
        // Checked before any bundle is built. onFailure reports -4 and drops the listener.
        if (shareObj == null || shareObj.getShareContentType() == null) {
            onFailure(-4, "share obj is null!");
            return;
        }
        Bundle bundle = new Bundle();
        ArrayList<String> imgUrls = new ArrayList<>();
        switch (shareObj.getShareContentType()) {
            case IMAGE:
                // Image shares are refused here with -4. SharerFactory routes QQ_ZONE image shares
                // to QQFriendSharer, so this branch is reached only when QZoneSharer is used
                // directly.
                onFailure(-4, "qzone not support image share!");
                break;
            case VIDEO:
            case WEB_PAGE:
                // Request type 1, with the image carried as a string list under imageUrl rather
                // than the single string QQFriendSharer uses.
                bundle.putInt("req_type", 1);
                bundle.putString("title", shareObj.getTitle());
                bundle.putString("summary", shareObj.getSubtitle() + shareObj.getContentTail());
                bundle.putString("targetUrl", shareObj.getUrl());
                if (!TextUtils.isEmpty(shareObj.getImgUrl())) {
                    if (shareObj.getImgUrl().startsWith("http")) {
                        imgUrls.add(shareObj.getImgUrl());
                        bundle.putStringArrayList("imageUrl", imgUrls);
                    } else if (shareObj.getImgUrl().startsWith("file://")) {
                        imgUrls.add(shareObj.getImgUrl().replace("file://", ""));
                        bundle.putStringArrayList("imageUrl", imgUrls);
                    }
                } else {
                    try {
                        // Without an image URL, the app icon is saved to the shared JPEG file and
                        // its path becomes the only list entry. A failure is logged, and imageUrl
                        // is left out.
                        Bitmap bitmap = BitmapFactory.decodeResource(SYNApplication.getAppContext().getResources(), R.mipmap.app_icon);
                        imgUrls.add(saveShareImage(bitmap));
                        bundle.putStringArrayList("imageUrl", imgUrls);
                    } catch (Throwable e) {
                        Logger.errorWithThrowable("QZoneSharer", e);
                    }
                }
                break;
        }
        Intent intent = new Intent();
        intent.setClass(SYNApplication.getAppContext(), QQShareActivity.class);
        intent.putExtra("key_extra_qq_share_info", bundle);
        intent.putExtra("key_extra_share_platform", SharePlatform.QQ_ZONE.ordinal());
        // NEW_TASK is needed to start an activity from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SYNApplication.getAppContext().startActivity(intent);
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onShareSuccess(SharePlatform.QQ_ZONE);
            // Dropping the listener makes any later callback for this share a no-op.
            listener = null;
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onShareCanceled(SharePlatform.QQ_ZONE);
            listener = null;
        }
    }

    @Override
    public void onFailure(int failCode, String errorMsg) {
        if (listener != null) {
            listener.onShareFailed(SharePlatform.QQ_ZONE, failCode, errorMsg);
            listener = null;
        }
    }

    @Override
    public void handleActivityResult(Activity activity, Bundle bundle, IUiListener iUiListener) {

        // Without a Tencent instance, the bundle is ignored and no callback fires from here.
        if (tencent != null) {
            tencent.shareToQzone(activity, bundle, iUiListener);
        }
    }
}
