/*
 * Holds a tab's title view and key. bind stores the key, shows the title with null turned into
 * empty text, and returns false.
 */
package com.tencent.synopsis.view.indicator;

import android.widget.TextView;

import com.tencent.synopsis.view.SynopsisCallbacks;

public class TabViewHolder {
    public TextView title;
    private String dataKey;
    public SynopsisCallbacks.EmptyCallback clickCallback;

    public boolean bind(String tabText, String key) {
        dataKey = key;
        title.setText(tabText == null ? "" : tabText);
        return false;
    }
}
