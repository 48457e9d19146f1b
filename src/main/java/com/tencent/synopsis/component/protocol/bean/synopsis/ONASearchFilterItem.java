/*
 * Wraps a single list of SearchFilterTapItem as a JCE struct at tag 0. writeTo skips the tag when
 * the list is null, and readFrom reads it back as optional, using cache_filterItems as the
 * element-type template.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONASearchFilterItem extends JceStruct {
    static ArrayList<SearchFilterTapItem> cache_filterItems;
    public ArrayList<SearchFilterTapItem> filterItems;

    public ONASearchFilterItem() {
        this.filterItems = null;
    }

    public ONASearchFilterItem(ArrayList<SearchFilterTapItem> filterItems) {
        this.filterItems = null;
        this.filterItems = filterItems;
    }

    static {
        // One prototype element is needed so the decoder knows the list holds SearchFilterTapItem
        // values.
        ArrayList<SearchFilterTapItem> items = new ArrayList<>();
        cache_filterItems = items;
        items.add(new SearchFilterTapItem());
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        ArrayList<SearchFilterTapItem> filterItems = this.filterItems;
        if (filterItems != null) {
            _os.write(filterItems, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.filterItems = (ArrayList) _is.read(cache_filterItems, 0, false);
    }

    @Override
    public String toString() {
        return "ONASearchFilterItem { filterItems= " + this.filterItems + " }";
    }
}
