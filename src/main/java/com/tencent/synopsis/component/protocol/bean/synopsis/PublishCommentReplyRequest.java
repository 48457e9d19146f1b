/*
 * Describes a request to publish a reply to an existing comment: the commented feed id, the
 * container key, the reply text and a scene type at tags 0 to 3. Every field is written without a
 * null check and read as required, so a sender needs all four set. The empty-string and zero
 * defaults cover this when a shorter constructor is used.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PublishCommentReplyRequest extends JceStruct {
    static int cache_sceneType;
    //评论feedid
    public String commentedID = "";
    //容器key
    public String commentKey = "";
    //内容
    public String content = "";
    //当前页面类型
    public int sceneType = 0;

    public PublishCommentReplyRequest() {

    }

    /**
     * The constructors add one field at a time in tag order. Fields that are not passed keep their
     * declared defaults.
     */
    public PublishCommentReplyRequest(String commentedID) {
        this.commentedID = commentedID;
    }

    public PublishCommentReplyRequest(String commentedID, String commentKey) {
        this.commentedID = commentedID;
        this.commentKey = commentKey;
    }

    public PublishCommentReplyRequest(String commentedID, String commentKey, String content) {
        this.commentedID = commentedID;
        this.commentKey = commentKey;
        this.content = content;
    }

    public PublishCommentReplyRequest(String commentedID, String commentKey, String content, int sceneType) {
        this.commentedID = commentedID;
        this.commentKey = commentKey;
        this.content = content;
        this.sceneType = sceneType;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.commentedID, 0);
        jceOutputStream.write(this.commentKey, 1);
        jceOutputStream.write(this.content, 2);
        // sceneType is a primitive int, so it is always present; left unset, it goes out as 0.
        jceOutputStream.write(this.sceneType, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.commentedID = jceInputStream.readString(0, true);
        this.commentKey = jceInputStream.readString(1, true);
        this.content = jceInputStream.readString(2, true);
        // The current sceneType is passed only to select the int read for tag 3, which is required
        // like the three strings.
        this.sceneType = jceInputStream.read(this.sceneType, 3, true);
    }

    public String toString() {
        return "PublishCommentReplyRequest { commentedID= " + this.commentedID + ",commentKey= " + this.commentKey + ",content= " + this.content + ",sceneType= " + this.sceneType + " }";
    }
}
