/*
 * Wraps a list of MarkLabel filters under tag 0 as a JCE struct. writeTo omits a null list, and
 * readFrom decodes it as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAVideoFilterList
        extends JceStruct
{
  /**
   * A prototype list seeded with one MarkLabel in the static block so the decoder knows the
   * element type.
   */
  static ArrayList<MarkLabel> cache_filters = new ArrayList();
  public ArrayList<MarkLabel> filters = null;
  
  static
  {
    cache_filters.add(new MarkLabel());
  }
  
  public ONAVideoFilterList() {}
  
  public ONAVideoFilterList(ArrayList<MarkLabel> filters)
  {
    this.filters = filters;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.filters = ((ArrayList)stream.read(cache_filters, 0, false));
  }
  
  public String toString()
  {
    return "ONAVideoFilterList { filters= " + this.filters + " }";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.filters != null) {
      stream.write(this.filters, 0);
    }
  }
}
