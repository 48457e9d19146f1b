/*
 * Pairs a LikeItem with a like count stored as a String, encoded under JCE tags 0 and 1; both are
 * optional on read and skipped on write when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LikeResponseItem extends JceStruct {
    static LikeItem cache_likeItem = new LikeItem();
    public String likeNum = "";
    public LikeItem likeItem = null;

    public LikeResponseItem() {
    }

    public LikeResponseItem(LikeItem likeItem, String likeNum) {
        this.likeItem = likeItem;
        this.likeNum = likeNum;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.likeItem != null) {
            _os.write(this.likeItem, 0);
        }
        if (this.likeNum != null) {
            _os.write(this.likeNum, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // cache_likeItem, a static prototype built once per class, is passed to read so it knows
        // to decode a LikeItem at tag 0; the result is cast back to LikeItem.
        this.likeItem = (LikeItem) _is.read(cache_likeItem, 0, false);
        this.likeNum = _is.readString(1, false);
    }

    public String toString() {
        return "LikeResponseItem likeItem= " + this.likeItem + ",likeNum= " + this.likeNum;
    }
}
