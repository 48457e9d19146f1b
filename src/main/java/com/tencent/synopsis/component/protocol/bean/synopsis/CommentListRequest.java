/*
 * Requests one page of a comment tab: a data key, a paging mark and an int scene type at tags 0 to
 * 2, all read as optional. The strings are omitted when they are null, and sceneType is always
 * written, so a value of 0 is sent explicitly.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 评论Tab列表请求
 */
public final class CommentListRequest extends JceStruct {

  static int cache_sceneType = 0;

  //评论tab的datakey
  public String datakey = "";
  //分页mark
  public String pageContext = "";
  //评论场景值
  public int sceneType = 0;

  public CommentListRequest() {

  }

  public CommentListRequest(String datakey) {
    this.datakey = datakey;
  }

  public CommentListRequest(String datakey, String pageContext) {
    this.datakey = datakey;
    this.pageContext = pageContext;
  }

  public CommentListRequest(String datakey, String pageContext, int sceneType) {
    this.datakey = datakey;
    this.pageContext = pageContext;
    this.sceneType = sceneType;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    if (datakey != null) {
      _os.write(datakey, 0);
    }
    if (pageContext != null) {
      _os.write(pageContext, 1);
    }
    _os.write(sceneType, 2);
  }

  @Override
  public void readFrom(JceInputStream _is) {
    datakey = _is.readString(0, false);
    pageContext = _is.readString(1, false);
    // sceneType is decoded with the int fallback read, so a stream without tag 2 leaves it at its
    // current value, which is 0 on a fresh object.
    sceneType = _is.read(sceneType, 2, false);
  }

  @Override
  public String toString() {
    StringBuilder display = new StringBuilder();
    display.append("CommentListRequest { ");
    display.append("datakey= ").append(this.datakey);
    display.append(",pageContext= ").append(this.pageContext);
    display.append(",sceneType= ").append(this.sceneType);
    display.append(" }");
    return display.toString();
  }
}
