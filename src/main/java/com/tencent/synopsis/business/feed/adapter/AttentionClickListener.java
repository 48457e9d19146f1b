/*
 * Click handler for one attention row. On click it looks up the item at the stored position in the
 * adapter's current list, so it uses whatever item is there at that moment, and runs that poster's
 * action with the adapter's context.
 */
package com.tencent.synopsis.business.feed.adapter;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;

final class AttentionClickListener implements View.OnClickListener {
    private final AttentionUpdateAdapter adapter;
    private final int position;

    private AttentionClickListener(AttentionUpdateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static View.OnClickListener create(AttentionUpdateAdapter adapter, int position) {
        return new AttentionClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        ActionManager.doAction2(adapter.items.get(position).poster.action, adapter.context);
    }
}
