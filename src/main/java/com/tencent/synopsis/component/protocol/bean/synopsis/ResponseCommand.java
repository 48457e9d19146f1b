/*
 * Mirrors the request envelope for replies: a ResponseHead at tag 0 and a raw byte message at tag
 * 1, encoded and decoded with JCE. readFrom requires tag 0, so a stream lacking it fails to
 * decode. Tag 1 may be absent, and writeTo skips it when body is null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponseCommand extends JceStruct {
    /**
     * 响应头
     */
    public ResponseHead head = null;

    /**
     * 响应消息
     */
    public byte[] body = null;

    public ResponseCommand() {
    }

    public ResponseCommand(ResponseHead head) {
        this.head = head;
    }

    public ResponseCommand(ResponseHead head, byte[] body) {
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

    static ResponseHead defaultHead = new ResponseHead();
    static byte[] defaultBody;

    static {
        // This sample only marks tag 1 as a byte array for the reader; its contents are never
        // decoded into the field.
        defaultBody = new byte[1];
        defaultBody[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        head = (ResponseHead) _is.read(defaultHead, 0, true);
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
        return "ResponseCommand { " + _ds.toString() + " }";
    }
}
