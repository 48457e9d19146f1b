package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Header carried in RequestCommand tag 0. Tags are 0 requestId, 1 cmdId, 2 appId, 3 guid, 4 qua
 * and 5 token; requestId and cmdId are required on read.
 */
public final class RequestHead extends JceStruct {
    static QUA cache_qua = new QUA();
    static ArrayList<LoginToken> cache_token = new ArrayList<>();
    public int requestId = 0;
    public int cmdId = 0;
    public String appId = "";
    public String guid = "";
    public QUA qua = null;
    public ArrayList<LoginToken> token = null;

    static {
        // One sample entry tells the reader that the list holds LoginToken structs.
        cache_token.add(new LoginToken());
    }

    public RequestHead() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.requestId, 0);
        jceOutputStream.write(this.cmdId, 1);
        if (this.appId != null) {
            jceOutputStream.write(this.appId, 2);
        }
        if (this.guid != null) {
            jceOutputStream.write(this.guid, 3);
        }
        if (this.qua != null) {
            jceOutputStream.write(this.qua, 4);
        }
        if (this.token != null) {
            jceOutputStream.write(this.token, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.requestId = jceInputStream.read(this.requestId, 0, true);
        this.cmdId = jceInputStream.read(this.cmdId, 1, true);
        this.appId = jceInputStream.readString(2, false);
        this.guid = jceInputStream.readString(3, false);
        this.qua = (QUA) jceInputStream.read(cache_qua, 4, false);
        this.token = (ArrayList) jceInputStream.read(cache_token, 5, false);
    }

    @Override
    public String toString() {
        return "RequestHead { requestId= " + this.requestId + ",cmdId= " + this.cmdId + ",appId= "
                + this.appId + ",guid= " + this.guid + ",qua= " + this.qua + ",token= " + this.token + " }";
    }
}
