/*
 * Wraps one TracingVideoInfo at tag 0 as a JCE struct. writeTo writes it only when non-null, and
 * readFrom decodes it as optional, with the shared cache_videoInfo as type prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONATracingOriginalVideo
        extends JceStruct
{
  /**
   * A class-wide prototype that tells the decoder which struct type to build for tag 0.
   */
  static TracingVideoInfo cache_videoInfo = new TracingVideoInfo();
  public TracingVideoInfo videoInfo = null;
  
  public ONATracingOriginalVideo() {}
  
  public ONATracingOriginalVideo(TracingVideoInfo videoInfo)
  {
    this.videoInfo = videoInfo;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.videoInfo = ((TracingVideoInfo)stream.read(cache_videoInfo, 0, false));
  }
  
  public String toString()
  {
    return "ONATracingOriginalVideo { videoInfo= " + this.videoInfo + " }";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.videoInfo != null) {
      stream.write(this.videoInfo, 0);
    }
  }
}
