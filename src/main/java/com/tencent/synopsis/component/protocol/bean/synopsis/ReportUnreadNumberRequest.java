/*
 * Holds one unread count and moves it to and from a JCE stream as an int at tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportUnreadNumberRequest extends JceStruct {
    /**
     * 未读条数
     */
    public int num = 0;

    public ReportUnreadNumberRequest() {
    }

    public ReportUnreadNumberRequest(int num) {
        this.num = num;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(num, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The tag is optional here, so a stream without tag 0 leaves num at its current value,
        // which is 0 on a new object.
        num = _is.read(num, 0, false);
    }

    @Override
    public String toString() {
        StringBuilder _ds = new StringBuilder();
        _ds.append("num= ");
        _ds.append(num);
        return "ReportUnreadNumberRequest { " + _ds.toString() + " }";
    }
}
