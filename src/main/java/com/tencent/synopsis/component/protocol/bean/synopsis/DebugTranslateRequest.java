/*
 * Carries an int code, an optional string-to-string map and an optional string as a JCE struct.
 * writeTo emits them under tags 0, 1 and 2, and readFrom decodes the same tags, so both sides must
 * agree on that numbering. Only the int is required when reading.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DebugTranslateRequest extends JceStruct {

    static int cache_debugInfoType = 0;
    /**
     * Template map that readFrom hands to the stream so it knows the key and value types at tag 1.
     * The static block gives it one String pair for that purpose.
     */
    static Map<String, String> cache_debugMap = new HashMap();
    public int debugInfoType = 0;
    public Map<String, String> debugMap = null;
    public String debugStr = "";

    static {
        cache_debugMap.put("", "");
    }

    public DebugTranslateRequest() {
    }

    public DebugTranslateRequest(int debugInfoType) {
        this.debugInfoType = debugInfoType;
    }

    public DebugTranslateRequest(int debugInfoType, Map<String, String> debugMap) {
        this.debugInfoType = debugInfoType;
        this.debugMap = debugMap;
    }

    public DebugTranslateRequest(int debugInfoType, Map<String, String> debugMap, String debugStr) {
        this.debugInfoType = debugInfoType;
        this.debugMap = debugMap;
        this.debugStr = debugStr;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.debugInfoType, 0);
        // A null map or string is skipped, so its tag is simply absent from the output.
        if (this.debugMap != null) {
            jceOutputStream.write(this.debugMap, 1);
        }
        if (this.debugStr != null) {
            jceOutputStream.write(this.debugStr, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.debugInfoType = jceInputStream.read(this.debugInfoType, 0, true);
        this.debugMap = (Map) jceInputStream.read(cache_debugMap, 1, false);
        this.debugStr = jceInputStream.readString(2, false);
    }

    public String toString() {
        return "DebugTranslateRequest { debugInfoType= " + this.debugInfoType + ",debugMap= " + this.debugMap + ",debugStr= " + this.debugStr + " }";
    }
}
