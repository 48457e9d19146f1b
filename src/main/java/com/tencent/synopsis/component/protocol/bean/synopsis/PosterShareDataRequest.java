/*
 * Request holding a single data key string, encoded at Jce tag 0 and read back from the same tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PosterShareDataRequest extends JceStruct {
    public String datakey = "";

    public PosterShareDataRequest() {
    }

    public PosterShareDataRequest(String datakey) {
        this.datakey = datakey;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null key is skipped, so the encoded request then carries no tags at all.
        if (null != this.datakey) {
            _os.write(this.datakey, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.datakey = _is.readString(0, false);
    }

    @Override
    public String toString() {
        return "PosterShareDataRequest { datakey= " + this.datakey + " }";
    }
}
