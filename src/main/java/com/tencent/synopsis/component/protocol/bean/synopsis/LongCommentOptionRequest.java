/*
 * Encodes a request that pairs a data key string at tag 0 with an int option at tag 1. Both tags
 * are read as optional, so a stream lacking either one still decodes.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LongCommentOptionRequest extends JceStruct {
   public String dataKey;
   public int option;

   public LongCommentOptionRequest() {
      this.dataKey = "";
      this.option = 0;
   }

   public LongCommentOptionRequest(String dataKey) {
      this.dataKey = "";
      this.option = 0;
      this.dataKey = dataKey;
   }

   public LongCommentOptionRequest(String dataKey, int option) {
      this.dataKey = "";
      this.option = 0;
      this.dataKey = dataKey;
      this.option = option;
   }

   public void writeTo(JceOutputStream stream) {
      // Only the key can be null; the int option is always written.
      if (this.dataKey != null) {
         stream.write(this.dataKey, 0);
      }

      stream.write(this.option, 1);
   }

   public void readFrom(JceInputStream stream) {
      this.dataKey = stream.readString(0, false);
      // Passing the current value as the default keeps it unchanged when tag 1 is missing.
      this.option = stream.read(this.option, 1, false);
   }

   public String toString() {
      return "LongCommentOptionRequest { dataKey= " + this.dataKey + ",option= " + this.option + " }";
   }
}
