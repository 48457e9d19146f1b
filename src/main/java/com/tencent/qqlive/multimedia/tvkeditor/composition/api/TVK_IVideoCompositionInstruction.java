package com.tencent.qqlive.multimedia.tvkeditor.composition.api;

import java.io.Serializable;

/**
 * TVK_IVideoCompositionInstruction 是视频编辑指令接口。
 */
public interface TVK_IVideoCompositionInstruction extends Serializable {

    /**
     * 设置指令的时间范围
     *
     * @param timeRange 时间范围 {@link TVK_TimeRange}
     */
    void setTimeRange(TVK_TimeRange timeRange);

    /**
     * 获取指令的时间范围
     *
     * @return 时间范围 {@link TVK_TimeRange}
     */
    TVK_TimeRange getTimeRange();

    /**
     * 释放合成指令的资源
     */
    void release();

}
