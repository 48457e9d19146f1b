/*
 * A request with a single optional string field, sent as JCE tag 0 and skipped when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMyAlbumRequest extends JceStruct {

    public String tag;


    public GetMyAlbumRequest() {
        this.tag = "";
    }

    public GetMyAlbumRequest(String tag) {
        this.tag = "";
        this.tag = tag;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if(this.tag != null) {
            jceOutputStream.write(this.tag, 0);
        }

    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // This read is optional, so input without tag 0 leaves tag null despite its empty-string
        // default.
        this.tag = jceInputStream.readString(0, false);
    }

    public String toString() {
        return "GetMyAlbumRequest { tag= " + this.tag + " }";
    }
}
