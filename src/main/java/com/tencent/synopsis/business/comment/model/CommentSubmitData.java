/*
 * Mutable holder for the pieces of a comment submission: the comment item, content, topic, extra,
 * share moment and theme tags. Its public fields can be filled either by the full constructor or
 * set one by one after the empty one.
 */
package com.tencent.synopsis.business.comment.model;

import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareMoment;
import com.tencent.synopsis.component.protocol.bean.synopsis.ThemeTagAction;

import java.util.ArrayList;

public class CommentSubmitData {
    public CommentItem commentItem = null;
    public String content = "";
    public String topic = "";
    public String extra = "";
    public ShareMoment shareMoment = new ShareMoment();
    public ArrayList<ThemeTagAction> themeTags = new ArrayList<>();

    /**
     * Stores each argument reference as given; a null argument replaces the non-null default that
     * the field would otherwise hold.
     */
    public CommentSubmitData(CommentItem commentItem, String content, String topic, String extra, ShareMoment shareMoment, ArrayList<ThemeTagAction> themeTags) {
        this.commentItem = commentItem;
        this.content = content;
        this.topic = topic;
        this.extra = extra;
        this.shareMoment = shareMoment;
        this.themeTags = themeTags;
    }

    /**
     * Leaves the field defaults in place: empty strings, a new ShareMoment, an empty tag list, and
     * a null commentItem.
     */
    public CommentSubmitData() {

    }
}
