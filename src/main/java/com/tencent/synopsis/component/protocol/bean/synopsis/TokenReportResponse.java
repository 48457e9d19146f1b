/*
 * Wraps one success flag that defaults to true and is always written as JCE tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TokenReportResponse extends JceStruct {
    public boolean UploadSuccess;

    public TokenReportResponse() {
        this.UploadSuccess = true;
    }

    public TokenReportResponse(boolean UploadSuccess) {
        this.UploadSuccess = true;
        this.UploadSuccess = UploadSuccess;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.UploadSuccess, 0);
    }

    /**
     * The current flag is passed as the default, so when tag 0 is absent the flag keeps its value,
     * which is true for a new instance.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.UploadSuccess = jceInputStream.read(this.UploadSuccess, 0, false);
    }

    public String toString() {
        return "TokenReportResponse { UploadSuccess= " + this.UploadSuccess + " }";
    }
}
