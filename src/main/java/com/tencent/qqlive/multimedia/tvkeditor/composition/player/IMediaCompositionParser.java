package com.tencent.qqlive.multimedia.tvkeditor.composition.player;

import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrackClip;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMix;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoComposition;

/**
 * @Description 描述: 播放不同composition的解析器, 实现类之一为@{@link MediaCompositionParser}。
 * 解析器将获到的参数缓存化，供播放时获取。
 **/
public interface IMediaCompositionParser {

    /**
     * 普通url的类型
     */
    int PARSER_TASK_TYPE_NORMAL_URL = 0;
    /**
     * composition合成的类型
     */
    int PARSER_TASK_TYPE_COMPOSITION = 1;
    /**
     * 视频片段的类型
     */
    int PARSER_TASK_TYPE_CLIP_VIDEO = 2;

    /**
     * 音频片段的类型
     */
    int PARSER_TASK_TYPE_CLIP_AUDIO = 3;

    /**
     * 视频/音频组合的类型
     */
    int PARSER_TASK_TYPE_CLIP_VIDEO_AUDIO = 4;

    /**
     * 从编辑参数中初始化，TVK_IMediaComposition格式
     *
     * @param composition 获取的时候，按照规定的参数进行获取
     */
    void init(TVK_IMediaComposition composition);

    /**
     * 从编辑参数中初始化，TVK_IMediaComposition格式
     *
     * @param composition   获取的时候，按照规定的参数进行获取
     * @param videoComposer 视频合成参数(TVK_IVideoComposition格式)
     * @param audioMix      音效参数(TVK_IAudioMix格式)
     */
    void init(TVK_IMediaComposition composition, TVK_IVideoComposition videoComposer,
              TVK_IAudioMix audioMix);

    /**
     * 对单个视频或音频片段初始化
     *
     * @param clip 获取的时候，按照规定的参数进行获取
     */
    void init(ITVKMediaTrackClip clip);

    /**
     * 对视频片段和音频片段组合初始化
     *
     * @param videoClip 非必填，如果只播音频，则不需要填写。
     *                  但是videoClip和audioClip不能同时为空
     * @param audioClip 非必填，如果只播视频，则不需要填写。
     *                  但是videoClip和audioClip不能同时为空
     */
    void init(ITVKMediaTrackClip videoClip, ITVKMediaTrackClip audioClip);

    /**
     * 针对url源进行初始化
     *
     * @param dataSource 播放源
     * @param startTime  起始时间
     * @param endTime    结束时间
     */
    void init(String dataSource, long startTime, long endTime);

    /**
     * 当前播放的类型，见定义
     *
     * @return 播放类型
     */
    int getParserType();

    /**
     * 获取数据源
     *
     * @return dataSource
     */
    String getDataSource();

    /**
     * 获取渲染分辨率宽度
     *
     * @return 渲染分辨率宽度
     */
    int getRenderWidth();

    /**
     * 获取渲染分辨率高度
     *
     * @return 渲染分辨率高度
     */
    int getRenderHeight();

    /**
     * 获取渲染比例
     *
     * @return 渲染比例
     */
    int getRenderMode();

    /**
     * 获取渲染帧率
     *
     * @return 渲染帧率
     */
    int getFramePerSecond();

    /**
     * 获取起始时间
     *
     * @return 起始时间
     */
    long getStartTime();

    /**
     * 获取结束时间
     *
     * @return 结束时间
     */
    long getEndTime();

    /**
     * 获取总时长
     *
     * @return 总时长
     */
    long getDuration();

    /**
     * 组成新的渲染TVK_IVideoComposition
     *
     * @param composer 获取的时候，TVK_IVideoComposition的定义进行获取
     */
    void updateVideoComposition(TVK_IVideoComposition composer);

    /**
     * 组成新的渲染TVK_IAudioMix
     *
     * @param audioMix 获取的时候，TVK_IAudioMix的定义进行获取
     */
    void updateAudioMix(TVK_IAudioMix audioMix);
}
