package com.tencent.synopsis.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout from a list of items.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout owner;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The items changed: the layout builds its tag views again. */
    public void notifyDataChanged() {
        if (owner != null) {
            owner.onAdapterChanged();
        }
    }

    void attach(TagFlowLayout owner) {
        this.owner = owner;
    }
}
