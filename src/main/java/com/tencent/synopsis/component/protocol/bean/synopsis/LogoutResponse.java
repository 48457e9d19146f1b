/*
 * Carries a logout result as an error code at tag 0 and an optional message at tag 1; writeTo and
 * readFrom use matching tags.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LogoutResponse extends JceStruct {
   public int errCode;
   public String errMsg;

   public LogoutResponse() {
      this.errCode = 0;
      this.errMsg = "";
   }

   public LogoutResponse(int errCode) {
      this.errCode = 0;
      this.errMsg = "";
      this.errCode = errCode;
   }

   public LogoutResponse(int errCode, String errMsg) {
      this.errCode = 0;
      this.errMsg = "";
      this.errCode = errCode;
      this.errMsg = errMsg;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.errCode, 0);
      // A null message is skipped, which leaves tag 1 out of the stream.
      if (this.errMsg != null) {
         stream.write(this.errMsg, 1);
      }

   }

   public void readFrom(JceInputStream stream) {
      // Required tag: decoding fails if the code is absent.
      this.errCode = stream.read(this.errCode, 0, true);
      this.errMsg = stream.readString(1, false);
   }

   public String toString() {
      return "LogoutResponse { errCode= " + this.errCode + ",errMsg= " + this.errMsg + " }";
   }
}
