/*
 * Describes one external playback source, made of a name, a logo address and a click action, and
 * serializes it to JCE tags 0, 1 and 2. Every field is optional on both sides: null fields are not
 * written, and absent tags are accepted when reading.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 外部播放源
 */
public final class ExternalPlaySource extends JceStruct
{
    /**
     * 播放源名称
     */
    public String name = "";

    /**
     * logo url地址
     */
    public String logoURL = "";

    /**
     * Static template handed to the reader so tag 2 decodes as an Action; one instance is shared
     * by the whole class.
     */
    static Action actionCache = new Action();

    /**
     * 点击行为
     */
    public Action action = null;

    public ExternalPlaySource()
    {
    }

    public ExternalPlaySource(String name)
    {
        this.name = name;
    }

    /**
     * Constructors fill fields left to right, and any field not given keeps its default: "" for
     * the strings and null for action.
     */
    public ExternalPlaySource(String name, String logoURL)
    {
        this.name = name;
        this.logoURL = logoURL;
    }

    public ExternalPlaySource(String name, String logoURL, Action action)
    {
        this.name = name;
        this.logoURL = logoURL;
        this.action = action;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.name)
        {
            _os.write(this.name, 0);
        }

        if (null != this.logoURL)
        {
            _os.write(this.logoURL, 1);
        }

        if (null != this.action)
        {
            _os.write(this.action, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.name = _is.readString(0, false);

        this.logoURL = _is.readString(1, false);

        this.action = (Action) _is.read(actionCache, 2, false);
    }

    public String toString()
    {
        return "ExternalPlaySource { " 
                + "name" + "= " + this.name 
                + ","+ "logoURL" + "= " + this.logoURL 
                + ","+ "action" + "= " + this.action 
                + " }";
    }

}
