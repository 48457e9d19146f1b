/*
 * Shares by copying a link to the system clipboard and reports the outcome to the listener under
 * the COPY platform. One lazily created instance is shared, built with double-checked locking on
 * the volatile field.
 */
package com.tencent.synopsis.business.share.sharer;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;

public class ClipboardSharer extends Sharer {
    private static volatile ClipboardSharer instance = null;

    public static ClipboardSharer getInstance() {
        if (instance == null) {
            synchronized (ClipboardSharer.class) {
                if (instance == null) {
                    instance = new ClipboardSharer();
                }
            }
        }
        return instance;
    }

    private ClipboardSharer() {

    }

    @Override
    public boolean isAvailable() {
        // Always reports available, as no other app is needed.
        return true;
    }

    @Override
    public void share(ShareObj shareObj, ShareListener listener) {
        // Fails with code -6 when shareObj is null, no app context exists, or both URLs are empty.
        if (shareObj != null && null != SYNApplication.getAppContext()) {
            ClipboardManager cmb = (ClipboardManager) SYNApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);

            // videoUrl is tried first; url is copied only when videoUrl is empty, and each success
            // returns before the failure call below.
            if (!TextUtils.isEmpty(shareObj.getVideoUrl())) {
                cmb.setText(shareObj.getVideoUrl());
                if (listener != null) {
                    listener.onShareSuccess(SharePlatform.COPY);
                }
                return;
            }

            if (!TextUtils.isEmpty(shareObj.getUrl())) {
                cmb.setText(shareObj.getUrl());
                if (listener != null) {
                    listener.onShareSuccess(SharePlatform.COPY);
                }
                return;
            }
        }
        if (listener != null) {
            listener.onShareFailed(SharePlatform.COPY, -6, "no share url!");
        }
    }


}
