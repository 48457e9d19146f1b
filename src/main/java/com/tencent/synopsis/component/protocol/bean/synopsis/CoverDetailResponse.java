/*
 * Decodes and encodes a cover detail reply: a VideoInfo at tag 0, a list of TemplateLine rows at
 * tag 1, a page context string at tag 2 and a next-page flag at tag 3. The static templates are
 * shared by all instances and used only while decoding.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CoverDetailResponse
  extends JceStruct
{
  /**
   * List template holding one TemplateLine, added in the static block, so the stream knows the
   * element type of tag 1.
   */
  static ArrayList<TemplateLine> cache_data;
  static VideoInfo cache_videoInfo = new VideoInfo();
  public ArrayList<TemplateLine> data = null;
  /**
   * Starts true, so a fresh instance counts as having a next page until tag 3 says otherwise.
   */
  public boolean hasNextPage = true;
  public String pageContext = "";
  public VideoInfo videoInfo = null;
  
  static
  {
    cache_data = new ArrayList();
    cache_data.add(new TemplateLine());
  }
  
  public CoverDetailResponse() {}
  
  public CoverDetailResponse(VideoInfo videoInfo)
  {
    this.videoInfo = videoInfo;
  }
  
  public CoverDetailResponse(VideoInfo videoInfo, ArrayList<TemplateLine> data)
  {
    this.videoInfo = videoInfo;
    this.data = data;
  }
  
  public CoverDetailResponse(VideoInfo videoInfo, ArrayList<TemplateLine> data, String pageContext)
  {
    this.videoInfo = videoInfo;
    this.data = data;
    this.pageContext = pageContext;
  }
  
  public CoverDetailResponse(VideoInfo videoInfo, ArrayList<TemplateLine> data, String pageContext, boolean hasNextPage)
  {
    this.videoInfo = videoInfo;
    this.data = data;
    this.pageContext = pageContext;
    this.hasNextPage = hasNextPage;
  }
  
  /**
   * hasNextPage passes its current value as the fallback. A reply without tag 3 therefore leaves
   * it true on a fresh object, but keeps a false from an earlier read when the object is reused.
   */
  public void readFrom(JceInputStream stream)
  {
    this.videoInfo = ((VideoInfo)stream.read(cache_videoInfo, 0, false));
    this.data = ((ArrayList)stream.read(cache_data, 1, false));
    this.pageContext = stream.readString(2, false);
    this.hasNextPage = stream.read(this.hasNextPage, 3, false);
  }
  
  public String toString()
  {
    return "CoverDetailResponse { videoInfo= " + this.videoInfo + ",data= " + this.data + ",pageContext= " + this.pageContext + ",hasNextPage= " + this.hasNextPage + " }";
  }
  
  /**
   * hasNextPage is always written. The other three fields are skipped when null.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.videoInfo != null) {
      stream.write(this.videoInfo, 0);
    }
    if (this.data != null) {
      stream.write(this.data, 1);
    }
    if (this.pageContext != null) {
      stream.write(this.pageContext, 2);
    }
    stream.write(this.hasNextPage, 3);
  }
}
