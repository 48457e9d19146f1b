/*
 * Holds the reply to a long-comment option request: two message strings at tags 0 and 1 and an int
 * action type at tag 2. Every tag is read as optional, and writeTo drops whichever string is null,
 * so a null message is simply absent from the encoded form.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LongCommentOptionResponse extends JceStruct {
   public String useMsg;
   public String useLessMsg;
   public int actType;

   public LongCommentOptionResponse() {
      this.useMsg = "";
      this.useLessMsg = "";
      this.actType = 0;
   }

   /**
    * Fields not passed to the shorter constructors keep these defaults: empty strings and 0.
    */
   public LongCommentOptionResponse(String useMsg) {
      this.useMsg = "";
      this.useLessMsg = "";
      this.actType = 0;
      this.useMsg = useMsg;
   }

   public LongCommentOptionResponse(String useMsg, String useLessMsg) {
      this.useMsg = "";
      this.useLessMsg = "";
      this.actType = 0;
      this.useMsg = useMsg;
      this.useLessMsg = useLessMsg;
   }

   public LongCommentOptionResponse(String useMsg, String useLessMsg, int actType) {
      this.useMsg = "";
      this.useLessMsg = "";
      this.actType = 0;
      this.useMsg = useMsg;
      this.useLessMsg = useLessMsg;
      this.actType = actType;
   }

   public void writeTo(JceOutputStream stream) {
      if (this.useMsg != null) {
         stream.write(this.useMsg, 0);
      }

      if (this.useLessMsg != null) {
         stream.write(this.useLessMsg, 1);
      }

      // The action type is written unconditionally, even when it is 0.
      stream.write(this.actType, 2);
   }

   public void readFrom(JceInputStream stream) {
      this.useMsg = stream.readString(0, false);
      this.useLessMsg = stream.readString(1, false);
      // Keeps the existing action type when tag 2 is absent.
      this.actType = stream.read(this.actType, 2, false);
   }

   public String toString() {
      return "LongCommentOptionResponse { useMsg= " + this.useMsg + ",useLessMsg= " + this.useLessMsg + ",actType= " + this.actType + " }";
   }
}
