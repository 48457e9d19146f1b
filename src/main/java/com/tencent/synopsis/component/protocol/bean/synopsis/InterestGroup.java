/*
 * Groups tags of interest under a common title tag, encoded as JCE tags 1 and 2 with no tag 0.
 * Both fields are optional in each direction: null fields are skipped when writing, and absent
 * tags come back as null when reading. Static prototypes supply the CommonTag type and the list
 * element type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class InterestGroup
        extends JceStruct
{
    public CommonTag title = null;
    public ArrayList<TagOfInterest> tagLst = null;

    public InterestGroup() {}

    public InterestGroup(CommonTag title)
    {
        this.title = title;
    }

    public InterestGroup(CommonTag title, ArrayList<TagOfInterest> tagLst)
    {
        this.title = title;
        this.tagLst = tagLst;
    }

    /**
     * Numbering starts at tag 1 here, and readFrom uses the same two numbers.
     */
    public void writeTo(JceOutputStream stream)
    {
        CommonTag titleValue = this.title;
        if (titleValue != null) {
            stream.write(titleValue, 1);
        }
        if (this.tagLst != null) {
            stream.write(this.tagLst, 2);
        }
    }

    public void readFrom(JceInputStream stream)
    {
        this.title = ((CommonTag)stream.read(cache_title, 1, false));
        this.tagLst = ((ArrayList)stream.read(cache_tagLst, 2, false));
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("InterestGroup { title= ");
        builder.append(this.title);
        builder.append(",tagLst= ");
        builder.append(this.tagLst);
        builder.append(" }");
        return builder.toString();
    }

    static CommonTag cache_title = new CommonTag();
    static ArrayList<TagOfInterest> cache_tagLst = new ArrayList();

    /**
     * The sample TagOfInterest tells the decoder which struct to build for each element of tag 2.
     */
    static
    {
        TagOfInterest interest = new TagOfInterest();
        cache_tagLst.add(interest);
    }
}
