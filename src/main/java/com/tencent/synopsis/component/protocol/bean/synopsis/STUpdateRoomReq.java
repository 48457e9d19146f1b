/*
 * Describes an update to one room, with the room id as tag 1 and a list of field entries as tag 2,
 * both in JCE form. Both tags are written unconditionally and read as required. For that reason
 * the list has no null guard in writeTo, in contrast to the optional list in the search response.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STUpdateRoomReq extends JceStruct {
    /**
     * Static template shared by all instances, passed to the stream so that tag 2 decodes into
     * field entries.
     */
    static ArrayList<STFieldInfo> cache_vecFieldInfo = new ArrayList<>();
    public long dwRoomId = 0;
    public ArrayList<STFieldInfo> vecFieldInfo = null;

    // Sample element so the reader knows the list's element type
    static {
        cache_vecFieldInfo.add(new STFieldInfo());
    }

    
    public STUpdateRoomReq() {
    }

    
    public STUpdateRoomReq(long dwRoomId) {
        this.dwRoomId = dwRoomId;
    }

    
    public STUpdateRoomReq(long dwRoomId, ArrayList<STFieldInfo> vecFieldInfo) {
        this.dwRoomId = dwRoomId;
        this.vecFieldInfo = vecFieldInfo;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.dwRoomId, 1);
        jceOutputStream.write(this.vecFieldInfo, 2);
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        this.dwRoomId = jceInputStream.read(this.dwRoomId, 1, true);
        this.vecFieldInfo = (ArrayList) jceInputStream.read(cache_vecFieldInfo, 2, true);
    }

    
    public String toString() {
        return "STUpdateRoomReq { dwRoomId= " + this.dwRoomId + ",vecFieldInfo= " + this.vecFieldInfo + " }";
    }
}
