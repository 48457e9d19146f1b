/*
 * Wraps a Poster with three text labels and an int scene, and encodes them as JCE tags 0 to 4 in
 * the order poster, leftBottomLabel, movingLabel, leftTopLabel, scene. The constructors fill the
 * same order as a prefix, which differs from the order the fields are declared in. For example,
 * the three-argument constructor sets poster, leftBottomLabel and movingLabel and leaves
 * leftTopLabel empty.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CornerLabelPoster
  extends JceStruct
{
  /**
   * Shared template that tells the stream to decode tag 0 as a Poster.
   */
  static Poster cache_poster = new Poster();
  static int cache_scene;
  public String leftBottomLabel = "";
  public String leftTopLabel = "";
  public String movingLabel = "";
  public Poster poster = null;
  public int scene = 0;
  
  static
  {
    cache_scene = 0;
  }
  
  public CornerLabelPoster() {}
  
  public CornerLabelPoster(Poster poster)
  {
    this.poster = poster;
  }
  
  public CornerLabelPoster(Poster poster, String leftBottomLabel)
  {
    this.poster = poster;
    this.leftBottomLabel = leftBottomLabel;
  }
  
  public CornerLabelPoster(Poster poster, String leftBottomLabel, String movingLabel)
  {
    this.poster = poster;
    this.leftBottomLabel = leftBottomLabel;
    this.movingLabel = movingLabel;
  }
  
  public CornerLabelPoster(Poster poster, String leftBottomLabel, String movingLabel, String leftTopLabel)
  {
    this.poster = poster;
    this.leftBottomLabel = leftBottomLabel;
    this.movingLabel = movingLabel;
    this.leftTopLabel = leftTopLabel;
  }
  
  public CornerLabelPoster(Poster poster, String leftBottomLabel, String movingLabel, String leftTopLabel, int scene)
  {
    this.poster = poster;
    this.leftBottomLabel = leftBottomLabel;
    this.movingLabel = movingLabel;
    this.leftTopLabel = leftTopLabel;
    this.scene = scene;
  }
  
  /**
   * Reads every tag as optional. scene keeps its current value when tag 4 is missing. The poster
   * and labels take whatever the stream yields for their tags.
   */
  public void readFrom(JceInputStream stream)
  {
    this.poster = ((Poster)stream.read(cache_poster, 0, false));
    this.leftBottomLabel = stream.readString(1, false);
    this.movingLabel = stream.readString(2, false);
    this.leftTopLabel = stream.readString(3, false);
    this.scene = stream.read(this.scene, 4, false);
  }
  
  public String toString()
  {
    return "CornerLabelPoster { poster= " + this.poster + ",leftBottomLabel= " + this.leftBottomLabel + ",movingLabel= " + this.movingLabel + ",leftTopLabel= " + this.leftTopLabel + ",scene= " + this.scene + " }";
  }
  
  /**
   * Skips a null poster or label, so that tag is left out. scene is an int and is always written.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.poster != null) {
      stream.write(this.poster, 0);
    }
    if (this.leftBottomLabel != null) {
      stream.write(this.leftBottomLabel, 1);
    }
    if (this.movingLabel != null) {
      stream.write(this.movingLabel, 2);
    }
    if (this.leftTopLabel != null) {
      stream.write(this.leftTopLabel, 3);
    }
    stream.write(this.scene, 4);
  }
}
