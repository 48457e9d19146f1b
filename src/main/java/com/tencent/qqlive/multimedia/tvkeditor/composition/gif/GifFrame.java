package com.tencent.qqlive.multimedia.tvkeditor.composition.gif;

import android.graphics.Bitmap;

/**
 * gif帧对象
 */
public class GifFrame {
    public Bitmap image;  //一帧图片
    public int delay;   //帧显示时长

    /**
     * 初始化gif数据
     *
     * @param im  一帧图片
     * @param del 帧显示时长
     */
    public GifFrame(Bitmap im, int del) {
        // Only the references are stored; the bitmap is not copied.
        image = im;
        delay = del;
    }
}
