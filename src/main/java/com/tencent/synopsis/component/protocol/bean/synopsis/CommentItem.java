/*
 * Describes a comment entry point: its key, a comment count stored as a string, an Action, a
 * can-comment flag and a client cache key at tags 0 to 4. Every field is optional on both sides.
 * String and object fields are skipped when they are null, while the boolean is always written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 评论入口结构
 */
public final class CommentItem extends JceStruct {

  /**
   * Template for the Action struct at tag 2, shared by all instances.
   */
  static Action cache_action = new Action();

  //主键key
  public String commentKey = "";
  //评论数字,字符串类型
  public String number = "";
  //行为action
  public Action action = null;
  //是否可以评论
  public boolean canComment = false;
  //clientCacheKey,客户端评论缓存key
  public String clientCacheKey = "";

  public CommentItem() {

  }

  public CommentItem(String commentKey) {
    this.commentKey = commentKey;
  }

  public CommentItem(String commentKey, String number) {
    this.commentKey = commentKey;
    this.number = number;
  }

  public CommentItem(String commentKey, String number, Action action) {
    this.commentKey = commentKey;
    this.number = number;
    this.action = action;
  }

  public CommentItem(String commentKey, String number, Action action, boolean canComment) {
    this.commentKey = commentKey;
    this.number = number;
    this.action = action;
    this.canComment = canComment;
  }

  public CommentItem(String commentKey, String number, Action action, boolean canComment, String clientCacheKey) {
    this.commentKey = commentKey;
    this.number = number;
    this.action = action;
    this.canComment = canComment;
    this.clientCacheKey = clientCacheKey;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    if (commentKey != null) {
      _os.write(commentKey, 0);
    }
    // number travels as a string, so no numeric parsing or formatting happens here; whatever text
    // the sender put in it is carried through unchanged.
    if (number != null) {
      _os.write(number, 1);
    }
    if (action != null) {
      _os.write(action, 2);
    }
    // canComment is written even when it is false, so a reader that receives tag 3 gets an
    // explicit value. A reader whose stream lacks tag 3 keeps its own current value, which is
    // false by default.
    _os.write(canComment, 3);
    if (clientCacheKey != null) {
      _os.write(clientCacheKey, 4);
    }
  }

  @Override
  public void readFrom(JceInputStream _is) {
    commentKey = _is.readString(0, false);
    number = _is.readString(1, false);
    action = (Action) _is.read(cache_action, 2, false);
    canComment = _is.read(canComment, 3, false);
    clientCacheKey = _is.readString(4, false);
  }

  @Override
  public String toString() {
    StringBuilder display = new StringBuilder();
    display.append("CommentItem { ");
    display.append("commentKey= ").append(this.commentKey);
    display.append(",number= ").append(this.number);
    display.append(",action= ").append(this.action);
    display.append(",canComment= ").append(this.canComment);
    display.append(",clientCacheKey= ").append(this.clientCacheKey);
    display.append(" }");
    return display.toString();
  }
}
