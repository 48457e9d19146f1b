/*
 * Carries the reply to an illegal-content report as a JCE struct whose only content is an
 * ErrorInfo, which writeTo and readFrom both use at tag 1 rather than tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 通用举报接口响应结构体
 */
public final class CommIllegalReportResponse extends JceStruct {

  /**
   * Type template shared by all instances; it tells the reader which struct type to decode for tag
   * 1.
   */
  static ErrorInfo cache_error = new ErrorInfo();
  public ErrorInfo error = null;

  public CommIllegalReportResponse() {

  }

  public CommIllegalReportResponse(ErrorInfo error) {
    this.error = error;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    // A null error writes nothing, so tag 1 is absent from the stream, and readFrom reads it as
    // optional, so that absence is accepted.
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
    display.append("CommIllegalReportResponse { ");
    display.append("error= ").append(this.error);
    display.append(" }");
    return display.toString();
  }
}
