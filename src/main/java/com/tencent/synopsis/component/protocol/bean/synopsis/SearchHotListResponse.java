/*
 * Returns one page of hot-search entries as a JCE struct: a list of SearchHotItem at tag 0, a
 * page-context string at tag 1 and a has-next-page flag at tag 2. All three tags are written
 * without null checks and read as required. A static one-element sample list tells the reader
 * which element type to rebuild.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SearchHotListResponse extends JceStruct {
    /**
     * The reader takes the list's element type from this sample, so it holds exactly one
     * SearchHotItem, which the static block adds.
     */
    static ArrayList<SearchHotItem> cache_searchHotList = new ArrayList<>();
    public String pageContext = "";
    public ArrayList<SearchHotItem> searchHotList = null;
    public boolean hasNextPage = true;

    static {
        cache_searchHotList.add(new SearchHotItem());
    }

    public SearchHotListResponse() {
        // Explicitly null, the same as the field initialiser, so a list has to be assigned before
        // writeTo writes tag 0 unguarded.
        this.searchHotList = null;
    }

    public SearchHotListResponse(ArrayList<SearchHotItem> searchHotList) {
        this.searchHotList = searchHotList;
    }

    public SearchHotListResponse(ArrayList<SearchHotItem> searchHotList, String pageContext) {
        this.searchHotList = searchHotList;
        this.pageContext = pageContext;
    }

    public SearchHotListResponse(ArrayList<SearchHotItem> searchHotList, String pageContext, boolean hasNextPage) {
        this.searchHotList = searchHotList;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.searchHotList, 0);
        jceOutputStream.write(this.pageContext, 1);
        jceOutputStream.write(this.hasNextPage, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Decodes the list through the sample's element type and casts the result back to the list
        // field.
        this.searchHotList = (ArrayList) jceInputStream.read(cache_searchHotList, 0, true);
        this.pageContext = jceInputStream.readString(1, true);
        // Although the current value is passed as a fallback, the tag is required, so a stream
        // missing tag 2 fails to decode instead of leaving hasNextPage true.
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 2, true);
    }

    @Override
    public String toString() {
        return "SearchHotListResponse { searchHotList= " + this.searchHotList + ",pageContext= " + this.pageContext + ",hasNextPage= " + this.hasNextPage + " }";
    }
}
