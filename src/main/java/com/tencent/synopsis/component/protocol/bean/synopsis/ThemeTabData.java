/*
 * Pairs an int tab id with a tab name and serializes them as a JCE struct under tags 0 and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ThemeTabData extends JceStruct {
    public int TabId = 0;
    public String TabName = "";

    public ThemeTabData() {
    }

    public ThemeTabData(int tabId) {
        this.TabId = tabId;
    }

    public ThemeTabData(int tabId, String tabName) {
        this.TabId = tabId;
        this.TabName = tabName;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // TabId is primitive and always written. TabName is written only when non-null, so a null
        // name leaves tag 1 out.
        jceOutputStream.write(this.TabId, 0);
        String tabName = this.TabName;
        if (tabName != null) {
            jceOutputStream.write(tabName, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are optional. Passing the current TabId as the fallback keeps it when tag 0 is
        // absent.
        this.TabId = jceInputStream.read(this.TabId, 0, false);
        this.TabName = jceInputStream.readString(1, false);
    }

    @Override
    public String toString() {
        return "ThemeTabData { TabId= " + this.TabId + ",TabName= " + this.TabName + " }";
    }
}
