/*
 * Callback for a view click that carries an Action and an untyped extra.
 */
package com.tencent.synopsis.component.action;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.Action;

public interface OnViewActionClickListener {
    void onViewActionClick(Action action, View view, Object extra);
}
