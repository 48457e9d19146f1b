package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImageAction;

/**
 * A tap on one picture of the hot-theme grid runs that picture's action. A position that is no
 * longer in the grid's list is ignored.
 */
final class HotThemeItemClickListener implements View.OnClickListener {
    private final ONAHotThemeView.FeedRecHotAdapter adapter;
    private final int position;

    private HotThemeItemClickListener(ONAHotThemeView.FeedRecHotAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static View.OnClickListener create(ONAHotThemeView.FeedRecHotAdapter adapter, int position) {
        return new HotThemeItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        if (position < adapter.items.size()) {
            ImageAction item = adapter.items.get(position);
            ActionManager.doAction2(item.action, view.getContext());
        }
    }
}
