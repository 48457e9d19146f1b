/*
 * Defines a JCE-serializable logout request carrying a login type, optional device info and an
 * optional list of current login tokens. writeTo emits each field under a fixed numeric tag and
 * readFrom decodes by the same tags, so the two must stay in step: tag 0 is the int, tag 1 the
 * device struct and tag 2 the token list. The static cache objects are shared templates that tell
 * the reader which struct and element type to build.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LogoutRequest extends JceStruct {
   public int majorLoginType;
   public STDevInfo stDevInfo;
   public ArrayList<CurLoginToken> vecLoginToken;
   /**
    * Shared by all instances as the decode template for tag 1.
    */
   static STDevInfo cache_stDevInfo;
   static ArrayList<CurLoginToken> cache_vecLoginToken;

   public LogoutRequest() {
      this.majorLoginType = 0;
      this.stDevInfo = null;
      this.vecLoginToken = null;
   }

   /**
    * Each constructor first resets every field to the no-arg defaults, then overwrites a leading
    * subset in tag order.
    */
   public LogoutRequest(int majorLoginType) {
      this.majorLoginType = 0;
      this.stDevInfo = null;
      this.vecLoginToken = null;
      this.majorLoginType = majorLoginType;
   }

   public LogoutRequest(int majorLoginType, STDevInfo stDevInfo) {
      this.majorLoginType = 0;
      this.stDevInfo = null;
      this.vecLoginToken = null;
      this.majorLoginType = majorLoginType;
      this.stDevInfo = stDevInfo;
   }

   public LogoutRequest(int majorLoginType, STDevInfo stDevInfo, ArrayList<CurLoginToken> vecLoginToken) {
      this.majorLoginType = 0;
      this.stDevInfo = null;
      this.vecLoginToken = null;
      this.majorLoginType = majorLoginType;
      this.stDevInfo = stDevInfo;
      this.vecLoginToken = vecLoginToken;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.majorLoginType, 0);
      // Null references are skipped, so tags 1 and 2 can be absent from the output; readFrom reads
      // both as optional.
      if (this.stDevInfo != null) {
         stream.write(this.stDevInfo, 1);
      }

      if (this.vecLoginToken != null) {
         stream.write(this.vecLoginToken, 2);
      }

   }

   public void readFrom(JceInputStream stream) {
      // Tag 0 is required, so decoding fails if the stream lacks it; writeTo always emits it.
      this.majorLoginType = stream.read(this.majorLoginType, 0, true);
      this.stDevInfo = (STDevInfo)stream.read(cache_stDevInfo, 1, false);
      this.vecLoginToken = (ArrayList)stream.read(cache_vecLoginToken, 2, false);
   }

   public String toString() {
      return "LogoutRequest { majorLoginType= " + this.majorLoginType + ",stDevInfo= " + this.stDevInfo + ",vecLoginToken= " + this.vecLoginToken + " }";
   }

   static {
      cache_stDevInfo = new STDevInfo();
      cache_vecLoginToken = new ArrayList<>();
      // The single placeholder token is the element template the list reader uses when decoding
      // tag 2.
      ArrayList<CurLoginToken> tokens = cache_vecLoginToken;
      CurLoginToken token = new CurLoginToken();
      tokens.add(token);
   }
}
