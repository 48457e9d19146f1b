/*
 * Runs on a ThreadManager thread: encodes the bitmap to a Base64 string and posts it with what = 1
 * to the owner's PosterMakeHandler, which treats the string as a path and reports success when it
 * is non-empty.
 */
package com.tencent.synopsis.business.feed.poster;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.synopsis.util.CommonTools;

final class SaveBitmapTask
implements Runnable {
    private final PosterShareUtil owner;
    private final Bitmap bitmap;

    private SaveBitmapTask(PosterShareUtil owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    public static Runnable create(PosterShareUtil owner, Bitmap bitmap) {
        return new SaveBitmapTask(owner, bitmap);
    }

    @Override
    public void run() {
        String path = CommonTools.encodeBitmapToBase64(this.bitmap);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = path;
        this.owner.handler.sendMessage(msg);
    }
}
