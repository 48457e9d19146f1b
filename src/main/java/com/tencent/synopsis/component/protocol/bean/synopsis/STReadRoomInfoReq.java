/*
 * Wire struct carrying a single room id for the JCE codec: writeTo emits it under tag 1, and
 * readFrom reads tag 1 back as required, so a stream without that tag fails to decode instead of
 * yielding 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STReadRoomInfoReq extends JceStruct {

   public long dwRoomId;

   public STReadRoomInfoReq() {
      this.dwRoomId = 0L;
   }

   public STReadRoomInfoReq(long dwRoomId) {
      this.dwRoomId = 0L;
      this.dwRoomId = dwRoomId;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.dwRoomId, 1);
   }

   public void readFrom(JceInputStream stream) {
      this.dwRoomId = stream.read(this.dwRoomId, 1, true);
   }

   public String toString() {
      return "STReadRoomInfoReq { dwRoomId= " + this.dwRoomId + " }";
   }
}
