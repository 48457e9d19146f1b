package com.tencent.qqlive.multimedia.tvkplayer.renderview;

/**
 * The size a video view takes inside its parent: from the video's size (or a given aspect ratio),
 * the axis mode (0 fit, 1 stretch, 2 crop), the rotation and the zoom.
 */
class TVKViewSizer {
    static final int XY_FIT = 0;
    static final int XY_STRETCH = 1;
    static final int XY_CROP = 2;

    int videoWidth = 0;
    int videoHeight = 0;
    int ratioWidth = 0;
    int ratioHeight = 0;
    int xyType = XY_FIT;
    int degree = 0;
    float scale = 1.0f;

    boolean setDegree(int value) {
        if (value != 0 && value != 90 && value != 180 && value != 270) {
            return false;
        }
        degree = value;
        return true;
    }

    /** {width, height} for a parent of parentWidth x parentHeight. */
    int[] measure(int parentWidth, int parentHeight) {
        int vw = ratioWidth > 0 && ratioHeight > 0 ? ratioWidth : videoWidth;
        int vh = ratioWidth > 0 && ratioHeight > 0 ? ratioHeight : videoHeight;
        if (degree == 90 || degree == 270) {
            int t = vw;
            vw = vh;
            vh = t;
        }
        if (vw <= 0 || vh <= 0 || parentWidth <= 0 || parentHeight <= 0 || xyType == XY_STRETCH) {
            return new int[] {parentWidth, parentHeight};
        }
        int width = parentWidth;
        int height = parentHeight;
        boolean videoWider = (long) vw * parentHeight > (long) parentWidth * vh;
        if (xyType == XY_CROP ? !videoWider : videoWider) {
            height = (int) ((long) parentWidth * vh / vw);
        } else {
            width = (int) ((long) parentHeight * vw / vh);
        }
        if (xyType == XY_CROP) {
            // Cropping fills the parent: the other side grows past it.
            if (height < parentHeight) {
                width = (int) ((long) parentHeight * vw / vh);
                height = parentHeight;
            } else if (width < parentWidth) {
                height = (int) ((long) parentWidth * vh / vw);
                width = parentWidth;
            }
        }
        return new int[] {(int) (width * scale), (int) (height * scale)};
    }
}
