/*
 * A Handler on the given looper that applies an asynchronously loaded image to a TXTextView as a
 * drawable at the view's drawablePosition. Only message code 0 is handled, and its object must be
 * an ImageResult.
 */
package com.tencent.synopsis.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.synopsis.component.imagecache.ImageResult;

class TXTextViewHandler extends Handler {
    final TXTextView textView;

    TXTextViewHandler(TXTextView textView, Looper looper) {
        super(looper);
        this.textView = textView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ImageResult imageResult = (ImageResult) msg.obj;
                // Results whose url differs from the view's text field are dropped, so a late
                // reply for an earlier image can't overwrite a newer one.
                if (imageResult.getUrl().equals(this.textView.text)) {
                    Bitmap bitmap = imageResult.bitmap;
                    if (this.textView.isValidBitmap(bitmap)) {
                        Drawable drawable = this.textView.toDrawable(bitmap);
                        this.textView.setDrawableAt(drawable, this.textView.drawablePosition);
                        // pending is set only after a valid bitmap has been applied.
                        this.textView.pending = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
