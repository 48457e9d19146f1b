/*
 * Wraps a list of SearchUserInfo entries as a JCE struct under the single tag 0. writeTo omits the
 * tag when the list is null, and readFrom decodes it as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONASearchUserList
        extends JceStruct
{
  /**
   * Holds one SearchUserInfo so the decoder can learn the list's element type.
   */
  static ArrayList<SearchUserInfo> cache_user = new ArrayList();
  public ArrayList<SearchUserInfo> user = null;
  
  static
  {
    cache_user.add(new SearchUserInfo());
  }
  
  public ONASearchUserList() {}
  
  public ONASearchUserList(ArrayList<SearchUserInfo> user)
  {
    this.user = user;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.user = ((ArrayList)stream.read(cache_user, 0, false));
  }
  
  public String toString()
  {
    return "ONASearchUserList { user= " + this.user + " }";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.user != null) {
      stream.write(this.user, 0);
    }
  }
}
