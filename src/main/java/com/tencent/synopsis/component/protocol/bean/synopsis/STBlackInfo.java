/*
 * Pairs a user ID with a mute time as two JCE longs at tags 1 and 2, with no tag 0. Both are
 * always written and both are required on read, so a stream missing either tag fails to decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STBlackInfo extends JceStruct {
    /**
     * 用户ID
     */
    public long ddwUserid = 0L;
    /**
     * 禁言时间
     */
    public long dwTime = 0L;

    public STBlackInfo() {
    }

    public STBlackInfo(long ddwUserid) {
        this.ddwUserid = ddwUserid;
    }

    public STBlackInfo(long ddwUserid, long dwTime) {
        this.ddwUserid = ddwUserid;
        this.dwTime = dwTime;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The tags start at 1, so any peer must use 1 and 2, not 0 and 1, for these two fields.
        _os.write(ddwUserid, 1);
        _os.write(dwTime, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        ddwUserid = _is.read(ddwUserid, 1, true);
        dwTime = _is.read(dwTime, 2, true);
    }

    @Override
    public String toString() {
        StringBuilder _ds = new StringBuilder();
        _ds.append("ddwUserid= ");
        _ds.append(ddwUserid);
        _ds.append(",");
        _ds.append("dwTime= ");
        _ds.append(dwTime);
        return "STBlackInfo { " + _ds.toString() + " }";
    }
}
