/*
 * Wraps a single Poster as optional JCE tag 0. A null poster is left out on write, and the shared
 * cache_poster serves only as the decode template.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DailySelectionPoster
  extends JceStruct
{
  static Poster cache_poster = new Poster();
  public Poster poster = null;
  
  public DailySelectionPoster() {}
  
  public DailySelectionPoster(Poster poster)
  {
    this.poster = poster;
  }
  
  /**
   * Replaces poster with whatever tag 0 yields, without requiring the tag.
   */
  public void readFrom(JceInputStream stream)
  {
    this.poster = ((Poster)stream.read(cache_poster, 0, false));
  }
  
  public String toString()
  {
    return "DailySelectionPoster { poster= " + this.poster + " }";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.poster != null) {
      stream.write(this.poster, 0);
    }
  }
}
