/*
 * JCE request struct with a hall room id, a requested count and a page-context string. writeTo
 * emits tags 1 to 3 and skips the string when it is null. readFrom requires tags 1 and 2, so a
 * stream missing either number fails to decode, while a missing context is tolerated.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STReadRoomListReq extends JceStruct {

   public long dwHallRoomId;
   public long dwReqNum;
   public String strPageContext;

   /**
    * Defaults are zeros and an empty string; the empty context is still written under tag 3
    * because writeTo only skips null.
    */
   public STReadRoomListReq() {
      this.dwHallRoomId = 0L;
      this.dwReqNum = 0L;
      this.strPageContext = "";
   }

   public STReadRoomListReq(long dwHallRoomId) {
      this.dwHallRoomId = 0L;
      this.dwReqNum = 0L;
      this.strPageContext = "";
      this.dwHallRoomId = dwHallRoomId;
   }

   public STReadRoomListReq(long dwHallRoomId, long dwReqNum) {
      this.dwHallRoomId = 0L;
      this.dwReqNum = 0L;
      this.strPageContext = "";
      this.dwHallRoomId = dwHallRoomId;
      this.dwReqNum = dwReqNum;
   }

   /**
    * Wider constructors set every default first and then overwrite only the fields passed,
    * following the order of the parameters.
    */
   public STReadRoomListReq(long dwHallRoomId, long dwReqNum, String strPageContext) {
      this.dwHallRoomId = 0L;
      this.dwReqNum = 0L;
      this.strPageContext = "";
      this.dwHallRoomId = dwHallRoomId;
      this.dwReqNum = dwReqNum;
      this.strPageContext = strPageContext;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.dwHallRoomId, 1);
      stream.write(this.dwReqNum, 2);
      if(this.strPageContext != null) {
         stream.write(this.strPageContext, 3);
      }

   }

   public void readFrom(JceInputStream stream) {
      this.dwHallRoomId = stream.read(this.dwHallRoomId, 1, true);
      this.dwReqNum = stream.read(this.dwReqNum, 2, true);
      this.strPageContext = stream.readString(3, false);
   }

   public String toString() {
      return "STReadRoomListReq { dwHallRoomId= " + this.dwHallRoomId + ",dwReqNum= " + this.dwReqNum + ",strPageContext= " + this.strPageContext + " }";
   }
}
