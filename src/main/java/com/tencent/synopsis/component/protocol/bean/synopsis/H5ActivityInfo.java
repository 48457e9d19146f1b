/*
 * A record of an int type and a URL string, carried as JCE tags 0 and 1. The type is always
 * written; the url is written only when non-null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class H5ActivityInfo extends JceStruct
{

    public int type;
    public String url;
    static int cache_type;


    public H5ActivityInfo()
    {
        this.type = 0;
        this.url = "";
    }

    public H5ActivityInfo(int type)
    {
        this.type = 0;
        this.url = "";
        this.type = type;
    }

    public H5ActivityInfo(int type, String url)
    {
        this.type = 0;
        this.url = "";
        this.type = type;
        this.url = url;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // The int is emitted even when it is 0, so the receiver always sees tag 0.
        jceoutputstream.write(this.type, 0);
        if(this.url != null)
        {
            jceoutputstream.write(this.url, 1);
        }

    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Both reads are optional. A missing tag 0 keeps the current type, and a missing tag 1
        // leaves url null.
        this.type = jceinputstream.read(this.type, 0, false);
        this.url = jceinputstream.readString(1, false);
    }

    public String toString()
    {
        return "H5ActivityInfo { type= " + this.type + ",url= " + this.url + " }";
    }

    static
    {
        cache_type = 0;
    }
}
