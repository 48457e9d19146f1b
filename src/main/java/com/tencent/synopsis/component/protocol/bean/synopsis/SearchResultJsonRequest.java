/*
 * Asks for search results by keyword as a JCE struct, with a page context, a source string and a
 * needQc flag at tags 0 to 3. Strings are written only when non-null, the flag always, and every
 * tag is optional on read. Constructors set the fields in tag order, and each overload adds the
 * next one.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchResultJsonRequest extends JceStruct {
    public String keyWord = "";
    /**
     * Defaults to true, both for a new request and for a decoded one that lacks tag 3.
     */
    public boolean needQc = true;
    public String pageContext = "";
    public String source = "";

    public SearchResultJsonRequest() {
    }

    public SearchResultJsonRequest(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchResultJsonRequest(String keyWord, String pageContext) {
        this.keyWord = keyWord;
        this.pageContext = pageContext;
    }

    public SearchResultJsonRequest(String keyWord, String pageContext, String source) {
        this.keyWord = keyWord;
        this.pageContext = pageContext;
        this.source = source;
    }

    public SearchResultJsonRequest(String keyWord, String pageContext, String source, boolean needQc) {
        this.keyWord = keyWord;
        this.pageContext = pageContext;
        this.source = source;
        this.needQc = needQc;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String keyWord = this.keyWord;
        if (keyWord != null) {
            jceOutputStream.write(keyWord, 0);
        }
        String pageContext = this.pageContext;
        if (pageContext != null) {
            jceOutputStream.write(pageContext, 1);
        }
        String source = this.source;
        if (source != null) {
            jceOutputStream.write(source, 2);
        }
        // A boolean has no null state, so tag 3 is always present; e.g. new
        // SearchResultJsonRequest("cat") writes tags 0 to 3, with empty page context and source
        // and with needQc true.
        jceOutputStream.write(this.needQc, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.keyWord = jceInputStream.readString(0, false);
        this.pageContext = jceInputStream.readString(1, false);
        this.source = jceInputStream.readString(2, false);
        // The current needQc value is passed as the fallback, so an absent tag 3 leaves it
        // unchanged.
        this.needQc = jceInputStream.read(this.needQc, 3, false);
    }

    @Override
    public String toString() {
        return "SearchResultJsonRequest { keyWord= " + this.keyWord + ",pageContext= " + this.pageContext + ",source= " + this.source + ",needQc= " + this.needQc + " }";
    }
}
