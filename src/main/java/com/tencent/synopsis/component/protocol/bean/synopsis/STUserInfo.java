/*
 * Holds a user's numeric id, a nickname string and a second string field, serialized as JCE tags
 * 1, 2 and 3 in that order. All three are written without null checks and read back as required,
 * so each tag must be present in the encoded data.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STUserInfo extends JceStruct {
    public long ddwUserid = 0;
    public String strNick = "";
    public String strHead = "";

    
    public STUserInfo() {
    }

    
    public STUserInfo(long ddwUserid) {
        this.ddwUserid = ddwUserid;
    }

    
    public STUserInfo(long ddwUserid, String strNick) {
        this.ddwUserid = ddwUserid;
        this.strNick = strNick;
    }

    
    public STUserInfo(long ddwUserid, String strNick, String strHead) {
        this.ddwUserid = ddwUserid;
        this.strNick = strNick;
        this.strHead = strHead;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ddwUserid, 1);
        jceOutputStream.write(this.strNick, 2);
        jceOutputStream.write(this.strHead, 3);
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        // The long argument picks the long overload of read and also serves as the fallback value.
        this.ddwUserid = jceInputStream.read(this.ddwUserid, 1, true);
        this.strNick = jceInputStream.readString(2, true);
        this.strHead = jceInputStream.readString(3, true);
    }

    
    public String toString() {
        return "STUserInfo { ddwUserid= " + this.ddwUserid + ",strNick= " + this.strNick + ",strHead= " + this.strHead + " }";
    }
}
