/*
 * Returns one page of comments: a list of Comment structs, a paging mark, a next-page flag, a
 * comment count stored as a string and an ErrorInfo, at tags 0 to 4, all optional here. Each
 * listed Comment still enforces its own required tags 0 to 3, so a single incomplete entry makes
 * the whole page fail to decode. The static templates guide the list and struct reads.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 评论Tab列表响应
 */
public final class CommentListResponse extends JceStruct {

  /**
   * The list template holds one blank Comment, added in the static block, so the reader can learn
   * the element type; the error template covers tag 4.
   */
  static ArrayList<Comment> cache_comments = new ArrayList<Comment>();
  static ErrorInfo cache_error = new ErrorInfo();

  static {
    cache_comments.add(new Comment());
  }

  /**
   * The page's comments sit at tag 0, and the error comes last at tag 4, whereas
   * CommentDetailResponse places its error at tag 0.
   */
  public ArrayList<Comment> comments = null;
  //分页mark
  public String pageContext = "";
  //有无下一页
  public boolean hasNextPage = false;
  //评论个数
  public String commentCount = "";
  //错误码
  public ErrorInfo error = null;

  public CommentListResponse() {

  }

  public CommentListResponse(ArrayList<Comment> comments) {
    this.comments = comments;
  }

  public CommentListResponse(ArrayList<Comment> comments, String pageContext) {
    this.comments = comments;
    this.pageContext = pageContext;
  }

  public CommentListResponse(ArrayList<Comment> comments, String pageContext, boolean hasNextPage) {
    this.comments = comments;
    this.pageContext = pageContext;
    this.hasNextPage = hasNextPage;
  }

  public CommentListResponse(ArrayList<Comment> comments, String pageContext, boolean hasNextPage, String commentCount) {
    this.comments = comments;
    this.pageContext = pageContext;
    this.hasNextPage = hasNextPage;
    this.commentCount = commentCount;
  }

  public CommentListResponse(ArrayList<Comment> comments, String pageContext, boolean hasNextPage, String commentCount, ErrorInfo error) {
    this.comments = comments;
    this.pageContext = pageContext;
    this.hasNextPage = hasNextPage;
    this.commentCount = commentCount;
    this.error = error;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    if (comments != null) {
      _os.write(comments, 0);
    }
    if (pageContext != null) {
      _os.write(pageContext, 1);
    }
    // hasNextPage is always written, including when it is false. Reading without tag 2 keeps the
    // current value, which is false on a new instance, so a missing flag reads as "no further
    // page".
    _os.write(hasNextPage, 2);
    if (commentCount != null) {
      _os.write(commentCount, 3);
    }
    if (error != null) {
      _os.write(error, 4);
    }
  }

  @Override
  public void readFrom(JceInputStream _is) {
    comments = (ArrayList<Comment>) _is.read(cache_comments, 0, false);
    pageContext = _is.readString(1, false);
    hasNextPage = _is.read(hasNextPage, 2, false);
    // commentCount is a string that is not computed from the comments list, so the two values can
    // differ.
    commentCount = _is.readString(3, false);
    error = (ErrorInfo) _is.read(cache_error, 4, false);
  }

  @Override
  public String toString() {
    StringBuilder display = new StringBuilder();
    display.append("CommentListResponse { ");
    display.append("comments= ").append(this.comments);
    display.append(",pageContext= ").append(this.pageContext);
    display.append(",hasNextPage= ").append(this.hasNextPage);
    display.append(",commentCount= ").append(this.commentCount);
    display.append(",error= ").append(this.error);
    display.append(" }");
    return display.toString();
  }
}
