/*
 * Sends a single page context string at tag 0. writeTo skips it when null, and readFrom reads it
 * as an optional tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MessageCenterDataRequest extends JceStruct {
   public String pageContext;

   public MessageCenterDataRequest() {
      // Defaults to "" rather than null, so a freshly built request still writes tag 0.
      this.pageContext = "";
   }

   public MessageCenterDataRequest(String pageContext) {
      this.pageContext = "";
      this.pageContext = pageContext;
   }

   public void writeTo(JceOutputStream stream) {
      if (this.pageContext != null) {
         stream.write(this.pageContext, 0);
      }

   }

   public void readFrom(JceInputStream stream) {
      this.pageContext = stream.readString(0, false);
   }

   public String toString() {
      return "MessageCenterDataRequest { pageContext= " + this.pageContext + " }";
   }
}
