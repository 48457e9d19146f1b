/*
 * Holds one data object for an ONAAttentionUpdateView. On each tap it passes the view, the data
 * and the tapped view to ONAAttentionUpdateView.access$15000.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class AttentionUpdateClickListener implements View.OnClickListener {
    private final Object data;
    private final ONAAttentionUpdateView attentionView;

    private AttentionUpdateClickListener(ONAAttentionUpdateView attentionView, Object data) {
        this.attentionView = attentionView;
        this.data = data;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance. It is typed
     * as the plain OnClickListener interface.
     */
    public static View.OnClickListener create(ONAAttentionUpdateView attentionView, Object data) {
        return new AttentionUpdateClickListener(attentionView, data);
    }

    @Override
    public void onClick(View view) {
        ONAAttentionUpdateView.access$15000(this.attentionView, this.data, view);
    }
}
