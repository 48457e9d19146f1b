/*
 * Carries three long counters and a voteKey string under JCE tags 0 to 3. Every tag is optional on
 * read, so missing counters keep their current values, zero on a fresh instance, and a missing key
 * takes whatever readString returns.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoteData extends JceStruct {
    public long likeNumber;
    public long voteLimit;
    public String voteKey;
    public long votedCount;

    public VoteData() {
        this.likeNumber = 0;
        this.votedCount = 0;
        this.voteLimit = 0;
        this.voteKey = "";
    }

    public VoteData(long likeNumber, long votedCount, long voteLimit, String voteKey) {
        this.likeNumber = 0;
        this.votedCount = 0;
        this.voteLimit = 0;
        this.voteKey = "";
        this.likeNumber = likeNumber;
        this.votedCount = votedCount;
        this.voteLimit = voteLimit;
        this.voteKey = voteKey;
    }

    /**
     * The three longs are always written; voteKey is left out when null, which the reader accepts
     * because tag 3 is optional.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.likeNumber, 0);
        _os.write(this.votedCount, 1);
        _os.write(this.voteLimit, 2);
        if (this.voteKey != null) {
            _os.write(this.voteKey, 3);
        }
    }

    public final void readFrom(JceInputStream _is) {
        this.likeNumber = _is.read(this.likeNumber, 0, false);
        this.votedCount = _is.read(this.votedCount, 1, false);
        this.voteLimit = _is.read(this.voteLimit, 2, false);
        this.voteKey = _is.readString(3, false);
    }
}
