package com.tencent.qqlive.multimedia.tvkeditor.composition.api;

/**
 * <pre>
 * 视频合并渲染结果类，该类用于自定义视频合成器的时候，存放视频合成器的处理结果
 * <pre>
 *
 */
public class TVK_VideoCompositionResult {

    /**
     * 渲染错误Code
     */
    int errorCode = 0;

    /**
     * 渲染目标的TextureID
     */
    int textureID = 0;

}
