/*
 * Keeps a like item's key, state and count string apart from the protocol bean. The LikeItem
 * constructor copies those fields in, and toLikeItem copies them back out into a new LikeItem.
 * getPayload returns a new LikeItemRecord with equal fields, built through the private
 * constructor, rather than this object.
 */
package com.tencent.synopsis.business.detail.event;

import com.tencent.synopsis.component.like.EventPayload;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;

public class LikeItemRecord implements EventPayload {

    public String likeKey = "";
    public int likeState = 0;
    public String number = "";

    private LikeItemRecord() {
    }

    /**
     * Passing null throws NullPointerException before any field is set.
     */
    public LikeItemRecord(LikeItem item) {
        this.likeKey = item.likeKey;
        this.likeState = item.likeState;
        this.number = item.number;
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
        LikeItemRecord copy = new LikeItemRecord();
        copy.likeKey = this.likeKey;
        copy.likeState = this.likeState;
        copy.number = this.number;
        return copy;
    }
}
