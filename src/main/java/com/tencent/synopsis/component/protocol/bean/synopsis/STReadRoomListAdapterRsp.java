/*
 * JCE response struct for a paged room list: an error code, an optional message, an optional list
 * of STRoomInfo records, a has-next flag and a page-context string. writeTo always emits the code
 * and the flag, and emits the other three only when non-null. readFrom reads tags 1 to 5 with only
 * the code required. The static block seeds the list template that readFrom relies on for tag 3.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STReadRoomListAdapterRsp extends JceStruct {

   /**
    * Template list shared by all instances and only passed to the stream in readFrom. The JCE
    * reader takes the element type from the first entry, so the list must hold one STRoomInfo,
    * which the static block adds.
    */
   static ArrayList<STRoomInfo> cache_vecRoomInfo = new ArrayList();
   public boolean bHasNextPage;
   public int iErrCode;
   public String strErrMsg;
   public String strPageContext;
   public ArrayList<STRoomInfo> vecRoomInfo;


   public STReadRoomListAdapterRsp() {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.vecRoomInfo = null;
      // The has-next flag starts true. Because readFrom passes the current value as the fallback
      // for optional tag 4, a response decoded without tag 4 reads as true rather than false.
      this.bHasNextPage = true;
      this.strPageContext = "";
   }

   public STReadRoomListAdapterRsp(int iErrCode) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.vecRoomInfo = null;
      this.bHasNextPage = true;
      this.strPageContext = "";
      this.iErrCode = iErrCode;
   }

   public STReadRoomListAdapterRsp(int iErrCode, String strErrMsg) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.vecRoomInfo = null;
      this.bHasNextPage = true;
      this.strPageContext = "";
      this.iErrCode = iErrCode;
      this.strErrMsg = strErrMsg;
   }

   public STReadRoomListAdapterRsp(int iErrCode, String strErrMsg, ArrayList<STRoomInfo> vecRoomInfo) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.vecRoomInfo = null;
      this.bHasNextPage = true;
      this.strPageContext = "";
      this.iErrCode = iErrCode;
      this.strErrMsg = strErrMsg;
      this.vecRoomInfo = vecRoomInfo;
   }

   public STReadRoomListAdapterRsp(int iErrCode, String strErrMsg, ArrayList<STRoomInfo> vecRoomInfo, boolean bHasNextPage) {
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

   public STReadRoomListAdapterRsp(int iErrCode, String strErrMsg, ArrayList<STRoomInfo> vecRoomInfo, boolean bHasNextPage, String strPageContext) {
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

      if(this.vecRoomInfo != null) {
         stream.write(this.vecRoomInfo, 3);
      }

      // The flag has no null case, so it is always written, unlike the string and list fields
      // around it.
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
      return "STReadRoomListAdapterRsp { iErrCode= " + this.iErrCode + ",strErrMsg= " + this.strErrMsg + ",vecRoomInfo= " + this.vecRoomInfo + ",bHasNextPage= " + this.bHasNextPage + ",strPageContext= " + this.strPageContext + " }";
   }

   static {
      // A single template element is added, and it serves as the element type for every decoded
      // entry.
      STRoomInfo info = new STRoomInfo();
      cache_vecRoomInfo.add(info);
   }
}
