/*
 * Encodes a report request as a JCE struct holding a report type, the matching id and a report
 * code at tags 1 to 3, all read as optional. The constructors fill a leading run of those fields
 * in tag order and leave the rest at their defaults.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 通用举报接口请求
 */
public final class CommReportRequest extends JceStruct {

  //reportType,举报类型
  public int reportType = 0;
  //reportId,和举报类型对应的id
  public String reportId = "";
  //举报code
  public int reportCode = 0;

  public CommReportRequest() {

  }

  public CommReportRequest(int reportType) {
    this.reportType = reportType;
  }

  public CommReportRequest(int reportType, String reportId) {
    this.reportType = reportType;
    this.reportId = reportId;
  }

  public CommReportRequest(int reportType, String reportId, int reportCode) {
    this.reportType = reportType;
    this.reportId = reportId;
    this.reportCode = reportCode;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    // The ints are always written, so a zero type or zero code still appears on the wire; only
    // reportId can be left out, and only when it is null.
    _os.write(reportType, 1);
    if (reportId != null) {
      _os.write(reportId, 2);
    }
    _os.write(reportCode, 3);
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // Each primitive read passes the field's current value as the fallback, so a missing tag
    // leaves that field unchanged.
    reportType = _is.read(reportType, 1, false);
    reportId = _is.readString(2, false);
    reportCode = _is.read(reportCode, 3, false);
  }

  @Override
  public String toString() {
    StringBuilder display = new StringBuilder();
    display.append("CommReportRequest { ");
    display.append("reportType= ").append(this.reportType);
    display.append(",reportId= ").append(this.reportId);
    display.append(",reportCode= ").append(this.reportCode);
    display.append(" }");
    return display.toString();
  }
}
