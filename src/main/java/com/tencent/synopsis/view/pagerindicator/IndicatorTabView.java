package com.tencent.synopsis.view.pagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One tab of a ChannelPagerIndicator: it shows one channel item and its selected state.
 */
public abstract class IndicatorTabView extends LinearLayout {
    protected Context context;

    public IndicatorTabView(Context context) {
        super(context);
        initView(context);
    }

    public IndicatorTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /** Called from the constructors, before any subclass field is set. */
    public abstract void initView(Context context);

    public abstract void setTabSelected(boolean selected);

    public abstract void bindData(Object item);
}
