/*
 * Draws the drawable cropped to a circle through a BitmapShader, with an optional filled disc
 * behind it, an optional ring border and centred text on top, and ignores touches outside the
 * circle. Every image setter converts the current drawable to a bitmap and calls updateShader, as
 * do size, padding and border changes. updateShader rebuilds the paints, bounds, radii and shader
 * matrix that onDraw reads. Updates that arrive during construction are only flagged and replayed
 * in the constructor body. The scale type is fixed to CENTER_CROP.
 */
package com.tencent.synopsis.business.coldboot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.tencent.qqlivebroadcast.log.Logger;

public class CircleTextImageView extends AppCompatImageView {
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    private final RectF imageRect = new RectF();
    private final RectF bounds = new RectF();

    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private int borderColor = Color.TRANSPARENT;
    private int borderWidth = 0;
    private int backgroundColor = Color.TRANSPARENT;
    /**
     * Text size in pixels, converted from 16sp when the instance fields are initialised.
     */
    private float textSize = spToPx(16);
    private int textColor = Color.WHITE;

    private Bitmap bitmap;
    private Paint textPaint;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;

    private float outerRadius;
    private float imageRadius;

    private ColorFilter colorFilter;
    /**
     * Set at the end of the constructor, not on window attach; until then updateShader only flags
     * pendingUpdate.
     */
    private boolean attached;
    private boolean borderOverlay;
    /**
     * Set when updateShader runs inside the superclass constructor; having no initialiser, the
     * field keeps that value afterwards.
     */
    private boolean pendingUpdate;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private String text;

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        borderWidth = 0;
        borderColor = 0;
        borderOverlay = false;
        backgroundColor = Color.TRANSPARENT;

        setScaleType(SCALE_TYPE);
        // Field initialisers run only after the superclass constructor returns, so this marks the
        // class ready. With no size yet, the replayed updateShader returns early and onSizeChanged
        // redoes it.
        attached = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Other types are only logged and the request is dropped; drawing does not depend on it,
        // since onDraw never calls the ImageView drawing.
        if (scaleType != SCALE_TYPE) {
            Logger.warn("zcold.CircleTextImageView", String.format(
                    "ScaleType %s not supported.",
                    scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            Logger.warn("zcold.CircleTextImageView", "adjustViewBounds not supported.");
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!borderOverlay) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Unless the border overlays the image, each spec grows by the border on both sides
            // and keeps its mode. Example: width 100 with border 4 becomes 108.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + 2 * borderWidth, widthMode);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + 2 * borderWidth, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a bitmap nothing is drawn, text included.
        if (bitmap == null) return;

        // Order matters: the fill goes first, then the image over it, then the ring over the image
        // edge, then the text on top.
        if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), imageRadius, fillPaint);
        }
        canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), imageRadius, imagePaint);
        if (borderWidth > 0) {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), outerRadius, borderPaint);
        }

        // draw text
        if (text != null && text.length() != 0) {
            // The text is centred horizontally by its measured width, and the baseline places the
            // box from font top to bottom at mid-height. Example: height 100, top -20, bottom 5
            // and descent 4 give (25 + 100) / 2 - 4 = 58.
            int textHeight = (int) (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top);
            int textWidth = (int) textPaint.measureText(text);
            canvas.drawText(text,
                    (this.getWidth() - textWidth) / 2,
                    (textHeight + getHeight()) / 2 - textPaint.getFontMetrics().descent,
                    textPaint);
        }

    }

    /**
     * Each of the three text setters creates the shared paint on first use with the current size
     * and colour, so they can be called in any order.
     */
    public void setTextSize(int size) {
        textSize = spToPx(size);
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(textColor);
        }
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
        }
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setTextSize(textSize);
        }
        textPaint.setColor(textColor);
        invalidate();
    }

    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                this.getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first non-zero size is what lets updateShader get past its early return.
        updateShader();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        updateShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateShader();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        this.borderOverlay = borderOverlay;

        updateShader();
    }

    /**
     * Each image setter lets ImageView store the drawable, then re-reads it as a bitmap.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        refreshBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        refreshBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        refreshBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        refreshBitmap();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter is kept here and applied to the image paint rather than passed to ImageView;
        // an identical reference is skipped.
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        applyColorFilter();

        invalidate();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    private void applyColorFilter() {
        // imagePaint is still null while the superclass constructor runs, so a filter set then is
        // applied later by updateShader.
        if (imagePaint != null) {
            imagePaint.setColorFilter(colorFilter);
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable is drawn into a 2x2 bitmap that the shader scales up to the
                // circle; other drawables are rendered at their intrinsic size.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("zcold.CircleTextImageView", e.getMessage());
            return null;
        }
    }

    private void refreshBitmap() {
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    private void updateShader() {
        if (!attached) {
            pendingUpdate = true;
            return;
        } else if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        if (null == bitmap) {
            // Redraws so that onDraw, finding no bitmap, shows nothing.
            invalidate();
            return;
        }

        // CLAMP repeats the bitmap's edge pixels wherever the circle reaches past the scaled
        // image.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        bounds.set(getContentRect());
        // The stroke is centred on the circle, so half the border width is kept inside the bounds.
        // Example: a 100 square with border 4 gives radius 48, with the stroke spanning 46 to 50
        // from the centre.
        outerRadius = Math.min((bounds.height() - borderWidth) / 2.0f, (bounds.width() - borderWidth) / 2.0f);

        imageRect.set(bounds);
        if (!borderOverlay && borderWidth > 0) {
            // The inset is one pixel less than the border, so the image runs under the ring's
            // inner edge. Example: bounds of 100 and border 4 give a 94 square, an image radius of
            // 47 against the ring's inner edge at 46.
            imageRect.inset(borderWidth - 1.0f, borderWidth - 1.0f);
        }

        imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

        applyColorFilter();
        updateShaderMatrix();
        invalidate();
    }

    private RectF getContentRect() {
        // Finds the largest square centred in the padded area. Example: 200 by 120 with no padding
        // gives side 120 at left 40, top 0.
        int availableWidth  = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int sideLength = Math.min(availableWidth, availableHeight);

        float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float top = getPaddingTop() + (availableHeight - sideLength) / 2f;

        return new RectF(left, top, left + sideLength, top + sideLength);
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. A relatively wider bitmap is scaled to the
        // height and shifted left to centre it; otherwise it is scaled to the width and shifted
        // up. Example: 200 by 100 into a 100 square scales by 1 with dx -50.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels, then moved to the image rect's corner.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageRect.left, (int) (dy + 0.5f) + imageRect.top);
        shader.setLocalMatrix(shaderMatrix);
    }

    // Touches Detection

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the outer circle return false, so they are not consumed and produce no
        // click.
        return isInsideCircle(event.getX(), event.getY()) && super.onTouchEvent(event);
    }

    private boolean isInsideCircle(float x, float y) {
        return Math.pow(x - bounds.centerX(), 2) + Math.pow(y - bounds.centerY(), 2) <= Math.pow(outerRadius, 2);
    }
}
