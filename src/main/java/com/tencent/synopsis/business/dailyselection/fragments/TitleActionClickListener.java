/*
 * Click handler for a drawer list item that runs the item's action through the action manager,
 * using the drawer fragment's context.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;

class TitleActionClickListener implements View.OnClickListener {
    final SelectionDrawerFragment.DrawerItemViewHolder drawerItem;
    final SelectionDrawerFragment fragment;

    TitleActionClickListener(SelectionDrawerFragment.DrawerItemViewHolder drawerItem, SelectionDrawerFragment fragment) {
        this.drawerItem = drawerItem;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is read at click time, so an item that is not available ignores taps.
        if (drawerItem.available) {
            ActionManager.doAction2(drawerItem.action, fragment.getContext());
        }
    }
}
