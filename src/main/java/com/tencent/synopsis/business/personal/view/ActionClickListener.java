/*
 * Click listener bound to a single Action when it is created. The constructor is private, so
 * create is the only way to build one, and it returns the instance typed as the plain
 * View.OnClickListener interface.
 */
package com.tencent.synopsis.business.personal.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

/**
 * Hands the clicked view and the action given to create to MyWatchHorizontalItem.openAction.
 */
final class ActionClickListener implements View.OnClickListener {

    private final Action action;

    private ActionClickListener(Action action) {
        this.action = action;
    }

    public static View.OnClickListener create(Action action) {
        return new ActionClickListener(action);
    }

    @Override
    public void onClick(View v) {
        MyWatchHorizontalItem.openAction(action, v);
    }

}
