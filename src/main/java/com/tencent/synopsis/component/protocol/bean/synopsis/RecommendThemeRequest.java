/*
 * Requests recommended themes with an int scene (tag 0, required) and an optional pageContext
 * string (tag 1).
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RecommendThemeRequest extends JceStruct {
    public String pageContext = "";
    public int scene = 0;

    public RecommendThemeRequest() {
    }

    public RecommendThemeRequest(int scene) {
        this.scene = scene;
    }

    public RecommendThemeRequest(int scene, String pageContext) {
        this.scene = scene;
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // scene is a primitive and is always written, which keeps the required tag 0 present for
        // readFrom.
        jceOutputStream.write(this.scene, 0);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Required read: decoding bytes without tag 0 fails, and the current scene value only
        // serves as the type hint.
        this.scene = jceInputStream.read(this.scene, 0, true);
        this.pageContext = jceInputStream.readString(1, false);
    }

    @Override
    public String toString() {
        return "RecommendThemeRequest { scene= " + this.scene + ",pageContext= " + this.pageContext + " }";
    }
}
