/*
 * Sends a url and a title as JCE tags 0 and 1. Each is skipped on write when null and is optional
 * on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AnalysisExternalLinkRequest extends JceStruct {
    public String url = "";
    public String title = "";

    public AnalysisExternalLinkRequest() {
    }

    public AnalysisExternalLinkRequest(String url) {
        this.url = url;
    }

    /**
     * Constructors fill fields left to right, and a field not given keeps its empty-string
     * default.
     */
    public AnalysisExternalLinkRequest(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String toString() {
        return "AnalysisExternalLinkRequest { url= " + this.url + ",title= " + this.title + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.url) {
            stream.write(this.url, 0);
        }

        if (null != this.title) {
            stream.write(this.title, 1);
        }
    }

    public void readFrom(JceInputStream stream) {
        this.url = stream.readString(0, false);
        this.title = stream.readString(1, false);
    }
}
