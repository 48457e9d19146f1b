/*
 * Returns one comment together with its paging state: an ErrorInfo, the Comment, a paging mark and
 * a next-page flag at tags 0 to 3, all optional. Decoding the nested Comment applies that struct's
 * own required tags 0 to 3. A partial comment in the stream therefore fails to decode even though
 * tag 1 here is optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 评论详情页接口响应
 */
public final class CommentDetailResponse extends JceStruct {

  /**
   * Shared templates that tell the reader which struct types tags 0 and 1 hold.
   */
  static ErrorInfo cache_error = new ErrorInfo();
  static Comment cache_comment = new Comment();

  /**
   * Error details for the call at tag 0; the field is written only when it is non-null.
   */
  public ErrorInfo error = null;
  //评论
  public Comment comment = null;
  //分页mark
  public String pageContext = "";
  //是否有下一页
  public boolean hasNextPage = true;

  public CommentDetailResponse() {

  }

  public CommentDetailResponse(ErrorInfo error) {
    this.error = error;
  }

  public CommentDetailResponse(ErrorInfo error, Comment comment) {
    this.error = error;
    this.comment = comment;
  }

  public CommentDetailResponse(ErrorInfo error, Comment comment, String pageContext) {
    this.error = error;
    this.comment = comment;
    this.pageContext = pageContext;
  }

  public CommentDetailResponse(ErrorInfo error, Comment comment, String pageContext, boolean hasNextPage) {
    this.error = error;
    this.comment = comment;
    this.pageContext = pageContext;
    this.hasNextPage = hasNextPage;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    if (error != null) {
      _os.write(error, 0);
    }
    if (comment != null) {
      _os.write(comment, 1);
    }
    if (pageContext != null) {
      _os.write(pageContext, 2);
    }
    // hasNextPage is always written. On reading, a missing tag 3 falls back to the current value,
    // which is true on a new instance; CommentListResponse instead defaults its flag to false.
    _os.write(hasNextPage, 3);
  }

  @Override
  public void readFrom(JceInputStream _is) {
    error = (ErrorInfo) _is.read(cache_error, 0, false);
    comment = (Comment) _is.read(cache_comment, 1, false);
    pageContext = _is.readString(2, false);
    hasNextPage = _is.read(hasNextPage, 3, false);
  }

  @Override
  public String toString() {
    StringBuilder display = new StringBuilder();
    display.append("CommentDetailResponse { ");
    display.append("error= ").append(this.error);
    display.append(",comment= ").append(this.comment);
    display.append(",pageContext= ").append(this.pageContext);
    display.append(",hasNextPage= ").append(this.hasNextPage);
    display.append(" }");
    return display.toString();
  }
}
