package com.tencent.ads.common.dataservice.lives;

import com.tencent.ads.data.VideoInfo;
import com.tencent.ads.view.ErrorCode;

/** Work done on the service's thread once the answer is parsed: fetch files, build the response. */
public interface AsyncInjector {
    ErrorCode fetchFodder(VideoInfo videoInfo);
    Object convertResponse(LivesRequest request, VideoInfo videoInfo);
}
