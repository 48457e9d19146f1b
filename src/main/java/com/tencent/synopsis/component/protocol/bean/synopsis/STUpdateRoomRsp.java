/*
 * Returns the outcome of a room update as an error code (tag 1, required) and an optional message
 * (tag 2) in JCE form. The message is only written when non-null and is read as optional, so a
 * reply carrying just the code decodes.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STUpdateRoomRsp extends JceStruct {
    public int iErrCode = 0;
    public String strErrMsg = "";

    
    public STUpdateRoomRsp() {
    }

    
    public STUpdateRoomRsp(int iErrCode) {
        this.iErrCode = iErrCode;
    }

    
    public STUpdateRoomRsp(int iErrCode, String strErrMsg) {
        this.iErrCode = iErrCode;
        this.strErrMsg = strErrMsg;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrCode, 1);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 2);
        }
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        // The current iErrCode is the fallback value for this required read.
        this.iErrCode = jceInputStream.read(this.iErrCode, 1, true);
        this.strErrMsg = jceInputStream.readString(2, false);
    }

    
    public String toString() {
        return "STUpdateRoomRsp { iErrCode= " + this.iErrCode + ",strErrMsg= " + this.strErrMsg + " }";
    }
}
