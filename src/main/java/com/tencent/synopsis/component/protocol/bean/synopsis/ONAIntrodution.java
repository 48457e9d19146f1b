/*
 * Holds a header tag and an intro text and serializes them as JCE fields. headerTag uses tag 0 and
 * intro uses tag 2, and tag 1 is not used.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAIntrodution extends JceStruct {
    public String headerTag = "";
    public String intro = "";

    public ONAIntrodution() {
    }

    public ONAIntrodution(String headerTag) {
        this.headerTag = headerTag;
    }

    public ONAIntrodution(String headerTag, String intro) {
        this.headerTag = headerTag;
        this.intro = intro;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        String headerTag = this.headerTag;
        if (headerTag != null) {
            stream.write(headerTag, 0);
        }
        String intro = this.intro;
        if (intro != null) {
            // Intro is written under tag 2 and readFrom reads tag 2 as well. Both sides have to
            // keep the same number, or the value is lost on a round trip.
            stream.write(intro, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.headerTag = stream.readString(0, false);
        this.intro = stream.readString(2, false);
    }

    @Override
    public String toString() {
        return "ONAIntrodution { headerTag= " + this.headerTag + ",intro= " + this.intro + " }";
    }
}
