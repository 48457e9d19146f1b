/*
 * Wraps a single cid string at tag 0 for a JCE stream; it is written only when non-null and read
 * back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FilmBookAlertClickReportReqeust extends JceStruct {
    public String cid = "";

    /**
     * cid stays the empty string until it is set, and an empty string is still written to tag 0.
     */
    public FilmBookAlertClickReportReqeust() {

    }

    public FilmBookAlertClickReportReqeust(String cid) {
        this.cid = cid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.cid != null) {
            jceOutputStream.write(this.cid, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.cid = jceInputStream.readString(0, false);
    }

    @Override
    public String toString() {
        return "FilmBookAlertClickReportReqeust " + "cid= " + this.cid;
    }
}
