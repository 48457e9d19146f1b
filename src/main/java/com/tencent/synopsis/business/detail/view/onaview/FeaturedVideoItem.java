package com.tencent.synopsis.business.detail.view.onaview;

import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

/**
 * One row of DetailFeaturedView: a video and the data key of the group it was listed under.
 */
class FeaturedVideoItem {
    final VideoInfo info;
    final String dataKey;

    FeaturedVideoItem(VideoInfo info, String dataKey) {
        this.info = info;
        this.dataKey = dataKey;
    }
}
