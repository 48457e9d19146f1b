/*
 * Carries two integer codes, where and doing, plus an optional what string, encoded as JCE tags 1,
 * 2 and 3.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserOnlineDoingReportRequest extends JceStruct {
    /**
     * Both integers default to 0 and are always written, so an unset code is sent as 0 rather than
     * left out.
     */
    public int doing;
    public int where;
    public String what;

    public UserOnlineDoingReportRequest() {
        this.where = 0;
        this.doing = 0;
        this.what = "";
    }

    public UserOnlineDoingReportRequest(int where) {
        this.where = 0;
        this.doing = 0;
        this.what = "";
        this.where = where;
    }

    public UserOnlineDoingReportRequest(int where, int doing) {
        this.where = 0;
        this.doing = 0;
        this.what = "";
        this.where = where;
        this.doing = doing;
    }

    public UserOnlineDoingReportRequest(int where, int doing, String what) {
        this.where = 0;
        this.doing = 0;
        this.what = "";
        this.where = where;
        this.doing = doing;
        this.what = what;
    }

    /**
     * Tags start at 1 here rather than 0, and readFrom uses the same numbers.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.where, 1);
        jceOutputStream.write(this.doing, 2);
        if (this.what != null) {
            jceOutputStream.write(this.what, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Current values serve as defaults, so a stream lacking tag 1 or 2 keeps the existing
        // codes.
        this.where = jceInputStream.read(this.where, 1, false);
        this.doing = jceInputStream.read(this.doing, 2, false);
        this.what = jceInputStream.readString(3, false);
    }

    public String toString() {
        return "UserOnlineDoingReportRequest { where= " + this.where + ",doing= " + this.doing + ",what= " + this.what + " }";
    }
}
