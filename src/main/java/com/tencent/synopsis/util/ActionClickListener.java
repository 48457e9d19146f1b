/*
 * Turns a click on a view into running an Action through ActionManager, using the context of the
 * view the listener was made for.
 */
package com.tencent.synopsis.util;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

final class ActionClickListener implements View.OnClickListener {
    private final Action action;
    private final View view;

    private ActionClickListener(final Action action, final View view) {
        this.action = action;
        this.view = view;
    }

    public static View.OnClickListener create(final Action action, final View view) {
        return new ActionClickListener(action, view);
    }

    @Override
    public void onClick(final View v) {
        // The stored view's context is used rather than the clicked v's, and every click runs the
        // action with no debounce.
        ActionManager.doAction2(action, view.getContext());
    }
}
