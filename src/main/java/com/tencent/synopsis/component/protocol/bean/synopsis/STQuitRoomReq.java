/*
 * Serializes a short and two longs as a JCE struct with tags 1 to 3. writeTo always emits all
 * three. readFrom requires the first two and treats ddwUserid at tag 3 as optional, falling back
 * to its current value. The short comes first here, at tag 1, rather than a user id.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STQuitRoomReq extends JceStruct {
    public short cQuitType = 0;
    public long dwRoomId = 0;
    public long ddwUserid = 0;

    public STQuitRoomReq() {
    }

    /**
     * Constructors follow tag order. For example, new STQuitRoomReq((short) 1, 42L) sets tags 1
     * and 2 and leaves ddwUserid at 0.
     */
    public STQuitRoomReq(short iCQuitType) {
        this.cQuitType = iCQuitType;
    }

    public STQuitRoomReq(short iCQuitType, long iDwRoomId) {
        this.cQuitType = iCQuitType;
        this.dwRoomId = iDwRoomId;
    }

    public STQuitRoomReq(short iCQuitType, long iDwRoomId, long iDdwUserid) {
        this.cQuitType = iCQuitType;
        this.dwRoomId = iDwRoomId;
        this.ddwUserid = iDdwUserid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.cQuitType, 1);
        jceOutputStream.write(this.dwRoomId, 2);
        jceOutputStream.write(this.ddwUserid, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.cQuitType = jceInputStream.read(this.cQuitType, 1, true);
        this.dwRoomId = jceInputStream.read(this.dwRoomId, 2, true);
        this.ddwUserid = jceInputStream.read(this.ddwUserid, 3, false);
    }

    @Override
    public String toString() {
        return "STQuitRoomReq { cQuitType= " + ((int) this.cQuitType) + ",dwRoomId= " + this.dwRoomId + ",ddwUserid= " + this.ddwUserid + " }";
    }
}
