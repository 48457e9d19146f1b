/*
 * Wraps an optional list of HightLightedItem fragments as JCE tag 0, and a null list is not
 * written at all. When the class loads, the static block puts one default item into cache_item.
 * readFrom hands that list to the reader as the element template.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class HightLightedText extends JceStruct
{

    public ArrayList<HightLightedItem> item;
    static ArrayList<HightLightedItem> cache_item = new ArrayList();


    public HightLightedText()
    {
        this.item = null;
    }

    public HightLightedText(ArrayList<HightLightedItem> item)
    {
        this.item = null;
        this.item = item;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(this.item != null)
        {
            jceoutputstream.write(this.item, 0);
        }

    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ArrayList itemCache = cache_item;
        // This is a raw cast, and the element type comes from the template. A missing tag 0 leaves
        // item null.
        this.item = (ArrayList)jceinputstream.read(itemCache, 0, false);
    }

    public String toString()
    {
        return "HightLightedText { item= " + this.item + " }";
    }

    static
    {
        HightLightedItem element = new HightLightedItem();
        cache_item.add(element);
    }
}
