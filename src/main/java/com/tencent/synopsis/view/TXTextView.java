/*
 * Text view that places one drawable at a compound slot (0 to 3 as left, top, right, bottom) or,
 * with position 10, as the background, scaling it to fit the line height. It also serves as an
 * image-cache callback: a successful load with a usable bitmap is handed to a main-looper handler
 * as message 0, and a cancel or failure clears the pending flag. toDrawable turns a bitmap into a
 * drawable sized for the screen density.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tencent.common.util.AndroidUtils;
import com.tencent.synopsis.component.imagecache.ImageLoadCallback;
import com.tencent.synopsis.component.imagecache.ImageResult;

public class TXTextView extends AppCompatTextView implements ImageLoadCallback {
    int drawablePosition = 0;
    protected String text = null;
    /**
     * Built on the main looper so results posted from the cache callbacks are handled on the main
     * thread.
     */
    private Handler uiHandler = null;
    boolean pending = false;
    /**
     * The initial -2 limits scaling in setDrawableAt to drawables at least as tall as they are
     * wide; -1 would scale every drawable with a positive height.
     */
    private int dimenMode = -2;

    public TXTextView(Context context, AttributeSet attrs, int defStypeAttr){
        this(context, attrs);
    }

    public TXTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initHandler();
    }

    public void clearCompoundDrawables() {
        setCompoundDrawables(null, null, null, null);
    }

    // position 10 means the drawable is used as the background
    private void resetDrawable(){
        // Decides by the stored drawablePosition, not by the position passed to setDrawableAt.
        if (drawablePosition == 10) {
            setBackgroundDrawable(null);
        } else {
            clearCompoundDrawables();
        }
    }

    /**
     * A null drawable clears whatever drawablePosition points at, and a background drawable is set
     * unscaled. Other drawables get bounds here because setCompoundDrawables draws with the
     * bounds, not the intrinsic size.
     */
    final void setDrawableAt(Drawable d, int position) {
        if (d == null){
            resetDrawable();
            return;
        }
        if (position == 10) {
            setBackgroundDrawable(d);
            return;
        }
        int height = d.getIntrinsicHeight();
        int width = d.getIntrinsicWidth();

        // scale the drawable to the line height
        if (height > 0 && (dimenMode == -1 || height >= width)) {
            // Example: line height 40 with 4 top and 4 bottom padding gives 32; on Jelly Bean or
            // later with 2 extra spacing it becomes 28, so a 48x48 drawable is sized 28x28.
            height = getLineHeight() - getPaddingBottom() - this.getPaddingTop();
            if (AndroidUtils.isJellyBeanOrLater()) {
                height = (int) (height - getLineSpacingExtra() * 2);
            }
            width = d.getIntrinsicWidth() * height
                    / d.getIntrinsicHeight();

        }
        d.setBounds(0, 0, width, height);

        switch (position) {
            case 0: {
                this.setCompoundDrawables(d, null, null, null);
                break;
            }
            case 1: {
                this.setCompoundDrawables(null, d, null, null);
                break;
            }
            case 2: {
                this.setCompoundDrawables(null, null, d, null);
                break;
            }
            case 3: {
                this.setCompoundDrawables(null, null, null, d);
                break;
            }
            // Any other position code removes all compound drawables.
            default:
                this.setCompoundDrawables(null, null, null, null);
        }
    }

    private void initHandler(){
        uiHandler = new TXTextViewHandler(this, Looper.getMainLooper());
    }

    @Override
    public void onSuccess(ImageResult result) {
        // A recycled or missing bitmap is dropped without clearing pending.
        if(result != null && isValidBitmap(result.bitmap) ){
            this.uiHandler.obtainMessage(0, result).sendToTarget();
        }
    }

    @Override
    public void onCancel(String url) {
        pending = false;
    }

    @Override
    public void onFailure(String url) {
        pending = false;
    }

    boolean isValidBitmap(Bitmap result) {
        return result != null && !result.isRecycled();
    }

    /**
     * Taking the target density from the display metrics makes the bitmap draw at the screen's
     * density.
     */
    Drawable toDrawable(Bitmap bitmap){
        BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
        d.setTargetDensity(getResources().getDisplayMetrics());
        return d;
    }
}
