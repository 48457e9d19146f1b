/*
 * Holds a group ID at tag 1 and its description at tag 2 for JCE encoding; both are required when
 * read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STClassInfo extends JceStruct {
    /**
     * 分组ID
     */
    public long dwClassId = 0L;
    /**
     * 分组相应描述
     */
    public String strValue = "";

    public STClassInfo() {
    }

    public STClassInfo(long dwClassId) {
        this.dwClassId = dwClassId;
    }

    public STClassInfo(long dwClassId, String strValue) {
        this.dwClassId = dwClassId;
        this.strValue = strValue;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbering starts at 1, and these tags must match the ones in readFrom for a round
        // trip to work.
        _os.write(dwClassId, 1);
        _os.write(strValue, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        dwClassId = _is.read(dwClassId, 1, true);
        // Because tag 2 is required, decoding throws when the description is absent instead of
        // leaving strValue empty.
        strValue = _is.readString(2, true);
    }

    @Override
    public String toString() {
        StringBuilder _ds = new StringBuilder();
        _ds.append("dwClassId= ");
        _ds.append(dwClassId);
        _ds.append(",");
        _ds.append("strValue= ");
        _ds.append(strValue);
        return "STClassInfo { " + _ds.toString() + " }";
    }
}
