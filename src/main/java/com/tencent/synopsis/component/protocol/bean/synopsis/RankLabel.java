/*
 * Pairs a rank string with a byte type, encoded as JCE tags 0 and 1; the rank is skipped on write
 * when null, while the type is always written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RankLabel extends JceStruct {
    public String rank;
    public byte type;

    public RankLabel() {
        this.rank = "";
        this.type = 0;
    }

    public RankLabel(String rank) {
        this.rank = "";
        this.type = 0;
        this.rank = rank;
    }

    public RankLabel(String rank, byte type) {
        this.rank = "";
        this.type = 0;
        this.rank = rank;
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String currentRank = this.rank;
        if (currentRank != null) {
            jceOutputStream.write(currentRank, 0);
        }
        jceOutputStream.write(this.type, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.rank = jceInputStream.readString(0, false);
        // Passing the current byte picks the byte overload of read; the tag is optional.
        this.type = jceInputStream.read(this.type, 1, false);
    }

    @Override
    public String toString() {
        // type is printed as its numeric value, so a type of 3 gives ",type= 3 }".
        return "RankLabel { rank= " + this.rank + ",type= " + ((int) this.type) + " }";
    }
}
