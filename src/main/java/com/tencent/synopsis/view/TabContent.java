package com.tencent.synopsis.view;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Content for the tabs of a TabHost that is used only as a tab strip: each tab gets an empty,
 * zero-sized view, since the pages themselves live elsewhere.
 */
public class TabContent implements TabHost.TabContentFactory {
    private final Context context;

    public TabContent(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
