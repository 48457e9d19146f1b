/*
 * Wraps a single vuid string at tag 0 for JCE transfer. A null vuid is left out, and the tag is
 * optional on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetFilmBookAlertReqeust extends JceStruct {
    public String vuid = "";

    public GetFilmBookAlertReqeust() {

    }

    public GetFilmBookAlertReqeust(String vuid) {
        this.vuid = vuid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vuid != null) {
            jceOutputStream.write(this.vuid, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // No default is passed, so an absent tag 0 does not fall back to the current vuid.
        this.vuid = jceInputStream.readString(0, false);
    }

    @Override
    public String toString() {
        return "GetFilmBookAlertReqeust " + "vuid= " + this.vuid;
    }
}
