/*
 * Supplies a new GifDecoder instance on each call, typed as IGifDecoder.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.gif;

/**
 * gif解码工厂类
 */
public class GifDecoderFactory {
    /**
     * 获取gif解码工具
     *
     * @return gif解码工具
     */
    public static IGifDecoder getGifDecoder() {
        return new GifDecoder();
    }
}
