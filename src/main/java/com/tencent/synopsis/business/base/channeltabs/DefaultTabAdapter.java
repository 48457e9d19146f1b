/*
 * Builds the text tabs for a HorizonScrollableNavigator from ChannelListItem data. Each tab is a
 * centered TextView as wide as its title and as tall as the navigator, and it carries the item's
 * dataKey as its tag. Selection switches the tab's text style and its bold rendering, the
 * indicator is a fixed bar, and no dividers are supplied.
 */
package com.tencent.synopsis.business.base.channeltabs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.Dimension;
import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;

public class DefaultTabAdapter implements HorizonScrollableNavigator.TabAdapter {

    private Context context;

    public DefaultTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createTabView(Object data) {
        // Throws ClassCastException unless the navigator passes a ChannelListItem.
        ChannelListItem item = (ChannelListItem) data;
        TextView tv = new TextView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setText(item.title);
        tv.setTag(item.dataKey);
        return tv;
    }

    @Override
    public void updateTabState(View v, boolean isSelected) {
        TextView tv = (TextView) v;
        // The style and the fake bold are both driven by isSelected, so deselecting resets both
        // and a tab never keeps the selected look.
        tv.setTextAppearance(context, isSelected ? R.style.Common_Channel_Tabs_Selected : R.style.Common_Channel_Tabs);
        tv.getPaint().setFakeBoldText(isSelected);
    }

    @Override
    public Dimension getIndicatorSize(int position) {
        // Every position gets the same 27dp by 3dp bar; position is ignored.
        int w = DisplayUtils.dpToPxSafe(context, 27f);
        int h = DisplayUtils.dpToPxSafe(context, 3f);
        return new Dimension(w, h);
    }

    @Override
    public View createDividerView(int position) {
        return null;
    }
}
