/*
 * Request naming a feed item to delete, encoded as a JCE struct with feedId at tag 0 and optional
 * seq and dataKey at tags 1 and 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MsgDeleteRequest extends JceStruct {
    public String feedId = "";
    public String seq = "";
    public String dataKey = "";

    public MsgDeleteRequest() {
    }

    public MsgDeleteRequest(String feedId) {
        this.feedId = feedId;
    }

    public MsgDeleteRequest(String feedId, String seq) {
        this.feedId = feedId;
        this.seq = seq;
    }

    public MsgDeleteRequest(String feedId, String seq, String dataKey) {
        this.feedId = feedId;
        this.seq = seq;
        this.dataKey = dataKey;
    }

    
    @Override
    public void writeTo(JceOutputStream stream) {
        // feedId is written without a null check, matching readFrom's required read of tag 0; the
        // other two strings are written only when non-null.
        stream.write(this.feedId, 0);
        if (this.seq != null) {
            stream.write(this.seq, 1);
        }

        if (this.dataKey != null) {
            stream.write(this.dataKey, 2);
        }
    }

    
    @Override
    public void readFrom(JceInputStream stream) {
        // The true flag makes decoding fail when tag 0 is missing, while tags 1 and 2 may be
        // absent.
        this.feedId = stream.readString(0, true);
        this.seq = stream.readString(1, false);
        this.dataKey = stream.readString(2, false);
    }

    @Override
    public String toString() {
        return "MsgDeleteRequest { feedId= " + feedId + ",seq= " + seq + ",dataKey= " + dataKey + " }";
    }
}
