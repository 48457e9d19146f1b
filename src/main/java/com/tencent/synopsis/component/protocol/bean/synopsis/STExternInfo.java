/*
 * Wraps one list of STClassInfo as a JCE struct under tag 1, and readFrom requires that tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STExternInfo extends JceStruct {
    /**
     * Shared prototype list holding one empty STClassInfo. readFrom hands it to the stream so the
     * stream knows which element type to build, and every instance reads through this one static
     * object.
     */
    static ArrayList<STClassInfo> cache_vecClassInfo = new ArrayList<>();
    public ArrayList<STClassInfo> vecClassInfo = null;

    static {
        STClassInfo stClassInfo = new STClassInfo();
        cache_vecClassInfo.add(stClassInfo);
    }

    public STExternInfo() {
    }

    public STExternInfo(ArrayList<STClassInfo> vecStClassInfo) {
        this.vecClassInfo = vecStClassInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.vecClassInfo, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.vecClassInfo = (ArrayList) jceInputStream.read(cache_vecClassInfo, 1, true);
    }

    @Override
    public String toString() {
        return "STExternInfo { vecClassInfo= " + this.vecClassInfo + " }";
    }
}
