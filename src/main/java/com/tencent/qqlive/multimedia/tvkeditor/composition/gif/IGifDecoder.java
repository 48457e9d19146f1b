package com.tencent.qqlive.multimedia.tvkeditor.composition.gif;

import java.io.InputStream;

/**
 * gif解码接口
 */
public interface IGifDecoder {
    /**
     * gif播放，一直循环播放
     */
    public static final int PLAY_MODE_LOOP = 0;
    /**
     * gif播放，只播放一次
     */
    public static final int PLAY_MODE_ONCE = 1;

    /**
     * gif解码
     *
     * @param is          gif数据流
     * @param gifAction   gif解码回调
     */
    public void startDecode(InputStream is, final GifAction gifAction);

    /**
     * 获取gif下一帧
     *
     * @return gif帧
     */
    public GifFrame getNextFrame();

    /**
     * 获取gif总帧数
     *
     * @return 总帧数
     */
    public int getFrameCount();

    /**
     * 释放资源
     */
    public void release();

    /**
     * gif播放模式
     *
     * @param mode 播放模式
     */
    public void setPlayMode(int mode);

}
