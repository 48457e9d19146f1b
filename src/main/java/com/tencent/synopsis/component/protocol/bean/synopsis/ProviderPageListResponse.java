/*
 * Returns one page of a provider list as a JCE struct under tags 0 to 2: whether more pages
 * follow, a page-context string for the next request, and a list of TemplateLine entries. The
 * boolean is always written; the string and the list are written only when non-null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ProviderPageListResponse extends JceStruct {
    /**
     * Gets one TemplateLine in the static block, so read knows that tag 2 is a list of
     * TemplateLine.
     */
    static ArrayList<TemplateLine> cache_data = new ArrayList<>();
    public ArrayList<TemplateLine> data = null;
    /**
     * Starts as true, and readFrom passes the current value as the fallback, so a newly decoded
     * response that lacks tag 0 reports that another page exists.
     */
    public boolean hasNextPage = true;
    public String pageContext = "";

    public ProviderPageListResponse() {
    }

    public ProviderPageListResponse(boolean hasNextPage, String pageContext, ArrayList<TemplateLine> data) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.data = data;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.hasNextPage, 0);
        if (this.pageContext != null) {
            _os.write(this.pageContext, 1);
        }
        if (this.data != null) {
            _os.write(this.data, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.hasNextPage = _is.read(this.hasNextPage, 0, false);
        this.pageContext = _is.readString(1, false);
        this.data = (ArrayList) _is.read(cache_data, 2, false);
    }

    public String toString() {
        return "ProviderPageListResponse hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",data= " + this.data;
    }

    static {
        TemplateLine line = new TemplateLine();
        cache_data.add(line);
    }
}
