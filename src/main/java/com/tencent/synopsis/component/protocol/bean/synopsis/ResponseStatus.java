/*
 * Carries an error code at tag 0 and an optional description at tag 1 through a JCE stream;
 * neither tag is required on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponseStatus extends JceStruct {
    /**
     * 错误码
     */
    public int errCode = 0;
    /**
     * 错误相关描述
     */
    public String errMsg = "";

    public ResponseStatus() {
    }

    public ResponseStatus(int errCode) {
        this.errCode = errCode;
    }

    public ResponseStatus(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        // A null errMsg is simply not written, so a reader of this stream finds no tag 1.
        if (null != errMsg) {
            _os.write(errMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A missing tag 0 leaves errCode at its current value, which is 0 on a freshly built
        // object.
        errCode = _is.read(errCode, 0, false);
        errMsg = _is.readString(1, false);
    }

    @Override
    public String toString() {
        StringBuilder _ds = new StringBuilder();
        _ds.append("errCode= ");
        _ds.append(errCode);
        _ds.append(",");
        _ds.append("errMsg= ");
        _ds.append(errMsg);
        return "ResponseStatus { " + _ds.toString() + " }";
    }
}
