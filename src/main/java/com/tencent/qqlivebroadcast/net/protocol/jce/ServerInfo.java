/*
 * Pairs an ip string (JCE tag 0, required on read) with an int netMode (tag 1, optional, keeping
 * its current value when missing).
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServerInfo extends JceStruct {
    /**
     * These initializers give the no-argument constructor an empty ip and netMode 0.
     */
    public String ip = "";
    public int netMode = 0;

    public ServerInfo() {
    }

    public ServerInfo(String ip, int netMode) {
        this.ip = ip;
        this.netMode = netMode;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.ip, 0);
        _os.write(this.netMode, 1);
    }

    public final void readFrom(JceInputStream _is) {
        this.ip = _is.readString(0, true);
        this.netMode = _is.read(this.netMode, 1, false);
    }
}
