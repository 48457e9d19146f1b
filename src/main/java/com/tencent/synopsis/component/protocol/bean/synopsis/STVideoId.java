/*
 * Identifies a video by a small numeric type held in a short and a string id, encoded as JCE tags
 * 1 and 2, both required on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STVideoId extends JceStruct {
    public short cVideoType = 0;
    public String strId = "";

    
    public STVideoId() {
    }

    
    public STVideoId(short cVideoType) {
        this.cVideoType = cVideoType;
    }

    
    public STVideoId(short cVideoType, String strId) {
        this.cVideoType = cVideoType;
        this.strId = strId;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.cVideoType, 1);
        jceOutputStream.write(this.strId, 2);
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        // Passing the short field selects the short overload of read, so changing the field's type
        // changes which overload runs.
        this.cVideoType = jceInputStream.read(this.cVideoType, 1, true);
        this.strId = jceInputStream.readString(2, true);
    }

    
    public String toString() {
        return "STVideoId { cVideoType= " + this.cVideoType + ",strId= " + this.strId + " }";
    }
}
