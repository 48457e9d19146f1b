/*
 * Pairs a detail string (tag 0) with a string-to-string debug map (tag 1) as a JCE struct. Both
 * tags are skipped on write when null and read as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class RecWhiteboard extends JceStruct {
    /**
     * Type prototype for decoding tag 1, shared across all instances.
     */
    static Map<String, String> cache_recDebugInfo = new HashMap<>();
    public Map<String, String> recDebugInfo = null;
    public String recDetail = "";

    static {
        // The single entry lets the decoder see that both keys and values are strings.
        cache_recDebugInfo.put("", "");
    }

    public RecWhiteboard() {
    }

    public RecWhiteboard(String recDetail) {
        this.recDetail = recDetail;
    }

    public RecWhiteboard(String recDetail, Map<String, String> recDebugInfo) {
        this.recDetail = recDetail;
        this.recDebugInfo = recDebugInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.recDetail != null) {
            jceOutputStream.write(this.recDetail, 0);
        }
        if (this.recDebugInfo != null) {
            jceOutputStream.write(this.recDebugInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.recDetail = jceInputStream.readString(0, false);
        // Cast to a raw Map; the decoded entries follow the prototype's String key and value
        // types.
        this.recDebugInfo = (Map) jceInputStream.read(cache_recDebugInfo, 1, false);
    }

    @Override
    public String toString() {
        return "RecWhiteboard { recDetail= " + this.recDetail + ",recDebugInfo= " + this.recDebugInfo + " }";
    }
}
