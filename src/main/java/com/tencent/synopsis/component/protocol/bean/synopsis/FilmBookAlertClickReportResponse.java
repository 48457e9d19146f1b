/*
 * Carries one ErrorInfo struct at tag 0 of a JCE stream. writeTo omits it when null, and readFrom
 * reads the tag as optional, using the static ErrorInfo as the type to decode into.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FilmBookAlertClickReportResponse extends JceStruct {
    /**
     * Built once in the static block and shared by all instances as the type example for reading.
     */
    static ErrorInfo cache_error;
    public ErrorInfo error = null;

    public FilmBookAlertClickReportResponse() {

    }

    public FilmBookAlertClickReportResponse(ErrorInfo error) {
        this.error = error;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.error != null) {
            jceOutputStream.write(this.error, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 0, false);
    }

    @Override
    public String toString() {
        return "FilmBookAlertClickReportResponse " + "error= " + this.error;
    }

    static {
        cache_error = new ErrorInfo();
    }
}
