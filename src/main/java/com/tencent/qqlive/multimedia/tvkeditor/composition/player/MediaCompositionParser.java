/*
 * Turns one of several playback inputs into cached playback parameters: a plain url with a time
 * range, a single video or audio clip, a video and audio clip pair, or an edited composition with
 * an optional video composition and audio mix. The parameters are a data source string, render
 * size, render mode, frame rate, timing and a play type constant. Each init overload hands off to
 * a private parsing method, which first calls resetAllParams and then fills the fields that the
 * getters later return. For clips and compositions the data source is xml built by
 * MediaCompositionXmlGenerator. After init, updateVideoComposition and updateAudioMix can be
 * called again and again to rebuild the video composition and audio effect xml; the audio xml is
 * built against the composition kept by the last composition init.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.player;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.MediaCompositionXmlGenerator;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrackClip;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMix;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMixInputParams;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_ICompositionListener;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.compositor.VideoCompositionXmlGenerator;
import com.tencent.qqlive.multimedia.tvkeditor.composition.strategy.DefaultScaleStrategy;
import com.tencent.qqlive.multimedia.tvkeditor.composition.strategy.DefinitionStrategyProxy;

import java.io.IOException;

/** 
 * @Description 描述: 针对普通单视频版本的播放解析器
 * 业务可以不断调用更新VideoComposition接口以最新的参数播放视频，
 * 因为这类操作是针对缓存结构方面的操作，所以可以更新参数多次，重新生成xml。
 **/
public class MediaCompositionParser implements IMediaCompositionParser {

    private static final String TAG = "Composition[MediaCompositionParser.java]";

    // 播放的类型
    private int mPlayType;
    // 数据源
    private String mDataSource = null;
    // 起始时间
    private long mStartTime;
    // 结束时间
    private long mEndTime;
    // 总时长
    private long mDuration;
    // 起始定义的合成参数
    private TVK_IVideoComposition mVideoComposition = null;
    // 起始定义的音效参数
    private TVK_IAudioMix mAudioMix = null;
    // 解析的TVK_IMediaComposition
    private TVK_IMediaComposition mMediaComposition = null;
    // 视频合成参数生成的xml
    private String mVideoCompositionSource = null;
    // 音效参数生成的xml
    private String mAudioMixSource = null;
    // 渲染宽
    private int mRenderWidth;
    // 渲染高
    private int mRenderHeight;
    // 真实尺寸有没有角度
    private boolean mIsRotation = false;
    // 渲染比例
    private int mRenderMode;
    // 渲染帧率
    private int mFramePerSecond;

    @Override
    public void init(ITVKMediaTrackClip clip) {
        // Both media types are handled here. A clip of any other type, or a null clip, leaves the
        // reset values in place.
        parsing(clip);
    }

    @Override
    public synchronized void init(TVK_IMediaComposition composition) {
        // Same as the three-argument init with both extras null, so render mode, size and frame
        // rate fall back to the strategy defaults and 25 fps.
        parsing(composition, null, null);
    }

    @Override
    public void init(TVK_IMediaComposition composition, TVK_IVideoComposition videoComposer,
                     TVK_IAudioMix audioMix) {
        parsing(composition, videoComposer, audioMix);
    }

    @Override
    public void init(ITVKMediaTrackClip videoClip, ITVKMediaTrackClip audioClip) {
        parsing(videoClip, audioClip);
    }

    @Override
    public void init(String dataSource, long startTime, long endTime) {
        parsing(dataSource, startTime, endTime);
    }

    @Override
    public int getParserType() {
        return mPlayType;
    }

    @Override
    public synchronized String getDataSource() {
        return mDataSource;
    }

    @Override
    public synchronized long getStartTime() {
        return mStartTime;
    }

    @Override
    public synchronized long getEndTime() {
        return mEndTime;
    }

    @Override
    public synchronized long getDuration() {
        return mDuration;
    }

    @Override
    public int getRenderWidth() {
        return mRenderWidth;
    }

    @Override
    public int getRenderHeight() {
        return mRenderHeight;
    }

    @Override
    public int getFramePerSecond() {
        return mFramePerSecond;
    }

    @Override
    public int getRenderMode() {
        return mRenderMode;
    }

    /**
     * Media type 1 is taken as video and 2 as audio. Any other value, or a null clip, keeps the
     * reset state: an empty data source and play type 0, which equals PARSER_TASK_TYPE_NORMAL_URL.
     */
    private void parsing(ITVKMediaTrackClip clip) {
        resetAllParams();
        if (clip != null) {
            // 媒体类型 1 为视频，2 为音频
            if (clip.getMediaType() == 1) {
                mStartTime = 0;
                mEndTime = 0;
                mDuration = clip.getTimelineDuration();
                mPlayType = PARSER_TASK_TYPE_CLIP_VIDEO;

                // 视频旋转，所有尺寸都要一并翻转处理
                if (clip.getMediaInfo().videoRotation == 90
                        || clip.getMediaInfo().videoRotation == 270) {
                    mIsRotation = true;
                    mRenderWidth = clip.getMediaInfo().videoHeight;
                    mRenderHeight = clip.getMediaInfo().videoWidth;
                } else {
                    mIsRotation = false;
                    mRenderWidth = clip.getMediaInfo().videoWidth;
                    mRenderHeight = clip.getMediaInfo().videoHeight;
                }

                // Clip playback always uses render mode 1, whatever the clip itself holds.
                mRenderMode = 1;
                mFramePerSecond = clip.getMediaInfo().videoFrameRate;
                try {
                    mDataSource = MediaCompositionXmlGenerator.buildXmlPathFromVideoClip(clip);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed xml build for a video clip clears every field again, so the parser
                    // looks as if it was never given the clip.
                    resetAllParams();
                }
            } else if (clip.getMediaType() == 2) {
                mStartTime = 0;
                mEndTime = 0;
                mDuration = clip.getTimelineDuration();
                mPlayType = PARSER_TASK_TYPE_CLIP_AUDIO;
                // 音频片段可能没有分辨率
                mRenderWidth = clip.getMediaInfo().videoWidth;
                mRenderHeight = clip.getMediaInfo().videoHeight;
                mRenderMode = 1;
                mFramePerSecond = clip.getMediaInfo().videoFrameRate;
                try {
                    mDataSource = MediaCompositionXmlGenerator.buildXmlPathFromAudioClip(clip);
                } catch (IOException e) {
                    // Unlike the video branch, a failure here keeps duration, play type and sizes.
                    // Only the data source stays at the empty string set by resetAllParams.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 编辑合成解析方式
     *
     * @param composition Composition格式
     */
    private void parsing(TVK_IMediaComposition composition,
                         TVK_IVideoComposition videoComposer, TVK_IAudioMix audioMix) {
        // When videoComposer is given, render mode, size and frame rate come from it; otherwise
        // they come from the default scale and definition strategies.
        resetAllParams();
        if (composition != null) {
            mStartTime = 0;
            mEndTime = 0;
            mDuration = composition.getDuration();
            mPlayType = PARSER_TASK_TYPE_COMPOSITION;
            mMediaComposition = composition;
            mVideoComposition = videoComposer;
            mAudioMix = audioMix;

            mRenderMode = videoComposer == null ? DefaultScaleStrategy.getInstance().getScaleMode()
                    : videoComposer.getRenderMode();
            // Without a composer, width and height each come from a separate call to
            // convertFirstVideoDefinition on the composition, which is based on its first video
            // definition.
            mRenderWidth = videoComposer == null ? DefinitionStrategyProxy.getInstance().convertFirstVideoDefinition(composition).width
                    : videoComposer.getVideoRenderWidth();
            mRenderHeight = videoComposer == null ? DefinitionStrategyProxy.getInstance().convertFirstVideoDefinition(composition).height
                    : videoComposer.getVideoRenderHeight();
            // 没有视频合成参数时，帧率默认25
            mFramePerSecond = videoComposer == null ? 25 : videoComposer.getFramePerSecond();
            // resetAllParams does not clear these two xml strings, so they are nulled here to drop
            // xml left over from an earlier composition.
            mVideoCompositionSource = null;
            mAudioMixSource = null;
            try {
                mDataSource = MediaCompositionXmlGenerator.buildAssetXmlFromComposition(composition);
            } catch (IOException e) {
                e.printStackTrace();
                // The return skips the video composition and audio xml builds. mMediaComposition
                // and mAudioMix, set above, survive this reset because resetAllParams does not
                // touch them; mVideoComposition is cleared.
                resetAllParams();
                return;
            }
            // Failures in these two optional builds are only printed. The matching source stays
            // null from the step above, while the data source and other fields are kept.
            if (mVideoComposition != null) {
                try {
                    mVideoCompositionSource = VideoCompositionXmlGenerator.buildXmlFromVideoComposition(mVideoComposition);
                    TVKLogUtil.i(TAG, "build videoComposition xml: " + mVideoCompositionSource);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mAudioMix != null) {
                try {
                    mAudioMixSource = MediaCompositionXmlGenerator.buildAudioEffectXml(mAudioMix, mMediaComposition);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only audio clips (type 2) are handled here. audioMixInputParams is checked only for null;
     * with null params the work goes to the single-clip parsing.
     */
    private void parsing(ITVKMediaTrackClip clip,
                         TVK_IAudioMixInputParams audioMixInputParams) {
        resetAllParams();
        if (clip != null) {
            if (clip.getMediaType() == 2) {
                if (audioMixInputParams == null) {
                    parsing(clip);
                } else {
                    mStartTime = 0;
                    mEndTime = 0;
                    mDuration = clip.getTimelineDuration();
                    mPlayType = PARSER_TASK_TYPE_CLIP_AUDIO;
                    // 音频片段可能没有分辨率
                    mRenderWidth = clip.getMediaInfo().videoWidth;
                    mRenderHeight = clip.getMediaInfo().videoHeight;
                    mRenderMode = 1;
                    mFramePerSecond = clip.getMediaInfo().videoFrameRate;
                    try {
                        mDataSource = MediaCompositionXmlGenerator.buildXmlPathFromAudioClip(clip);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Accepted only if at least one clip is given, a video clip (if any) has type 1 and an audio
     * clip (if any) has type 2. Passing an audio clip as videoClip, for example, leaves the reset
     * state.
     */
    private void parsing(ITVKMediaTrackClip videoClip, ITVKMediaTrackClip audioClip) {
        resetAllParams();
        if ((videoClip != null || audioClip != null)
                && (videoClip == null || videoClip.getMediaType() == 1)
                && (audioClip == null || audioClip.getMediaType() == 2)
        ) {
            if (videoClip == null) {
                // With just one clip the play type becomes CLIP_AUDIO or CLIP_VIDEO from the
                // single-clip parsing, not CLIP_VIDEO_AUDIO.
                parsing(audioClip);
            } else if (audioClip == null) {
                parsing(videoClip);
            } else {
                mStartTime = 0;
                mEndTime = 0;
                // Duration, size and frame rate all come from the video clip; the audio clip only
                // feeds the xml build below.
                mDuration = videoClip.getTimelineDuration();
                mPlayType = PARSER_TASK_TYPE_CLIP_VIDEO_AUDIO;

                //视频旋转，所有的尺寸都要翻转校正
                if (videoClip.getMediaInfo().videoRotation == 90
                        || videoClip.getMediaInfo().videoRotation == 270) {
                    mIsRotation = true;
                    mRenderWidth = videoClip.getMediaInfo().videoHeight;
                    mRenderHeight = videoClip.getMediaInfo().videoWidth;
                } else {
                    mIsRotation = false;
                    mRenderWidth = videoClip.getMediaInfo().videoWidth;
                    mRenderHeight = videoClip.getMediaInfo().videoHeight;
                }
                mRenderMode = 1;
                mFramePerSecond = videoClip.getMediaInfo().videoFrameRate;
                try {
                    mDataSource = MediaCompositionXmlGenerator.buildXmlPathFromMediaTrackClip(videoClip, audioClip);
                } catch (IOException e) {
                    // On failure the other fields set above are kept, and the data source stays as
                    // the empty string.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 针对url源的解析方式
     *
     * @param dataSource 播放源
     * @param startTime  起始时间
     * @param endTime    结束时间
     */
    private void parsing(String dataSource, long startTime, long endTime) {
        resetAllParams();
        // A null or empty source leaves the reset state. Start and end times are copied as given
        // with no range check, and mDuration stays 0 for url playback.
        if (dataSource != null && !"".equals(dataSource)) {
            mStartTime = startTime;
            mEndTime = endTime;
            mPlayType = PARSER_TASK_TYPE_NORMAL_URL;
            mDataSource = dataSource;
        }
    }

    /**
     * Only these fields are cleared. mMediaComposition, mAudioMix, mVideoCompositionSource
     * and mAudioMixSource keep whatever an earlier init or update left, so
     * getVideoCompositionSource and getAudioMixSource can still return xml from a previous
     * composition after a clip or url init.
     */
    private void resetAllParams() {
        // The data source is reset to "" rather than null. When an xml build below throws,
        // callers see "" as the source.
        mDataSource = "";
        mIsRotation = false;
        mRenderWidth = 0;
        mRenderHeight = 0;
        mRenderMode = 0;
        mFramePerSecond = 0;
        mStartTime = 0;
        mEndTime = 0;
        mDuration = 0;
        // Clearing this makes getCompositionListener return null after a clip or url init, while
        // mAudioMix is kept.
        mVideoComposition = null;
        // 0 is also PARSER_TASK_TYPE_NORMAL_URL, so rejected input reports the url type together
        // with an empty data source.
        mPlayType = 0;
    }

    @Override
    public void updateVideoComposition(TVK_IVideoComposition composer) {
        // A null composer clears mVideoComposition but keeps the last built
        // mVideoCompositionSource. A failed build also keeps the previous xml.
        mVideoComposition = composer;
        if (mVideoComposition != null) {
            try {
                mVideoCompositionSource = VideoCompositionXmlGenerator.buildXmlFromVideoComposition(mVideoComposition);
                TVKLogUtil.i(TAG, "build videoComposition xml: " + mVideoCompositionSource);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Set even when the parser was last given a clip or url, which switches getParserType to
        // the composition type.
        mPlayType = PARSER_TASK_TYPE_COMPOSITION;
    }

    @Override
    public void updateAudioMix(TVK_IAudioMix audioMix) {
        // The xml is built against whatever mMediaComposition holds; that is null if no
        // composition init has run. The play type is left unchanged, unlike
        // updateVideoComposition.
        mAudioMix = audioMix;
        if (mAudioMix != null) {
            try {
                mAudioMixSource = MediaCompositionXmlGenerator.buildAudioEffectXml(mAudioMix, mMediaComposition);
                TVKLogUtil.i(TAG, "build AudioMix xml: " + mAudioMixSource);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the xml from the last successful build. It is null after a composition init without a
     * composer or after a failed build there.
     */
    public String getVideoCompositionSource() {
        return mVideoCompositionSource;
    }

    public String getAudioMixSource() {
        return mAudioMixSource;
    }

    public TVK_ICompositionListener getCompositionListener() {
        // Follows mVideoComposition, which both a reset and a null update clear.
        return mVideoComposition != null ? mVideoComposition.getCompositionListener() : null;
    }

    /**
     * 判断分辨率中是否包含翻转角度
     *
     * @return true为包含，false为不包含
     */
    public boolean hasRotation() {
        // Set only by the video-clip parsing paths, when the video rotation is 90 or 270.
        return this.mIsRotation;
    }
}
