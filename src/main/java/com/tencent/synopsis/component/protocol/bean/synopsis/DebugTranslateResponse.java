/*
 * Result struct holding an int code, a message string, an optional string map and an optional
 * string, serialized under JCE tags 0 through 3. writeTo and readFrom use the same tag order; code
 * and message are required on read, and the other two are optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DebugTranslateResponse extends JceStruct {

    /**
     * Shared template passed to the reader for tag 2. Its single empty-string entry, set in the
     * static block, exposes String keys and values to the decoder.
     */
    static Map<String, String> cache_translatedDebugMap = new HashMap();
    public int code = 0;
    public String msg = "";
    public Map<String, String> translatedDebugMap = null;
    public String translatedDebugStr = "";

    static {
        cache_translatedDebugMap.put("", "");
    }

    public DebugTranslateResponse() {
    }

    public DebugTranslateResponse(int code) {
        this.code = code;
    }

    public DebugTranslateResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public DebugTranslateResponse(int code, String msg, Map<String, String> translatedDebugMap) {
        this.code = code;
        this.msg = msg;
        this.translatedDebugMap = translatedDebugMap;
    }

    public DebugTranslateResponse(int code, String msg, Map<String, String> translatedDebugMap, String translatedDebugStr) {
        this.code = code;
        this.msg = msg;
        this.translatedDebugMap = translatedDebugMap;
        this.translatedDebugStr = translatedDebugStr;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.code, 0);
        // The message is written without a null check, unlike tags 2 and 3, which are omitted when
        // null.
        jceOutputStream.write(this.msg, 1);
        if (this.translatedDebugMap != null) {
            jceOutputStream.write(this.translatedDebugMap, 2);
        }
        if (this.translatedDebugStr != null) {
            jceOutputStream.write(this.translatedDebugStr, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passing the current field value as the default would let an optional read keep it. Here
        // the true flag makes a missing tag 0 fail the decode instead.
        this.code = jceInputStream.read(this.code, 0, true);
        this.msg = jceInputStream.readString(1, true);
        this.translatedDebugMap = (Map) jceInputStream.read(cache_translatedDebugMap, 2, false);
        this.translatedDebugStr = jceInputStream.readString(3, false);
    }

    public String toString() {
        return "DebugTranslateResponse { code= " + this.code + ",msg= " + this.msg + ",translatedDebugMap= " + this.translatedDebugMap + ",translatedDebugStr= " + this.translatedDebugStr + " }";
    }
}
