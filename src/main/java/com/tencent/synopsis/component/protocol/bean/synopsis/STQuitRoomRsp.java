/*
 * Carries an int error code, required at tag 1, and a message at tag 2 as a JCE struct. writeTo
 * omits the message when it is null, and readFrom treats it as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STQuitRoomRsp extends JceStruct {
    public int iErrCode = 0;
    public String strErrMsg = "";

    public STQuitRoomRsp() {
    }

    public STQuitRoomRsp(int iIErrCode) {
        this.iErrCode = iIErrCode;
    }

    public STQuitRoomRsp(int iIErrCode, String strStrErrMsg) {
        this.iErrCode = iIErrCode;
        this.strErrMsg = strStrErrMsg;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrCode, 1);
        // When strErrMsg is null, tag 2 is missing from the output and a reader gets readString's
        // result for an absent optional string.
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iErrCode = jceInputStream.read(this.iErrCode, 1, true);
        this.strErrMsg = jceInputStream.readString(2, false);
    }

    @Override
    public String toString() {
        return "STQuitRoomRsp { iErrCode= " + this.iErrCode + ",strErrMsg= " + this.strErrMsg + " }";
    }
}
