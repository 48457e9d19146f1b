/*
 * Callbacks for one video's lifecycle: loading, prepared, pre-ad prepared, error with its details,
 * and play complete, each given the affected video's info.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;

/**
 * 视频播放回调
 *
 */
public interface VideoPlayerListener {
    void onVideoLoading(XVideoInfo videoInfo);

    void onVideoPrepared(XVideoInfo videoInfo);

    void onPreAdPrepared(XVideoInfo videoInfo);

    void onVideoError(XVideoInfo videoInfo, ErrorInfo errorInfo);

    void onVideoPlayComplete(XVideoInfo videoInfo);
}
