/*
 * Request holding a single boolean under JCE tag 0, which writeTo sends on every call and readFrom
 * reads as optional, with the current value as the fallback.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TagsOfInterestRequest extends JceStruct {
    /**
     * Defaults to true, so a request built with the no-argument constructor sends true.
     */
    public boolean onlyMine = true;

    public TagsOfInterestRequest() {
    }

    public TagsOfInterestRequest(boolean onlyMine) {
        this.onlyMine = onlyMine;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.onlyMine, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.onlyMine = jceInputStream.read(this.onlyMine, 0, false);
    }

    @Override
    public String toString() {
        return "TagsOfInterestRequest { onlyMine= " + this.onlyMine + " }";
    }
}
