/*
 * Request body with a page context string and a datakey string, sent as optional JCE string tags 0
 * and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CoverDetailRequest
  extends JceStruct
{
  public String datakey = "";
  public String pageContext = "";
  
  public CoverDetailRequest() {}
  
  public CoverDetailRequest(String pageContext)
  {
    this.pageContext = pageContext;
  }
  
  public CoverDetailRequest(String pageContext, String datakey)
  {
    this.pageContext = pageContext;
    this.datakey = datakey;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.pageContext = stream.readString(0, false);
    this.datakey = stream.readString(1, false);
  }
  
  public String toString()
  {
    return "CoverDetailRequest { pageContext= " + this.pageContext + ",datakey= " + this.datakey + " }";
  }
  
  /**
   * A field is left out of the output when it is null. An empty string is still written.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.pageContext != null) {
      stream.write(this.pageContext, 0);
    }
    if (this.datakey != null) {
      stream.write(this.datakey, 1);
    }
  }
}
