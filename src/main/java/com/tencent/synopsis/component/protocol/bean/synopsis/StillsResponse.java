/*
 * Holds a page of StillInfo entries, a pageContext string and a hasNextPage flag, encoded under
 * JCE tags 0 to 2, all optional on read. writeTo writes the list and the string only when they are
 * non-null. hasNextPage, being a primitive, is always written. readFrom decodes the list through
 * the shared cache_stills template.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class StillsResponse extends JceStruct {
    static ArrayList<StillInfo> cache_stills              = new ArrayList<>();

    /**
     * stills is null when tag 0 is absent on read, so code that reads it must handle null as well
     * as a list.
     */
    public ArrayList<StillInfo> stills                    = null;
    public String pageContext                             = "";
    /**
     * hasNextPage defaults to false here and keeps its current value when tag 2 is missing on
     * read.
     */
    public boolean hasNextPage                            = false;

    // Template element so the stream knows the list's element type
    static {
        StillInfo info = new StillInfo();
        cache_stills.add(info);
    }

    public StillsResponse() {
        
    }

    public StillsResponse(
        ArrayList<StillInfo> stills
    ){
        this.stills                      = stills;
    }

    public StillsResponse(
        ArrayList<StillInfo> stills,
        String pageContext
    ){
        this.stills                      = stills;
        this.pageContext                 = pageContext;
    }

    public StillsResponse(
        ArrayList<StillInfo> stills,
        String pageContext,
        boolean hasNextPage
    ){
        this.stills                      = stills;
        this.pageContext                 = pageContext;
        this.hasNextPage                 = hasNextPage;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.stills) {
            _os.write(this.stills, 0);
        }
        if (null != this.pageContext) {
            _os.write(this.pageContext, 1);
        }
        _os.write(this.hasNextPage, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The cast is unchecked, and element decoding relies on the single StillInfo placed in
        // cache_stills.
        this.stills                      = (ArrayList<StillInfo>) _is.read(cache_stills, 0, false);
        this.pageContext                 = _is.readString(1, false);
        this.hasNextPage                 = _is.read(this.hasNextPage, 2, false);
    }

    public String toString() {
        return "StillsResponse { stills= "+this.stills+",pageContext= "+this.pageContext+",hasNextPage= "+this.hasNextPage+" }";
    }

}
