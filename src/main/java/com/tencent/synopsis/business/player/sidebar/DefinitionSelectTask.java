/*
 * Deferred task that moves a DefinitionSideBar's selection indicator onto the button for one
 * Definition. refreshButtons posts it to that button, so moveIndicator reads the button's position
 * later rather than during the refresh.
 */
package com.tencent.synopsis.business.player.sidebar;

import com.tencent.synopsis.business.player.model.Definition;

final class DefinitionSelectTask implements Runnable {

    private final DefinitionSideBar sideBar;

    private final Definition definition;

    private DefinitionSelectTask(DefinitionSideBar sideBar, Definition definition) {
        this.sideBar = sideBar;
        this.definition = definition;
    }

    public static Runnable create(DefinitionSideBar sideBar, Definition definition) {
        return new DefinitionSelectTask(sideBar, definition);
    }

    @Override
    public void run() {
        // The definition's code is used directly as an index into the bar's five-slot buttons
        // array, so it must lie between 0 and 4.
        sideBar.moveIndicator(sideBar.buttons[definition.getCode()]);
    }
}
