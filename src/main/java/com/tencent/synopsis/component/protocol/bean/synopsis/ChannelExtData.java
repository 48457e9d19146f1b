/*
 * Wraps a single int dot type, written and read at JCE tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChannelExtData extends JceStruct {
    
    static int cache_dotType = 0;
    public int dotType = 0;

    public ChannelExtData() {
    }

    public ChannelExtData(int dotType) {
        this.dotType = dotType;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.dotType, 0);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Passing the current value as the default means a missing tag keeps the field, which is 0
        // on a new object.
        this.dotType = stream.read(this.dotType, 0, false);
    }

    @Override
    public String toString() {
        return "ChannelExtData { dotType= " + this.dotType + " }";
    }
}
