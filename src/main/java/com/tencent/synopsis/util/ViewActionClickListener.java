/*
 * Click listener that hands the clicked view, its Action and an extra data object to an
 * OnViewActionClickListener.
 */
package com.tencent.synopsis.util;

import android.view.View;

import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

final class ViewActionClickListener implements View.OnClickListener {

    final OnViewActionClickListener listener;
    final Action action;
    final Object data;

    ViewActionClickListener(final OnViewActionClickListener listener, final Action action,
                            final Object data) {
        this.listener = listener;
        this.action = action;
        this.data = data;
    }

    @Override
    public void onClick(final View v) {
        // A null listener or action makes the click do nothing; the view passed on is the one
        // clicked, v.
        if (listener != null && action != null) {
            listener.onViewActionClick(action, v, data);
        }
    }
}
