/*
 * Wraps a response as a ResponseHead under tag 0 and an opaque byte body under tag 1. readFrom
 * requires the head but accepts a missing body, and writeTo omits the body tag when body is null.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponseCommand extends JceStruct {
    static byte[] cache_body;
    static ResponseHead cache_head;
    public byte[] body;
    public ResponseHead head;

    public ResponseCommand() {
        this.head = null;
        this.body = null;
    }

    public ResponseCommand(ResponseHead head, byte[] body) {
        this.head = null;
        this.body = null;
        this.head = head;
        this.body = body;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(head, 0);
        if (body != null) {
            _os.write(body, 1);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // The static prototypes are created on first decode and then shared by every instance;
        // they tell the stream which type to decode at each tag.
        if (cache_head == null) {
            cache_head = new ResponseHead();
        }
        head = (ResponseHead) _is.read(cache_head, 0, true);
        if (cache_body == null) {
            cache_body = new byte[1];
            cache_body[0] = (byte) 0;
        }
        body = (byte[]) _is.read(cache_body, 1, false);
    }
}
