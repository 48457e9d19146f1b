/*
 * Request struct carrying one boolean at tag 0, defaulting to true. writeTo always writes it, and
 * readFrom treats it as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PublishEntryRequest extends JceStruct {
    public boolean placeholder = true;

    public PublishEntryRequest() {

    }

    public PublishEntryRequest(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.placeholder, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The field's own value is passed as the fallback. A fresh instance decoding a stream
        // without tag 0 therefore stays true.
        this.placeholder = jceInputStream.read(this.placeholder, 0, false);
    }

    public String toString() {
        return "PublishEntryRequest { placeholder= " + this.placeholder + " }";
    }
}
