/*
 * Carries the reply to a report call as a JCE struct whose only content is an ErrorInfo at tag 1,
 * which is omitted when null and read back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 举报接口响应结构体
 */
public final class CommReportResponse extends JceStruct {

  /**
   * Shared template that tells the reader which struct type to build for tag 1.
   */
  static ErrorInfo cache_error = new ErrorInfo();
  public ErrorInfo error = null;

  public CommReportResponse() {

  }

  public CommReportResponse(ErrorInfo error) {
    this.error = error;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    if (error != null) {
      _os.write(error, 1);
    }
  }

  @Override
  public void readFrom(JceInputStream _is) {
    error = (ErrorInfo) _is.read(cache_error, 1, false);
  }

  @Override
  public String toString() {
    StringBuilder display = new StringBuilder();
    display.append("CommReportResponse { ");
    display.append("error= ").append(this.error);
    display.append(" }");
    return display.toString();
  }
}
