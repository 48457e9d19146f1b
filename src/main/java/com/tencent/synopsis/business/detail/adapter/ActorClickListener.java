/*
 * Click listener for one actor row. It keeps the adapter and the row position from bind time. On
 * click it posts a PageIdEvent with that actor's dataKey to the adapter's event bus.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.view.View;

import com.tencent.synopsis.business.original.d.PageIdEvent;

final class ActorClickListener implements View.OnClickListener {

    private final ActorInfoAdapter adapter;
    private final int position;

    private ActorClickListener(ActorInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(ActorInfoAdapter adapter, int position) {
        return new ActorClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        // The position is checked again against the current list, because setActors may have
        // replaced or nulled it since the row was bound. The event tag joins a fixed prefix with
        // the adapter's toString, which names this adapter instance.
        if (adapter.actors != null && position >= 0 && position < adapter.actors.size()) {
            adapter.eventBus.post(new PageIdEvent("EPActorInfoListAdapter" + adapter.toString(), adapter.actors.get(position).dataKey));
        }
    }
}
