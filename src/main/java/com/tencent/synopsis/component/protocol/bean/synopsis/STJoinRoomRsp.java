/*
 * Carries an int error code and a message as a JCE struct with tags 1 and 2. The code is required
 * on read. A null message is not written, and readFrom takes whatever readString returns for tag
 * 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STJoinRoomRsp extends JceStruct {
    /**
     * Starts at 0 on a new instance; readFrom overwrites it from tag 1.
     */
    public int iErrCode = 0;
    public String strErrMsg = "";

    public STJoinRoomRsp() {
    }

    public STJoinRoomRsp(int iIErrCode) {
        this.iErrCode = iIErrCode;
    }

    public STJoinRoomRsp(int iIErrCode, String strStrErrMsg) {
        this.iErrCode = iIErrCode;
        this.strErrMsg = strStrErrMsg;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrCode, 1);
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
        return "STJoinRoomRsp { iErrCode= " + this.iErrCode + ",strErrMsg= " + this.strErrMsg + " }";
    }
}
