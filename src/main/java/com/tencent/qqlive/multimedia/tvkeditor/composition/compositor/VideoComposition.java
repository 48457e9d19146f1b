/*
 * Holds the settings for rendering the video side of a composition: output size, frame rate,
 * render mode, a face-detection flag, a listener, classes for a custom compositor and an export
 * animation compositor, and an ordered list of instructions. The starting size comes from a
 * standard definition derived from the media composition, or from the interface defaults when none
 * is given; reset returns size, frame rate, render mode and the custom compositor class to those
 * starting values. Instruction methods are synchronized on this object, and clearing the
 * instructions calls release on each one.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.compositor;

import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_ICompositionListener;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IExportLayersCompositor;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoCompositionInstruction;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoCompositor;
import com.tencent.qqlive.multimedia.tvkeditor.composition.strategy.DefinitionStrategyProxy;
import com.tencent.qqlive.multimedia.tvkeditor.composition.strategy.IDefinitionStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑数据集合类，定义了视频编辑数据集合如何实现以及如何访问数据
 * <pre>
 * 
 */
public class VideoComposition implements TVK_IVideoComposition {

    /**
     * Stored raw and returned as Class<TVK_IVideoCompositor> with no type check, so whatever Class
     * is passed to setCustomVideoCompositor comes back unchanged.
     */
    private Class                       mCustomVideoCompositorClass = null;         // 自定义合成器类
    /**
     * Null until the first instruction is added, and null again after
     * removeAllVideoCompositionInstructions or reset.
     */
    private List<TVK_IVideoCompositionInstruction> mVideoCompositionInstructions = null;    // 视频合成指令
    private TVK_ICompositionListener             mCompositionListener        = null;     // 视频编辑回调
    private boolean mEnableFaceDetector = false;                                   // 是否开启人脸识别

    /**
     * Kept so reset can restore the size chosen at construction; null when no media composition
     * was given.
     */
    private IDefinitionStrategy.Definition mDefinition;
    private int mRenderWidth;                 // 最终视频渲染宽度
    private int mRenderHeight;                // 最终视频渲染高度
    private int mFramePerSecond;              // 视频渲染的FPS
    private int mRenderMode;

    public VideoComposition(TVK_IMediaComposition mediaComposition) {

        if (mediaComposition != null) {
            // The proxy maps the media composition to a standard definition whose width and height
            // become the initial render size; with a null argument the interface defaults, taken
            // from STANDARD_16_9_RATIO_480P, are used instead.
            mDefinition = DefinitionStrategyProxy.getInstance().convertStandardDefinition(mediaComposition);
            mRenderWidth = mDefinition.width;
            mRenderHeight = mDefinition.height;
        } else {
            mRenderWidth = DEFAULT_RENDER_WIDTH;
            mRenderHeight = DEFAULT_RENDER_HEIGHT;
        }
        mFramePerSecond = DEFAULT_FRAME_PER_SECOND;
        mRenderMode = DEFAULT_RENDER_MODE;
    }

    /**
     * 设置视频合成渲染FPS
     *
     * @param framePerSecond 视频渲染FPS
     */
    @Override
    public void setFramePerSecond(int framePerSecond) {
        // Setters store values as given with no range check, so zero or negative sizes and rates
        // pass through unchanged.
        mFramePerSecond = framePerSecond;
    }

    /**
     * 设置视频合成渲染宽高
     *
     * @param renderWidth 渲染宽
     * @param renderHeight 渲染高
     */
    @Override
    public void setVideoRenderSize(int renderWidth, int renderHeight) {
        mRenderWidth = renderWidth;
        mRenderHeight = renderHeight;
    }

    /**
     * 设置视频合成模式 默认为{@link #DEFAULT_RENDER_MODE}
     *
     * @param renderMode 视频渲染模式
     */
    @Override
    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }

    /**
     * 获取视频渲染宽度宽 {@link #setVideoRenderSize}
     *
     * @return 视频渲染宽度
     */
    @Override
    public int getVideoRenderWidth() {
        return mRenderWidth;
    }

    /**
     * 获取视频渲染宽度高 {@link #setVideoRenderSize}
     *
     * @return 视频渲染高度
     */
    @Override
    public int getVideoRenderHeight() {
        return mRenderHeight;
    }

    /**
     * 获取视频渲染FPS {@link #setFramePerSecond}
     *
     * @return 视频渲染FPS
     */
    @Override
    public int getFramePerSecond() {
        return mFramePerSecond;
    }

    /**
     * 获取视频合成模式 默认为 {@link #DEFAULT_RENDER_MODE}
     *
     * @return 视频合成模式
     */
    @Override
    public int getRenderMode() {
        return mRenderMode;
    }

    /**
     * 设置视频合成回调接口
     *
     * @param compositionListener 视频编辑合成回调
     */
    @Override
    public void setCompositionListener(TVK_ICompositionListener compositionListener) {
        mCompositionListener = compositionListener;
    }

    /**
     * 获取视频合成回调接口
     *
     * @return 视频合成回调接口
     */
    @Override
    public TVK_ICompositionListener getCompositionListener() {
        return mCompositionListener;
    }

    /**
     * 开启或关闭人脸识别
     *
     * @param enable 是否开启人脸识别
     */
    @Override
    public void enableFaceDetector(boolean enable) {
        mEnableFaceDetector = enable;
    }

    /**
     * 是否开启人脸识别
     *
     * @return isEnable {@link #enableFaceDetector(boolean)}
     */
    @Override
    public boolean isEnableFaceDetector() {
        return mEnableFaceDetector;
    }

    /**
     * 传入继承 {@link TVK_IVideoCompositor} 的合成器Class对象，可使用自己创建的视频合成器
     *
     * @param customVideoCompositorClass 传入继承 {@link TVK_IVideoCompositor} 的合成器Class对象
     */
    public void setCustomVideoCompositor(Class customVideoCompositorClass) {
        // Not declared in TVK_IVideoComposition, so callers need this concrete type to set a
        // custom compositor.
        mCustomVideoCompositorClass = customVideoCompositorClass;
    }

    /**
     * 获取传入继承 {@link TVK_IVideoCompositor} 的合成器Class对象
     *
     * @return 传入继承 {@link TVK_IVideoCompositor} 的合成器Class对象
     */
    @Override
    public Class<TVK_IVideoCompositor> getCustomVideoCompositor() {
        return mCustomVideoCompositorClass;
    }

    @Override
    public void setExportAnimationCompositor(Class animationCompositor) {
        // Stored raw like the custom compositor class; reset leaves it in place.
        mExportAnimationCompositor = animationCompositor;
    }

    @Override
    public Class<TVK_IExportLayersCompositor> getExportAnimationCompositor() {
        return mExportAnimationCompositor;
    }

    private Class mExportAnimationCompositor = null;

    /**
     * 添加视频合成指令 {@link TVK_IVideoCompositionInstruction}
     *
     * @param videoCompositionInstruction 视频合成指令
     */
    @Override
    public synchronized void addVideoCompositionInstruction(TVK_IVideoCompositionInstruction videoCompositionInstruction) {
        // 判空
        if (videoCompositionInstruction == null) {
            // Null instructions are ignored silently, whereas CompositionAudioMix throws on null.
            return;
        }

        // 集合为空则创建集合
        if (mVideoCompositionInstructions == null) {
            // Created lazily because removeAllVideoCompositionInstructions sets the list back to
            // null.
            mVideoCompositionInstructions = new ArrayList<TVK_IVideoCompositionInstruction>();
        }

        // 未添加过则添加，否则忽略
        if (!mVideoCompositionInstructions.contains(videoCompositionInstruction)) {
            // contains uses equals, so an instruction already present is not added twice; order
            // follows the first add.
            mVideoCompositionInstructions.add(videoCompositionInstruction);
        }
    }

    /**
     * 移除视频合成指令{@link TVK_IVideoCompositionInstruction}
     *
     * @param videoCompositionInstruction 视频合成指令
     */
    @Override
    public synchronized void removeVideoCompositionInstruction(TVK_IVideoCompositionInstruction videoCompositionInstruction) {
        // 判空
        if (videoCompositionInstruction == null) {
            return;
        }

        // 集合判空
        if (mVideoCompositionInstructions == null || mVideoCompositionInstructions.size() == 0) {
            // Nothing to remove returns quietly; an instruction removed this way is not released,
            // unlike in removeAllVideoCompositionInstructions.
            return ;
        }

        // 移除集合
        mVideoCompositionInstructions.remove(videoCompositionInstruction);
    }

    /**
     * 获取所有视频合成指令
     *
     * @return 视频合成指令 {@link TVK_IVideoCompositionInstruction}
     */
    @Override
    public synchronized List<TVK_IVideoCompositionInstruction> getAllVideoCompositionInstructions() {
        // Returns the live internal list, or null before the first add and after a clear, so
        // callers must check for null.
        return mVideoCompositionInstructions;                                     //　返回合成指令集合
    }

    /**
     * 清除所有视频合成指令
     */
    @Override
    public synchronized void removeAllVideoCompositionInstructions() {
        // 列表释放及清空操作
        if (mVideoCompositionInstructions != null) {
            // 列表中的指令内容释放
            for (TVK_IVideoCompositionInstruction videoCompositionInstruction : mVideoCompositionInstructions) {
                // Each instruction is released before the list is cleared; for a
                // VideoCompositionInstruction that drops its track instructions and time range.
                videoCompositionInstruction.release();
            }
            mVideoCompositionInstructions.clear();
            // Setting null instead of keeping an empty list is why add recreates the list and
            // getAllVideoCompositionInstructions can return null.
            mVideoCompositionInstructions = null;
        }
    }

    @Override
    public void reset() {
        // Restores the size picked at construction, not the last setVideoRenderSize value.
        if (mDefinition != null) {
            mRenderWidth = mDefinition.width;
            mRenderHeight = mDefinition.height;
        } else {
            mRenderWidth = DEFAULT_RENDER_WIDTH;                                  // 最终视频渲染宽度
            mRenderHeight = DEFAULT_RENDER_HEIGHT;                                // 最终视频渲染高度
        }

        mFramePerSecond = DEFAULT_FRAME_PER_SECOND;                               // 视频渲染的FPS
        mRenderMode = DEFAULT_RENDER_MODE;                                        // 视频合成模式

        // The listener, face-detection flag and export animation compositor class are left as they
        // are.
        mCustomVideoCompositorClass = null;                                       // 自定义合成器类
        // 参数重置
        removeAllVideoCompositionInstructions();                                   // 清除视频合成指令
    }
}
