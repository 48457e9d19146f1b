package com.tencent.synopsis.business.find.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded card background with a soft shadow around it. The shadow fades from the start colour
 * next to the card to the end colour at its outer edge, over shadowSize pixels (at most
 * maxShadowSize); the card sits inset by the inset dimension plus the shadow on every side.
 */
public class RoundDrawable extends Drawable {
    private static final int SHADOW_STEPS = 4;

    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    private final float shadowSize;
    private final float inset;
    private final int shadowStartColor;
    private final int shadowEndColor;
    private int shadowAlpha = 255;
    private final RectF rect = new RectF();

    public RoundDrawable(Resources resources, int backgroundColor, float cornerRadius, float shadowSize,
                         float maxShadowSize, int shadowStartColorRes, int shadowEndColorRes, int insetRes) {
        this.cornerRadius = cornerRadius;
        this.shadowSize = Math.min(shadowSize, maxShadowSize);
        this.inset = resources.getDimension(insetRes);
        this.shadowStartColor = resources.getColor(shadowStartColorRes);
        this.shadowEndColor = resources.getColor(shadowEndColorRes);
        cardPaint.setColor(backgroundColor);
    }

    /** Alpha (0 to 255) of the whole shadow. */
    public void setShadowAlpha(int alpha) {
        this.shadowAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float border = inset + shadowSize;
        // The shadow is drawn from its outer ring inwards, each ring closer to the start colour.
        for (int i = 0; i < SHADOW_STEPS; i++) {
            float fraction = (float) i / SHADOW_STEPS;
            float grow = shadowSize * (1 - fraction);
            rect.set(getBounds());
            rect.inset(border - grow, border - grow);
            shadowPaint.setColor(blend(shadowEndColor, shadowStartColor, fraction));
            shadowPaint.setAlpha(shadowAlpha * (i + 1) / SHADOW_STEPS / 2);
            canvas.drawRoundRect(rect, cornerRadius + grow, cornerRadius + grow, shadowPaint);
        }
        rect.set(getBounds());
        rect.inset(border, border);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, cardPaint);
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (((from >>> 24) & 0xff) * (1 - fraction) + ((to >>> 24) & 0xff) * fraction);
        int r = (int) (((from >> 16) & 0xff) * (1 - fraction) + ((to >> 16) & 0xff) * fraction);
        int g = (int) (((from >> 8) & 0xff) * (1 - fraction) + ((to >> 8) & 0xff) * fraction);
        int b = (int) ((from & 0xff) * (1 - fraction) + (to & 0xff) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public void setAlpha(int alpha) {
        cardPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        cardPaint.setColorFilter(colorFilter);
        shadowPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
