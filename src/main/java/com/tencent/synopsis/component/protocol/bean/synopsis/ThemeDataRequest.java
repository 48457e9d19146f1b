/*
 * Request carrying only a theme identifier as optional JCE tag 0. writeTo omits the identifier
 * when it is null, and readFrom takes whatever readString returns for that tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ThemeDataRequest extends JceStruct {
    /**
     * Starts as an empty string rather than null, so a default request still writes tag 0.
     */
    public String themeId = "";

    public ThemeDataRequest() {
    }

    public ThemeDataRequest(String themeId) {
        this.themeId = themeId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String themeId = this.themeId;
        if (themeId != null) {
            jceOutputStream.write(themeId, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.themeId = jceInputStream.readString(0, false);
    }

    @Override
    public String toString() {
        return "ThemeDataRequest { themeId= " + this.themeId + " }";
    }
}
