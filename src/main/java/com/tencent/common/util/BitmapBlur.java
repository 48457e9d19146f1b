package com.tencent.common.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in memory with a box blur run three times each way (close to a Gaussian blur).
 */
public class BitmapBlur {

    /**
     * A blurred copy of the bitmap; the source stays as it is. Null for a null source or a radius
     * below 1.
     */
    public static Bitmap fastBlur(Bitmap source, int radius) {
        if (source == null || radius < 1) {
            return null;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius);
            boxBlur(buffer, pixels, h, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs each row of in (w by h) and writes it transposed to out (h by w), so that a second
     * call blurs the columns and turns the image back.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius) {
        int r = Math.min(radius, Math.max(w - 1, 0));
        int span = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            long a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + clamp(i, w)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (int) (a / span) << 24 | (int) (red / span) << 16
                        | (int) (green / span) << 8 | (int) (blue / span);
                int add = in[row + clamp(x + r + 1, w)];
                int remove = in[row + clamp(x - r, w)];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                blue += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
