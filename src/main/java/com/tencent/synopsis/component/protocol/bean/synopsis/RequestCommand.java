/*
 * Pairs a RequestHead at tag 0 with an opaque byte body at tag 1 for JCE encoding. The head is
 * written unconditionally and is required on read, so decoding fails when tag 0 is missing. The
 * body is written only when non-null and may be absent on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RequestCommand extends JceStruct {
    /**
     * 请求头
     */
    public RequestHead head = null;

    /**
     * 请求体
     */
    public byte[] body = null;

    public RequestCommand() {
    }

    public RequestCommand(RequestHead head) {
        this.head = head;
    }

    public RequestCommand(RequestHead head, byte[] body) {
        this.head = head;
        this.body = body;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(head, 0);
        if (null != body) {
            _os.write(body, 1);
        }
    }

    static RequestHead defaultHead = new RequestHead();
    static byte[] defaultBody;

    static {
        // A one-byte array holding 0 serves as the type sample that tells the reader to decode tag
        // 1 as bytes.
        defaultBody = new byte[1];
        defaultBody[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        head = (RequestHead) _is.read(defaultHead, 0, true);
        body = (byte[]) _is.read(defaultBody, 1, false);
    }

    @Override
    public String toString() {
        StringBuilder _ds = new StringBuilder();
        _ds.append("head= ");
        _ds.append(head);
        _ds.append(",");
        _ds.append("body= ");
        _ds.append(body);
        return "RequestCommand { " + _ds.toString() + " }";
    }
}
