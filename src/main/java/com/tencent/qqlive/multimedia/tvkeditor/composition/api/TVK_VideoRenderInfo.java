/*
 * Per-track render settings: a track id that stays -1 until assigned, a display rectangle that
 * starts null, and a filter type defaulting to NONE.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.api;

import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.TVKPostProcessorParameters;

import java.io.Serializable;

/**
 * <pre>
 * 视频track的渲染参数，用于在{@link TVK_IVideoCompositionInstruction}中包含所有track的渲染信息
 * <pre>
 */
public class TVK_VideoRenderInfo implements Serializable {

    public int             mTrackId      = -1;
    public TVK_RectLayoutF mShowRect     = null;
    public TVKPostProcessorParameters.FilterType mFilterType = TVKPostProcessorParameters.FilterType.NONE;
}
