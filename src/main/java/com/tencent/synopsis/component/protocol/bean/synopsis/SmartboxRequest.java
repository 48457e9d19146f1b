/*
 * Carries a query string and a pageContext string as a JCE struct under tags 0 and 1. Both are
 * written without a null check and both are required when read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartboxRequest extends JceStruct {
    /**
     * Both strings default to empty, so a request built with the default constructor still has
     * values for the two required tags. Decoding fails if either tag is missing from the input.
     */
    public String query                                   = "";
    public String pageContext                             = "";

    public SmartboxRequest() {
        
    }

    public SmartboxRequest(
        String query
    ){
        this.query                       = query;
    }

    public SmartboxRequest(
        String query,
        String pageContext
    ){
        this.query                       = query;
        this.pageContext                 = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.query, 0);
        _os.write(this.pageContext, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flags make both reads mandatory, unlike the optional reads in StillsRequest.
        this.query                       = _is.readString(0, true);
        this.pageContext                 = _is.readString(1, true);
    }

    public String toString() {
        return "SmartboxRequest { query= "+this.query+",pageContext= "+this.pageContext+" }";
    }

}
