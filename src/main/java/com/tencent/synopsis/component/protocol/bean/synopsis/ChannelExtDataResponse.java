/*
 * Holds only a page context string, written at JCE tag 0 when non-null and read back from the same
 * tag as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChannelExtDataResponse extends JceStruct {
    
    public String pageContext = "";

    public ChannelExtDataResponse() {
    }

    public ChannelExtDataResponse(String pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (null != this.pageContext) {
            stream.write(this.pageContext, 0);
        }

    }

    @Override
    public void readFrom(JceInputStream stream) {
        // false marks the tag as optional, so a stream without tag 0 decodes without error.
        this.pageContext = stream.readString(0, false);
    }

    @Override
    public String toString() {
        return "ChannelExtDataResponse { pageContext= " + this.pageContext + " }";
    }
}
