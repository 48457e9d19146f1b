/*
 * Supplies HorizonScrollableNavigator with tab views for OperationChannelListItem data. Each item
 * gets a centered TextView, as wide as its title and as tall as the navigator, tagged with its
 * dataKey. Every position gets a 27dp by 3dp indicator, and no dividers are supplied.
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
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelListItem;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;

/**
 * Same tab rendering as DefaultTabAdapter but for OperationChannelListItem data; selection only
 * swaps the text style.
 */
public class OperationTabAdapter implements HorizonScrollableNavigator.TabAdapter {

    private Context context;

    public OperationTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createTabView(Object data) {
        // Any other item type throws ClassCastException here.
        OperationChannelListItem item = (OperationChannelListItem) data;
        TextView tv = new TextView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setText(item.title);
        // The dataKey tag is the only link from the view back to its item; code holding the view
        // reads it with getTag().
        tv.setTag(item.dataKey);
        return tv;
    }

    @Override
    public void updateTabState(View v, boolean isSelected) {
        TextView tv = (TextView) v;
        tv.setTextAppearance(context, isSelected ? R.style.Common_Channel_Tabs_Selected : R.style.Common_Channel_Tabs);
    }

    @Override
    public Dimension getIndicatorSize(int position) {
        // The position argument is ignored, so all tabs share one indicator size.
        int w = DisplayUtils.dpToPxSafe(context, 27f);
        int h = DisplayUtils.dpToPxSafe(context, 3f);
        return new Dimension(w, h);
    }

    @Override
    public View createDividerView(int position) {
        // Returning null means no divider view is supplied for any position.
        return null;
    }
}
