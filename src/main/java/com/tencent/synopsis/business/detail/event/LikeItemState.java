/*
 * Carries a comment's like key, state and count string as an event payload. The constructor copies
 * them from a LikeItem, and toLikeItem turns them back into a new LikeItem. getPayload gives each
 * caller its own LikeItemState copy, made through the private constructor, so the original stays
 * unshared.
 */
package com.tencent.synopsis.business.detail.event;

import com.tencent.synopsis.component.like.EventPayload;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;

/**
 * 评论点赞状态
 */
public class LikeItemState implements EventPayload {
    public String likeKey = "";
    public int likeState = 0;
    public String number = "";

    private LikeItemState() {
    }

    /**
     * A null source throws NullPointerException before any field is assigned.
     */
    public LikeItemState(LikeItem source) {
        this.likeKey = source.likeKey;
        this.likeState = source.likeState;
        this.number = source.number;
    }

    public LikeItem toLikeItem() {
        LikeItem item = new LikeItem();
        item.likeKey = this.likeKey;
        item.likeState = this.likeState;
        item.number = this.number;
        return item;
    }

    @Override
    public Object getPayload() {
        LikeItemState copy = new LikeItemState();
        copy.likeKey = this.likeKey;
        copy.likeState = this.likeState;
        copy.number = this.number;
        return copy;
    }
}
