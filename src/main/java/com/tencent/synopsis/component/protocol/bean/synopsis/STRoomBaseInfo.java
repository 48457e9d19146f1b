/*
 * JCE struct for a room's basic attributes: id, name, three short codes and a person count.
 * writeTo emits all six fields under tags 1 to 6 with no null checks. readFrom reads every one of
 * them as required, so a stream missing any tag fails to decode, and the two methods must keep the
 * same tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STRoomBaseInfo extends JceStruct {

   public short cRoomStatus;
   public short cRoomTopicalType;
   public short cRoomType;
   public long ddwPersonCount;
   public long dwRoomId;
   public String strRoomName;

   /**
    * Defaults are a zero id, an empty name, zero codes and a zero count, so a default instance
    * encodes without a null name.
    */
   public STRoomBaseInfo() {
      this.dwRoomId = 0L;
      this.strRoomName = "";
      this.cRoomType = 0;
      this.cRoomTopicalType = 0;
      this.cRoomStatus = 0;
      this.ddwPersonCount = 0L;
   }

   /**
    * Each overloaded constructor repeats the full default block and then overwrites a prefix of
    * the fields in the order id, name, type, topical type, status, count. For example, the
    * two-argument form leaves the three codes and the count at 0.
    */
   public STRoomBaseInfo(long dwRoomId) {
      this.dwRoomId = 0L;
      this.strRoomName = "";
      this.cRoomType = 0;
      this.cRoomTopicalType = 0;
      this.cRoomStatus = 0;
      this.ddwPersonCount = 0L;
      this.dwRoomId = dwRoomId;
   }

   public STRoomBaseInfo(long dwRoomId, String strRoomName) {
      this.dwRoomId = 0L;
      this.strRoomName = "";
      this.cRoomType = 0;
      this.cRoomTopicalType = 0;
      this.cRoomStatus = 0;
      this.ddwPersonCount = 0L;
      this.dwRoomId = dwRoomId;
      this.strRoomName = strRoomName;
   }

   public STRoomBaseInfo(long dwRoomId, String strRoomName, short cRoomType) {
      this.dwRoomId = 0L;
      this.strRoomName = "";
      this.cRoomType = 0;
      this.cRoomTopicalType = 0;
      this.cRoomStatus = 0;
      this.ddwPersonCount = 0L;
      this.dwRoomId = dwRoomId;
      this.strRoomName = strRoomName;
      this.cRoomType = cRoomType;
   }

   public STRoomBaseInfo(long dwRoomId, String strRoomName, short cRoomType, short cRoomTopicalType) {
      this.dwRoomId = 0L;
      this.strRoomName = "";
      this.cRoomType = 0;
      this.cRoomTopicalType = 0;
      this.cRoomStatus = 0;
      this.ddwPersonCount = 0L;
      this.dwRoomId = dwRoomId;
      this.strRoomName = strRoomName;
      this.cRoomType = cRoomType;
      this.cRoomTopicalType = cRoomTopicalType;
   }

   public STRoomBaseInfo(long dwRoomId, String strRoomName, short cRoomType, short cRoomTopicalType, short cRoomStatus) {
      this.dwRoomId = 0L;
      this.strRoomName = "";
      this.cRoomType = 0;
      this.cRoomTopicalType = 0;
      this.cRoomStatus = 0;
      this.ddwPersonCount = 0L;
      this.dwRoomId = dwRoomId;
      this.strRoomName = strRoomName;
      this.cRoomType = cRoomType;
      this.cRoomTopicalType = cRoomTopicalType;
      this.cRoomStatus = cRoomStatus;
   }

   public STRoomBaseInfo(long dwRoomId, String strRoomName, short cRoomType, short cRoomTopicalType, short cRoomStatus, long ddwPersonCount) {
      this.dwRoomId = 0L;
      this.strRoomName = "";
      this.cRoomType = 0;
      this.cRoomTopicalType = 0;
      this.cRoomStatus = 0;
      this.ddwPersonCount = 0L;
      this.dwRoomId = dwRoomId;
      this.strRoomName = strRoomName;
      this.cRoomType = cRoomType;
      this.cRoomTopicalType = cRoomTopicalType;
      this.cRoomStatus = cRoomStatus;
      this.ddwPersonCount = ddwPersonCount;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.dwRoomId, 1);
      // The name is written with no null guard, unlike the optional strings in the response
      // structs, so strRoomName must be non-null when writeTo runs; the constructors default it to
      // an empty string.
      stream.write(this.strRoomName, 2);
      stream.write(this.cRoomType, 3);
      stream.write(this.cRoomTopicalType, 4);
      stream.write(this.cRoomStatus, 5);
      stream.write(this.ddwPersonCount, 6);
   }

   public void readFrom(JceInputStream stream) {
      this.dwRoomId = stream.read(this.dwRoomId, 1, true);
      // readString is called with required set to true, so a name absent from the stream is a
      // decode failure, matching the unconditional write above.
      this.strRoomName = stream.readString(2, true);
      this.cRoomType = stream.read(this.cRoomType, 3, true);
      this.cRoomTopicalType = stream.read(this.cRoomTopicalType, 4, true);
      this.cRoomStatus = stream.read(this.cRoomStatus, 5, true);
      // ddwPersonCount is read as a long under tag 6; the current field value is passed only as
      // the type and fallback for the read.
      this.ddwPersonCount = stream.read(this.ddwPersonCount, 6, true);
   }

   public String toString() {
      return "STRoomBaseInfo { dwRoomId= " + this.dwRoomId + ",strRoomName= " + this.strRoomName + ",cRoomType= " + this.cRoomType + ",cRoomTopicalType= " + this.cRoomTopicalType + ",cRoomStatus= " + this.cRoomStatus + ",ddwPersonCount= " + this.ddwPersonCount + " }";
   }
}
