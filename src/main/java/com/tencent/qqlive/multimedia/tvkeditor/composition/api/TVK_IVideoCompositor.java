package com.tencent.qqlive.multimedia.tvkeditor.composition.api;

/**
 * <pre>
 * 视频新渲染接口，该接口可以使用自己创建的渲染器，只需要继承TVK_IVideoCompositor并完成渲染方法即可
 * <pre>
 *
 */
public interface TVK_IVideoCompositor {

    /**
     * 外部自定义渲染开始方法
     *
     * @param request 渲染request
     */
    TVK_VideoCompositionResult startVideoCompositionRequest(TVK_VideoCompositionRequest request);

    /**
     * 取消当前合成
     *
     */
    void cancelVideoCompositionRequests();

}
