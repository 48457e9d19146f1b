/*
 * Request for album detail, holding a page context and an album key as optional JCE string tags 0
 * and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAlbumDetailRequest extends JceStruct {
    public String albumKey;
    public String pageContext;

    public GetAlbumDetailRequest() {
        this.pageContext = "";
        this.albumKey = "";
    }

    /**
     * pageContext comes before albumKey in every constructor, so the one-argument form sets the
     * page context, not the album key.
     */
    public GetAlbumDetailRequest(String pageContext2) {
        this.pageContext = "";
        this.albumKey = "";
        this.pageContext = pageContext2;
    }

    public GetAlbumDetailRequest(String pageContext2, String albumKey2) {
        this.pageContext = "";
        this.albumKey = "";
        this.pageContext = pageContext2;
        this.albumKey = albumKey2;
    }

    /**
     * A null string is omitted from the output, but the empty-string defaults are still written.
     */
    public void writeTo(JceOutputStream os) {
        if (this.pageContext != null) {
            os.write(this.pageContext, 0);
        }
        if (this.albumKey != null) {
            os.write(this.albumKey, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        this.pageContext = is.readString(0, false);
        this.albumKey = is.readString(1, false);
    }

    public String toString() {
        return "GetAlbumDetailRequest { pageContext= " + this.pageContext + ",albumKey= " + this.albumKey + " }";
    }
}
