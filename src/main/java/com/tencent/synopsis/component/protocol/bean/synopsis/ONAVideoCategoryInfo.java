/*
 * Wraps one VideoCategoryInfo at tag 0 as a JCE struct. writeTo skips it when null, and readFrom
 * decodes it as optional using the static prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAVideoCategoryInfo
        extends JceStruct
{
  /**
   * A class-wide prototype that tells the decoder which struct type tag 0 holds.
   */
  static VideoCategoryInfo cache_categoryInfo = new VideoCategoryInfo();
  public VideoCategoryInfo categoryInfo = null;
  
  public ONAVideoCategoryInfo() {}
  
  public ONAVideoCategoryInfo(VideoCategoryInfo categoryInfo)
  {
    this.categoryInfo = categoryInfo;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.categoryInfo = ((VideoCategoryInfo)stream.read(cache_categoryInfo, 0, false));
  }
  
  public String toString()
  {
    return "ONAVideoCategoryInfo { categoryInfo= " + this.categoryInfo + " }";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.categoryInfo != null) {
      stream.write(this.categoryInfo, 0);
    }
  }
}
