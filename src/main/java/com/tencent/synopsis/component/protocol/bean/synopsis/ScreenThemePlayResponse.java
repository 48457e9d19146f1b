/*
 * Wraps a single ErrorInfo as tag 0 of a JCE struct, the one field both written and read back as
 * required.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ScreenThemePlayResponse extends JceStruct {
    /**
     * Shared static sample handed to the reader so it knows which struct type to decode at tag 0.
     */
    static ErrorInfo cache_error = new ErrorInfo();
    public ErrorInfo error = null;

    public ScreenThemePlayResponse() {
    }

    public ScreenThemePlayResponse(ErrorInfo error) {
        this.error = error;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Written without a null check, unlike the optional fields in the other structs, and
        // readFrom treats tag 0 as required.
        jceOutputStream.write(this.error, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 0, true);
    }

    @Override
    public String toString() {
        return "ScreenThemePlayResponse { error= " + this.error + " }";
    }
}
