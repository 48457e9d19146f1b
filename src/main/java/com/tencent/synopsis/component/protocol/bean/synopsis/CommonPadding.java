/*
 * Holds four int padding values and encodes them as JCE tags 0 to 3 in top, left, bottom, right
 * order. The constructors fill the fields in that same order, so new CommonPadding(4, 8) sets top
 * 4 and left 8.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommonPadding
  extends JceStruct
{
  public int bottom = 0;
  public int left = 0;
  public int right = 0;
  public int top = 0;
  
  public CommonPadding() {}
  
  public CommonPadding(int top)
  {
    this.top = top;
  }
  
  public CommonPadding(int top, int left)
  {
    this.top = top;
    this.left = left;
  }
  
  public CommonPadding(int top, int left, int bottom)
  {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
  }
  
  public CommonPadding(int top, int left, int bottom, int right)
  {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }
  
  /**
   * Each read passes the field's current value as the fallback, so a tag missing from the stream
   * keeps what was there, which is 0 for a fresh instance.
   */
  public void readFrom(JceInputStream stream)
  {
    this.top = stream.read(this.top, 0, false);
    this.left = stream.read(this.left, 1, false);
    this.bottom = stream.read(this.bottom, 2, false);
    this.right = stream.read(this.right, 3, false);
  }
  
  public String toString()
  {
    return "CommonPadding { top= " + this.top + ",left= " + this.left + ",bottom= " + this.bottom + ",right= " + this.right + " }";
  }
  
  /**
   * All four ints are written every time, so a zero padding still appears on the wire.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.top, 0);
    stream.write(this.left, 1);
    stream.write(this.bottom, 2);
    stream.write(this.right, 3);
  }
}
