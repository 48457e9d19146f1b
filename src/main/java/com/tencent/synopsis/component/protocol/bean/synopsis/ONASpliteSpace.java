/*
 * Holds a separator's drawing attributes as a JCE struct: a color string, four ints (height, left
 * margin, right margin, alpha) and a back color string, tagged 0 to 5 in that order. writeTo
 * always writes the four ints and writes the two strings only when non-null. readFrom decodes the
 * same tags as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONASpliteSpace
        extends JceStruct
{
  /**
   * Ints default to 0 and strings to empty, so the no-arg constructor yields a zero-height entry
   * with empty colors.
   */
  public int alpha = 0;
  public String backColor = "";
  public String color = "";
  public int height = 0;
  public int leftMargin = 0;
  public int rightMargin = 0;
  
  /**
   * Each overload fills the first n fields in tag order. For example, ONASpliteSpace(color, 2, 10)
   * leaves rightMargin and alpha at 0 and backColor empty.
   */
  public ONASpliteSpace() {}
  
  public ONASpliteSpace(String color)
  {
    this.color = color;
  }
  
  public ONASpliteSpace(String color, int height)
  {
    this.color = color;
    this.height = height;
  }
  
  public ONASpliteSpace(String color, int height, int leftMargin)
  {
    this.color = color;
    this.height = height;
    this.leftMargin = leftMargin;
  }
  
  public ONASpliteSpace(String color, int height, int leftMargin, int rightMargin)
  {
    this.color = color;
    this.height = height;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
  }
  
  public ONASpliteSpace(String color, int height, int leftMargin, int rightMargin, int alpha)
  {
    this.color = color;
    this.height = height;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    this.alpha = alpha;
  }
  
  public ONASpliteSpace(String color, int height, int leftMargin, int rightMargin, int alpha, String backColor)
  {
    this.color = color;
    this.height = height;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    this.alpha = alpha;
    this.backColor = backColor;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.color = stream.readString(0, false);
    // Each int read passes the field's current value as the fallback, so a missing tag keeps
    // whatever the constructor set.
    this.height = stream.read(this.height, 1, false);
    this.leftMargin = stream.read(this.leftMargin, 2, false);
    this.rightMargin = stream.read(this.rightMargin, 3, false);
    this.alpha = stream.read(this.alpha, 4, false);
    this.backColor = stream.readString(5, false);
  }
  
  public String toString()
  {
    return "ONASpliteSpace { color= " + this.color + "," + "height= " + this.height + "," + "leftMargin= " + this.leftMargin + "," + "rightMargin= " + this.rightMargin + "," + "alpha= " + this.alpha + "," + "backColor= " + this.backColor + " }";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.color != null) {
      stream.write(this.color, 0);
    }
    stream.write(this.height, 1);
    stream.write(this.leftMargin, 2);
    stream.write(this.rightMargin, 3);
    stream.write(this.alpha, 4);
    if (this.backColor != null) {
      stream.write(this.backColor, 5);
    }
  }
}
