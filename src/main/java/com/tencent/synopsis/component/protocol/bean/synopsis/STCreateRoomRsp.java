/*
 * Reports the result of room creation in JCE form: an error code at tag 1, a message at tag 2 and
 * the created room's STRoomInfo at tag 3. The code is always written and is required on read. The
 * message and room info are written only when non-null and are optional on read, with
 * defaultStRoomInfo as the type sample for tag 3.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STCreateRoomRsp extends JceStruct {
    /**
     * 错误码
     */
    public int iErrCode = 0;
    /**
     * 错误介绍
     */
    public String strErrMsg = "";
    /**
     * 创建房间信息
     */
    public STRoomInfo stRoomInfo = null;

    public STCreateRoomRsp() {
    }

    public STCreateRoomRsp(int iErrCode) {
        this.iErrCode = iErrCode;
    }

    public STCreateRoomRsp(int iErrCode, String strErrMsg) {
        this.iErrCode = iErrCode;
        this.strErrMsg = strErrMsg;
    }

    public STCreateRoomRsp(int iErrCode, String strErrMsg, STRoomInfo stRoomInfo) {
        this.iErrCode = iErrCode;
        this.strErrMsg = strErrMsg;
        this.stRoomInfo = stRoomInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iErrCode, 1);
        if (null != strErrMsg) {
            _os.write(strErrMsg, 2);
        }
        if (null != stRoomInfo) {
            _os.write(stRoomInfo, 3);
        }
    }

    /**
     * Shared by all instances and used only as the template that the reader decodes tag 3 against.
     */
    static STRoomInfo defaultStRoomInfo = new STRoomInfo();

    @Override
    public void readFrom(JceInputStream _is) {
        iErrCode = _is.read(iErrCode, 1, true);
        strErrMsg = _is.readString(2, false);
        stRoomInfo = (STRoomInfo) _is.read(defaultStRoomInfo, 3, false);
    }

    @Override
    public String toString() {
        StringBuilder _ds = new StringBuilder();
        _ds.append("iErrCode= ");
        _ds.append(iErrCode);
        _ds.append(",");
        _ds.append("strErrMsg= ");
        _ds.append(strErrMsg);
        _ds.append(",");
        _ds.append("stRoomInfo= ");
        _ds.append(stRoomInfo);
        return "STCreateRoomRsp { " + _ds.toString() + " }";
    }
}
