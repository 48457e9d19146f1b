/*
 * JCE response struct for a room list, with the same five-tag layout as the adapter response: the
 * code under tag 1, an optional message, an optional STRoomInfo list, a has-next flag and a
 * page-context string. writeTo guards the message, list and context against null but writes the
 * code and flag unconditionally. readFrom requires only tag 1, falls back to the current field
 * values for the optional primitive, and uses the static template list to decode tag 3.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STReadRoomListRsp extends JceStruct {

   /**
    * Template list shared by every instance of this class and used only inside readFrom. The
    * reader builds each element after the first entry's type, so the static block puts one
    * STRoomInfo into it before any decode can use it.
    */
   static ArrayList<STRoomInfo> cache_vecRoomInfo = new ArrayList();
   public boolean bHasNextPage;
   public int iErrCode;
   public String strErrMsg;
   public String strPageContext;
   public ArrayList<STRoomInfo> vecRoomInfo;


   public STReadRoomListRsp() {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.vecRoomInfo = null;
      // bHasNextPage defaults to true. Because readFrom passes the current value as the fallback
      // for optional tag 4, a default-constructed response decoded from a stream without tag 4
      // keeps true.
      this.bHasNextPage = true;
      this.strPageContext = "";
   }

   public STReadRoomListRsp(int iErrCode) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.vecRoomInfo = null;
      this.bHasNextPage = true;
      this.strPageContext = "";
      this.iErrCode = iErrCode;
   }

   public STReadRoomListRsp(int iErrCode, String strErrMsg) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.vecRoomInfo = null;
      this.bHasNextPage = true;
      this.strPageContext = "";
      this.iErrCode = iErrCode;
      this.strErrMsg = strErrMsg;
   }

   public STReadRoomListRsp(int iErrCode, String strErrMsg, ArrayList<STRoomInfo> vecRoomInfo) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.vecRoomInfo = null;
      this.bHasNextPage = true;
      this.strPageContext = "";
      this.iErrCode = iErrCode;
      this.strErrMsg = strErrMsg;
      this.vecRoomInfo = vecRoomInfo;
   }

   public STReadRoomListRsp(int iErrCode, String strErrMsg, ArrayList<STRoomInfo> vecRoomInfo, boolean bHasNextPage) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.vecRoomInfo = null;
      this.bHasNextPage = true;
      this.strPageContext = "";
      this.iErrCode = iErrCode;
      this.strErrMsg = strErrMsg;
      this.vecRoomInfo = vecRoomInfo;
      this.bHasNextPage = bHasNextPage;
   }

   public STReadRoomListRsp(int iErrCode, String strErrMsg, ArrayList<STRoomInfo> vecRoomInfo, boolean bHasNextPage, String strPageContext) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.vecRoomInfo = null;
      this.bHasNextPage = true;
      this.strPageContext = "";
      this.iErrCode = iErrCode;
      this.strErrMsg = strErrMsg;
      this.vecRoomInfo = vecRoomInfo;
      this.bHasNextPage = bHasNextPage;
      this.strPageContext = strPageContext;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.iErrCode, 1);
      if(this.strErrMsg != null) {
         stream.write(this.strErrMsg, 2);
      }

      // A null list is left out of the stream entirely; the reader then sees tag 3 as absent,
      // which readFrom accepts because the list is optional.
      if(this.vecRoomInfo != null) {
         stream.write(this.vecRoomInfo, 3);
      }

      stream.write(this.bHasNextPage, 4);
      if(this.strPageContext != null) {
         stream.write(this.strPageContext, 5);
      }

   }

   public void readFrom(JceInputStream stream) {
      this.iErrCode = stream.read(this.iErrCode, 1, true);
      this.strErrMsg = stream.readString(2, false);
      this.vecRoomInfo = (ArrayList)stream.read(cache_vecRoomInfo, 3, false);
      this.bHasNextPage = stream.read(this.bHasNextPage, 4, false);
      this.strPageContext = stream.readString(5, false);
   }

   public String toString() {
      return "STReadRoomListRsp { iErrCode= " + this.iErrCode + ",strErrMsg= " + this.strErrMsg + ",vecRoomInfo= " + this.vecRoomInfo + ",bHasNextPage= " + this.bHasNextPage + ",strPageContext= " + this.strPageContext + " }";
   }

   static {
      // Seeds the template list with its one element so tag 3 can be decoded.
      STRoomInfo info = new STRoomInfo();
      cache_vecRoomInfo.add(info);
   }
}
