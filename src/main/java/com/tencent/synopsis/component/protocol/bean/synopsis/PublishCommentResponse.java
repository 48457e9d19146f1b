/*
 * Holds the result of publishing a first-level comment: the new comment id at tag 0, then a
 * message, an error code, a LikeItem for the comment and a Comment object at tags 1 to 4.
 * commentID is the one required field on both sides. msg, the like item and the comment are
 * written only when non-null, and errcode is always written because it is a primitive. Nested
 * structs are decoded against two static template instances.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PublishCommentResponse extends JceStruct {
    /**
     * Template for decoding tag 3. cache_comment for tag 4 is declared further down, but both
     * static initializers run at class load, before any readFrom.
     */
    static LikeItem cache_commentLikeItem = new LikeItem();
    // 一级评论的ID
    public String commentID = "";
    public String msg = "";
    //错误
    public int errcode = 0;
    //comment的点赞信息，透传给客户端
    public LikeItem commentLikeItem = null;
    //本地生成的对象
    public Comment comment = null;

    public PublishCommentResponse() {

    }

    /**
     * Each constructor adds the next field in tag order; unspecified fields keep their defaults.
     */
    public PublishCommentResponse(String commentID) {
        this.commentID = commentID;
    }

    public PublishCommentResponse(String commentID, String msg) {
        this.commentID = commentID;
        this.msg = msg;
    }

    public PublishCommentResponse(String commentID, String msg, int errcode) {
        this.commentID = commentID;
        this.msg = msg;
        this.errcode = errcode;
    }

    public PublishCommentResponse(String commentID, String msg, int errcode, LikeItem commentLikeItem) {
        this.commentID = commentID;
        this.msg = msg;
        this.errcode = errcode;
        this.commentLikeItem = commentLikeItem;
    }

    public PublishCommentResponse(String commentID, String msg, int errcode, LikeItem commentLikeItem, Comment comment) {
        this.commentID = commentID;
        this.msg = msg;
        this.errcode = errcode;
        this.commentLikeItem = commentLikeItem;
        this.comment = comment;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // commentID is written with no null check because readFrom requires tag 0.
        jceOutputStream.write(this.commentID, 0);
        String msg = this.msg;
        if (msg != null) {
            jceOutputStream.write(msg, 1);
        }
        // errcode defaults to 0, so a response built without one still sends 0 at tag 2.
        jceOutputStream.write(this.errcode, 2);
        LikeItem likeItem = this.commentLikeItem;
        if (likeItem != null) {
            jceOutputStream.write(likeItem, 3);
        }
        Comment comment = this.comment;
        if (comment != null) {
            jceOutputStream.write(comment, 4);
        }
    }

    static Comment cache_comment = new Comment();

    public void readFrom(JceInputStream jceInputStream) {
        this.commentID = jceInputStream.readString(0, true);
        this.msg = jceInputStream.readString(1, false);
        // When tag 2 is missing, errcode keeps its current value, which is 0 for a new instance.
        this.errcode = jceInputStream.read(this.errcode, 2, false);
        // The like item and comment are optional reads, matching their null-guarded writes.
        this.commentLikeItem = (LikeItem) jceInputStream.read(cache_commentLikeItem, 3, false);
        this.comment = (Comment) jceInputStream.read(cache_comment, 4, false);
    }

    public String toString() {
        return "PublishCommentResponse { commentID= " + this.commentID + ",msg= " + this.msg + ",errcode= " + this.errcode + ",commentLikeItem= " + this.commentLikeItem + ",comment= " + this.comment + " }";
    }
}
