/*
 * JCE response struct that pairs an error code and message with an optional room record. writeTo
 * always emits the code under tag 1 and emits tags 2 and 3 only when those fields are non-null.
 * readFrom mirrors the same tags and treats only the code as required.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STReadRoomInfoRsp extends JceStruct {

   /**
    * Shared template instance that is never sent itself. readFrom hands it to the stream so the
    * reader knows which struct type to build for tag 3, and every instance of this class shares
    * it.
    */
   static STRoomInfo cache_stRoomInfo = new STRoomInfo();
   public int iErrCode;
   public String strErrMsg;
   public STRoomInfo stRoomInfo;


   public STReadRoomInfoRsp() {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.stRoomInfo = null;
   }

   public STReadRoomInfoRsp(int iErrCode) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.stRoomInfo = null;
      this.iErrCode = iErrCode;
   }

   public STReadRoomInfoRsp(int iErrCode, String strErrMsg) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.stRoomInfo = null;
      this.iErrCode = iErrCode;
      this.strErrMsg = strErrMsg;
   }

   public STReadRoomInfoRsp(int iErrCode, String strErrMsg, STRoomInfo stRoomInfo) {
      this.iErrCode = 0;
      this.strErrMsg = "";
      this.stRoomInfo = null;
      this.iErrCode = iErrCode;
      this.strErrMsg = strErrMsg;
      this.stRoomInfo = stRoomInfo;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.iErrCode, 1);
      // Null fields are skipped rather than written, which is why readFrom marks tags 2 and 3 as
      // optional.
      if(this.strErrMsg != null) {
         stream.write(this.strErrMsg, 2);
      }

      if(this.stRoomInfo != null) {
         stream.write(this.stRoomInfo, 3);
      }

   }

   public void readFrom(JceInputStream stream) {
      this.iErrCode = stream.read(this.iErrCode, 1, true);
      this.strErrMsg = stream.readString(2, false);
      this.stRoomInfo = (STRoomInfo)stream.read(cache_stRoomInfo, 3, false);
   }

   public String toString() {
      return "STReadRoomInfoRsp { iErrCode= " + this.iErrCode + ",strErrMsg= " + this.strErrMsg + ",stRoomInfo= " + this.stRoomInfo + " }";
   }
}
