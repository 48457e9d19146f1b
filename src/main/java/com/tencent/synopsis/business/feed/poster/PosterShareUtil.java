/*
 * Captures a view into a bitmap and hands bitmaps to a background thread that turns them into a
 * string with CommonTools.encodeBitmapToBase64. The result comes back through PosterMakeHandler to
 * the caller's PosterMakeCallback. The handler holds the context and callback weakly, so a
 * collected activity just drops the result.
 */
package com.tencent.synopsis.business.feed.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;

public class PosterShareUtil {
    private Context context;
    PosterMakeHandler handler;

    public PosterShareUtil(Context context, PosterMakeCallback callback) {
        this.context = context;
        // The handler binds to the constructing thread's Looper, so construct this on the UI
        // thread or another looper thread.
        this.handler = new PosterMakeHandler(context, callback);
    }

    public Bitmap captureView(View view) {
        Bitmap saveImg = null;
        try {
            if (view != null) {
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                // Remeasures at the view's current size with EXACTLY specs (1073741824 is
                // MeasureSpec.EXACTLY) and lays it out in place so the drawing cache matches its
                // on-screen bounds.
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(view.getHeight(), 1073741824));
                view.layout((int)view.getX(), (int)view.getY(), (int)view.getX() + view.getMeasuredWidth(), (int)view.getY() + view.getMeasuredHeight());
                saveImg = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.setDrawingCacheEnabled(false);
                view.destroyDrawingCache();
            }
        }
        catch (Exception exception) {
            // Any failure, such as a zero-size view or a missing drawing cache, is logged and
            // leaves the result null.
            Logger.errorWithThrowable("PosterShareUtil", exception);
        }
        return saveImg;
    }

    public void saveBitmapAsync(Bitmap bitmap) {
        ThreadManager.getInstance().execute(SaveBitmapTask.create(this, bitmap));
    }

    public static interface PosterMakeCallback {
        public void onPosterMakeSuccess(String path, int type);

        public void onPosterMakeFailure(int type);
    }

    static class PosterMakeHandler
    extends Handler {
        private final WeakReference<Context> contextRef;
        private final WeakReference<PosterMakeCallback> callbackRef;

        public PosterMakeHandler(Context context, PosterMakeCallback callback) {
            this.contextRef = new WeakReference<Context>(context);
            this.callbackRef = new WeakReference<PosterMakeCallback>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = this.contextRef.get();
            PosterMakeCallback callback = this.callbackRef.get();
            // A null string is dropped silently; an empty one reports failure with type 0 and a
            // non-empty one reports success with type 1.
            if (context != null && msg.obj != null && callback != null) {
                String path = (String)msg.obj;
                if (TextUtils.isEmpty(path)) {
                    callback.onPosterMakeFailure(0);
                } else {
                    callback.onPosterMakeSuccess(path, 1);
                }
            }
        }
    }

}
