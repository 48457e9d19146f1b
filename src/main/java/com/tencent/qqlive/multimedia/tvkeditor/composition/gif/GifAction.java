package com.tencent.qqlive.multimedia.tvkeditor.composition.gif;

/**
 * gif解码状态回调
 */
public interface GifAction {
    /**
     * 解码过程中，gif帧返回
     * @param parseStatus  解码状态 true or false
     * @param frameIndex  gif index,gif解码完毕返回-1
     */
    public void parseOk(boolean parseStatus, int frameIndex);
}
