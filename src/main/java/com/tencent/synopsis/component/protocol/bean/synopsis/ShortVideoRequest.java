/*
 * Carries two string identifiers, vid and xcid, as a JCE struct. writeTo puts vid under tag 0 and
 * xcid under tag 1 when they are non-null, and readFrom reads the same two tags without requiring
 * either.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShortVideoRequest extends JceStruct {
    /**
     * Both fields default to empty strings, and an empty string is still written; only a null
     * field is left out. When a tag is absent on read, readString returns null, which replaces the
     * empty default.
     */
    public String vid                                     = "";
    public String xcid                                    = "";

    public ShortVideoRequest() {
        
    }

    public ShortVideoRequest(
        String vid
    ){
        this.vid                         = vid;
    }

    public ShortVideoRequest(
        String vid,
        String xcid
    ){
        this.vid                         = vid;
        this.xcid                        = xcid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.vid) {
            _os.write(this.vid, 0);
        }
        if (null != this.xcid) {
            _os.write(this.xcid, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.vid                         = _is.readString(0, false);
        this.xcid                        = _is.readString(1, false);
    }

    public String toString() {
        return "ShortVideoRequest { vid= "+this.vid+",xcid= "+this.xcid+" }";
    }

}
