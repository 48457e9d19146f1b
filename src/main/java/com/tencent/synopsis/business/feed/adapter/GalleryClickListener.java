/*
 * Click handler for a gallery page. On click it looks up the poster at the stored position in the
 * adapter's current list and runs that poster's action with the adapter's context.
 */
package com.tencent.synopsis.business.feed.adapter;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;

final class GalleryClickListener implements View.OnClickListener {
    private final GalleryPagerAdapter adapter;
    private final int position;

    private GalleryClickListener(GalleryPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static View.OnClickListener create(GalleryPagerAdapter adapter, int position) {
        return new GalleryClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        ActionManager.doAction2(adapter.posters.get(position).poster.action, adapter.context);
    }
}
