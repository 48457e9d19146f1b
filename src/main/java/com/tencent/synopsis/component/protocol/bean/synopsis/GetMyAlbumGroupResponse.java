/*
 * A response pairing an ErrorInfo with one MyAlbumGroup, encoded as JCE tags 0 and 1. Both fields
 * are optional and null by default.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMyAlbumGroupResponse extends JceStruct {
    public ErrorInfo errorInfo;
    public MyAlbumGroup albumGroup;
    /**
     * These static template instances are handed to the reader so it knows which struct type to
     * decode for each tag. They are shared by every instance of the class.
     */
    static ErrorInfo cache_errorInfo = new ErrorInfo();
    static MyAlbumGroup cache_albumGroup = new MyAlbumGroup();

    public GetMyAlbumGroupResponse() {
        this.errorInfo = null;
        this.albumGroup = null;
    }

    public GetMyAlbumGroupResponse(ErrorInfo errorInfo) {
        this.errorInfo = null;
        this.albumGroup = null;
        this.errorInfo = errorInfo;
    }

    public GetMyAlbumGroupResponse(ErrorInfo errorInfo, MyAlbumGroup albumGroup) {
        this.errorInfo = null;
        this.albumGroup = null;
        this.errorInfo = errorInfo;
        this.albumGroup = albumGroup;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null members are omitted, so a response built with the no-arg constructor encodes to no
        // fields at all.
        if(this.errorInfo != null) {
            jceOutputStream.write(this.errorInfo, 0);
        }

        if(this.albumGroup != null) {
            jceOutputStream.write(this.albumGroup, 1);
        }

    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both reads are optional, so a tag missing from the input leaves the matching field null.
        this.errorInfo = (ErrorInfo)jceInputStream.read(cache_errorInfo, 0, false);
        this.albumGroup = (MyAlbumGroup)jceInputStream.read(cache_albumGroup, 1, false);
    }

    public String toString() {
        return "GetMyAlbumGroupResponse { errorInfo= " + this.errorInfo + ",albumGroup= " + this.albumGroup + " }";
    }
}
