/*
 * JCE struct that bundles one room's base, control, video and owner records plus a list of owner
 * records. writeTo emits the five members under tags 1 to 5 without null checks, and readFrom
 * reads all five as required, using the static cache_ instances as type templates. It is the
 * element type that the room-list and room-info responses decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STRoomInfo extends JceStruct {

   /**
    * Template instances shared by every STRoomInfo. readFrom passes them to the stream only so it
    * can build objects of the right type for tags 1 to 4.
    */
   static STRoomBaseInfo cache_stBaseInfo = new STRoomBaseInfo();
   static STRoomCtrlInfo cache_stCtrlInfo = new STRoomCtrlInfo();
   static STRoomVideoInfo cache_stVideoInfo = new STRoomVideoInfo();
   static STOwnerInfo cache_stOwnerInfo = new STOwnerInfo();
   /**
    * List template for tag 5, seeded with one STOwnerInfo in the static block because the reader
    * takes the element type from the first entry.
    */
   static ArrayList<STOwnerInfo> cache_vecOwnerInfo = new ArrayList();
   public STRoomBaseInfo stBaseInfo;
   public STRoomCtrlInfo stCtrlInfo;
   public STOwnerInfo stOwnerInfo;
   public STRoomVideoInfo stVideoInfo;
   public ArrayList<STOwnerInfo> vecOwnerInfo;


   /**
    * All members start null, so a default instance must have every field filled before writeTo:
    * none of the five writes checks for null, and readFrom treats each one as required.
    */
   public STRoomInfo() {
      this.stBaseInfo = null;
      this.stCtrlInfo = null;
      this.stVideoInfo = null;
      this.stOwnerInfo = null;
      this.vecOwnerInfo = null;
   }

   public STRoomInfo(STRoomBaseInfo stBaseInfo) {
      this.stBaseInfo = null;
      this.stCtrlInfo = null;
      this.stVideoInfo = null;
      this.stOwnerInfo = null;
      this.vecOwnerInfo = null;
      this.stBaseInfo = stBaseInfo;
   }

   public STRoomInfo(STRoomBaseInfo stBaseInfo, STRoomCtrlInfo stCtrlInfo) {
      this.stBaseInfo = null;
      this.stCtrlInfo = null;
      this.stVideoInfo = null;
      this.stOwnerInfo = null;
      this.vecOwnerInfo = null;
      this.stBaseInfo = stBaseInfo;
      this.stCtrlInfo = stCtrlInfo;
   }

   public STRoomInfo(STRoomBaseInfo stBaseInfo, STRoomCtrlInfo stCtrlInfo, STRoomVideoInfo stVideoInfo) {
      this.stBaseInfo = null;
      this.stCtrlInfo = null;
      this.stVideoInfo = null;
      this.stOwnerInfo = null;
      this.vecOwnerInfo = null;
      this.stBaseInfo = stBaseInfo;
      this.stCtrlInfo = stCtrlInfo;
      this.stVideoInfo = stVideoInfo;
   }

   public STRoomInfo(STRoomBaseInfo stBaseInfo, STRoomCtrlInfo stCtrlInfo, STRoomVideoInfo stVideoInfo, STOwnerInfo stOwnerInfo) {
      this.stBaseInfo = null;
      this.stCtrlInfo = null;
      this.stVideoInfo = null;
      this.stOwnerInfo = null;
      this.vecOwnerInfo = null;
      this.stBaseInfo = stBaseInfo;
      this.stCtrlInfo = stCtrlInfo;
      this.stVideoInfo = stVideoInfo;
      this.stOwnerInfo = stOwnerInfo;
   }

   /**
    * The five-argument constructor is the only one that sets all members. Shorter forms leave the
    * trailing ones null; for example, the two-argument form leaves video, owner and owner list
    * null.
    */
   public STRoomInfo(STRoomBaseInfo stBaseInfo, STRoomCtrlInfo stCtrlInfo, STRoomVideoInfo stVideoInfo, STOwnerInfo stOwnerInfo, ArrayList<STOwnerInfo> vecOwnerInfo) {
      this.stBaseInfo = null;
      this.stCtrlInfo = null;
      this.stVideoInfo = null;
      this.stOwnerInfo = null;
      this.vecOwnerInfo = null;
      this.stBaseInfo = stBaseInfo;
      this.stCtrlInfo = stCtrlInfo;
      this.stVideoInfo = stVideoInfo;
      this.stOwnerInfo = stOwnerInfo;
      this.vecOwnerInfo = vecOwnerInfo;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.stBaseInfo, 1);
      stream.write(this.stCtrlInfo, 2);
      stream.write(this.stVideoInfo, 3);
      stream.write(this.stOwnerInfo, 4);
      stream.write(this.vecOwnerInfo, 5);
   }

   public void readFrom(JceInputStream stream) {
      this.stBaseInfo = (STRoomBaseInfo)stream.read(cache_stBaseInfo, 1, true);
      this.stCtrlInfo = (STRoomCtrlInfo)stream.read(cache_stCtrlInfo, 2, true);
      this.stVideoInfo = (STRoomVideoInfo)stream.read(cache_stVideoInfo, 3, true);
      this.stOwnerInfo = (STOwnerInfo)stream.read(cache_stOwnerInfo, 4, true);
      // The cast is to a raw ArrayList; the element type comes from the template list, not from
      // this cast.
      this.vecOwnerInfo = (ArrayList)stream.read(cache_vecOwnerInfo, 5, true);
   }

   public String toString() {
      return "STRoomInfo { stBaseInfo= " + this.stBaseInfo + ",stCtrlInfo= " + this.stCtrlInfo + ",stVideoInfo= " + this.stVideoInfo + ",stOwnerInfo= " + this.stOwnerInfo + ",vecOwnerInfo= " + this.vecOwnerInfo + " }";
   }

   static {
      STOwnerInfo info = new STOwnerInfo();
      cache_vecOwnerInfo.add(info);
   }
}
