/*
 * Request to set a like state on a feed item, as a JCE struct: feedId and the byte likeFlag at
 * tags 0 and 1 are required, and seq and dataKey at tags 2 and 3 are optional. writeTo and
 * readFrom use the same tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MsgLikeRequest extends JceStruct {
    public String feedId = "";
    public byte likeFlag = 0;
    public String seq = "";
    public String dataKey = "";


    public MsgLikeRequest() {
    }

    public MsgLikeRequest(String feedId) {
        this.feedId = feedId;
    }

    public MsgLikeRequest(String feedId, byte likeFlag) {
        this.feedId = feedId;
        this.likeFlag = likeFlag;
    }

    public MsgLikeRequest(String feedId, byte likeFlag, String seq) {
        this.feedId = feedId;
        this.likeFlag = likeFlag;
        this.seq = seq;
    }

    public MsgLikeRequest(String feedId, byte likeFlag, String seq, String dataKey) {
        this.feedId = feedId;
        this.likeFlag = likeFlag;
        this.seq = seq;
        this.dataKey = dataKey;
    }

    
    @Override
    public void writeTo(JceOutputStream stream) {
        // Tags 0 and 1 are written unconditionally to match the required reads in readFrom; the
        // strings at tags 2 and 3 are skipped when null.
        stream.write(this.feedId, 0);
        stream.write(this.likeFlag, 1);
        if (this.seq != null) {
            stream.write(this.seq, 2);
        }

        if (this.dataKey != null) {
            stream.write(this.dataKey, 3);
        }
    }

    
    @Override
    public void readFrom(JceInputStream stream) {
        this.feedId = stream.readString(0, true);
        // Passing the current likeFlag only fixes the read's type here; because the tag is
        // required, a missing tag 1 fails decoding instead of falling back to that value.
        this.likeFlag = stream.read(this.likeFlag, 1, true);
        this.seq = stream.readString(2, false);
        this.dataKey = stream.readString(3, false);
    }

    @Override
    public String toString() {
        return "MsgLikeRequest { feedId= " + feedId + ",likeFlag= " + likeFlag + ",seq= " + seq + ",dataKey= " + dataKey + " }";
    }
}
