/*
 * Carries one theme search result as a JCE struct. It holds six strings, nested like, action and
 * report structs, a list of highlighted title pieces and an int type. writeTo emits each field
 * under a fixed numeric tag, and readFrom decodes the same tags back into the fields, so a field's
 * tag must match in both methods. The static cache_ objects are shared by every instance and serve
 * as type prototypes for decoding.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONASearchThemeItem
        extends JceStruct
{
  /**
   * Class-wide prototypes handed to stream.read so the decoder knows which struct type to build
   * for tags 6 and 7.
   */
  static LikeItem cache_attentInfo = new LikeItem();
  static Action cache_themeAction = new Action();
  /**
   * Prototype list for tag 8. The static block puts one HightLightedItem in it so the decoder can
   * see the element type, which an empty list would not show.
   */
  static ArrayList<HightLightedItem> cache_highlightTitle = new ArrayList();
  /**
   * Created in the static block below rather than at its declaration. Static initializers run in
   * textual order, so it exists before any readFrom call.
   */
  static ReportEvent cache_showReport;
  /**
   * Object and list fields start null and strings start empty. writeTo skips null fields, so an
   * item built with the no-arg constructor sends only the six strings and themeType.
   */
  public LikeItem attentInfo = null;
  public String fansCount = "";
  public String feedsCount = "";
  public ArrayList<HightLightedItem> highlightTitle = null;
  public String newestFeedsTitle = "";
  public ReportEvent showReport = null;
  public String themeId = "";
  public String themeImg = "";
  public Action themeAction = null;
  public String themeTitle = "";
  public int themeType = 0;
  
  static
  {
    cache_highlightTitle.add(new HightLightedItem());
    cache_showReport = new ReportEvent();
  }
  
  public ONASearchThemeItem() {}
  
  /**
   * The overloads form a chain, each setting the first n fields in tag order and leaving the rest
   * at their defaults. For example, ONASearchThemeItem(id, img) keeps an empty title and a null
   * attentInfo.
   */
  public ONASearchThemeItem(String themeId)
  {
    this.themeId = themeId;
  }
  
  public ONASearchThemeItem(String themeId, String themeImg)
  {
    this.themeId = themeId;
    this.themeImg = themeImg;
  }
  
  public ONASearchThemeItem(String themeId, String themeImg, String themeTitle)
  {
    this.themeId = themeId;
    this.themeImg = themeImg;
    this.themeTitle = themeTitle;
  }
  
  public ONASearchThemeItem(String themeId, String themeImg, String themeTitle, String feedsCount)
  {
    this.themeId = themeId;
    this.themeImg = themeImg;
    this.themeTitle = themeTitle;
    this.feedsCount = feedsCount;
  }
  
  public ONASearchThemeItem(String themeId, String themeImg, String themeTitle, String feedsCount, String fansCount)
  {
    this.themeId = themeId;
    this.themeImg = themeImg;
    this.themeTitle = themeTitle;
    this.feedsCount = feedsCount;
    this.fansCount = fansCount;
  }
  
  public ONASearchThemeItem(String themeId, String themeImg, String themeTitle, String feedsCount, String fansCount, String newestFeedsTitle)
  {
    this.themeId = themeId;
    this.themeImg = themeImg;
    this.themeTitle = themeTitle;
    this.feedsCount = feedsCount;
    this.fansCount = fansCount;
    this.newestFeedsTitle = newestFeedsTitle;
  }
  
  public ONASearchThemeItem(String themeId, String themeImg, String themeTitle, String feedsCount, String fansCount, String newestFeedsTitle, LikeItem attentInfo)
  {
    this.themeId = themeId;
    this.themeImg = themeImg;
    this.themeTitle = themeTitle;
    this.feedsCount = feedsCount;
    this.fansCount = fansCount;
    this.newestFeedsTitle = newestFeedsTitle;
    this.attentInfo = attentInfo;
  }
  
  public ONASearchThemeItem(String themeId, String themeImg, String themeTitle, String feedsCount, String fansCount, String newestFeedsTitle, LikeItem attentInfo, Action themeAction)
  {
    this.themeId = themeId;
    this.themeImg = themeImg;
    this.themeTitle = themeTitle;
    this.feedsCount = feedsCount;
    this.fansCount = fansCount;
    this.newestFeedsTitle = newestFeedsTitle;
    this.attentInfo = attentInfo;
    this.themeAction = themeAction;
  }
  
  public ONASearchThemeItem(String themeId, String themeImg, String themeTitle, String feedsCount, String fansCount, String newestFeedsTitle, LikeItem attentInfo, Action themeAction, ArrayList<HightLightedItem> highlightTitle)
  {
    this.themeId = themeId;
    this.themeImg = themeImg;
    this.themeTitle = themeTitle;
    this.feedsCount = feedsCount;
    this.fansCount = fansCount;
    this.newestFeedsTitle = newestFeedsTitle;
    this.attentInfo = attentInfo;
    this.themeAction = themeAction;
    this.highlightTitle = highlightTitle;
  }
  
  public ONASearchThemeItem(String themeId, String themeImg, String themeTitle, String feedsCount, String fansCount, String newestFeedsTitle, LikeItem attentInfo, Action themeAction, ArrayList<HightLightedItem> highlightTitle, int themeType)
  {
    this.themeId = themeId;
    this.themeImg = themeImg;
    this.themeTitle = themeTitle;
    this.feedsCount = feedsCount;
    this.fansCount = fansCount;
    this.newestFeedsTitle = newestFeedsTitle;
    this.attentInfo = attentInfo;
    this.themeAction = themeAction;
    this.highlightTitle = highlightTitle;
    this.themeType = themeType;
  }
  
  public ONASearchThemeItem(String themeId, String themeImg, String themeTitle, String feedsCount, String fansCount, String newestFeedsTitle, LikeItem attentInfo, Action themeAction, ArrayList<HightLightedItem> highlightTitle, int themeType, ReportEvent showReport)
  {
    this.themeId = themeId;
    this.themeImg = themeImg;
    this.themeTitle = themeTitle;
    this.feedsCount = feedsCount;
    this.fansCount = fansCount;
    this.newestFeedsTitle = newestFeedsTitle;
    this.attentInfo = attentInfo;
    this.themeAction = themeAction;
    this.highlightTitle = highlightTitle;
    this.themeType = themeType;
    this.showReport = showReport;
  }
  
  /**
   * Every tag is read as optional (false), so a stream lacking a tag does not fail. Reads go in
   * ascending tag order, the same order writeTo writes them, so a new field belongs in both
   * methods at its tag position.
   */
  public void readFrom(JceInputStream stream)
  {
    this.themeId = stream.readString(0, false);
    this.themeImg = stream.readString(1, false);
    this.themeTitle = stream.readString(2, false);
    this.feedsCount = stream.readString(3, false);
    this.fansCount = stream.readString(4, false);
    this.newestFeedsTitle = stream.readString(5, false);
    this.attentInfo = ((LikeItem)stream.read(cache_attentInfo, 6, false));
    this.themeAction = ((Action)stream.read(cache_themeAction, 7, false));
    this.highlightTitle = ((ArrayList)stream.read(cache_highlightTitle, 8, false));
    // The current themeType is passed as the fallback for an absent tag 9, so on a fresh instance
    // a missing tag leaves it 0.
    this.themeType = stream.read(this.themeType, 9, false);
    // Tags need not be contiguous: showReport sits at 20 while the others run 0 to 9, and writeTo
    // uses the same 20.
    this.showReport = ((ReportEvent)stream.read(cache_showReport, 20, false));
  }
  
  public String toString()
  {
    // Lists the fields in tag order. Null fields print as the text null, and nested structs and
    // the list use their own toString.
    return "ONASearchThemeItem { themeId= " + this.themeId + "," + "themeImg= " + this.themeImg + "," + "themeTitle= " + this.themeTitle + "," + "feedsCount= " + this.feedsCount + "," + "fansCount= " + this.fansCount + "," + "newestFeedsTitle= " + this.newestFeedsTitle + "," + "attentInfo= " + this.attentInfo + "," + "themeAction= " + this.themeAction + "," + "highlightTitle= " + this.highlightTitle + "," + "themeType= " + this.themeType + "," + "showReport= " + this.showReport + " }";
  }
  
  /**
   * Reference fields are written only when non-null, so a null field is left out of the stream
   * rather than encoded as empty.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.themeId != null) {
      stream.write(this.themeId, 0);
    }
    if (this.themeImg != null) {
      stream.write(this.themeImg, 1);
    }
    if (this.themeTitle != null) {
      stream.write(this.themeTitle, 2);
    }
    if (this.feedsCount != null) {
      stream.write(this.feedsCount, 3);
    }
    if (this.fansCount != null) {
      stream.write(this.fansCount, 4);
    }
    if (this.newestFeedsTitle != null) {
      stream.write(this.newestFeedsTitle, 5);
    }
    if (this.attentInfo != null) {
      stream.write(this.attentInfo, 6);
    }
    if (this.themeAction != null) {
      stream.write(this.themeAction, 7);
    }
    if (this.highlightTitle != null) {
      stream.write(this.highlightTitle, 8);
    }
    // themeType is a primitive with no null case, so tag 9 is always written, including the
    // default 0.
    stream.write(this.themeType, 9);
    if (this.showReport != null) {
      stream.write(this.showReport, 20);
    }
  }
}
