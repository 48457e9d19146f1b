/*
 * Pairs a vid with a cid as a JCE struct, vid at tag 0 and cid at tag 1; each is optional on read
 * and skipped on write when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SharedVidItem extends JceStruct {
    public String cid = "";
    public String vid = "";

    public SharedVidItem() {
    }

    /**
     * The argument order, vid then cid, follows the wire tags rather than the field declaration
     * order, so swapping the arguments would swap the encoded values.
     */
    public SharedVidItem(String vid, String cid) {
        this.vid = vid;
        this.cid = cid;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.vid != null) {
            _os.write(this.vid, 0);
        }
        if (this.cid != null) {
            _os.write(this.cid, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.vid = _is.readString(0, false);
        this.cid = _is.readString(1, false);
    }

    public String toString() {
        return "SharedVidItem vid= " + this.vid + ",cid= " + this.cid;
    }
}
