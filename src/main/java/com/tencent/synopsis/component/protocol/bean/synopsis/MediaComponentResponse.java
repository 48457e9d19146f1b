/*
 * Models the reply for a media component lookup: a required error struct at tag 0, followed by
 * optional content at tags 1 to 6 (template lines, related albums, comment config, comment item, a
 * share key and a show report). writeTo and readFrom walk the same tag sequence. Adding a field
 * therefore means giving it the next unused tag in both methods and, if it is a struct or list, a
 * matching static template. The static cache fields are shared by every instance and serve only as
 * decode templates.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MediaComponentResponse extends JceStruct {
   /**
    * Error status at tag 0; it is the only tag readFrom requires.
    */
   public ErrorInfo error;
   public ArrayList<TemplateLine> data;
   public RelativeAlbums relativeAlbums;
   public CommentConfig commentConfig;
   public CommentItem commentItem;
   public String shareKey;
   public ReportEvent showReport;
   /**
    * Templates handed to the reader for each struct or list tag; the static initializer creates
    * them once, before any readFrom call can run.
    */
   static ErrorInfo cache_error;
   static ArrayList<TemplateLine> cache_data;
   static RelativeAlbums cache_relativeAlbums;
   static CommentConfig cache_commentConfig;
   static CommentItem cache_commentItem;
   static ReportEvent cache_showReport;

   /**
    * All object fields start null except shareKey, which starts as "", so among the optional tags
    * a default-built response writes only tag 5.
    */
   public MediaComponentResponse() {
      this.error = null;
      this.data = null;
      this.relativeAlbums = null;
      this.commentConfig = null;
      this.commentItem = null;
      this.shareKey = "";
      this.showReport = null;
   }

   public MediaComponentResponse(ErrorInfo error) {
      this.error = null;
      this.data = null;
      this.relativeAlbums = null;
      this.commentConfig = null;
      this.commentItem = null;
      this.shareKey = "";
      this.showReport = null;
      this.error = error;
   }

   public MediaComponentResponse(ErrorInfo error, ArrayList<TemplateLine> data) {
      this.error = null;
      this.data = null;
      this.relativeAlbums = null;
      this.commentConfig = null;
      this.commentItem = null;
      this.shareKey = "";
      this.showReport = null;
      this.error = error;
      this.data = data;
   }

   public MediaComponentResponse(ErrorInfo error, ArrayList<TemplateLine> data, RelativeAlbums relativeAlbums) {
      this.error = null;
      this.data = null;
      this.relativeAlbums = null;
      this.commentConfig = null;
      this.commentItem = null;
      this.shareKey = "";
      this.showReport = null;
      this.error = error;
      this.data = data;
      this.relativeAlbums = relativeAlbums;
   }

   public MediaComponentResponse(ErrorInfo error, ArrayList<TemplateLine> data, RelativeAlbums relativeAlbums, CommentConfig commentConfig) {
      this.error = null;
      this.data = null;
      this.relativeAlbums = null;
      this.commentConfig = null;
      this.commentItem = null;
      this.shareKey = "";
      this.showReport = null;
      this.error = error;
      this.data = data;
      this.relativeAlbums = relativeAlbums;
      this.commentConfig = commentConfig;
   }

   public MediaComponentResponse(ErrorInfo error, ArrayList<TemplateLine> data, RelativeAlbums relativeAlbums, CommentConfig commentConfig, CommentItem commentItem) {
      this.error = null;
      this.data = null;
      this.relativeAlbums = null;
      this.commentConfig = null;
      this.commentItem = null;
      this.shareKey = "";
      this.showReport = null;
      this.error = error;
      this.data = data;
      this.relativeAlbums = relativeAlbums;
      this.commentConfig = commentConfig;
      this.commentItem = commentItem;
   }

   public MediaComponentResponse(ErrorInfo error, ArrayList<TemplateLine> data, RelativeAlbums relativeAlbums, CommentConfig commentConfig, CommentItem commentItem, String shareKey) {
      this.error = null;
      this.data = null;
      this.relativeAlbums = null;
      this.commentConfig = null;
      this.commentItem = null;
      this.shareKey = "";
      this.showReport = null;
      this.error = error;
      this.data = data;
      this.relativeAlbums = relativeAlbums;
      this.commentConfig = commentConfig;
      this.commentItem = commentItem;
      this.shareKey = shareKey;
   }

   /**
    * Parameters follow tag order 0 to 6; each shorter constructor takes a leading prefix of this
    * list and leaves the rest at defaults.
    */
   public MediaComponentResponse(ErrorInfo error, ArrayList<TemplateLine> data, RelativeAlbums relativeAlbums, CommentConfig commentConfig, CommentItem commentItem, String shareKey, ReportEvent showReport) {
      this.error = null;
      this.data = null;
      this.relativeAlbums = null;
      this.commentConfig = null;
      this.commentItem = null;
      this.shareKey = "";
      this.showReport = null;
      this.error = error;
      this.data = data;
      this.relativeAlbums = relativeAlbums;
      this.commentConfig = commentConfig;
      this.commentItem = commentItem;
      this.shareKey = shareKey;
      this.showReport = showReport;
   }

   public void writeTo(JceOutputStream stream) {
      // Written without a null check, unlike every later field, matching readFrom, which requires
      // tag 0.
      stream.write(this.error, 0);
      if (this.data != null) {
         stream.write(this.data, 1);
      }

      if (this.relativeAlbums != null) {
         stream.write(this.relativeAlbums, 2);
      }

      if (this.commentConfig != null) {
         stream.write(this.commentConfig, 3);
      }

      if (this.commentItem != null) {
         stream.write(this.commentItem, 4);
      }

      // shareKey defaults to "" rather than null, so it is emitted unless a caller explicitly sets
      // it to null.
      if (this.shareKey != null) {
         stream.write(this.shareKey, 5);
      }

      if (this.showReport != null) {
         stream.write(this.showReport, 6);
      }

   }

   public void readFrom(JceInputStream stream) {
      // If tag 0 is missing the whole decode fails; the remaining reads tolerate absent tags.
      this.error = (ErrorInfo)stream.read(cache_error, 0, true);
      // The raw ArrayList cast drops the generic type; the element type comes from the
      // TemplateLine held in cache_data.
      this.data = (ArrayList)stream.read(cache_data, 1, false);
      this.relativeAlbums = (RelativeAlbums)stream.read(cache_relativeAlbums, 2, false);
      this.commentConfig = (CommentConfig)stream.read(cache_commentConfig, 3, false);
      this.commentItem = (CommentItem)stream.read(cache_commentItem, 4, false);
      // Strings need no template and are read with readString.
      this.shareKey = stream.readString(5, false);
      this.showReport = (ReportEvent)stream.read(cache_showReport, 6, false);
   }

   public String toString() {
      return "MediaComponentResponse { error= " + this.error + ",data= " + this.data + ",relativeAlbums= " + this.relativeAlbums + ",commentConfig= " + this.commentConfig + ",commentItem= " + this.commentItem + ",shareKey= " + this.shareKey + ",showReport= " + this.showReport + " }";
   }

   static {
      cache_error = new ErrorInfo();
      cache_data = new ArrayList<>();
      // One TemplateLine in the template list gives the reader the element type for tag 1.
      TemplateLine line = new TemplateLine();
      cache_data.add(line);
      cache_relativeAlbums = new RelativeAlbums();
      cache_commentConfig = new CommentConfig();
      cache_commentItem = new CommentItem();
      cache_showReport = new ReportEvent();
   }
}
