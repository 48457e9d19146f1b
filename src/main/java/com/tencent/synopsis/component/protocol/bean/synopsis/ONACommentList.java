/*
 * Describes a comment-list module by a data key, a maximum show count and an optional subtitle
 * struct, encoded under JCE tags 0 to 2. writeTo omits a null dataKey or moduleTitle but always
 * writes maxOutShowSize, and readFrom accepts any of the three being absent.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONACommentList extends JceStruct {
    /**
     * Static prototype passed to read so the decoder knows tag 2 holds an ONADetailSubTitle; every
     * instance shares it.
     */
    static ONADetailSubTitle cache_moduleTitle = new ONADetailSubTitle();
    public String dataKey = "";
    public int maxOutShowSize = 0;
    public ONADetailSubTitle moduleTitle = null;

    public ONACommentList() {
    }

    public ONACommentList(String dataKey, int maxOutShowSize, ONADetailSubTitle moduleTitle) {
        this.dataKey = dataKey;
        this.maxOutShowSize = maxOutShowSize;
        this.moduleTitle = moduleTitle;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.dataKey != null) {
            _os.write(this.dataKey, 0);
        }
        _os.write(this.maxOutShowSize, 1);
        if (this.moduleTitle != null) {
            _os.write(this.moduleTitle, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.dataKey = _is.readString(0, false);
        // Passing the current value as the fallback means a missing tag 1 leaves maxOutShowSize at
        // its prior value, which is 0 for a new object.
        this.maxOutShowSize = _is.read(this.maxOutShowSize, 1, false);
        this.moduleTitle = (ONADetailSubTitle) _is.read(cache_moduleTitle, 2, false);
    }

    public String toString() {
        return "ONACommentList dataKey= " + this.dataKey + ",maxOutShowSize= " + this.maxOutShowSize + ",moduleTitle= " + this.moduleTitle;
    }
}
