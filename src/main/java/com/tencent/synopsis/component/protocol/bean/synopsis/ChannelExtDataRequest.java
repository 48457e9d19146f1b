/*
 * Sends a page context and a list of data key strings at JCE tags 0 and 1, both optional; the
 * layout is the same as ChannelDotRequest's.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ChannelExtDataRequest extends JceStruct {
    
    public String pageContext = "";
    public ArrayList<String> dataKeyList = null;

    public ChannelExtDataRequest() {
    }

    /**
     * Template list holding one empty string, added in the static block, so readFrom decodes tag 1
     * as strings.
     */
    static ArrayList<String> cache_dataKeyList;

    public ChannelExtDataRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    public ChannelExtDataRequest(String pageContext, ArrayList<String> dataKeyList) {
        this.pageContext = pageContext;
        this.dataKeyList = dataKeyList;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (null != this.pageContext) {
            stream.write(this.pageContext, 0);
        }

        // A null key list is omitted from the stream rather than written as an empty list.
        if (null != this.dataKeyList) {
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
        return "ChannelExtDataRequest { pageContext= " + this.pageContext + ",dataKeyList= " + this.dataKeyList + " }";
    }

    static {
        // Runs once at class load, before any readFrom can pass the template.
        cache_dataKeyList = new ArrayList();
        cache_dataKeyList.add("");
    }
}
