/*
 * Holds a list of hot search words and a page-context string, encoded under JCE tags 0 and 1.
 * readFrom follows the same tag order as writeTo, so a round trip restores both fields.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class HotSearchWordsResponse extends JceStruct {
    /**
     * Static list used only as a decoding prototype for tag 0, shared by every instance.
     */
    static ArrayList<String> cache_hotwordsList = new ArrayList<>();
    public ArrayList<String> hotwordsList = null;
    public String pageContext = "";

    static {
        // The one empty-string element marks the list's element type as String for decoding.
        cache_hotwordsList.add("");
    }

    public HotSearchWordsResponse() {
    }

    public HotSearchWordsResponse(ArrayList<String> hotwordsList) {
        this.hotwordsList = hotwordsList;
    }

    public HotSearchWordsResponse(ArrayList<String> hotwordsList, String pageContext) {
        this.hotwordsList = hotwordsList;
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<String> hotwordsList = this.hotwordsList;
        if (hotwordsList != null) {
            jceOutputStream.write(hotwordsList, 0);
        }
        String pageContext = this.pageContext;
        if (pageContext != null) {
            jceOutputStream.write(pageContext, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The raw ArrayList cast is unchecked; the element type comes from the prototype's single
        // String element.
        this.hotwordsList = (ArrayList) jceInputStream.read(cache_hotwordsList, 0, false);
        this.pageContext = jceInputStream.readString(1, false);
    }

    public String toString() {
        return "HotSearchWordsResponse { hotwordsList= " + this.hotwordsList + ",pageContext= " + this.pageContext + " }";
    }
}
