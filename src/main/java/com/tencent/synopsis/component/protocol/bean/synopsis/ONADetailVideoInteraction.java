/*
 * Wraps a single string key as JCE tag 0, written only when non-null and read back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailVideoInteraction extends JceStruct {

    /**
     * Defaults to empty, so a new instance still writes tag 0.
     */
    public String dataKey = "";

    public ONADetailVideoInteraction() {
    }

    public ONADetailVideoInteraction(String dataKey) {
        this.dataKey = dataKey;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.dataKey != null) {
            _os.write(this.dataKey, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.dataKey = _is.readString(0, false);
    }

    public String toString() {
        return "ONADetailVideoInteraction { dataKey= " + this.dataKey + " }";
    }

}
