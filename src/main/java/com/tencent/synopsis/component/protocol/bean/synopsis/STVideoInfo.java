/*
 * Describes one video: a nested id structure, two long counters, a status code, a title and a
 * second string, serialized as JCE tags 1 to 6. Tags 1 through 5 are required on read and are
 * written without null checks. Tag 6 is optional, so data that lacks it still decodes.
 * STRoomVideoInfo nests this type both in its list and as its single current entry.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STVideoInfo extends JceStruct {
    /**
     * Static template shared by all instances; readFrom passes it so that tag 1 decodes as a
     * nested STVideoId.
     */
    static STVideoId cache_stVideoId = new STVideoId();
    public STVideoId stVideoId = null;
    public long dwCountTime = 0;
    public short cVideoStatus = 0;
    public String strVideoTitle = "";
    public String strVideoPoster = "";
    public long dwCurTime = 0;

    
    public STVideoInfo() {
    }

    
    public STVideoInfo(STVideoId stVideoId) {
        this.stVideoId = stVideoId;
    }

    
    public STVideoInfo(STVideoId stVideoId, long dwCountTime) {
        this.stVideoId = stVideoId;
        this.dwCountTime = dwCountTime;
    }

    
    public STVideoInfo(STVideoId stVideoId, long dwCountTime, short cVideoStatus) {
        this.stVideoId = stVideoId;
        this.dwCountTime = dwCountTime;
        this.cVideoStatus = cVideoStatus;
    }

    
    public STVideoInfo(STVideoId stVideoId, long dwCountTime, short cVideoStatus, String strVideoTitle) {
        this.stVideoId = stVideoId;
        this.dwCountTime = dwCountTime;
        this.cVideoStatus = cVideoStatus;
        this.strVideoTitle = strVideoTitle;
    }

    
    public STVideoInfo(STVideoId stVideoId, long dwCountTime, short cVideoStatus, String strVideoTitle, String strVideoPoster) {
        this.stVideoId = stVideoId;
        this.dwCountTime = dwCountTime;
        this.cVideoStatus = cVideoStatus;
        this.strVideoTitle = strVideoTitle;
        this.strVideoPoster = strVideoPoster;
    }

    
    public STVideoInfo(STVideoId stVideoId, long dwCountTime, short cVideoStatus, String strVideoTitle, String strVideoPoster, long dwCurTime) {
        this.stVideoId = stVideoId;
        this.dwCountTime = dwCountTime;
        this.cVideoStatus = cVideoStatus;
        this.strVideoTitle = strVideoTitle;
        this.strVideoPoster = strVideoPoster;
        this.dwCurTime = dwCurTime;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        // The cast picks the JceStruct overload of write, so the id is written as a nested
        // structure under tag 1.
        jceOutputStream.write((JceStruct) this.stVideoId, 1);
        jceOutputStream.write(this.dwCountTime, 2);
        jceOutputStream.write(this.cVideoStatus, 3);
        jceOutputStream.write(this.strVideoTitle, 4);
        jceOutputStream.write(this.strVideoPoster, 5);
        jceOutputStream.write(this.dwCurTime, 6);
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        this.stVideoId = (STVideoId) jceInputStream.read((JceStruct) cache_stVideoId, 1, true);
        // Each primitive read passes the field's current value, so the argument's type picks the
        // matching overload: long for tag 2 and short for tag 3.
        this.dwCountTime = jceInputStream.read(this.dwCountTime, 2, true);
        this.cVideoStatus = jceInputStream.read(this.cVideoStatus, 3, true);
        this.strVideoTitle = jceInputStream.readString(4, true);
        this.strVideoPoster = jceInputStream.readString(5, true);
        // Optional read: when tag 6 is missing, the current dwCurTime, which is 0 on a new
        // instance, is kept as the result.
        this.dwCurTime = jceInputStream.read(this.dwCurTime, 6, false);
    }

    
    public String toString() {
        // cVideoStatus is widened to int before concatenation, which prints the same number.
        return "STVideoInfo { stVideoId= " + this.stVideoId + ",dwCountTime= " + this.dwCountTime + ",cVideoStatus= " + ((int) this.cVideoStatus) + ",strVideoTitle= " + this.strVideoTitle + ",strVideoPoster= " + this.strVideoPoster + ",dwCurTime= " + this.dwCurTime + " }";
    }
}
