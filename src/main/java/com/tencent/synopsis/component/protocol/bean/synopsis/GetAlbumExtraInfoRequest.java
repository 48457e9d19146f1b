/*
 * Request holding only a data key, sent as optional JCE string tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAlbumExtraInfoRequest extends JceStruct {
    public String dataKey;

    public GetAlbumExtraInfoRequest() {
        this.dataKey = "";
    }

    public GetAlbumExtraInfoRequest(String dataKey2) {
        this.dataKey = "";
        this.dataKey = dataKey2;
    }

    /**
     * A null key produces an empty struct body; the default empty string is still written.
     */
    public void writeTo(JceOutputStream os) {
        if (this.dataKey != null) {
            os.write(this.dataKey, 0);
        }
    }

    public void readFrom(JceInputStream is) {
        this.dataKey = is.readString(0, false);
    }

    public String toString() {
        return "GetAlbumExtraInfoRequest { dataKey= " + this.dataKey + " }";
    }
}
