/*
 * Packs two user ids, a room id, an operation type, a time, optional video and field data, a
 * platform id, and nested extern and room structs into one JCE struct with tags 1 to 10. writeTo
 * emits the six numeric fields every time and skips null references. readFrom requires tags 1 to 4
 * and treats tags 5 to 10 as optional. The nested types are decoded through static prototypes
 * built once when the class loads, and the tag numbers in writeTo and readFrom must match field by
 * field.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STInnerRoomInfoReq extends JceStruct {
    /**
     * Static prototypes shared by every instance. readFrom passes them to the stream only to say
     * which types to decode at tags 6, 7, 9 and 10.
     */
    static STVideoInfo cache_stPreVideoInfo;
    /**
     * Holds one empty STFieldInfo so the list decoder at tag 7 knows its element type.
     */
    static ArrayList<STFieldInfo> cache_vecFieldInfo = new ArrayList<>();
    static STExternInfo cache_stExternInfo;
    static STRoomInfo cache_stRoomInfo;
    public long ddwUserid = 0;
    public long dwRoomId = 0;
    /**
     * A short written and read under tag 3, and required on read.
     */
    public short cOperType = 0;
    public long dwTime = 0;
    /**
     * Written every time under tag 5 but optional on read, where the current value is the
     * fallback.
     */
    public long ddwBeOperUserid = 0;
    public STVideoInfo stPreVideoInfo = null;
    public ArrayList<STFieldInfo> vecFieldInfo = null;
    /**
     * Tag 8 sits between the optional nested fields, yet it is written without a condition.
     */
    public long dwPlatformId = 0;
    public STExternInfo stExternInfo = null;
    public STRoomInfo stRoomInfo = null;

    static {
        cache_stPreVideoInfo = new STVideoInfo();
        STFieldInfo stFieldInfo = new STFieldInfo();
        cache_vecFieldInfo.add(stFieldInfo);
        cache_stExternInfo = new STExternInfo();
        cache_stRoomInfo = new STRoomInfo();
    }

    /**
     * No-argument form used before readFrom. Every field starts at zero or null.
     */
    public STInnerRoomInfoReq() {
    }

    /**
     * The ten constructors form a ladder: each takes the previous one's arguments plus the next
     * field in tag order, so the last one sets all ten.
     */
    public STInnerRoomInfoReq(long iDdwUserid) {
        this.ddwUserid = iDdwUserid;
    }

    public STInnerRoomInfoReq(long iDdwUserid, long iDwRoomId) {
        this.ddwUserid = iDdwUserid;
        this.dwRoomId = iDwRoomId;
    }

    public STInnerRoomInfoReq(long iDdwUserid, long iDwRoomId, short iCOperType) {
        this.ddwUserid = iDdwUserid;
        this.dwRoomId = iDwRoomId;
        this.cOperType = iCOperType;
    }

    public STInnerRoomInfoReq(long iDdwUserid, long iDwRoomId, short iCOperType, long iDwTime) {
        this.ddwUserid = iDdwUserid;
        this.dwRoomId = iDwRoomId;
        this.cOperType = iCOperType;
        this.dwTime = iDwTime;
    }

    public STInnerRoomInfoReq(long iDdwUserid, long iDwRoomId, short iCOperType, long iDwTime, long iDdwBeOperUserid) {
        this.ddwUserid = iDdwUserid;
        this.dwRoomId = iDwRoomId;
        this.cOperType = iCOperType;
        this.dwTime = iDwTime;
        this.ddwBeOperUserid = iDdwBeOperUserid;
    }

    public STInnerRoomInfoReq(long iDdwUserid, long iDwRoomId, short iCOperType, long iDwTime, long iDdwBeOperUserid, STVideoInfo stStPreVideoInfo) {
        this.ddwUserid = iDdwUserid;
        this.dwRoomId = iDwRoomId;
        this.cOperType = iCOperType;
        this.dwTime = iDwTime;
        this.ddwBeOperUserid = iDdwBeOperUserid;
        this.stPreVideoInfo = stStPreVideoInfo;
    }

    public STInnerRoomInfoReq(long iDdwUserid, long iDwRoomId, short iCOperType, long iDwTime, long iDdwBeOperUserid, STVideoInfo stStPreVideoInfo, ArrayList<STFieldInfo> vecStVecFieldInfo) {
        this.ddwUserid = iDdwUserid;
        this.dwRoomId = iDwRoomId;
        this.cOperType = iCOperType;
        this.dwTime = iDwTime;
        this.ddwBeOperUserid = iDdwBeOperUserid;
        this.stPreVideoInfo = stStPreVideoInfo;
        this.vecFieldInfo = vecStVecFieldInfo;
    }

    public STInnerRoomInfoReq(long iDdwUserid, long iDwRoomId, short iCOperType, long iDwTime, long iDdwBeOperUserid, STVideoInfo stStPreVideoInfo, ArrayList<STFieldInfo> vecStVecFieldInfo, long iDwPlatformId) {
        this.ddwUserid = iDdwUserid;
        this.dwRoomId = iDwRoomId;
        this.cOperType = iCOperType;
        this.dwTime = iDwTime;
        this.ddwBeOperUserid = iDdwBeOperUserid;
        this.stPreVideoInfo = stStPreVideoInfo;
        this.vecFieldInfo = vecStVecFieldInfo;
        this.dwPlatformId = iDwPlatformId;
    }

    public STInnerRoomInfoReq(long iDdwUserid, long iDwRoomId, short iCOperType, long iDwTime, long iDdwBeOperUserid, STVideoInfo stStPreVideoInfo, ArrayList<STFieldInfo> vecStVecFieldInfo, long iDwPlatformId, STExternInfo stStExternInfo) {
        this.ddwUserid = iDdwUserid;
        this.dwRoomId = iDwRoomId;
        this.cOperType = iCOperType;
        this.dwTime = iDwTime;
        this.ddwBeOperUserid = iDdwBeOperUserid;
        this.stPreVideoInfo = stStPreVideoInfo;
        this.vecFieldInfo = vecStVecFieldInfo;
        this.dwPlatformId = iDwPlatformId;
        this.stExternInfo = stStExternInfo;
    }

    public STInnerRoomInfoReq(long iDdwUserid, long iDwRoomId, short iCOperType, long iDwTime, long iDdwBeOperUserid, STVideoInfo stStPreVideoInfo, ArrayList<STFieldInfo> vecStVecFieldInfo, long iDwPlatformId, STExternInfo stStExternInfo, STRoomInfo stStRoomInfo) {
        this.ddwUserid = iDdwUserid;
        this.dwRoomId = iDwRoomId;
        this.cOperType = iCOperType;
        this.dwTime = iDwTime;
        this.ddwBeOperUserid = iDdwBeOperUserid;
        this.stPreVideoInfo = stStPreVideoInfo;
        this.vecFieldInfo = vecStVecFieldInfo;
        this.dwPlatformId = iDwPlatformId;
        this.stExternInfo = stStExternInfo;
        this.stRoomInfo = stStRoomInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ddwUserid, 1);
        jceOutputStream.write(this.dwRoomId, 2);
        jceOutputStream.write(this.cOperType, 3);
        jceOutputStream.write(this.dwTime, 4);
        jceOutputStream.write(this.ddwBeOperUserid, 5);
        // A null reference is left out of the stream, so a reader finds no tag 6, 7, 9 or 10 for
        // it and decodes that field through the optional-read path.
        if (this.stPreVideoInfo != null) {
            jceOutputStream.write(this.stPreVideoInfo, 6);
        }
        if (this.vecFieldInfo != null) {
            jceOutputStream.write(this.vecFieldInfo, 7);
        }
        // Keeps the tags on the wire ascending from 1 to 10, the same order in which readFrom asks
        // for them.
        jceOutputStream.write(this.dwPlatformId, 8);
        if (this.stExternInfo != null) {
            jceOutputStream.write(this.stExternInfo, 9);
        }
        if (this.stRoomInfo != null) {
            jceOutputStream.write(this.stRoomInfo, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads go in ascending tag order, matching writeTo. The true flag marks tags 1 to 4 as
        // required.
        this.ddwUserid = jceInputStream.read(this.ddwUserid, 1, true);
        this.dwRoomId = jceInputStream.read(this.dwRoomId, 2, true);
        this.cOperType = jceInputStream.read(this.cOperType, 3, true);
        this.dwTime = jceInputStream.read(this.dwTime, 4, true);
        // From tag 5 on, each primitive read falls back to the field's current value when its tag
        // is absent.
        this.ddwBeOperUserid = jceInputStream.read(this.ddwBeOperUserid, 5, false);
        this.stPreVideoInfo = (STVideoInfo) jceInputStream.read(cache_stPreVideoInfo, 6, false);
        this.vecFieldInfo = (ArrayList) jceInputStream.read(cache_vecFieldInfo, 7, false);
        this.dwPlatformId = jceInputStream.read(this.dwPlatformId, 8, false);
        this.stExternInfo = (STExternInfo) jceInputStream.read(cache_stExternInfo, 9, false);
        this.stRoomInfo = (STRoomInfo) jceInputStream.read(cache_stRoomInfo, 10, false);
    }

    @Override
    public String toString() {
        // cOperType is widened to int before concatenation, and the text lists the fields in tag
        // order.
        return "STInnerRoomInfoReq { ddwUserid= " + this.ddwUserid + ",dwRoomId= " + this.dwRoomId + ",cOperType= " + ((int) this.cOperType) + ",dwTime= " + this.dwTime + ",ddwBeOperUserid= " + this.ddwBeOperUserid + ",stPreVideoInfo= " + this.stPreVideoInfo + ",vecFieldInfo= " + this.vecFieldInfo + ",dwPlatformId= " + this.dwPlatformId + ",stExternInfo= " + this.stExternInfo + ",stRoomInfo= " + this.stRoomInfo + " }";
    }
}
