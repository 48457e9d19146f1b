/*
 * Encodes a list of TagOfInterest and an integer interest type as a JCE struct. The tags start at
 * 1 rather than 0, so the list sits at tag 1 and the type at tag 2, and a peer must use the same
 * numbers. The list is skipped when null, while the type is always written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 编辑兴趣标签请求
 */
public final class AlterTagsRequest extends JceStruct {
    static ArrayList<TagOfInterest> cache_attachedTags;
    static int cache_interestType;
    public ArrayList<TagOfInterest> attachedTags = null;
    public int interestType = 0;

    public AlterTagsRequest() {
    }

    public AlterTagsRequest(ArrayList<TagOfInterest> attachedTags) {
        this.attachedTags = attachedTags;
    }

    public AlterTagsRequest(ArrayList<TagOfInterest> attachedTags, int interestType) {
        this.attachedTags = attachedTags;
        this.interestType = interestType;
    }

    public String toString() {
        return "AlterTagsRequest { attachedTags= " + this.attachedTags + ",interestType= " + this.interestType + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.attachedTags) {
            stream.write(this.attachedTags, 1);
        }

        stream.write(this.interestType, 2);
    }

    public void readFrom(JceInputStream stream) {
        this.attachedTags = (ArrayList)stream.read(cache_attachedTags, 1, false);
        // interestType passes itself as the default, so it keeps its current value when tag 2 is
        // absent from the stream.
        this.interestType = stream.read(this.interestType, 2, false);
    }

    static {
        cache_attachedTags = new ArrayList();
        TagOfInterest interest = new TagOfInterest();
        cache_attachedTags.add(interest);
        cache_interestType = 0;
    }
}
