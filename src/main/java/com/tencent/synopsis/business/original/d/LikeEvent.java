/*
 * getLikeItem returns exactly the item passed in, null included; the field is package-private, so
 * same-package code can replace it afterwards.
 */
package com.tencent.synopsis.business.original.d;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;

/**
 * 对应发送者有对应LikeItem的Event。
 */
public class LikeEvent extends BaseDetailEvent {

    LikeItem likeItem;

    public LikeEvent(String source, LikeItem likeItem) {
        super(source);
        this.likeItem = likeItem;
    }

    public LikeItem getLikeItem() {
        return likeItem;
    }
}
