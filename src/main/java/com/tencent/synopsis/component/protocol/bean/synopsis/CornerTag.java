/*
 * Holds four corner label strings and encodes them as optional JCE string tags 0 to 3.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CornerTag
  extends JceStruct
{
  public String bottomLeft = "";
  public String bottomRight = "";
  public String topLeft = "";
  public String topRight = "";
  
  /**
   * The constructors and the tags both follow the order topRight, topLeft, bottomRight,
   * bottomLeft, which is not the declaration order. A three-argument call, for example, sets
   * bottomRight and leaves bottomLeft empty.
   */
  public CornerTag() {}
  
  public CornerTag(String topRight)
  {
    this.topRight = topRight;
  }
  
  public CornerTag(String topRight, String topLeft)
  {
    this.topRight = topRight;
    this.topLeft = topLeft;
  }
  
  public CornerTag(String topRight, String topLeft, String bottomRight)
  {
    this.topRight = topRight;
    this.topLeft = topLeft;
    this.bottomRight = bottomRight;
  }
  
  public CornerTag(String topRight, String topLeft, String bottomRight, String bottomLeft)
  {
    this.topRight = topRight;
    this.topLeft = topLeft;
    this.bottomRight = bottomRight;
    this.bottomLeft = bottomLeft;
  }
  
  /**
   * Tag 0 is topRight and tag 3 is bottomLeft. Keep this mapping in step with writeTo, or a round
   * trip will swap corners.
   */
  public void readFrom(JceInputStream stream)
  {
    this.topRight = stream.readString(0, false);
    this.topLeft = stream.readString(1, false);
    this.bottomRight = stream.readString(2, false);
    this.bottomLeft = stream.readString(3, false);
  }
  
  public String toString()
  {
    return "CornerTag { topRight= " + this.topRight + ",topLeft= " + this.topLeft + ",bottomRight= " + this.bottomRight + ",bottomLeft= " + this.bottomLeft + " }";
  }
  
  /**
   * Writes only the non-null corners, so a corner set to null is absent from the output.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.topRight != null) {
      stream.write(this.topRight, 0);
    }
    if (this.topLeft != null) {
      stream.write(this.topLeft, 1);
    }
    if (this.bottomRight != null) {
      stream.write(this.bottomRight, 2);
    }
    if (this.bottomLeft != null) {
      stream.write(this.bottomLeft, 3);
    }
  }
}
