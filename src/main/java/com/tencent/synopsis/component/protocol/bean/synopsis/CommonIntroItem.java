/*
 * Holds one introduction entry (a poster, intro text, score, three MarkLabel lists, a rank label,
 * id, type and action) and converts it to and from the JCE tagged binary form. readFrom and
 * writeTo give each field one tag number, 0 through 9, and the two methods must change together or
 * a round trip will put values in the wrong fields. toString lists every field for logging. Every
 * instance shares the static cache_ objects, which decoding uses only to learn what type to build.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CommonIntroItem
  extends JceStruct
{
  /**
   * Template instances passed to the stream so it knows which struct type to decode for tag 9
   * (Action) and tag 6 (RankLabel).
   */
  static Action cache_action = new Action();
  /**
   * Each list template holds exactly one MarkLabel so the stream can see the element type when it
   * decodes tags 3, 4 and 5. The elements are added in the static block below.
   */
  static ArrayList<MarkLabel> cache_actors;
  static ArrayList<MarkLabel> cache_categories = new ArrayList();
  static Poster cache_poster;
  static RankLabel cache_rankInfo = new RankLabel();
  static ArrayList<MarkLabel> cache_tags;
  static int cache_type;
  /**
   * Struct and list fields start null, so writeTo leaves them off the wire until they are set.
   * String fields start empty and are written.
   */
  public ArrayList<MarkLabel> actors = null;
  public Action action = null;
  public ArrayList<MarkLabel> categories = null;
  public String id = "";
  public String intro = "";
  public Poster poster = null;
  public RankLabel rankInfo = null;
  public String score = "";
  public ArrayList<MarkLabel> tags = null;
  public int type = 0;
  
  /**
   * Runs once at class load and puts the sample element into each list template before any
   * readFrom can use it. cache_categories was created empty by its field initializer and gets its
   * element here too.
   */
  static
  {
    cache_poster = new Poster();
    cache_categories.add(new MarkLabel());
    cache_actors = new ArrayList();
    cache_actors.add(new MarkLabel());
    cache_tags = new ArrayList();
    cache_tags.add(new MarkLabel());
    cache_type = 0;
  }
  
  /**
   * The constructors fill a growing prefix of the fields in the order poster, intro, score,
   * categories, actors, tags, rankInfo, id, type, action. Fields past the prefix keep their
   * defaults. The lists are stored by reference, so changes the caller makes later also show up
   * here.
   */
  public CommonIntroItem() {}
  
  public CommonIntroItem(Poster poster)
  {
    this.poster = poster;
  }
  
  public CommonIntroItem(Poster poster, String intro)
  {
    this.poster = poster;
    this.intro = intro;
  }
  
  public CommonIntroItem(Poster poster, String intro, String score)
  {
    this.poster = poster;
    this.intro = intro;
    this.score = score;
  }
  
  public CommonIntroItem(Poster poster, String intro, String score, ArrayList<MarkLabel> categories)
  {
    this.poster = poster;
    this.intro = intro;
    this.score = score;
    this.categories = categories;
  }
  
  public CommonIntroItem(Poster poster, String intro, String score, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> actors)
  {
    this.poster = poster;
    this.intro = intro;
    this.score = score;
    this.categories = categories;
    this.actors = actors;
  }
  
  public CommonIntroItem(Poster poster, String intro, String score, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> actors, ArrayList<MarkLabel> tags)
  {
    this.poster = poster;
    this.intro = intro;
    this.score = score;
    this.categories = categories;
    this.actors = actors;
    this.tags = tags;
  }
  
  public CommonIntroItem(Poster poster, String intro, String score, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> actors, ArrayList<MarkLabel> tags, RankLabel rankInfo)
  {
    this.poster = poster;
    this.intro = intro;
    this.score = score;
    this.categories = categories;
    this.actors = actors;
    this.tags = tags;
    this.rankInfo = rankInfo;
  }
  
  public CommonIntroItem(Poster poster, String intro, String score, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> actors, ArrayList<MarkLabel> tags, RankLabel rankInfo, String id)
  {
    this.poster = poster;
    this.intro = intro;
    this.score = score;
    this.categories = categories;
    this.actors = actors;
    this.tags = tags;
    this.rankInfo = rankInfo;
    this.id = id;
  }
  
  public CommonIntroItem(Poster poster, String intro, String score, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> actors, ArrayList<MarkLabel> tags, RankLabel rankInfo, String id, int type)
  {
    this.poster = poster;
    this.intro = intro;
    this.score = score;
    this.categories = categories;
    this.actors = actors;
    this.tags = tags;
    this.rankInfo = rankInfo;
    this.id = id;
    this.type = type;
  }
  
  public CommonIntroItem(Poster poster, String intro, String score, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> actors, ArrayList<MarkLabel> tags, RankLabel rankInfo, String id, int type, Action action)
  {
    this.poster = poster;
    this.intro = intro;
    this.score = score;
    this.categories = categories;
    this.actors = actors;
    this.tags = tags;
    this.rankInfo = rankInfo;
    this.id = id;
    this.type = type;
    this.action = action;
  }
  
  /**
   * Overwrites every field from the stream by tag, and none is required, so a missing tag does not
   * throw. Object and string fields take whatever the stream returns for an absent tag. type
   * passes its current value as the fallback, so a missing tag 8 leaves it unchanged.
   */
  public void readFrom(JceInputStream stream)
  {
    this.poster = ((Poster)stream.read(cache_poster, 0, false));
    this.intro = stream.readString(1, false);
    this.score = stream.readString(2, false);
    this.categories = ((ArrayList)stream.read(cache_categories, 3, false));
    this.actors = ((ArrayList)stream.read(cache_actors, 4, false));
    this.tags = ((ArrayList)stream.read(cache_tags, 5, false));
    this.rankInfo = ((RankLabel)stream.read(cache_rankInfo, 6, false));
    this.id = stream.readString(7, false);
    this.type = stream.read(this.type, 8, false);
    this.action = ((Action)stream.read(cache_action, 9, false));
  }
  
  public String toString()
  {
    return "CommonIntroItem { poster= " + this.poster + ",intro= " + this.intro + ",score= " + this.score + ",categories= " + this.categories + ",actors= " + this.actors + ",tags= " + this.tags + ",rankInfo= " + this.rankInfo + ",id= " + this.id + ",type= " + this.type + ",action= " + this.action + " }";
  }
  
  /**
   * Writes only the non-null fields, so a null field has no tag in the output. type is a primitive
   * and is always written as tag 8. The tag numbers here must match readFrom.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.poster != null) {
      stream.write(this.poster, 0);
    }
    if (this.intro != null) {
      stream.write(this.intro, 1);
    }
    if (this.score != null) {
      stream.write(this.score, 2);
    }
    if (this.categories != null) {
      stream.write(this.categories, 3);
    }
    if (this.actors != null) {
      stream.write(this.actors, 4);
    }
    if (this.tags != null) {
      stream.write(this.tags, 5);
    }
    if (this.rankInfo != null) {
      stream.write(this.rankInfo, 6);
    }
    if (this.id != null) {
      stream.write(this.id, 7);
    }
    stream.write(this.type, 8);
    if (this.action != null) {
      stream.write(this.action, 9);
    }
  }
}
