/*
 * Returns one page of search results as a JCE struct: a has-next-page flag at tag 0, a page
 * context at tag 1, a list of TemplateLineJson rows at tag 2 and an int search code at tag 3. The
 * flag and the code are always written. The string and the list are skipped when null, and all
 * four tags are optional on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SearchResultJsonResponse extends JceStruct {
    /**
     * Sample list holding one TemplateLineJson, which the static block adds; the reader takes the
     * element type for tag 2 from it.
     */
    static ArrayList<TemplateLineJson> cache_data = new ArrayList<>();
    static int cache_searchCode = 0;
    public ArrayList<TemplateLineJson> data = null;
    public boolean hasNextPage = true;
    public String pageContext = "";
    public int searchCode = 0;

    static {
        cache_data.add(new TemplateLineJson());
    }

    public SearchResultJsonResponse() {
    }

    public SearchResultJsonResponse(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public SearchResultJsonResponse(boolean hasNextPage, String pageContext) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    public SearchResultJsonResponse(boolean hasNextPage, String pageContext, ArrayList<TemplateLineJson> data) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.data = data;
    }

    public SearchResultJsonResponse(boolean hasNextPage, String pageContext, ArrayList<TemplateLineJson> data, int searchCode) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.data = data;
        this.searchCode = searchCode;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The flag comes first here, at tag 0. E.g. new SearchResultJsonResponse(false) writes
        // tags 0, 1 (an empty string) and 3, and skips tag 2 because data is still null.
        jceOutputStream.write(this.hasNextPage, 0);
        String pageContext = this.pageContext;
        if (pageContext != null) {
            jceOutputStream.write(pageContext, 1);
        }
        ArrayList<TemplateLineJson> data = this.data;
        if (data != null) {
            jceOutputStream.write(data, 2);
        }
        jceOutputStream.write(this.searchCode, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The primitive fields pass their current values as fallbacks, so a new instance reading a
        // stream without tags 0 and 3 ends with hasNextPage true and searchCode 0.
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 0, false);
        this.pageContext = jceInputStream.readString(1, false);
        // Decodes the row list through the sample's element type and casts it back to the list
        // field.
        this.data = (ArrayList) jceInputStream.read(cache_data, 2, false);
        this.searchCode = jceInputStream.read(this.searchCode, 3, false);
    }

    @Override
    public String toString() {
        return "SearchResultJsonResponse { hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",data= " + this.data + ",searchCode= " + this.searchCode + " }";
    }
}
