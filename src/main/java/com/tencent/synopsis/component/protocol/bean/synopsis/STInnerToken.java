/*
 * Serializes three values as a JCE struct: a long and a string at tags 1 and 2, both required on
 * read, and a long at tag 3 that is optional. writeTo writes all three unconditionally, with no
 * null check on vsessionKey.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STInnerToken extends JceStruct {
    public long ddwVuser = 0;
    public String vsessionKey = "";
    public long dwExpireTime = 0;

    /**
     * The constructor parameters share the field names, so each assignment uses this to tell them
     * apart. Each constructor adds the next field in tag order.
     */
    public STInnerToken() {
    }

    public STInnerToken(long ddwVuser) {
        this.ddwVuser = ddwVuser;
    }

    public STInnerToken(long ddwVuser, String vsessionKey) {
        this.ddwVuser = ddwVuser;
        this.vsessionKey = vsessionKey;
    }

    public STInnerToken(long ddwVuser, String vsessionKey, long dwExpireTime) {
        this.ddwVuser = ddwVuser;
        this.vsessionKey = vsessionKey;
        this.dwExpireTime = dwExpireTime;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ddwVuser, 1);
        jceOutputStream.write(this.vsessionKey, 2);
        jceOutputStream.write(this.dwExpireTime, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ddwVuser = jceInputStream.read(this.ddwVuser, 1, true);
        this.vsessionKey = jceInputStream.readString(2, true);
        // dwExpireTime keeps its current value when tag 3 is absent, for example 0 on a new
        // instance.
        this.dwExpireTime = jceInputStream.read(this.dwExpireTime, 3, false);
    }

    @Override
    public String toString() {
        return "STInnerToken { ddwVuser= " + this.ddwVuser + ",vsessionKey= " + this.vsessionKey + ",dwExpireTime= " + this.dwExpireTime + " }";
    }
}
