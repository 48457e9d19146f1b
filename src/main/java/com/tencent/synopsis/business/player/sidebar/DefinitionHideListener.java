/*
 * Click listener that hides the DefinitionSideBar it wraps; DefinitionSideBar's initViews builds
 * one with create and attaches it to the bar's hide button.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.view.View;

final class DefinitionHideListener implements View.OnClickListener {

    private final DefinitionSideBar sideBar;

    private DefinitionHideListener(DefinitionSideBar sideBar) {
        this.sideBar = sideBar;
    }

    public static View.OnClickListener create(DefinitionSideBar sideBar) {
        return new DefinitionHideListener(sideBar);
    }

    @Override
    public void onClick(View v) {
        sideBar.hide();
    }
}
