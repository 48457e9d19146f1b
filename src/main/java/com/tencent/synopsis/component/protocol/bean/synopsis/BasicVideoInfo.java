/*
 * Carries three string identifiers for a video and encodes them in JCE at tags 0, 1 and 2;
 * readFrom decodes the same tags in the same order, and all three are optional on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BasicVideoInfo extends JceStruct {

    public String vid = "";
    public String cid = "";
    public String xcid = "";

    public BasicVideoInfo() {
    }

    public BasicVideoInfo(String vid) {
        this.vid = vid;
    }

    public BasicVideoInfo(String vid, String cid) {
        this.vid = vid;
        this.cid = cid;
    }

    public BasicVideoInfo(String vid, String cid, String xcid) {
        this.vid = vid;
        this.cid = cid;
        this.xcid = xcid;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // A string set to null is left out rather than written, so a reader sees that tag as
        // absent.
        if (null != this.vid) {
            stream.write(this.vid, 0);
        }

        if (null != this.cid) {
            stream.write(this.cid, 1);
        }

        if (null != this.xcid) {
            stream.write(this.xcid, 2);
        }

    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Passing false means a missing tag is not a decode error.
        this.vid = stream.readString(0, false);
        this.cid = stream.readString(1, false);
        this.xcid = stream.readString(2, false);
    }

    @Override
    public String toString() {
        return "BasicVideoInfo { vid= " + this.vid + ",cid= " + this.cid + ",xcid= " + this.xcid + " }";
    }
}
