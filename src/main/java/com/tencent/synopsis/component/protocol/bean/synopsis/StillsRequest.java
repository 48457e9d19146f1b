/*
 * Carries a datakey string and a pageContext string as a JCE struct under tags 0 and 1. Each is
 * written only when non-null and read as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StillsRequest extends JceStruct {
    /**
     * An empty string is still encoded; only null drops the tag. A decoded request that is missing
     * a tag holds null there rather than an empty string.
     */
    public String datakey                                 = "";
    public String pageContext                             = "";

    public StillsRequest() {
        
    }

    public StillsRequest(
        String datakey
    ){
        this.datakey                     = datakey;
    }

    public StillsRequest(
        String datakey,
        String pageContext
    ){
        this.datakey                     = datakey;
        this.pageContext                 = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.datakey) {
            _os.write(this.datakey, 0);
        }
        if (null != this.pageContext) {
            _os.write(this.pageContext, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Neither tag is required, so empty input decodes to an instance with both fields null.
        this.datakey                     = _is.readString(0, false);
        this.pageContext                 = _is.readString(1, false);
    }

    public String toString() {
        return "StillsRequest { datakey= "+this.datakey+",pageContext= "+this.pageContext+" }";
    }

}
