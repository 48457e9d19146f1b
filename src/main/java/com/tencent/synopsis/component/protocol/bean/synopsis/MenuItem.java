/*
 * Represents a menu entry as an int type plus two optional lists of report events, one named for
 * clicks at tag 1 and one for shows at tag 2. writeTo omits null lists and readFrom reads all
 * three tags as optional. As a result, the type falls back to its current value when tag 0 is
 * absent. Each list has its own static template holding one ReportEvent, so the reader knows which
 * elements to build.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MenuItem extends JceStruct {
   public int type;
   public ArrayList<ReportEvent> clickReport;
   public ArrayList<ReportEvent> showReport;
   static int cache_type;
   static ArrayList<ReportEvent> cache_clickReport;
   static ArrayList<ReportEvent> cache_showReport;

   public MenuItem() {
      this.type = 0;
      this.clickReport = null;
      this.showReport = null;
   }

   public MenuItem(int type) {
      this.type = 0;
      this.clickReport = null;
      this.showReport = null;
      this.type = type;
   }

   public MenuItem(int type, ArrayList<ReportEvent> clickReport) {
      this.type = 0;
      this.clickReport = null;
      this.showReport = null;
      this.type = type;
      this.clickReport = clickReport;
   }

   public MenuItem(int type, ArrayList<ReportEvent> clickReport, ArrayList<ReportEvent> showReport) {
      this.type = 0;
      this.clickReport = null;
      this.showReport = null;
      this.type = type;
      this.clickReport = clickReport;
      this.showReport = showReport;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.type, 0);
      // A null list leaves its tag out entirely, which readFrom accepts because both list tags are
      // optional.
      if (this.clickReport != null) {
         stream.write(this.clickReport, 1);
      }

      if (this.showReport != null) {
         stream.write(this.showReport, 2);
      }

   }

   public void readFrom(JceInputStream stream) {
      // Optional tag: if it is absent, type stays at its prior value, which is 0 for a
      // default-built item.
      this.type = stream.read(this.type, 0, false);
      this.clickReport = (ArrayList)stream.read(cache_clickReport, 1, false);
      this.showReport = (ArrayList)stream.read(cache_showReport, 2, false);
   }

   public String toString() {
      return "MenuItem { type= " + this.type + ",clickReport= " + this.clickReport + ",showReport= " + this.showReport + " }";
   }

   static {
      cache_type = 0;
      // Each list tag gets its own one-element template, created once when the class loads.
      cache_clickReport = new ArrayList<>();
      ReportEvent clickEvent = new ReportEvent();
      cache_clickReport.add(clickEvent);
      cache_showReport = new ArrayList<>();
      ReportEvent showEvent = new ReportEvent();
      cache_showReport.add(showEvent);
   }
}
