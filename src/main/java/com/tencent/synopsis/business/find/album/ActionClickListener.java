/*
 * Runs the bound action through ActionManager.doAction2 with the adapter's context when the view
 * is clicked; bindIntro can bind a null action here.
 */
package com.tencent.synopsis.business.find.album;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

class ActionClickListener implements View.OnClickListener {
    final AlbumPagerAdapter adapter;
    final Action action;

    ActionClickListener(AlbumPagerAdapter iAdapter, Action iAction) {
        adapter = iAdapter;
        action = iAction;
    }

    @Override
    public void onClick(View v) {
        ActionManager.doAction2(action, adapter.context);
    }
}
