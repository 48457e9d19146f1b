/*
 * Models one comment as a JCE struct with eleven tagged fields, 0 to 10, that mix strings, a
 * timestamp, nested structs and a list of replies. Tags 0 to 3 (id, content, time, user) are
 * written unconditionally and read as required, so decoding fails if any of them is missing, while
 * tags 4 to 10 are optional. The static cache objects act as type templates for the nested reads.
 * The constructors fill a leading run of fields in tag order and leave later ones at their
 * defaults.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Comment extends JceStruct {

  /**
   * Type templates for the nested struct reads; each one tells readFrom what struct type its tag
   * holds, and one copy serves every Comment instance.
   */
  static UserInfo cache_user = new UserInfo();
  static LikeItem cache_commentLikeItem = new LikeItem();
  static Action cache_action = new Action();
  static AuthorUserInfo cache_authorUser = new AuthorUserInfo();
  /**
   * A list template needs one element so the reader can learn the element type; the static block
   * below adds a single empty CommentReply for that purpose.
   */
  static ArrayList<CommentReply> cache_commentReplys = new ArrayList<CommentReply>();
  static ReportEvent cache_showEvent = new ReportEvent();

  static {
    cache_commentReplys.add(new CommentReply());
  }

  //评论ID
  public String commentID = "";
  //评论内容
  public String content = "";
  //评论发表时间
  public long time = 0;
  //评论人
  public UserInfo user = null;

  //评论的点赞item
  public LikeItem commentLikeItem = null;
  //评论对应的action
  public Action action = null;
  //评论人是否是作者
  public boolean isOwner = false;
  //作者的信息
  public AuthorUserInfo authorUser = null;
  /**
   * Replies attached to this comment, at tag 8; when it is null it is simply left out of the
   * encoded form. replyCount is a separate tag and is not computed from this list's size.
   */
  public ArrayList<CommentReply> commentReplys = null;
  //回复条数
  public int replyCount = 0;
  //评论上报
  public ReportEvent showEvent = null;

  public Comment() {

  }

  public Comment(String commentID) {
    this.commentID = commentID;
  }

  public Comment(String commentID, String content) {
    this.commentID = commentID;
    this.content = content;
  }

  public Comment(String commentID, String content, long time) {
    this.commentID = commentID;
    this.content = content;
    this.time = time;
  }

  public Comment(String commentID, String content, long time, UserInfo user) {
    this.commentID = commentID;
    this.content = content;
    this.time = time;
    this.user = user;
  }

  public Comment(String commentID, String content, long time, UserInfo user, LikeItem commentLikeItem) {
    this.commentID = commentID;
    this.content = content;
    this.time = time;
    this.user = user;
    this.commentLikeItem = commentLikeItem;
  }

  public Comment(String commentID, String content, long time, UserInfo user, LikeItem commentLikeItem, Action action) {
    this.commentID = commentID;
    this.content = content;
    this.time = time;
    this.user = user;
    this.commentLikeItem = commentLikeItem;
    this.action = action;
  }

  public Comment(String commentID, String content, long time, UserInfo user, LikeItem commentLikeItem, Action action, boolean isOwner) {
    this.commentID = commentID;
    this.content = content;
    this.time = time;
    this.user = user;
    this.commentLikeItem = commentLikeItem;
    this.action = action;
    this.isOwner = isOwner;
  }

  public Comment(String commentID, String content, long time, UserInfo user, LikeItem commentLikeItem, Action action, boolean isOwner, AuthorUserInfo authorUser) {
    this.commentID = commentID;
    this.content = content;
    this.time = time;
    this.user = user;
    this.commentLikeItem = commentLikeItem;
    this.action = action;
    this.isOwner = isOwner;
    this.authorUser = authorUser;
  }

  public Comment(String commentID, String content, long time, UserInfo user, LikeItem commentLikeItem, Action action, boolean isOwner, AuthorUserInfo authorUser, ArrayList<CommentReply> commentReplys) {
    this.commentID = commentID;
    this.content = content;
    this.time = time;
    this.user = user;
    this.commentLikeItem = commentLikeItem;
    this.action = action;
    this.isOwner = isOwner;
    this.authorUser = authorUser;
    this.commentReplys = commentReplys;
  }

  public Comment(String commentID, String content, long time, UserInfo user, LikeItem commentLikeItem, Action action, boolean isOwner, AuthorUserInfo authorUser, ArrayList<CommentReply> commentReplys, int replyCount) {
    this.commentID = commentID;
    this.content = content;
    this.time = time;
    this.user = user;
    this.commentLikeItem = commentLikeItem;
    this.action = action;
    this.isOwner = isOwner;
    this.authorUser = authorUser;
    this.commentReplys = commentReplys;
    this.replyCount = replyCount;
  }

  public Comment(String commentID, String content, long time, UserInfo user, LikeItem commentLikeItem, Action action, boolean isOwner, AuthorUserInfo authorUser, ArrayList<CommentReply> commentReplys, int replyCount, ReportEvent showEvent) {
    this.commentID = commentID;
    this.content = content;
    this.time = time;
    this.user = user;
    this.commentLikeItem = commentLikeItem;
    this.action = action;
    this.isOwner = isOwner;
    this.authorUser = authorUser;
    this.commentReplys = commentReplys;
    this.replyCount = replyCount;
    this.showEvent = showEvent;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    // Tags 0 to 3 are written with no null check, which matches the required reads in readFrom.
    _os.write(commentID, 0);
    _os.write(content, 1);
    _os.write(time, 2);
    _os.write(user, 3);
    // From tag 4 on, object fields are written only when they are non-null. isOwner and replyCount
    // are primitives and are always written, even when they are false or 0.
    if (commentLikeItem != null) {
      _os.write(commentLikeItem, 4);
    }
    if (action != null) {
      _os.write(action, 5);
    }
    _os.write(isOwner, 6);
    if (authorUser != null) {
      _os.write(authorUser, 7);
    }
    if (commentReplys != null) {
      _os.write(commentReplys, 8);
    }
    _os.write(replyCount, 9);
    if (showEvent != null) {
      _os.write(showEvent, 10);
    }
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // The true flag makes these four reads required: if tag 0, 1, 2 or 3 is absent, the stream
    // reports an error instead of falling back to a default.
    commentID = _is.readString(0, true);
    content = _is.readString(1, true);
    time = _is.read(time, 2, true);
    user = (UserInfo) _is.read(cache_user, 3, true);
    commentLikeItem = (LikeItem) _is.read(cache_commentLikeItem, 4, false);
    action = (Action) _is.read(cache_action, 5, false);
    // Primitive reads pass the current value as the fallback. An absent tag 6 therefore leaves
    // isOwner false on a fresh instance, and an absent tag 9 leaves replyCount at 0.
    isOwner = _is.read(isOwner, 6, false);
    authorUser = (AuthorUserInfo) _is.read(cache_authorUser, 7, false);
    // This cast is unchecked; the element type comes from the one CommentReply that was placed in
    // cache_commentReplys.
    commentReplys = (ArrayList<CommentReply>) _is.read(cache_commentReplys, 8, false);
    replyCount = _is.read(replyCount, 9, false);
    showEvent = (ReportEvent) _is.read(cache_showEvent, 10, false);
  }

  @Override
  public String toString() {
    // Prints every field in tag order. Nested structs and the reply list are shown through their
    // own toString, and null fields print as "null".
    StringBuilder display = new StringBuilder();
    display.append("Comment { ");
    display.append("commentID= ").append(this.commentID);
    display.append(",content= ").append(this.content);
    display.append(",time= ").append(this.time);
    display.append(",user= ").append(this.user);
    display.append(",commentLikeItem= ").append(this.commentLikeItem);
    display.append(",action= ").append(this.action);
    display.append(",isOwner= ").append(this.isOwner);
    display.append(",authorUser= ").append(this.authorUser);
    display.append(",commentReplys= ").append(this.commentReplys);
    display.append(",replyCount= ").append(this.replyCount);
    display.append(",showEvent= ").append(this.showEvent);
    display.append(" }");
    return display.toString();
  }
}
