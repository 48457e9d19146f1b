/*
 * Holds a list of video entries plus one separately carried video entry, and converts them to and
 * from JCE tagged binary form. writeTo emits tag 1 for the list and tag 2 for the single entry.
 * readFrom reads the same two tags back with the required flag set, so both sides must keep these
 * tag numbers in step.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STRoomVideoInfo extends JceStruct {
    /**
     * Shared by every instance and used only as a decoding template for tag 1 in readFrom.
     */
    static ArrayList<STVideoInfo> cache_vecVideoId = new ArrayList<>();
    /**
     * Decoding template for tag 2, shared by all instances in the same way.
     */
    static STVideoInfo cache_stCurVideoInfo = new STVideoInfo();
    public ArrayList<STVideoInfo> vecVideoId = null;
    public STVideoInfo stCurVideoInfo = null;

    // Sample element so the reader knows the list's element type
    static {
        cache_vecVideoId.add(new STVideoInfo());
    }

    
    public STRoomVideoInfo() {
    }

    
    public STRoomVideoInfo(ArrayList<STVideoInfo> vecVideoId) {
        this.vecVideoId = vecVideoId;
    }

    
    public STRoomVideoInfo(ArrayList<STVideoInfo> vecVideoId, STVideoInfo stCurVideoInfo) {
        this.vecVideoId = vecVideoId;
        this.stCurVideoInfo = stCurVideoInfo;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.vecVideoId, 1);
        jceOutputStream.write((JceStruct) this.stCurVideoInfo, 2);
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        this.vecVideoId = (ArrayList) jceInputStream.read(cache_vecVideoId, 1, true);
        this.stCurVideoInfo = (STVideoInfo) jceInputStream.read((JceStruct) cache_stCurVideoInfo, 2, true);
    }

    
    public String toString() {
        return "STRoomVideoInfo { vecVideoId= " + this.vecVideoId + ",stCurVideoInfo= " + this.stCurVideoInfo + " }";
    }
}
