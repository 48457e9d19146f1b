/*
 * A VideoCompositorBase subclass holding three lists of render targets, for video, for bitmaps and
 * a combined set; release empties each list and drops its reference.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.compositor;

import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_VideoCompositionRequest;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_VideoCompositionResult;
import com.tencent.qqlive.multimedia.tvkplayer.gpupostprocessor.RenderTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * CustomVideoCompositor 是视频自定义合成类，继承了{@link VideoCompositorBase}
 * <pre>
 *     实现方案：
 *       继承VideoCompositorBase时，需要重写{@link #newFrameComposedRequest}方法即可。
 * 
 * 
 */
public class CustomVideoCompositor extends VideoCompositorBase {

  private static final String TAG = "MediaPlayerMgr[CustomVideoCompositor.java]";

  private List<RenderTarget> mVideoRenderTargets  = new ArrayList<RenderTarget>();
  private List<RenderTarget> mBitmapRenderTargets = new ArrayList<RenderTarget>();
  private List<RenderTarget> mTargets = new ArrayList<RenderTarget>();

  @Override
  protected TVK_VideoCompositionResult newFrameComposedRequest(TVK_VideoCompositionRequest videoCompositionRequest) {
    return null;
  }

  @Override
  protected void release() {
    // Once release has run the three lists are null, so they cannot be used again on this object.
    mVideoRenderTargets.clear();
    mVideoRenderTargets = null;
    mBitmapRenderTargets.clear();
    mBitmapRenderTargets = null;
    mTargets.clear();
    mTargets = null;
  }
}
