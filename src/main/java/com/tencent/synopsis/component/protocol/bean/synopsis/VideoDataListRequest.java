/*
 * Carries a data-list request of a page context, a data key and an int scene type, encoded at JCE
 * tags 0, 1 and 2. The strings are skipped when null, the scene type is always written, and every
 * tag is read back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoDataListRequest extends JceStruct {
    static int cache_sceneType = 0;
    public String datakey;
    public int sceneType;
    public String pageContext;

    /**
     * Both strings start empty and sceneType starts at 0, so a default request writes all three
     * tags.
     */
    public VideoDataListRequest() {
        this.pageContext = "";
        this.datakey = "";
        this.sceneType = 0;
    }

    public VideoDataListRequest(String pageContext) {
        this.pageContext = "";
        this.datakey = "";
        this.sceneType = 0;
        this.pageContext = pageContext;
    }

    public VideoDataListRequest(String pageContext, String datakey) {
        this.pageContext = "";
        this.datakey = "";
        this.sceneType = 0;
        this.pageContext = pageContext;
        this.datakey = datakey;
    }

    /**
     * The argument order pageContext, datakey, sceneType mirrors tags 0, 1 and 2. pageContext and
     * datakey are both Strings, so swapping them still compiles.
     */
    public VideoDataListRequest(String pageContext, String datakey, int sceneType) {
        this.pageContext = "";
        this.datakey = "";
        this.sceneType = 0;
        this.pageContext = pageContext;
        this.datakey = datakey;
        this.sceneType = sceneType;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 0);
        }
        if (this.datakey != null) {
            jceOutputStream.write(this.datakey, 1);
        }
        jceOutputStream.write(this.sceneType, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.pageContext = jceInputStream.readString(0, false);
        this.datakey = jceInputStream.readString(1, false);
        // The current sceneType is the fallback, so a missing tag 2 keeps the existing value,
        // which is 0 for a fresh object.
        this.sceneType = jceInputStream.read(this.sceneType, 2, false);
    }

    @Override
    public String toString() {
        return "VideoDataListRequest { pageContext= " + this.pageContext + ",datakey= " + this.datakey + ",sceneType= " + this.sceneType + " }";
    }
}
