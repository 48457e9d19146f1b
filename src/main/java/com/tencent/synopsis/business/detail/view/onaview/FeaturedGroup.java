package com.tencent.synopsis.business.detail.view.onaview;

import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;

/**
 * One tab of DetailFeaturedView: a server group that holds at least one video.
 */
class FeaturedGroup {
    final DetailListGroup group;

    FeaturedGroup(DetailListGroup group) {
        this.group = group;
    }
}
