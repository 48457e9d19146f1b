/*
 * Carries an option code, a theme id and a video id as a JCE struct, encoding them under tags 0, 1
 * and 2 and decoding the same tags back. All three tags are optional on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ScreenThemePlayRequest extends JceStruct {
    public int option = 0;
    public String themeId = "";
    public String vid = "";

    public ScreenThemePlayRequest() {
    }

    public ScreenThemePlayRequest(int option) {
        this.option = option;
    }

    public ScreenThemePlayRequest(int option, String themeId) {
        this.option = option;
        this.themeId = themeId;
    }

    public ScreenThemePlayRequest(int option, String themeId, String vid) {
        this.option = option;
        this.themeId = themeId;
        this.vid = vid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The int option is always written, while the two strings are skipped when null; e.g. new
        // ScreenThemePlayRequest(3) still writes tags 1 and 2, because themeId and vid default to
        // empty strings.
        jceOutputStream.write(this.option, 0);
        String themeId = this.themeId;
        if (themeId != null) {
            jceOutputStream.write(themeId, 1);
        }
        String vid = this.vid;
        if (vid != null) {
            jceOutputStream.write(vid, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Passing this.option as the fallback keeps its current value, 0 on a new instance, when
        // tag 0 is absent from the stream.
        this.option = jceInputStream.read(this.option, 0, false);
        this.themeId = jceInputStream.readString(1, false);
        this.vid = jceInputStream.readString(2, false);
    }

    @Override
    public String toString() {
        return "ScreenThemePlayRequest { option= " + this.option + ",themeId= " + this.themeId + ",vid= " + this.vid + " }";
    }
}
