/*
 * Response struct carrying a vid and an xcid as optional JCE tags 0 and 1; writeTo omits a null
 * field and readFrom reads both tags back as strings.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RandomVideoResponse extends JceStruct {
    public String vid;
    public String xcid;

    /**
     * Defaults both strings to "" so a default-built response writes both tags; the other
     * constructors overwrite these defaults with their arguments.
     */
    public RandomVideoResponse() {
        this.vid = "";
        this.xcid = "";
    }

    public RandomVideoResponse(String vid) {
        this.vid = "";
        this.xcid = "";
        this.vid = vid;
    }

    public RandomVideoResponse(String vid, String xcid) {
        this.vid = "";
        this.xcid = "";
        this.vid = vid;
        this.xcid = xcid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String videoId = this.vid;
        if (videoId != null) {
            jceOutputStream.write(videoId, 0);
        }
        String coverId = this.xcid;
        if (coverId != null) {
            jceOutputStream.write(coverId, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag order matches writeTo: vid at 0, xcid at 1.
        this.vid = jceInputStream.readString(0, false);
        this.xcid = jceInputStream.readString(1, false);
    }

    @Override
    public String toString() {
        return "RandomVideoResponse { vid= " + this.vid + ",xcid= " + this.xcid + " }";
    }
}
