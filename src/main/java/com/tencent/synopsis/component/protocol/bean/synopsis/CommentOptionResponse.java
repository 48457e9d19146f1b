/*
 * Wraps a single status struct under JCE tag 0. That struct is written only when non-null and
 * decoded with the static ResponseStatus instance as the type template.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CommentOptionResponse extends com.qq.taf.jce.JceStruct {

    /**
     * Null after the no-arg constructor, in which case writeTo writes nothing at all.
     */
    public ResponseStatus resStatus = null;

    public CommentOptionResponse() {
    }

    public CommentOptionResponse(ResponseStatus resStatus) {
        this.resStatus = resStatus;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.resStatus) {
            _os.write(this.resStatus, 0);
        }
    }

    static ResponseStatus cache_resStatus = new ResponseStatus();

    public void readFrom(JceInputStream _is) {
        this.resStatus = (ResponseStatus) _is.read(cache_resStatus, 0, false);
    }

    public String toString() {
        StringBuilder r = new StringBuilder("CommentOptionResponse { ");
        r.append("resStatus= ");
        r.append(this.resStatus);
        r.append(" }");
        return r.toString();
    }

}
