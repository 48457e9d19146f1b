/*
 * Describes a show-more entry as a JCE struct, holding an info string, a data key, an expand flag,
 * a module title and a nested report at tags 0 to 4. writeTo writes the non-null fields and always
 * the flag, and readFrom reads each tag as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAShowMore
        extends JceStruct
{
  static ReportEvent cache_showMoreReport = new ReportEvent();
  public String dataKey = "";
  public String info = "";
  /**
   * Starts true, and since writeTo always writes tag 2, an entry that never sets it sends true.
   */
  public boolean isExpand = true;
  public String moduleTitle = "";
  public ReportEvent showMoreReport = null;
  
  /**
   * The overloads set the leading fields in tag order. For example, ONAShowMore(info, key) keeps
   * isExpand true and moduleTitle empty.
   */
  public ONAShowMore() {}
  
  public ONAShowMore(String info)
  {
    this.info = info;
  }
  
  public ONAShowMore(String info, String dataKey)
  {
    this.info = info;
    this.dataKey = dataKey;
  }
  
  public ONAShowMore(String info, String dataKey, boolean isExpand)
  {
    this.info = info;
    this.dataKey = dataKey;
    this.isExpand = isExpand;
  }
  
  public ONAShowMore(String info, String dataKey, boolean isExpand, String moduleTitle)
  {
    this.info = info;
    this.dataKey = dataKey;
    this.isExpand = isExpand;
    this.moduleTitle = moduleTitle;
  }
  
  public ONAShowMore(String info, String dataKey, boolean isExpand, String moduleTitle, ReportEvent showMoreReport)
  {
    this.info = info;
    this.dataKey = dataKey;
    this.isExpand = isExpand;
    this.moduleTitle = moduleTitle;
    this.showMoreReport = showMoreReport;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.info = stream.readString(0, false);
    this.dataKey = stream.readString(1, false);
    // The current isExpand is the fallback when tag 2 is missing, so a fresh instance reads as
    // true in that case.
    this.isExpand = stream.read(this.isExpand, 2, false);
    this.moduleTitle = stream.readString(3, false);
    this.showMoreReport = ((ReportEvent)stream.read(cache_showMoreReport, 4, false));
  }
  
  public String toString()
  {
    return "ONAShowMore { info= " + this.info + "," + "dataKey= " + this.dataKey + "," + "isExpand= " + this.isExpand + "," + "moduleTitle= " + this.moduleTitle + "," + "showMoreReport= " + this.showMoreReport + " }";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.info != null) {
      stream.write(this.info, 0);
    }
    if (this.dataKey != null) {
      stream.write(this.dataKey, 1);
    }
    stream.write(this.isExpand, 2);
    if (this.moduleTitle != null) {
      stream.write(this.moduleTitle, 3);
    }
    if (this.showMoreReport != null) {
      stream.write(this.showMoreReport, 4);
    }
  }
}
