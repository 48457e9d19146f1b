/*
 * Carries paging state (a page context string, a more-data flag and a direction int) as optional
 * JCE tags 0 to 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ContextData
  extends JceStruct
{
  public int direction = 0;
  public boolean hasMoreData = false;
  public String pageContext = "";
  
  public ContextData() {}
  
  public ContextData(String pageContext)
  {
    this.pageContext = pageContext;
  }
  
  public ContextData(String pageContext, boolean hasMoreData)
  {
    this.pageContext = pageContext;
    this.hasMoreData = hasMoreData;
  }
  
  public ContextData(String pageContext, boolean hasMoreData, int direction)
  {
    this.pageContext = pageContext;
    this.hasMoreData = hasMoreData;
    this.direction = direction;
  }
  
  /**
   * hasMoreData and direction fall back to their current values when their tags are missing.
   * pageContext is replaced by whatever the stream returns for tag 0.
   */
  public void readFrom(JceInputStream stream)
  {
    this.pageContext = stream.readString(0, false);
    this.hasMoreData = stream.read(this.hasMoreData, 1, false);
    this.direction = stream.read(this.direction, 2, false);
  }
  
  public String toString()
  {
    return "ContextData { pageContext= " + this.pageContext + ",hasMoreData= " + this.hasMoreData + ",direction= " + this.direction + " }";
  }
  
  /**
   * Only pageContext can be left out. The boolean and the int are written every time, so false and
   * 0 are sent explicitly.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.pageContext != null) {
      stream.write(this.pageContext, 0);
    }
    stream.write(this.hasMoreData, 1);
    stream.write(this.direction, 2);
  }
}
