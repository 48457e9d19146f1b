/*
 * Builds the request for a comment's detail page: a root id, a comment key, a comment id and a
 * paging mark, all strings at tags 0 to 3. Every field is optional on both sides, so a caller can
 * send any subset of them. The telescoping constructors fill the fields in tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 评论详情页接口请求
 */
public final class CommentDetailRequest extends JceStruct {

  //根节点ID
  public String rootID = "";
  //评论key
  public String commentKey = "";
  //评论ID
  public String commentID = "";
  //分页mark
  public String pageContext = "";

  public CommentDetailRequest() {

  }

  public CommentDetailRequest(String rootID) {
    this.rootID = rootID;
  }

  public CommentDetailRequest(String rootID, String commentKey) {
    this.rootID = rootID;
    this.commentKey = commentKey;
  }

  public CommentDetailRequest(String rootID, String commentKey, String commentID) {
    this.rootID = rootID;
    this.commentKey = commentKey;
    this.commentID = commentID;
  }

  public CommentDetailRequest(String rootID, String commentKey, String commentID, String pageContext) {
    this.rootID = rootID;
    this.commentKey = commentKey;
    this.commentID = commentID;
    this.pageContext = pageContext;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    // A field is skipped only when it is null; empty strings, which are the defaults, are still
    // written.
    if (rootID != null) {
      _os.write(rootID, 0);
    }
    if (commentKey != null) {
      _os.write(commentKey, 1);
    }
    if (commentID != null) {
      _os.write(commentID, 2);
    }
    if (pageContext != null) {
      _os.write(pageContext, 3);
    }
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // The reads mirror writeTo tag for tag. If a tag number changes on one side but not the other,
    // an encoded request no longer decodes to the same fields.
    rootID = _is.readString(0, false);
    commentKey = _is.readString(1, false);
    commentID = _is.readString(2, false);
    pageContext = _is.readString(3, false);
  }

  @Override
  public String toString() {
    StringBuilder display = new StringBuilder();
    display.append("CommentDetailRequest { ");
    display.append("rootID= ").append(this.rootID);
    display.append(",commentKey= ").append(this.commentKey);
    display.append(",commentID= ").append(this.commentID);
    display.append(",pageContext= ").append(this.pageContext);
    display.append(" }");
    return display.toString();
  }
}
