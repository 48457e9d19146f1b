package com.tencent.qqlive.multimedia.tvkeditor.composition.api;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;

/**
 * <pre>
 * 视频编辑数据接口，该接口在合成新渲染时使用，该接口定义了track对应的一些指令信息
 * <pre>
 *
 */
public interface TVK_IVideoCompositionTrackInstruction extends ITVKVisionWidget {


    /**
     * 获取TrackID
     *
     * @return TrackID
     */
    int getTrackID();

}
