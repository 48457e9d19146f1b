/*
 * Holds a search response: an error code and message, the matching rooms, a next-page flag and a
 * paging context, encoded as JCE tags 1 to 5 in ascending order. Only iErrCode is required on read
 * and every other tag is optional, so a bare error reply carrying just tag 1 still decodes. The
 * null checks in writeTo mirror this by leaving out unset strings and an unset list.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STSearchRoomRsp extends JceStruct {
    static ArrayList<STRoomInfo> cache_vecRoomInfo = new ArrayList<>();
    public int iErrCode = 0;
    public String strErrMsg = "";
    public ArrayList<STRoomInfo> vecRoomInfo = null;
    /**
     * Defaults to true, and readFrom passes the current value as the fallback, so a freshly built
     * response decoded from data without tag 4 reports another page.
     */
    public boolean bHasNextPage = true;
    public String strPageContext = "";

    // Sample element so the reader knows the list's element type
    static {
        cache_vecRoomInfo.add(new STRoomInfo());
    }

    
    public STSearchRoomRsp() {
    }

    
    public STSearchRoomRsp(int iErrCode) {
        this.iErrCode = iErrCode;
    }

    
    public STSearchRoomRsp(int iErrCode, String strErrMsg) {
        this.iErrCode = iErrCode;
        this.strErrMsg = strErrMsg;
    }

    
    public STSearchRoomRsp(int iErrCode, String strErrMsg, ArrayList<STRoomInfo> vecRoomInfo) {
        this.iErrCode = iErrCode;
        this.strErrMsg = strErrMsg;
        this.vecRoomInfo = vecRoomInfo;
    }

    
    public STSearchRoomRsp(int iErrCode, String strErrMsg, ArrayList<STRoomInfo> vecRoomInfo, boolean bHasNextPage) {
        this.iErrCode = iErrCode;
        this.strErrMsg = strErrMsg;
        this.vecRoomInfo = vecRoomInfo;
        this.bHasNextPage = bHasNextPage;
    }

    
    public STSearchRoomRsp(int iErrCode, String strErrMsg, ArrayList<STRoomInfo> vecRoomInfo, boolean bHasNextPage, String strPageContext) {
        this.iErrCode = iErrCode;
        this.strErrMsg = strErrMsg;
        this.vecRoomInfo = vecRoomInfo;
        this.bHasNextPage = bHasNextPage;
        this.strPageContext = strPageContext;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrCode, 1);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 2);
        }
        if (this.vecRoomInfo != null) {
            jceOutputStream.write(this.vecRoomInfo, 3);
        }
        // A primitive flag has no null case, so tag 4 is always written, even when it holds the
        // default true.
        jceOutputStream.write(this.bHasNextPage, 4);
        if (this.strPageContext != null) {
            jceOutputStream.write(this.strPageContext, 5);
        }
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        this.iErrCode = jceInputStream.read(this.iErrCode, 1, true);
        this.strErrMsg = jceInputStream.readString(2, false);
        // Optional list: a reply without tag 3, such as an error reply, is accepted, and the
        // static cache list serves only as the element-type template.
        this.vecRoomInfo = (ArrayList) jceInputStream.read(cache_vecRoomInfo, 3, false);
        this.bHasNextPage = jceInputStream.read(this.bHasNextPage, 4, false);
        this.strPageContext = jceInputStream.readString(5, false);
    }

    
    public String toString() {
        return "STSearchRoomRsp { iErrCode= " + this.iErrCode + ",strErrMsg= " + this.strErrMsg + ",vecRoomInfo= " + this.vecRoomInfo + ",bHasNextPage= " + this.bHasNextPage + ",strPageContext= " + this.strPageContext + " }";
    }
}
