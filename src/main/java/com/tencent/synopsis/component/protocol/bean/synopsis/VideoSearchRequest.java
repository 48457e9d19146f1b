/*
 * Search request carrying keyWord on JCE tag 0 and pageContext on tag 1. Both are optional when
 * read and are left out of the output when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoSearchRequest extends JceStruct {
    public String keyWord = "";
    public String pageContext = "";

    public VideoSearchRequest() {
    }

    public VideoSearchRequest(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * keyWord is tag 0 and pageContext is tag 1, matching both the parameter order here and the
     * order of the reads and writes below.
     */
    public VideoSearchRequest(String keyWord, String pageContext) {
        this.keyWord = keyWord;
        this.pageContext = pageContext;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.keyWord = jceInputStream.readString(0, false);
        this.pageContext = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.keyWord != null) {
            jceOutputStream.write(this.keyWord, 0);
        }
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
    }

    @Override
    public String toString() {
        return "VideoSearchRequest { keyWord= " + this.keyWord + ",pageContext= " + this.pageContext + " }";
    }
}
