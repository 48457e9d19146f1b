/*
 * Carries an action, context and tab index onto the main-thread queue; when run, it calls
 * ActionManager.runAction with the action's URL and report event.
 */
package com.tencent.synopsis.component.action;

import android.content.Context;

import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

final class ActionRunnable implements Runnable {
    final Action action;
    final Context context;
    final int position;

    ActionRunnable(Action action, Context context, int position) {
        this.action = action;
        this.context = context;
        this.position = position;
    }

    @Override
    public void run() {
        ActionManager.runAction(this.action.url, this.action.reportEvent, this.context, this.position);
    }
}
