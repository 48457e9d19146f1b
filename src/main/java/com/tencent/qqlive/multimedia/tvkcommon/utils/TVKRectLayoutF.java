package com.tencent.qqlive.multimedia.tvkcommon.utils;

/** A rectangle in fractions of the frame (0 to 1 from the left and top). */
public class TVKRectLayoutF {
    public float left = 0.0f;
    public float top = 0.0f;
    public float right = 1.0f;
    public float bottom = 1.0f;

    public TVKRectLayoutF() {
    }

    public TVKRectLayoutF(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
