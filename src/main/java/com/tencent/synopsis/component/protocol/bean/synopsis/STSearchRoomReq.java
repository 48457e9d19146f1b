/*
 * Carries a tag-filtered search request with a requested count and a paging context, encoded as
 * JCE tags 1 to 3. The list and count are written unconditionally and read back as required. The
 * paging string is only written when non-null and is read as optional, so a request that omits it
 * still decodes.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STSearchRoomReq extends JceStruct {
    static ArrayList<STTagInfo> cache_vecTagList = new ArrayList<>();
    public ArrayList<STTagInfo> vecTagList = null;
    public long dwReqNum = 0;
    public String strPageContext = "";

    // Sample element so the reader knows the list's element type
    static {
        cache_vecTagList.add(new STTagInfo());
    }

    
    public STSearchRoomReq() {
    }

    
    public STSearchRoomReq(ArrayList<STTagInfo> vecTagList) {
        this.vecTagList = vecTagList;
    }

    
    public STSearchRoomReq(ArrayList<STTagInfo> vecTagList, long dwReqNum) {
        this.vecTagList = vecTagList;
        this.dwReqNum = dwReqNum;
    }

    
    public STSearchRoomReq(ArrayList<STTagInfo> vecTagList, long dwReqNum, String strPageContext) {
        this.vecTagList = vecTagList;
        this.dwReqNum = dwReqNum;
        this.strPageContext = strPageContext;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.vecTagList, 1);
        jceOutputStream.write(this.dwReqNum, 2);
        // The null check keeps an unset paging context out of the stream, and a reader then sees
        // tag 3 as absent.
        if (this.strPageContext != null) {
            jceOutputStream.write(this.strPageContext, 3);
        }
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        this.vecTagList = (ArrayList) jceInputStream.read(cache_vecTagList, 1, true);
        // The current dwReqNum is passed as the fallback value, and its long type selects the long
        // overload of read.
        this.dwReqNum = jceInputStream.read(this.dwReqNum, 2, true);
        this.strPageContext = jceInputStream.readString(3, false);
    }

    
    public String toString() {
        return "STSearchRoomReq { vecTagList= " + this.vecTagList + ",dwReqNum= " + this.dwReqNum + ",strPageContext= " + this.strPageContext + " }";
    }
}
