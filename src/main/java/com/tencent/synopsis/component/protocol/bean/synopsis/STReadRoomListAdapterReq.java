/*
 * JCE request struct with a scene code, hall room id, requested count and page-context string.
 * writeTo emits tags 1 to 4 and skips the string when it is null. readFrom reads them back with
 * tags 1 and 3 required and tags 2 and 4 optional, so the tag numbers on both sides must stay in
 * step.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STReadRoomListAdapterReq extends JceStruct {

   public short cScence;
   public long dwHallRoomId;
   public long dwReqNum;
   public String strPageContext;


   /**
    * Defaults are zero numbers and an empty context string, which writeTo still sends under tag 4
    * because only null is skipped.
    */
   public STReadRoomListAdapterReq() {
      this.cScence = 0;
      this.dwHallRoomId = 0L;
      this.dwReqNum = 0L;
      this.strPageContext = "";
   }

   /**
    * Each wider constructor first lays down the same defaults and then overwrites the leading
    * fields it takes, so fields past its arguments keep their defaults.
    */
   public STReadRoomListAdapterReq(short cScence) {
      this.cScence = 0;
      this.dwHallRoomId = 0L;
      this.dwReqNum = 0L;
      this.strPageContext = "";
      this.cScence = cScence;
   }

   public STReadRoomListAdapterReq(short cScence, long dwHallRoomId) {
      this.cScence = 0;
      this.dwHallRoomId = 0L;
      this.dwReqNum = 0L;
      this.strPageContext = "";
      this.cScence = cScence;
      this.dwHallRoomId = dwHallRoomId;
   }

   public STReadRoomListAdapterReq(short cScence, long dwHallRoomId, long dwReqNum) {
      this.cScence = 0;
      this.dwHallRoomId = 0L;
      this.dwReqNum = 0L;
      this.strPageContext = "";
      this.cScence = cScence;
      this.dwHallRoomId = dwHallRoomId;
      this.dwReqNum = dwReqNum;
   }

   public STReadRoomListAdapterReq(short cScence, long dwHallRoomId, long dwReqNum, String strPageContext) {
      this.cScence = 0;
      this.dwHallRoomId = 0L;
      this.dwReqNum = 0L;
      this.strPageContext = "";
      this.cScence = cScence;
      this.dwHallRoomId = dwHallRoomId;
      this.dwReqNum = dwReqNum;
      this.strPageContext = strPageContext;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.cScence, 1);
      stream.write(this.dwHallRoomId, 2);
      stream.write(this.dwReqNum, 3);
      if(this.strPageContext != null) {
         stream.write(this.strPageContext, 4);
      }

   }

   public void readFrom(JceInputStream stream) {
      this.cScence = stream.read(this.cScence, 1, true);
      // dwHallRoomId is always written but is optional on read: if tag 2 is absent, the value
      // already in the field is kept, which is 0 for a new instance.
      this.dwHallRoomId = stream.read(this.dwHallRoomId, 2, false);
      this.dwReqNum = stream.read(this.dwReqNum, 3, true);
      this.strPageContext = stream.readString(4, false);
   }

   public String toString() {
      return "STReadRoomListAdapterReq { cScence= " + this.cScence + ",dwHallRoomId= " + this.dwHallRoomId + ",dwReqNum= " + this.dwReqNum + ",strPageContext= " + this.strPageContext + " }";
   }
}
