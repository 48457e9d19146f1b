/*
 * Describes a device in a JCE struct whose tags run from 1 to 5, with no field on tag 0.
 * wDevPlatType is always written and must be present when read, while the four strings are written
 * only when non-null and are optional on read. Keep each tag number identical in writeTo and
 * readFrom, since the stream matches fields by tag alone.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STDevInfo extends JceStruct {
    public String devid;
    public String guid;
    public String pushToken;
    public String strFromInfo;
    public int wDevPlatType;

    /**
     * Strings default to empty, not null, so a default instance emits all five tags.
     */
    public STDevInfo() {
        this.wDevPlatType = 0;
        this.pushToken = "";
        this.guid = "";
        this.devid = "";
        this.strFromInfo = "";
    }

    public STDevInfo(int wDevPlatType, String pushToken, String guid, String devid, String strFromInfo) {
        this.wDevPlatType = 0;
        this.pushToken = "";
        this.guid = "";
        this.devid = "";
        this.strFromInfo = "";
        this.wDevPlatType = wDevPlatType;
        this.pushToken = pushToken;
        this.guid = guid;
        this.devid = devid;
        this.strFromInfo = strFromInfo;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.wDevPlatType, 1);
        if (this.pushToken != null) {
            _os.write(this.pushToken, 2);
        }
        if (this.guid != null) {
            _os.write(this.guid, 3);
        }
        if (this.devid != null) {
            _os.write(this.devid, 4);
        }
        if (this.strFromInfo != null) {
            _os.write(this.strFromInfo, 5);
        }
    }

    public final void readFrom(JceInputStream _is) {
        this.wDevPlatType = _is.read(this.wDevPlatType, 1, true);
        this.pushToken = _is.readString(2, false);
        this.guid = _is.readString(3, false);
        this.devid = _is.readString(4, false);
        this.strFromInfo = _is.readString(5, false);
    }
}
