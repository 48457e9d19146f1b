/*
 * Holds the strings title, img and vid at JCE tags 0, 1 and 2. Each is written only when non-null
 * and read as optional, so a record with some fields missing still encodes and decodes.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AnalysisExternalData extends JceStruct {
    public String title = "";
    public String img = "";
    public String vid = "";

    public AnalysisExternalData() {
    }

    public AnalysisExternalData(String title) {
        this.title = title;
    }

    public AnalysisExternalData(String title, String img) {
        this.title = title;
        this.img = img;
    }

    /**
     * Arguments fill the fields in tag order, and any field not passed to a shorter constructor
     * keeps its empty-string default.
     */
    public AnalysisExternalData(String title, String img, String vid) {
        this.title = title;
        this.img = img;
        this.vid = vid;
    }

    public String toString() {
        return "AnalysisExternalData { title= " + this.title + ",img= " + this.img + ",vid= " + this.vid + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.title) {
            stream.write(this.title, 0);
        }

        if (null != this.img) {
            stream.write(this.img, 1);
        }

        if (null != this.vid) {
            stream.write(this.vid, 2);
        }
    }

    /**
     * Fields are read in tag order 0 to 2, matching writeTo. Changing a tag number in one method
     * without the other would put the value in the wrong field.
     */
    public void readFrom(JceInputStream stream) {
        this.title = stream.readString(0, false);
        this.img = stream.readString(1, false);
        this.vid = stream.readString(2, false);
    }
}
