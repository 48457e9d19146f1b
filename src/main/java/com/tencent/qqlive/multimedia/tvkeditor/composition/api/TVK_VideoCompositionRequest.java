/*
 * Carries one frame's render request to a compositor: a context with target size, instruction and
 * refresh flag, the frame time, the track ids to draw, and a cancel flag set by canceledRequest.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.api;

import java.util.List;

/**
 * <pre>
 * 视频合并渲染类，用于合并渲染、创建自定义合成器Compositor
 * <pre>
 *
 */
public class TVK_VideoCompositionRequest {

    /**
     * 合成器参数，用于获取渲染目标宽、高以及渲染参数{@link TVK_IVideoCompositionInstruction}
     */
    public static class VideoCompositionRenderContext {
        public  int renderWidth;                        // 渲染的目标宽度
        public  int renderHeight;                       // 渲染的目标高度
        public  TVK_IVideoCompositionInstruction instruction;   // 渲染参数
        public  boolean isRefresh;                      // 是否是refresh产生的render request
    }

    public       VideoCompositionRenderContext context       = null;      // context
    public       long  compositionTime = 0;         // 当前帧的时间
    /**
     * Becomes true through canceledRequest; nothing in this class sets it back to false.
     */
    public       boolean isCancel           = false;     // 是否取消渲染，调用{@link #canceledRequest}会修改该值

    /**
     * 本帧需要渲染的trackId
     */
    public List<Integer> trackIDs = null;


    /**
     * 取消该渲染请求
     */
    public void canceledRequest() {
        isCancel = true;
    }
}
