/*
 * Carries a TitleAction together with an int theme type and a string theme id, serialized as a JCE
 * struct under tags 0, 1 and 2. readFrom rebuilds the action using the shared cache_tagAction
 * prototype to know which struct type to create.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ThemeTagAction extends JceStruct {
    /**
     * Shared by all instances and passed to the reader in readFrom only as the type to build for
     * tag 0.
     */
    static TitleAction cache_tagAction = new TitleAction();
    static int cache_themeType = 0;
    public TitleAction tagAction = null;
    public int themeType = 0;
    public String themeId = "";

    public ThemeTagAction() {
    }

    public ThemeTagAction(TitleAction titleAction) {
        this.tagAction = titleAction;
    }

    public ThemeTagAction(TitleAction titleAction, int themeType) {
        this.tagAction = titleAction;
        this.themeType = themeType;
    }

    public ThemeTagAction(TitleAction titleAction, int themeType, String themeId) {
        this.tagAction = titleAction;
        this.themeType = themeType;
        this.themeId = themeId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // tagAction starts null, so a default instance omits tag 0. themeType is primitive and is
        // always written at tag 1.
        TitleAction titleAction = this.tagAction;
        if (titleAction != null) {
            jceOutputStream.write(titleAction, 0);
        }
        jceOutputStream.write(this.themeType, 1);
        String themeId = this.themeId;
        if (themeId != null) {
            jceOutputStream.write(themeId, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // All three tags are optional. A missing tag 1 leaves themeType at its current value,
        // because that value is passed in as the fallback.
        this.tagAction = (TitleAction) jceInputStream.read(cache_tagAction, 0, false);
        this.themeType = jceInputStream.read(this.themeType, 1, false);
        this.themeId = jceInputStream.readString(2, false);
    }

    @Override
    public String toString() {
        return "ThemeTagAction { tagAction= " + this.tagAction + ",themeType= " + this.themeType + ",themeId= " + this.themeId + " }";
    }
}
