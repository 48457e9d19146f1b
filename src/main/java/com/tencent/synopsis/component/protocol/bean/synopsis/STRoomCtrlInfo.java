/*
 * JCE struct of room control settings: a status code, a maximum person count, a boolean flag and a
 * begin time. writeTo emits the four primitives under tags 1 to 4, and readFrom reads all four as
 * required, so any missing tag fails decoding.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STRoomCtrlInfo extends JceStruct {

   public boolean bNeedCheckMasterShip;
   public short cCtrlStatus;
   public long dwBeginTime;
   public long dwMaxPersonCount;

   /**
    * bNeedCheckMasterShip defaults to true while the numeric fields default to 0. Callers who want
    * false must pass it through the three- or four-argument constructor or set the field directly.
    */
   public STRoomCtrlInfo() {
      this.cCtrlStatus = 0;
      this.dwMaxPersonCount = 0L;
      this.bNeedCheckMasterShip = true;
      this.dwBeginTime = 0L;
   }

   public STRoomCtrlInfo(short cCtrlStatus) {
      this.cCtrlStatus = 0;
      this.dwMaxPersonCount = 0L;
      this.bNeedCheckMasterShip = true;
      this.dwBeginTime = 0L;
      this.cCtrlStatus = cCtrlStatus;
   }

   public STRoomCtrlInfo(short cCtrlStatus, long dwMaxPersonCount) {
      this.cCtrlStatus = 0;
      this.dwMaxPersonCount = 0L;
      this.bNeedCheckMasterShip = true;
      this.dwBeginTime = 0L;
      this.cCtrlStatus = cCtrlStatus;
      this.dwMaxPersonCount = dwMaxPersonCount;
   }

   public STRoomCtrlInfo(short cCtrlStatus, long dwMaxPersonCount, boolean bNeedCheckMasterShip) {
      this.cCtrlStatus = 0;
      this.dwMaxPersonCount = 0L;
      this.bNeedCheckMasterShip = true;
      this.dwBeginTime = 0L;
      this.cCtrlStatus = cCtrlStatus;
      this.dwMaxPersonCount = dwMaxPersonCount;
      this.bNeedCheckMasterShip = bNeedCheckMasterShip;
   }

   /**
    * The full constructor lets a caller set every field; as with the others, the defaults are laid
    * down first and then overwritten.
    */
   public STRoomCtrlInfo(short cCtrlStatus, long dwMaxPersonCount, boolean bNeedCheckMasterShip, long dwBeginTime) {
      this.cCtrlStatus = 0;
      this.dwMaxPersonCount = 0L;
      this.bNeedCheckMasterShip = true;
      this.dwBeginTime = 0L;
      this.cCtrlStatus = cCtrlStatus;
      this.dwMaxPersonCount = dwMaxPersonCount;
      this.bNeedCheckMasterShip = bNeedCheckMasterShip;
      this.dwBeginTime = dwBeginTime;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.cCtrlStatus, 1);
      stream.write(this.dwMaxPersonCount, 2);
      // Primitive fields cannot be null, so each is written unconditionally and no tag is ever
      // skipped.
      stream.write(this.bNeedCheckMasterShip, 3);
      stream.write(this.dwBeginTime, 4);
   }

   public void readFrom(JceInputStream stream) {
      this.cCtrlStatus = stream.read(this.cCtrlStatus, 1, true);
      this.dwMaxPersonCount = stream.read(this.dwMaxPersonCount, 2, true);
      // Because tag 3 is required, the true default never reaches a decoded object from a stream
      // that omits the flag; decoding fails instead.
      this.bNeedCheckMasterShip = stream.read(this.bNeedCheckMasterShip, 3, true);
      this.dwBeginTime = stream.read(this.dwBeginTime, 4, true);
   }

   public String toString() {
      return "STRoomCtrlInfo { cCtrlStatus= " + this.cCtrlStatus + ",dwMaxPersonCount= " + this.dwMaxPersonCount + ",bNeedCheckMasterShip= " + this.bNeedCheckMasterShip + ",dwBeginTime= " + this.dwBeginTime + " }";
   }
}
