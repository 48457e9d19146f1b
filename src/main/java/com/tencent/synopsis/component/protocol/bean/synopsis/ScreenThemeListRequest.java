/*
 * Requests a page of theme entries by theme id, an integer scene value and a paging context,
 * encoded as JCE tags 0 to 2, all optional on read. writeTo skips the strings when they are null
 * but always writes the int scene.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ScreenThemeListRequest extends JceStruct {
    public String themeId = "";
    public int scene = 0;
    public String pageContext = "";

    
    public ScreenThemeListRequest() {
    }

    
    public ScreenThemeListRequest(String themeId) {
        this.themeId = themeId;
    }

    
    public ScreenThemeListRequest(String themeId, int scene) {
        this.themeId = themeId;
        this.scene = scene;
    }

    
    public ScreenThemeListRequest(String themeId, int scene, String pageContext) {
        this.themeId = themeId;
        this.scene = scene;
        this.pageContext = pageContext;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.themeId != null) {
            jceOutputStream.write(this.themeId, 0);
        }
        jceOutputStream.write(this.scene, 1);
        // A null pageContext leaves tag 2 out of the stream.
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        this.themeId = jceInputStream.readString(0, false);
        // Passing the current scene makes it the fallback, so a missing tag 1 keeps 0 on a new
        // instance.
        this.scene = jceInputStream.read(this.scene, 1, false);
        this.pageContext = jceInputStream.readString(2, false);
    }

    
    public String toString() {
        return "ScreenThemeListRequest { themeId= " + this.themeId + ",scene= " + this.scene + ",pageContext= " + this.pageContext + " }";
    }
}
