/*
 * Deprecated detail event that pairs a key with one video-comment object, kept as passed and
 * returned as stored by getComment.
 */
package com.tencent.synopsis.business.detail.event;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoComment;

@Deprecated
public class LegacyCommentEvent extends BaseDetailEvent {
    private ONADetailVideoComment comment;

    public LegacyCommentEvent(String key, ONADetailVideoComment comment) {
        super(key);
        this.comment = comment;
    }

    public ONADetailVideoComment getComment() {
        return comment;
    }
}
