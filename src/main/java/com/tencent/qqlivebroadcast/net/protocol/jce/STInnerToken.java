/*
 * Holds a numeric user value, a session key string and an expiry value as JCE tags 1, 2 and 3. All
 * three are written unconditionally; on read tags 1 and 2 are required, while a missing tag 3
 * leaves dwExpireTime at its current value, zero for a fresh instance.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STInnerToken extends JceStruct {
    public long ddwVuser;
    public long dwExpireTime;
    public String vsessionKey;

    public STInnerToken() {
        this.ddwVuser = 0;
        this.vsessionKey = "";
        this.dwExpireTime = 0;
    }

    public STInnerToken(long ddwVuser, String vsessionKey, long dwExpireTime) {
        this.ddwVuser = 0;
        this.vsessionKey = "";
        this.dwExpireTime = 0;
        this.ddwVuser = ddwVuser;
        this.vsessionKey = vsessionKey;
        this.dwExpireTime = dwExpireTime;
    }

    /**
     * writeTo has no null check for vsessionKey, so callers keep it non-null before encoding.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.ddwVuser, 1);
        _os.write(this.vsessionKey, 2);
        _os.write(this.dwExpireTime, 3);
    }

    public final void readFrom(JceInputStream _is) {
        this.ddwVuser = _is.read(this.ddwVuser, 1, true);
        this.vsessionKey = _is.readString(2, true);
        this.dwExpireTime = _is.read(this.dwExpireTime, 3, false);
    }

    public final String toString() {
        return "STInnerToken{ddwVuser=" + this.ddwVuser + ", vsessionKey='" + this.vsessionKey + '\'' + ", dwExpireTime=" + this.dwExpireTime + '}';
    }
}
