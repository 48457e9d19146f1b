/*
 * Pairs a data key string with an integer dot type and encodes them at JCE tags 0 and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChannelDot extends JceStruct {
    
    static int cache_dotType = 0;
    public String datakey = "";
    public int dotType = 0;

    public ChannelDot() {
    }

    public ChannelDot(String datakey) {
        this.datakey = datakey;
    }

    public ChannelDot(String datakey, int dotType) {
        this.datakey = datakey;
        this.dotType = dotType;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Only the key is null-checked; the int dot type is always written.
        if (null != this.datakey) {
            stream.write(this.datakey, 0);
        }

        stream.write(this.dotType, 1);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.datakey = stream.readString(0, false);
        // When tag 1 is absent, the current value is kept, which is 0 on a new object.
        this.dotType = stream.read(this.dotType, 1, false);
    }

    @Override
    public String toString() {
        return "ChannelDot { datakey= " + this.datakey + ",dotType= " + this.dotType + " }";
    }
}
