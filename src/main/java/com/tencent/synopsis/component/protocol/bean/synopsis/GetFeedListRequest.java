/*
 * Feed list request with a required dataKey at tag 0 plus an optional vid and page context at tags
 * 1 and 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetFeedListRequest extends JceStruct {
    public String dataKey;
    public String pageContext;
    public String vid;

    public GetFeedListRequest() {
        this.dataKey = "";
        this.vid = "";
        this.pageContext = "";
    }

    public GetFeedListRequest(String dataKey2) {
        this.dataKey = "";
        this.vid = "";
        this.pageContext = "";
        this.dataKey = dataKey2;
    }

    public GetFeedListRequest(String dataKey2, String vid2) {
        this.dataKey = "";
        this.vid = "";
        this.pageContext = "";
        this.dataKey = dataKey2;
        this.vid = vid2;
    }

    /**
     * The parameter order is dataKey, vid, pageContext; the shorter forms take a prefix of it.
     */
    public GetFeedListRequest(String dataKey2, String vid2, String pageContext2) {
        this.dataKey = "";
        this.vid = "";
        this.pageContext = "";
        this.dataKey = dataKey2;
        this.vid = vid2;
        this.pageContext = pageContext2;
    }

    /**
     * dataKey is written with no null check, matching readFrom's requirement for tag 0. vid and
     * pageContext are skipped when null.
     */
    public void writeTo(JceOutputStream os) {
        os.write(this.dataKey, 0);
        if (this.vid != null) {
            os.write(this.vid, 1);
        }
        if (this.pageContext != null) {
            os.write(this.pageContext, 2);
        }
    }

    /**
     * A stream without tag 0 fails to decode because that read is marked required; tags 1 and 2
     * may be absent.
     */
    public void readFrom(JceInputStream is) {
        this.dataKey = is.readString(0, true);
        this.vid = is.readString(1, false);
        this.pageContext = is.readString(2, false);
    }

    public String toString() {
        return "GetFeedListRequest { dataKey= " + this.dataKey + ",vid= " + this.vid + ",pageContext= " + this.pageContext + " }";
    }
}
