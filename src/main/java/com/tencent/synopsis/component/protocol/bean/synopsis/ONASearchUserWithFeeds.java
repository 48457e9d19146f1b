/*
 * Pairs one SearchUserInfo at tag 0 with a list of SearchUserWithFeedsItem entries at tag 1 as a
 * JCE struct. writeTo skips whichever is null, and readFrom reads both as optional using the
 * static prototypes.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONASearchUserWithFeeds
        extends JceStruct
{
  /**
   * Declared without a value and filled by the static block at the end of the class. That block
   * still runs at class initialization, before any readFrom call can use these.
   */
  static SearchUserInfo cache_user;
  static ArrayList<SearchUserWithFeedsItem> cache_feedsItems;
  public ArrayList<SearchUserWithFeedsItem> feedsItems = null;
  public SearchUserInfo user = null;
  
  public ONASearchUserWithFeeds() {}
  
  public ONASearchUserWithFeeds(SearchUserInfo user)
  {
    this.user = user;
  }
  
  public ONASearchUserWithFeeds(SearchUserInfo user, ArrayList<SearchUserWithFeedsItem> feedsItems)
  {
    this.user = user;
    this.feedsItems = feedsItems;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.user = ((SearchUserInfo)stream.read(cache_user, 0, false));
    this.feedsItems = ((ArrayList)stream.read(cache_feedsItems, 1, false));
  }
  
  public String toString()
  {
    return "ONASearchUserWithFeeds { user= " + this.user + "," + "feedsItems= " + this.feedsItems + " }";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.user != null) {
      stream.write(this.user, 0);
    }
    if (this.feedsItems != null) {
      stream.write(this.feedsItems, 1);
    }
  }
  
  static
  {
    cache_user = new SearchUserInfo();
    cache_feedsItems = new ArrayList();
    // The single element gives the decoder the list's element type.
    cache_feedsItems.add(new SearchUserWithFeedsItem());
  }
}
