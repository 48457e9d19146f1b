/*
 * Wraps a single long as a JCE struct under tag 1. readFrom requires that tag and passes the
 * current field value as the fallback.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STJoinRoomReq extends JceStruct {
    public long dwRoomId = 0;

    /**
     * Leaves dwRoomId at 0 until a constructor argument or readFrom sets it.
     */
    public STJoinRoomReq() {
    }

    public STJoinRoomReq(long iDwRoomId) {
        this.dwRoomId = iDwRoomId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.dwRoomId, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.dwRoomId = jceInputStream.read(this.dwRoomId, 1, true);
    }

    @Override
    public String toString() {
        return "STJoinRoomReq { dwRoomId= " + this.dwRoomId + " }";
    }
}
