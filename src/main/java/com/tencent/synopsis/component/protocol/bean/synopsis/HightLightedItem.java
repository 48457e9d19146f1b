/*
 * One text fragment with a highlight flag, carried as JCE tags 0 and 1. The text is skipped when
 * null, and the flag is always written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class HightLightedItem extends JceStruct
{

    public String text;
    public boolean isHightLight;


    /**
     * isHightLight defaults to true, so an item built from text alone is highlighted.
     */
    public HightLightedItem()
    {
        this.text = "";
        this.isHightLight = true;
    }

    public HightLightedItem(String text)
    {
        this.text = "";
        this.isHightLight = true;
        this.text = text;
    }

    public HightLightedItem(String text, boolean isHightLight)
    {
        this.text = "";
        this.isHightLight = true;
        this.text = text;
        this.isHightLight = isHightLight;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(this.text != null)
        {
            jceoutputstream.write(this.text, 0);
        }

        jceoutputstream.write(this.isHightLight, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.text = jceinputstream.readString(0, false);
        // Passing the current flag as the default keeps it when tag 1 is missing; on a fresh item
        // that value is true.
        this.isHightLight = jceinputstream.read(this.isHightLight, 1, false);
    }

    public String toString()
    {
        return "HightLightedItem { text= " + this.text + ",isHightLight= " + this.isHightLight + " }";
    }
}
