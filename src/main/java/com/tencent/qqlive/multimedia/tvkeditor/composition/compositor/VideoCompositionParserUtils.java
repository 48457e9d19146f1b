/*
 * Drives a user-supplied video compositor from static, process-wide state. The compositor instance
 * and one reusable request object are shared by both request methods, and only
 * cancelCompositorRequest clears them. Each request call checks its inputs and makes sure a
 * compositor of the class the composition names exists. It then writes the time and track list
 * into the shared request and hands that request to the compositor. The fields are plain statics
 * with no locking.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.compositor;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoCompositor;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_VideoCompositionRequest;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.RenderTarget;

import java.util.List;

/**
 * <p>后期处理util类</p>
 */
public class VideoCompositionParserUtils {
    private static final String TAG = "MediaPlayerMgr[VideoCompositionParserUtils.java]";
    /**
     * Reused across calls: the first successful request creates it, and cancelCompositorRequest
     * resets it to null. Its render context is filled only when it is created, so a later
     * composition with a different render size keeps the first size until a cancel.
     */
    private static TVK_VideoCompositionRequest mCompositionRequest = null;
    /**
     * Current compositor instance. It is replaced whenever the composition names a different
     * class, and dropped on cancel so the next request builds a fresh one.
     */
    private static TVK_IVideoCompositor mVideoCompositor = null;


    /**
     * dealCustomVideoComposition: 处理自定义后期
     *
     * @param composition     自定义组合信息
     * @param compositionTime 合成时间
     * @param trackIDs        track ID列表
     * @return 是否已发起合成请求
     */
    public static boolean dealCustomVideoComposition(TVK_IVideoComposition composition, long compositionTime, List<Integer> trackIDs) {
        if ((composition == null) || trackIDs == null) {
            TVKLogUtil.e(TAG, "dealCustomVideoComposition --> OnVideoComposedFrameListener is null");
            return false;
        }
        boolean isCreateCompositor = false;

        // compositor不存在或类型与自定义compositor不一致则重新创建
        if (mVideoCompositor == null || (!mVideoCompositor.getClass().equals(composition.getCustomVideoCompositor()))) {
            isCreateCompositor = true;
        }
        if (isCreateCompositor) {
            try {
                // newInstance needs an accessible no-argument constructor. Any failure, including
                // a null class, is caught below and returns false, and the previous compositor
                // field is left unchanged.
                mVideoCompositor = (TVK_IVideoCompositor) composition.getCustomVideoCompositor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                TVKLogUtil.e(TAG, "initVideoCompositor --> has exception when deal custom compositor, exception: " + e.toString());
                return false;
            }
        }
        if (mCompositionRequest == null) {
            mCompositionRequest = new TVK_VideoCompositionRequest();
            mCompositionRequest.context = new TVK_VideoCompositionRequest.VideoCompositionRenderContext();
            mCompositionRequest.context.renderWidth = composition.getVideoRenderWidth();
            mCompositionRequest.context.renderHeight = composition.getVideoRenderHeight();
        }
        // Time and track list are overwritten on every call. The list is stored by reference, so
        // later changes the caller makes to it show up in the request.
        mCompositionRequest.compositionTime = compositionTime;
        mCompositionRequest.trackIDs = trackIDs;
        // The compositor's result is discarded, so true means only that the request was handed
        // over.
        mVideoCompositor.startVideoCompositionRequest(mCompositionRequest);
        return true;
    }


    /**
     * requestCustomVideoComposition: 发起自定义后期合成请求
     *
     * @param composition     自定义组合信息
     * @param compositionTime 合成时间
     * @param trackIDs        track ID列表
     * @return 合成结果，当前总是返回null
     */
    public static List<RenderTarget> requestCustomVideoComposition(TVK_IVideoComposition composition, long compositionTime, List<Integer> trackIDs) {
        if ((composition == null) || trackIDs == null) {
            TVKLogUtil.e(TAG, "requestCustomVideoComposition --> OnVideoComposedFrameListener is null");
            return null;
        }
        boolean isCreateCompositor = false;

        // compositor不存在或类型与自定义compositor不一致则重新创建
        if (mVideoCompositor == null || (!mVideoCompositor.getClass().equals(composition.getCustomVideoCompositor()))) {
            isCreateCompositor = true;
        }
        if (isCreateCompositor) {
            try {
                // Same creation rule as dealCustomVideoComposition. A failure here returns null
                // rather than false.
                mVideoCompositor = (TVK_IVideoCompositor) composition.getCustomVideoCompositor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                TVKLogUtil.e(TAG, "requestCustomVideoComposition --> has exception when deal custom compositor, exception: " + e.toString());
                return null;
            }
        }
        if (mCompositionRequest == null) {
            mCompositionRequest = new TVK_VideoCompositionRequest();
            mCompositionRequest.context = new TVK_VideoCompositionRequest.VideoCompositionRenderContext();
            mCompositionRequest.context.renderWidth = composition.getVideoRenderWidth();
            mCompositionRequest.context.renderHeight = composition.getVideoRenderHeight();
        }
        mCompositionRequest.compositionTime = compositionTime;
        mCompositionRequest.trackIDs = trackIDs;
        // Uses the same shared request object as dealCustomVideoComposition, so a call here
        // overwrites the time and tracks set by that method.
        mVideoCompositor.startVideoCompositionRequest(mCompositionRequest);
        return null;
    }


    /**
     * cancelCompositorRequest: 取消合成请求
     */
    public static void cancelCompositorRequest() {
        // Cancels first so the compositor can release its cached data, then drops it so the next
        // request constructs a new instance.
        if (mVideoCompositor != null) {
            mVideoCompositor.cancelVideoCompositionRequests();
            mVideoCompositor = null;
        }
        // The context is detached before the request is dropped, so any holder of the old request
        // object sees a null context.
        if (mCompositionRequest != null) {
            mCompositionRequest.context = null;
        }
        mCompositionRequest = null;
    }

}
