/*
 * Wraps a single string id sent at tag 0. writeTo skips a null id and readFrom reads the tag as
 * optional, so a request with a null id encodes to no fields at all.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MediaComponentRequest extends JceStruct {
   public String id;

   public MediaComponentRequest() {
      this.id = "";
   }

   public MediaComponentRequest(String id) {
      this.id = "";
      this.id = id;
   }

   public void writeTo(JceOutputStream stream) {
      if (this.id != null) {
         stream.write(this.id, 0);
      }

   }

   public void readFrom(JceInputStream stream) {
      this.id = stream.readString(0, false);
   }

   public String toString() {
      return "MediaComponentRequest { id= " + this.id + " }";
   }
}
