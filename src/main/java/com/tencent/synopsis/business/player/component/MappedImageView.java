/*
 * Shows one tile of a sprite-sheet bitmap, stretched to fill the view, with rounded corners.
 * setTileBitmap stores the sheet and tile size, selectTile moves the source rect to another tile,
 * and onSizeChanged sizes the destination rect and builds the corner mask. onDraw copies the
 * source rect into the destination, then erases everything outside the rounded rectangle.
 */
package com.tencent.synopsis.business.player.component;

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
import com.tencent.synopsis.util.ListUtil;

public class MappedImageView extends View {
    private Bitmap bitmap = null;
    private int tileWidth = 0;
    private int tileHeight = 0;
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final Paint bitmapPaint = new Paint();
    private Paint maskPaint;
    private Path path;
    /**
     * Radius for both corner axes of the mask, derived once per instance from 5.0 through
     * ListUtil.dip2px.
     */
    private int cornerRadius = ListUtil.dip2px(SYNApplication.getAppContext(), 5.0F);

    private void buildMaskPath(int w, int h) {
        path = new Path();
        path.addRoundRect(new RectF(0.0f, 0.0f, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        // Inverse winding makes the path cover everything outside the rounded rectangle, so
        // filling it with the clearing paint removes only the corners.
        path.setFillType(Path.FillType.INVERSE_WINDING);
    }

    public MappedImageView(Context context) {
        super(context);
        initPaint();
    }

    public MappedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MappedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        maskPaint = new Paint();
        // CLEAR mode makes every pixel the mask path covers fully transparent instead of painting
        // a colour.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 传入拼图和分割大小，划分完成以后传入坐标选择不同区域生成图片
     *
     * @param tileWidth 每一个小图块宽度
     * @param tileHeight 每一个小图块高度
     */
    public void setTileBitmap(Bitmap bitmap, int tileWidth, int tileHeight) {
        this.bitmap = bitmap;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        // Resets the selection to the top-left tile, columns 0 to tileWidth and rows 0 to
        // tileHeight.
        srcRect.set(0, 0, this.tileWidth, this.tileHeight);
        invalidate();
    }

    public void clear() {
        bitmap = null;
        tileHeight = 0;
        // Zero tile sizes fail the onDraw check, so nothing is drawn until a new bitmap is set.
        tileWidth = 0;
        invalidate();
    }

    /**
     * Takes the row first, then the column. With 100x50 tiles, selectTile(1, 2) selects the source
     * rect (200, 50, 300, 100), right and bottom exclusive.
     */
    public void selectTile(int tileY, int tileX) {
        srcRect.set(tileWidth * tileX, tileHeight * tileY,
                tileWidth * tileX + tileWidth, tileHeight * tileY + tileHeight);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The destination always covers the whole view, so every tile is stretched to the view's
        // size.
        dstRect.set(0, 0, w, h);
        if (w != oldw || h != oldh) {
            buildMaskPath(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer keeps the CLEAR mask from erasing pixels under this view;
        // restoreToCount merges it back.
        int count = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(),
                255, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
        super.onDraw(canvas);
        if (bitmap != null && tileWidth >= 1 && tileHeight >= 1
                && dstRect.bottom < bitmap.getHeight() && dstRect.right < bitmap.getWidth()) {
            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            // path stays null until the first size change, and until then the tile is drawn with
            // square corners.
            if (path != null) {
                canvas.drawPath(path, maskPaint);
            }
        }
        canvas.restoreToCount(count);
    }

}
