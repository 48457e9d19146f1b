/*
 * Shows one frame cut from a bitmap laid out as a grid of equal frames, scaled to fill the view,
 * with rounded corners. setBitmap stores the sheet and frame size and selects the top-left frame,
 * and setFrame moves the source rectangle to a given row and column. onSizeChanged makes the whole
 * view the destination and builds a corner path. onDraw copies the chosen frame into an offscreen
 * layer, then erases everything outside a rounded rectangle whose radius is 5dp.
 */
package com.tencent.synopsis.business.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.DisplayUtils;

public class MappedImageView extends View {

    private Bitmap bitmap = null;

    /**
     * Size in pixels of one frame inside the bitmap; zero means no bitmap is set, and onDraw then
     * skips drawing.
     */
    private int frameWidth = 0;
    private int frameHeight = 0;

    /**
     * srcRect picks the current frame inside the bitmap; dstRect always covers the whole view.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    private final Paint bitmapPaint = new Paint();

    /**
     * Rounded-rectangle path with inverse fill, painted with the CLEAR paint to cut the corners;
     * it stays null until the view is first sized.
     */
    private Path clipPath;
    private Paint clipPaint;

    private int cornerRadius = 0;

    public MappedImageView(Context context) {
        super(context);
        cornerRadius = DisplayUtils.dip2px(SYNApplication.getAppContext(), 5.0f);
        initView();
    }

    public MappedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = DisplayUtils.dip2px(SYNApplication.getAppContext(), 5.0f);
        initView();
    }

    public MappedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = DisplayUtils.dip2px(SYNApplication.getAppContext(), 5.0f);
        initView();
    }

    // 非常关键，不然不能清除
    private void initView() {
        // The CLEAR transfer mode needs software rendering here to actually erase pixels in the
        // layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        clipPaint = new Paint();
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public final void setBitmap(Bitmap bitmap, int frameWidth, int frameHeight) {
        this.bitmap = bitmap;

        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // A new bitmap always starts at the top-left frame, row 0 and column 0.
        srcRect.set(0, 0, this.frameWidth, this.frameHeight);
        invalidate();
    }

    public final void clearBitmap() {
        this.bitmap = null;
        this.frameWidth = this.frameHeight = 0;
        invalidate();
    }

    public final void setFrame(int row, int col) {
        // Example: 100x60 frames, row 1, col 2 gives the rectangle 200,60 to 300,120 (right and
        // bottom exclusive).
        srcRect.set(frameWidth * col, frameHeight * row, frameWidth * col + frameWidth,
            frameHeight * row + frameHeight);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dstRect.set(0, 0, w, h);
        // The path is rebuilt only when the size really changes, so repeated layouts at the same
        // size reuse it.
        if (w != oldw || h != oldh) {
            clipPath = new Path();
            RectF rectF = new RectF(0, 0, w, h);
            clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            // Inverse fill covers everything outside the rounded rectangle, so painting it with
            // CLEAR removes only the four corners.
            clipPath.setFillType(Path.FillType.INVERSE_WINDING);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing into a separate layer means CLEAR erases only this view's own pixels, not
        // whatever is drawn behind it.
        int sc = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 255, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
        super.onDraw(canvas);

        if (bitmap != null) {
            if (frameWidth > 0 && frameHeight > 0) {
                // The frame is drawn only when the view is strictly smaller than the whole bitmap
                // in both width and height.
                if (dstRect.bottom < bitmap.getHeight() && dstRect.right < bitmap.getWidth()) {
                    canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);

                    if (clipPath != null) {
                        canvas.drawPath(clipPath, clipPaint);
                    }
                }
            }
        }

        canvas.restoreToCount(sc);
    }
}
