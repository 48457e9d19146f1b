package com.tencent.qqlive.multimedia.tvkeditor.composition.api;

import com.tencent.qqlive.multimedia.tvkeditor.composition.strategy.IDefinitionStrategy;

import java.io.Serializable;
import java.util.List;

/**
 * 视频编辑数据集合接口，定义了视频编辑数据集合如何实现以及如何访问数据
 * <pre> 
 * 通过该接口，可以设置视频编辑相关参数，包括渲染宽度、高度、以及覆盖动画合成器和指令。
 *
 */
public interface TVK_IVideoComposition extends Serializable {
    /**
     * VideoComposition starts with this frame rate and reset restores it. Nothing bounds the value
     * passed to setFramePerSecond.
     */
    int DEFAULT_FRAME_PER_SECOND    = 25;   // 默认FPS
    /**
     * The default width and height both come from the same 480P 16:9 definition, so they keep that
     * ratio. VideoComposition uses them when it is built with a null media composition, and reset
     * uses them again in that case.
     */
    int DEFAULT_RENDER_WIDTH        = IDefinitionStrategy.STANDARD_16_9_RATIO_480P.width;    // 默认视频合成渲染宽度
    int DEFAULT_RENDER_HEIGHT       = IDefinitionStrategy.STANDARD_16_9_RATIO_480P.height;    // 默认视频合成渲染高度
    /**
     * VideoComposition starts with this mode and reset restores it. setRenderMode stores whatever
     * int it is given.
     */
    int DEFAULT_RENDER_MODE         = 1;    // 默认视频合成渲染模式

    /**
     * 设置FPS
     *
     * @param framePerSecond {@link #DEFAULT_FRAME_PER_SECOND}
     */
    void setFramePerSecond(int framePerSecond);

    /**
     * 设置视频合成渲染宽度和高度
     *
     * @param renderWidth 渲染宽度
     * @param renderHeight 渲染高度
     */
    void setVideoRenderSize(int renderWidth, int renderHeight);

    /**
     * 设置视频合成渲染模式
     *
     * @param renderMode 渲染模式，正常情况下使用{@link #DEFAULT_RENDER_MODE}
     */
    void setRenderMode(int renderMode);

    /**
     * 获取视频渲染宽度 {@link #setVideoRenderSize}
     *
     * @return 视频渲染宽度
     */
    int getVideoRenderWidth();

    /**
     * 获取视频渲染高度 {@link #setVideoRenderSize}
     *
     * @return 视频渲染高度
     */
    int getVideoRenderHeight();

    /**
     * 获取视频渲染的FPS {@link #setFramePerSecond}
     *
     * @return 视频渲染的FPS
     */
    int getFramePerSecond();

    /**
     * 获取视频合成渲染模式 {@link #setRenderMode}
     *
     * @return 视频合成模式
     */
    int getRenderMode();

    /**
     * 设置视频合成回调接口 {@link TVK_ICompositionListener}
     *
     * @param listener 回调接口
     */
    void setCompositionListener(TVK_ICompositionListener listener);

    /**
     * 获取视频合成回调接口 {@link TVK_ICompositionListener}
     *
     * @return 回调接口
     */
    TVK_ICompositionListener getCompositionListener();

    /**
     * 开启或关闭人脸识别
     *
     * @param enableFaceDetector 是否开启人脸识别
     */
    void enableFaceDetector(boolean enableFaceDetector);

    /**
     * 获取是否开启人脸识别
     *
     * @return 是否开启人脸识别
     */
    boolean isEnableFaceDetector();

    /**
     * 获取使用的视频合成器Class对象
     *
     * @return 使用的视频合成器Class对象
     */
    Class<TVK_IVideoCompositor> getCustomVideoCompositor();

    /**
     * 传入继承 {@link TVK_IExportLayersCompositor} 的合成器Class对象，可使用自己创建的覆盖动画合成器
     *
     * @param exportAnimationCompositor 传入继承 {@link TVK_IExportLayersCompositor} 的合成器Class对象
     */
    void setExportAnimationCompositor(Class exportAnimationCompositor);

    /**
     * 获取使用的覆盖动画合成器Class对象
     *
     * @return 使用的覆盖动画合成器Class对象
     */
    Class<TVK_IExportLayersCompositor> getExportAnimationCompositor();

    /**
     * 添加视频合成指令 {@link TVK_IVideoCompositionInstruction}
     *
     * @param videoCompositionInstruction 视频合成指令 {@link TVK_IVideoCompositionInstruction}
     */
    void addVideoCompositionInstruction(TVK_IVideoCompositionInstruction videoCompositionInstruction);

    /**
     * 移除视频合成指令 {@link TVK_IVideoCompositionInstruction}
     *
     * @param videoCompositionInstruction 视频合成指令 {@link TVK_IVideoCompositionInstruction}
     */
    void removeVideoCompositionInstruction(TVK_IVideoCompositionInstruction videoCompositionInstruction);

    /**
     * 获取全部合成指令
     *
     * @return 视频合成指令 {@link TVK_IVideoCompositionInstruction}
     */
    List<TVK_IVideoCompositionInstruction> getAllVideoCompositionInstructions();

    /**
     * 清除所有视频合成指令
     *
     */
    void removeAllVideoCompositionInstructions();

    /**
     * 重置去所有状态至默认
     *
     */
    void reset();
}
