/*
 * JCE struct with a single long comment count at tag 0, always written and read as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
* 摘要信息
* */
public final class MsgSummaryInfo extends JceStruct {
    public long commentCount = 0;

    public MsgSummaryInfo() {
    }

    public MsgSummaryInfo(long commentCount) {
        this.commentCount = commentCount;
    }

    
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.commentCount, 0);
    }

    
    @Override
    public void readFrom(JceInputStream stream) {
        // When tag 0 is absent the current value is passed back as the default, so a fresh
        // instance keeps 0.
        this.commentCount = stream.read(this.commentCount, 0, false);
    }

    @Override
    public String toString() {
        return "MsgSummaryInfo { commentCount= " + commentCount + " }";
    }
}
