package com.tencent.synopsis.business.search.view;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.RankItem;

/**
 * Click listeners of the recommended posters: a tap opens the poster's action.
 */
final class ClickListenerFactory {

    private ClickListenerFactory() {
    }

    /** A poster without an action does nothing on a tap. */
    static View.OnClickListener create(ONASearchResultRecommandGridView.PosterViewHolder holder, RankItem item) {
        return v -> {
            if (item.poster != null && item.poster.action != null) {
                ActionManager.doAction2(item.poster.action, v.getContext());
            }
        };
    }
}
