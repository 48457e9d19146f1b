/*
 * Returns the page context with a list of ChannelDot entries, encoded at JCE tags 0 and 1, each
 * optional on write and read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ChannelDotResponse extends JceStruct {
    
    public String pageContext = "";
    public ArrayList<ChannelDot> dotList = null;

    public ChannelDotResponse() {
    }

    /**
     * Built in the static block with one ChannelDot, so the reader knows to decode each list
     * element as that struct.
     */
    static ArrayList<ChannelDot> cache_dotList;

    public ChannelDotResponse(String pageContext) {
        this.pageContext = pageContext;
    }

    public ChannelDotResponse(String pageContext, ArrayList<ChannelDot> dotList) {
        this.pageContext = pageContext;
        this.dotList = dotList;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (null != this.pageContext) {
            stream.write(this.pageContext, 0);
        }

        if (null != this.dotList) {
            stream.write(this.dotList, 1);
        }

    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.pageContext = stream.readString(0, false);
        // Each ChannelDot in the list is decoded through that struct's own readFrom, so its tags 0
        // and 1 apply per element.
        this.dotList = (ArrayList) stream.read(cache_dotList, 1, false);
    }

    @Override
    public String toString() {
        return "ChannelDotResponse { pageContext= " + this.pageContext + ",dotList= " + this.dotList + " }";
    }

    static {
        cache_dotList = new ArrayList();
        cache_dotList.add(new ChannelDot());
    }
}
