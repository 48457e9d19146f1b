/*
 * Base for custom compositors. startVideoCompositionRequest rejects a null request and, once
 * cancelled, marks each incoming request canceled instead of composing it; otherwise it passes the
 * request to the subclass's newFrameComposedRequest. Cancelling sets a flag and then calls the
 * subclass's release.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.compositor;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoCompositor;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_VideoCompositionRequest;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_VideoCompositionResult;

/**
 * <p>如果作为用户自定义后期的实现基类，可继承VideoCompositorBase</p>
 */
public abstract class VideoCompositorBase implements TVK_IVideoCompositor {
    private static final String TAG = "MediaPlayerMgr[VideoCompositorBase.java]";
    /**
     * Nothing here clears this flag once it is set, so a cancelled instance refuses every later
     * request and a new instance is needed to compose again.
     */
    protected boolean mIsShouldCancel = false;


    @Override
    public TVK_VideoCompositionResult startVideoCompositionRequest(TVK_VideoCompositionRequest request) {
        if (request == null) {
            TVKLogUtil.e(TAG, "startVideoCompositionRequest failed, request is null");
            return null;
        }
        // request.canceledRequest() lets the request itself record the cancellation, and the
        // subclass is never reached.
        if (mIsShouldCancel) {
            request.canceledRequest();
            TVKLogUtil.e(TAG, "startVideoCompositionRequest failed, request is canceled");
            return null;
        }

        return newFrameComposedRequest(request);
    }


    @Override
    public void cancelVideoCompositionRequests() {
        // Sets the flag first, then calls release() so the subclass frees its cached data.
        mIsShouldCancel = true;
        release();
    }

    /**
     * release: 清除后期处理的内存缓存
     */
    protected abstract void release();


    /**
     * newFrameComposedRequest: 新建后期合成请求
     *
     * @param request 合成的原始数据
     * @return 合成视频帧的返回信息
     */
    protected abstract TVK_VideoCompositionResult newFrameComposedRequest(TVK_VideoCompositionRequest request);
}
