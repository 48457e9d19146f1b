package com.tencent.synopsis.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.tencent.synopsis.util.BitmapUtils;

/**
 * Avatar images: loads one into a view as a round picture, with a drawable in its place when
 * there is none, and makes round copies of bitmaps.
 */
public class BitmapHelper {

    /**
     * Ring width of wrapBitmap, as a share of the picture's diameter.
     */
    private static final float RING_RATIO = 0.04f;

    /**
     * Shows url's image in view, round; an empty url shows resId, round too.
     */
    public static void loadImage(ImageView view, String url, int resId) {
        if (view == null) {
            return;
        }
        BitmapUtils.loadBitmap(url, new BitmapFallbackCallback(view, resId));
    }

    /**
     * How loaded avatars are shown: round; null stays null.
     */
    static Bitmap processBitmap(Bitmap bitmap) {
        return roundBitmap(bitmap);
    }

    /**
     * A new bitmap: the centre square of bitmap cut to a circle, transparent around it.
     */
    public static Bitmap roundBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return out;
    }

    /**
     * The round picture in a white ring, as the header shows it over its blurred background.
     */
    public static Bitmap wrapBitmap(Bitmap bitmap) {
        Bitmap round = roundBitmap(bitmap);
        if (round == null) {
            return null;
        }
        int size = round.getWidth();
        float ring = Math.max(1f, size * RING_RATIO);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(ring);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - ring / 2f, paint);
        return round;
    }
}
