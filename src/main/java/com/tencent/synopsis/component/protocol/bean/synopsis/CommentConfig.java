/*
 * Holds three display strings for the comment UI at tags 0 to 2, each one optional both when
 * written and when read. The constructors set a leading subset of the fields in tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 评论配置
 */
public final class CommentConfig extends JceStruct {

  //0.评论输入框的文案
  public String commentTip = "";
  //1.评论页面的title
  public String title = "";
  //2.评论发布的提示文案
  public String publishCommentTip = "";

  public CommentConfig() {

  }

  public CommentConfig(String commentTip) {
    this.commentTip = commentTip;
  }

  public CommentConfig(String commentTip, String title) {
    this.commentTip = commentTip;
    this.title = title;
  }

  public CommentConfig(String commentTip, String title, String publishCommentTip) {
    this.commentTip = commentTip;
    this.title = title;
    this.publishCommentTip = publishCommentTip;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    // Only a null string is skipped, so the default "" still appears on the wire; only setting a
    // field to null leaves its tag out.
    if (commentTip != null) {
      _os.write(commentTip, 0);
    }
    if (title != null) {
      _os.write(title, 1);
    }
    if (publishCommentTip != null) {
      _os.write(publishCommentTip, 2);
    }
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // Every tag is read as optional, so a stream that carries only some of the three strings still
    // decodes.
    commentTip = _is.readString(0, false);
    title = _is.readString(1, false);
    publishCommentTip = _is.readString(2, false);
  }

  @Override
  public String toString() {
    StringBuilder display = new StringBuilder();
    display.append("CommentConfig { ");
    display.append("commentTip= ").append(this.commentTip);
    display.append(",title= ").append(this.title);
    display.append(",publishCommentTip= ").append(this.publishCommentTip);
    display.append(" }");
    return display.toString();
  }
}
