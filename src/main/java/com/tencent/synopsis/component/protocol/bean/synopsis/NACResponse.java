/*
 * Holds a reply as a JCE struct with an integer error code under tag 0 and a list of ServerInfo
 * entries under tag 1. writeTo and readFrom use the same tags, and the static prototype guides
 * decoding of the list.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NACResponse extends JceStruct {
    static ArrayList<ServerInfo> cache_serverList = new ArrayList();
    public int errCode = 0;
    public ArrayList<ServerInfo> serverList = null;

    static {
        // The single default ServerInfo tells the JCE reader the element type of the tag 1 list.
        cache_serverList.add(new ServerInfo());
    }

    public NACResponse() {
    }

    public NACResponse(int errCode) {
        this.errCode = errCode;
    }

    public NACResponse(int errCode, ArrayList<ServerInfo> serverList) {
        this.errCode = errCode;
        this.serverList = serverList;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        if (this.serverList != null) {
            jceOutputStream.write(this.serverList, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read as required, so a stream without an error code fails to decode instead of
        // yielding 0; the server list stays optional.
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.serverList = (ArrayList) jceInputStream.read(cache_serverList, 1, false);
    }

    public String toString() {
        return "NACResponse { errCode= " + this.errCode + ",serverList= " + this.serverList + " }";
    }
}
