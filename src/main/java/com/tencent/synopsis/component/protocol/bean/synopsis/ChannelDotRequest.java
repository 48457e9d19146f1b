/*
 * Asks for dots for a set of data keys within a page context; the context string and the key list
 * are both optional JCE fields, at tags 0 and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ChannelDotRequest extends JceStruct {
    
    public String pageContext = "";
    public ArrayList<String> dataKeyList = null;

    public ChannelDotRequest() {
    }

    /**
     * Template list filled in the static block with one empty string, so the reader decodes tag 1
     * as a list of strings.
     */
    static ArrayList<String> cache_dataKeyList;

    public ChannelDotRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    public ChannelDotRequest(String pageContext, ArrayList<String> dataKeyList) {
        this.pageContext = pageContext;
        this.dataKeyList = dataKeyList;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (null != this.pageContext) {
            stream.write(this.pageContext, 0);
        }

        if (null != this.dataKeyList) {
            // A null list is left out, so the key list tag is absent from the stream.
            stream.write(this.dataKeyList, 1);
        }

    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.pageContext = stream.readString(0, false);
        this.dataKeyList = (ArrayList) stream.read(cache_dataKeyList, 1, false);
    }

    @Override
    public String toString() {
        return "ChannelDotRequest { pageContext= " + this.pageContext + ",dataKeyList= " + this.dataKeyList + " }";
    }

    static {
        cache_dataKeyList = new ArrayList();
        cache_dataKeyList.add("");
    }
}
