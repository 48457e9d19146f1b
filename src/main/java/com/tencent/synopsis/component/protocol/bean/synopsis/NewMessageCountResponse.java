/*
 * Holds a new-message-count reply as a JCE struct whose single int count is always written under
 * tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NewMessageCountResponse extends JceStruct {
    public int count = 0;

    public NewMessageCountResponse() {
    }

    public NewMessageCountResponse(int count) {
        this.count = count;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.count, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // count is read as required, so a stream missing tag 0 fails to decode rather than
        // yielding 0.
        this.count = jceInputStream.read(this.count, 0, true);
    }

    public String toString() {
        return "NewMessageCountResponse { count= " + this.count + " }";
    }
}
