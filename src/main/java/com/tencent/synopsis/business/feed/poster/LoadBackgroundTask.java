/*
 * Builds a QR code bitmap for the given text on a worker thread, 75 dp square in pixels for the
 * view's context, and posts it with what = 1 to the view's ImageHandler. That handler sets it on
 * the code image on the thread that built the view, and it drops a null bitmap.
 */
package com.tencent.synopsis.business.feed.poster;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.common.util.qrcode.QRCodeUtil;
import com.tencent.synopsis.util.AppUtils;

final class LoadBackgroundTask
implements Runnable {
    private final PosterShareView view;
    private final String text;

    private LoadBackgroundTask(PosterShareView view, String text) {
        this.view = view;
        this.text = text;
    }

    public static Runnable create(PosterShareView view, String text) {
        return new LoadBackgroundTask(view, text);
    }

    @Override
    public void run() {
        Bitmap bitmap = QRCodeUtil.createQRCode(this.text, AppUtils.dpToPx(this.view.context, 75.0f));
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = bitmap;
        this.view.imageHandler.sendMessage(msg);
    }
}
