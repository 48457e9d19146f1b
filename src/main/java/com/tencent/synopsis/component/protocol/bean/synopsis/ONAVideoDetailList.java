/*
 * Describes a video detail list as a JCE struct: a data key, an int maxOutShowSize, a module title
 * and a continuous-play flag at tags 0 to 3. The int and boolean are always written and the
 * strings only when non-null. readFrom reads all four as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAVideoDetailList
        extends JceStruct
{
  public String dataKey = "";
  /**
   * Defaults to true, and because tag 3 is written unconditionally, a list that never sets it
   * sends true.
   */
  public boolean isContinuousPlaying = true;
  public int maxOutShowSize = 0;
  public String moduleTitle = "";
  
  /**
   * The overloads fill fields in tag order. For example, ONAVideoDetailList(key, 5) keeps an empty
   * moduleTitle and isContinuousPlaying true.
   */
  public ONAVideoDetailList() {}
  
  public ONAVideoDetailList(String dataKey)
  {
    this.dataKey = dataKey;
  }
  
  public ONAVideoDetailList(String dataKey, int maxOutShowSize)
  {
    this.dataKey = dataKey;
    this.maxOutShowSize = maxOutShowSize;
  }
  
  public ONAVideoDetailList(String dataKey, int maxOutShowSize, String moduleTitle)
  {
    this.dataKey = dataKey;
    this.maxOutShowSize = maxOutShowSize;
    this.moduleTitle = moduleTitle;
  }
  
  public ONAVideoDetailList(String dataKey, int maxOutShowSize, String moduleTitle, boolean isContinuousPlaying)
  {
    this.dataKey = dataKey;
    this.maxOutShowSize = maxOutShowSize;
    this.moduleTitle = moduleTitle;
    this.isContinuousPlaying = isContinuousPlaying;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.dataKey = stream.readString(0, false);
    // Primitive reads fall back to the field's current value when their tag is absent, so a fresh
    // instance keeps 0 and true.
    this.maxOutShowSize = stream.read(this.maxOutShowSize, 1, false);
    this.moduleTitle = stream.readString(2, false);
    this.isContinuousPlaying = stream.read(this.isContinuousPlaying, 3, false);
  }
  
  public String toString()
  {
    return "ONAVideoDetailList { dataKey= " + this.dataKey + "," + "maxOutShowSize= " + this.maxOutShowSize + "," + "moduleTitle= " + this.moduleTitle + "," + "isContinuousPlaying= " + this.isContinuousPlaying + " }";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.dataKey != null) {
      stream.write(this.dataKey, 0);
    }
    stream.write(this.maxOutShowSize, 1);
    if (this.moduleTitle != null) {
      stream.write(this.moduleTitle, 2);
    }
    stream.write(this.isContinuousPlaying, 3);
  }
}
