/*
 * Holds one watch record as a LitePal model: string identifiers, a URL, a video type and two time
 * counts, with toString printing all eight fields.
 */
package com.tencent.synopsis.business.player.model;

import org.litepal.crud.DataSupport;

public final class WatchRecord extends DataSupport implements Cloneable
{
  /**
   * Strings start empty and ints at zero, so no field is null on a new record.
   */
  public String recordId = "";
  public String cid = "";
  public String vid = "";
  public String pid = "";
  public String url = "";
  public int videoType = 0;
  public int totalTime = 0;
  public int totalWatchTime = 0;

  public final String toString() {
    return "WatchRecord{recordId='" + this.recordId + '\'' + ", cid='" + this.cid + '\'' + ", vid='" + this.vid + '\'' + ", pid='" + this.pid + '\'' + ", url='" + this.url + '\'' + ", videoType=" + this.videoType + ", totalTime=" + this.totalTime + ", totalWatchTime=" + this.totalWatchTime + '}';
  }
}
