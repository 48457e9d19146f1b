/*
 * Pairs a numeric tag id with a string value and serializes them as JCE tags 1 and 2. Both tags
 * are read with the required flag. writeTo writes the string with no null check, unlike the
 * optional strings in the response types.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STTagInfo extends JceStruct {
    public long dwTagId = 0;
    public String strValue = "";

    
    public STTagInfo() {
    }

    
    public STTagInfo(long dwTagId) {
        this.dwTagId = dwTagId;
    }

    
    public STTagInfo(long dwTagId, String strValue) {
        this.dwTagId = dwTagId;
        this.strValue = strValue;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.dwTagId, 1);
        jceOutputStream.write(this.strValue, 2);
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        this.dwTagId = jceInputStream.read(this.dwTagId, 1, true);
        this.strValue = jceInputStream.readString(2, true);
    }

    
    public String toString() {
        return "STTagInfo { dwTagId= " + this.dwTagId + ",strValue= " + this.strValue + " }";
    }
}
