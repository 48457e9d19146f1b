/*
 * Click handler for the drawer fragment that runs the title action of the fragment's
 * related-albums data through the action manager, using the fragment's context.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;

class RelativeAlbumsClickListener implements View.OnClickListener {
    final SelectionDrawerFragment fragment;

    RelativeAlbumsClickListener(SelectionDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while the albums data or its title action is null.
        if (fragment.mRelativeAlbums != null && fragment.mRelativeAlbums.titleAction != null) {
            ActionManager.doAction2(fragment.mRelativeAlbums.titleAction.action, fragment.getContext());
        }
    }
}
