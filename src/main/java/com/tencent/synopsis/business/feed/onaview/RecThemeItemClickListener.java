package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecommendItem;

/**
 * A tap on one recommended theme runs its poster's action. A position that is no longer in the
 * list, or an item without a poster, is ignored.
 */
final class RecThemeItemClickListener implements View.OnClickListener {
    private final ONARecThemeView.ThemeAdapter adapter;
    private final int position;

    private RecThemeItemClickListener(ONARecThemeView.ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static View.OnClickListener create(ONARecThemeView.ThemeAdapter adapter, int position) {
        return new RecThemeItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        if (position < adapter.items.size()) {
            RecommendItem item = adapter.items.get(position);
            if (item.poster != null) {
                ActionManager.doAction2(item.poster.action, view.getContext());
            }
        }
    }
}
