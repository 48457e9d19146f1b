package com.tencent.qqlive.mediaplayer.renderview;

import android.view.View;

/**
 * The layout rule that both display views share: the size of the picture in the space the parent
 * gives, from the video's size (or a ratio that replaces it), the rotation, the scale mode and a
 * zoom.
 */
final class DisplayMeasure {
    int videoWidth;
    int videoHeight;
    int ratioWidth;
    int ratioHeight;
    int degree;
    int xyAxis;
    float zoom = 1f;

    /** Returns {width, height} for the view's measure specs. */
    int[] measure(int widthSpec, int heightSpec) {
        int maxW = View.getDefaultSize(0, widthSpec);
        int maxH = View.getDefaultSize(0, heightSpec);
        int w = ratioWidth > 0 && ratioHeight > 0 ? ratioWidth : videoWidth;
        int h = ratioWidth > 0 && ratioHeight > 0 ? ratioHeight : videoHeight;
        if (degree == 90 || degree == 270) {
            int t = w;
            w = h;
            h = t;
        }
        if (w <= 0 || h <= 0 || maxW <= 0 || maxH <= 0 || xyAxis == 1) {
            return new int[]{maxW, maxH};
        }
        float fit = Math.min(maxW / (float) w, maxH / (float) h);
        float fill = Math.max(maxW / (float) w, maxH / (float) h);
        float scale = (xyAxis == 2 ? fill : fit) * (zoom > 0 ? zoom : 1f);
        return new int[]{Math.round(w * scale), Math.round(h * scale)};
    }
}
