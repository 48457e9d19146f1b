/*
 * Single shared tab-view factory for a ChannelPagerIndicator: each createTabView call delegates to
 * the static ChannelFragment.newTabView, so the indicator gets fresh tab views without this class
 * holding any fragment reference.
 */
package com.tencent.synopsis.main.fragment;

import com.tencent.synopsis.view.pagerindicator.ChannelPagerIndicator;
import com.tencent.synopsis.view.pagerindicator.IndicatorTabView;

final class ChannelTabProvider implements ChannelPagerIndicator.TabViewProvider {

    private static final ChannelTabProvider instance = new ChannelTabProvider() ;

    private ChannelTabProvider() {

    }

    public static ChannelPagerIndicator.TabViewProvider getInstance() {
        return instance ;
    }

    @Override
    public IndicatorTabView createTabView() {
        return ChannelFragment.newTabView() ;
    }
}
