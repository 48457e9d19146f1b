/*
 * Pairs an xpid with a vid as a JCE struct, xpid at tag 0 and vid at tag 1; null values are not
 * written, and both tags are optional when read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SharedXpidItem extends JceStruct {
    public String vid = "";
    public String xpid = "";

    public SharedXpidItem() {
    }

    /**
     * Takes xpid first to match tag 0, even though vid is declared first among the fields;
     * toString shows the same xpid-then-vid order.
     */
    public SharedXpidItem(String xpid, String vid) {
        this.xpid = xpid;
        this.vid = vid;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.xpid != null) {
            _os.write(this.xpid, 0);
        }
        if (this.vid != null) {
            _os.write(this.vid, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.xpid = _is.readString(0, false);
        this.vid = _is.readString(1, false);
    }

    public String toString() {
        return "SharedXpidItem xpid= " + this.xpid + ",vid= " + this.vid;
    }
}
