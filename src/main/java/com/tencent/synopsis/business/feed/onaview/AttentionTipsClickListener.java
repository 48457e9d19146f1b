/*
 * Turns a click into a call to the static ONAAttentionEmptyTipsView.doAction. It passes along the
 * view and the untyped data object captured by create, plus the clicked view.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class AttentionTipsClickListener implements View.OnClickListener {

    public static View.OnClickListener create(ONAAttentionEmptyTipsView view, Object o) {
        return new AttentionTipsClickListener(view, o);
    }

    private final Object data;
    private final ONAAttentionEmptyTipsView view;

    private AttentionTipsClickListener(ONAAttentionEmptyTipsView view, Object data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        ONAAttentionEmptyTipsView.doAction(view, data, v);
    }
}
