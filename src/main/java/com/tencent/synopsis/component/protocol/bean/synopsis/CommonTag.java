/*
 * Pairs a tag key with a display title and encodes them as optional JCE string tags 0 and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommonTag
  extends JceStruct
{
  public String tagKey = "";
  public String title = "";
  
  public CommonTag() {}
  
  public CommonTag(String tagKey)
  {
    this.tagKey = tagKey;
  }
  
  public CommonTag(String tagKey, String title)
  {
    this.tagKey = tagKey;
    this.title = title;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.tagKey = stream.readString(0, false);
    this.title = stream.readString(1, false);
  }
  
  public String toString()
  {
    return "CommonTag { tagKey= " + this.tagKey + ",title= " + this.title + " }";
  }
  
  /**
   * A null string is skipped rather than written, so its tag is absent and the reader gets no
   * value for it.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.tagKey != null) {
      stream.write(this.tagKey, 0);
    }
    if (this.title != null) {
      stream.write(this.title, 1);
    }
  }
}
