/*
 * A search result page encoded with JCE: hasNextPage on tag 0, pageContext on tag 1, a list of
 * TemplateLine rows on tag 2 and an int searchCode on tag 3. readFrom and writeTo share these
 * numbers. Every tag is optional on decode, and only the two reference fields are omitted when
 * null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoSearchResponse extends JceStruct {
    /**
     * Template list for tag 2. It carries one TemplateLine so the decoder can tell the element
     * class, and it is shared by all instances.
     */
    static ArrayList<TemplateLine> cache_data = new ArrayList<>();
    static int cache_searchCode;
    public ArrayList<TemplateLine> data = null;
    /**
     * readFrom passes this value as its fallback, so a reply without tag 0 decodes with
     * hasNextPage still true.
     */
    public boolean hasNextPage = true;
    public String pageContext = "";
    public int searchCode = 0;

    static {
        cache_data.add(new TemplateLine());
        cache_searchCode = 0;
    }

    public VideoSearchResponse() {
    }

    public VideoSearchResponse(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public VideoSearchResponse(boolean hasNextPage, String pageContext) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    public VideoSearchResponse(boolean hasNextPage, String pageContext, ArrayList<TemplateLine> data) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.data = data;
    }

    public VideoSearchResponse(boolean hasNextPage, String pageContext, ArrayList<TemplateLine> data, int searchCode) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.data = data;
        this.searchCode = searchCode;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 0, false);
        this.pageContext = jceInputStream.readString(1, false);
        this.data = (ArrayList) jceInputStream.read(cache_data, 2, false);
        this.searchCode = jceInputStream.read(this.searchCode, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Primitives are written unconditionally. For example, a searchCode of 0 still produces
        // tag 3 in the output.
        jceOutputStream.write(this.hasNextPage, 0);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
        if (this.data != null) {
            jceOutputStream.write(this.data, 2);
        }
        jceOutputStream.write(this.searchCode, 3);
    }

    @Override
    public String toString() {
        return "VideoSearchResponse { hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",data= " + this.data + ",searchCode= " + this.searchCode + " }";
    }
}
