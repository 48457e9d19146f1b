/*
 * Asks for a page of comment messages and carries only a page context string, written under JCE
 * tag 0 and read back from the same tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CommentMessagesRequest extends com.qq.taf.jce.JceStruct {

    public String pageContext = "";

    public CommentMessagesRequest() {
    }

    public CommentMessagesRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream _os) {
        // A null context is omitted, so the request serializes with no fields; an empty string is
        // still written.
        if (null != this.pageContext) {
            _os.write(this.pageContext, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.pageContext = _is.readString(0, false);
    }

    public String toString() {
        StringBuilder r = new StringBuilder("CommentMessagesRequest { ");
        r.append("pageContext= ");
        r.append(this.pageContext);
        r.append(" }");
        return r.toString();
    }

}
