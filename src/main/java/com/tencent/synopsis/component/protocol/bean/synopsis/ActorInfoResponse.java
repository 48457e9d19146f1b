/*
 * Response that pairs an ErrorInfo with an optional ActorDetailInfo. The error sits at JCE tag 0
 * and is the one field treated as mandatory, both when writing and when reading.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActorInfoResponse extends JceStruct {
    static ErrorInfo cache_error = new ErrorInfo();
    static ActorDetailInfo cache_actorDetailInfo = new ActorDetailInfo();
    public ErrorInfo error = null;
    public ActorDetailInfo actorDetailInfo = null;

    public ActorInfoResponse() {
    }

    public ActorInfoResponse(ErrorInfo error) {
        this.error = error;
    }

    public ActorInfoResponse(ErrorInfo error, ActorDetailInfo actorDetailInfo) {
        this.error = error;
        this.actorDetailInfo = actorDetailInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Unlike the detail at tag 1, this is written with no null check, matching the required
        // read of tag 0 in readFrom.
        jceOutputStream.write(this.error, 0);
        ActorDetailInfo actorDetailInfo = this.actorDetailInfo;
        if (actorDetailInfo != null) {
            jceOutputStream.write(actorDetailInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The true flag makes tag 0 required, so decoding fails if the stream has no error entry.
        // Tag 1 may be absent.
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 0, true);
        this.actorDetailInfo = (ActorDetailInfo) jceInputStream.read(cache_actorDetailInfo, 1, false);
    }

    @Override
    public String toString() {
        return "ActorInfoResponse { error= " + this.error + ",actorDetailInfo= " + this.actorDetailInfo + " }";
    }
}
