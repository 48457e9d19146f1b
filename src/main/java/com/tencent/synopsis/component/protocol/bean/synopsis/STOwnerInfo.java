/*
 * Holds two longs and two shorts as a JCE struct with tags 1 to 4. Every field is a primitive, so
 * writeTo emits all four without checks and readFrom marks all four required. A stream missing any
 * of these tags therefore cannot fill this struct. STFieldInfo reads it through a static prototype
 * at its tag 5.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STOwnerInfo extends JceStruct {
    public long ddwUserid = 0;
    public long dwTime = 0;
    public short cIsOwner = 0;
    public short cOwnerType = 0;

    /**
     * Constructors add one field at a time in tag order; the rest stay zero.
     */
    public STOwnerInfo() {
    }

    public STOwnerInfo(long iDdwUserid) {
        this.ddwUserid = iDdwUserid;
    }

    public STOwnerInfo(long iDdwUserid, long iDwTime) {
        this.ddwUserid = iDdwUserid;
        this.dwTime = iDwTime;
    }

    public STOwnerInfo(long iDdwUserid, long iDwTime, short iCIsOwner) {
        this.ddwUserid = iDdwUserid;
        this.dwTime = iDwTime;
        this.cIsOwner = iCIsOwner;
    }

    public STOwnerInfo(long iDdwUserid, long iDwTime, short iCIsOwner, short iCOwnerType) {
        this.ddwUserid = iDdwUserid;
        this.dwTime = iDwTime;
        this.cIsOwner = iCIsOwner;
        this.cOwnerType = iCOwnerType;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ddwUserid, 1);
        jceOutputStream.write(this.dwTime, 2);
        jceOutputStream.write(this.cIsOwner, 3);
        jceOutputStream.write(this.cOwnerType, 4);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ddwUserid = jceInputStream.read(this.ddwUserid, 1, true);
        this.dwTime = jceInputStream.read(this.dwTime, 2, true);
        this.cIsOwner = jceInputStream.read(this.cIsOwner, 3, true);
        this.cOwnerType = jceInputStream.read(this.cOwnerType, 4, true);
    }

    @Override
    public String toString() {
        // The shorts are widened to int for printing.
        return "STOwnerInfo { ddwUserid= " + this.ddwUserid + ",dwTime= " + this.dwTime + ",cIsOwner= " + ((int) this.cIsOwner) + ",cOwnerType= " + ((int) this.cOwnerType) + " }";
    }
}
