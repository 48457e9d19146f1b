/*
 * On a click, opens the action URL of the given video info through ActionManager, using the dialog
 * activity as the context, and then finishes the dialog.
 */
package com.tencent.synopsis.main;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCommonInfo;

class DialogImageActionListener implements View.OnClickListener {
    final DialogMainFloatActivity activity;
    final VideoCommonInfo info;

    DialogImageActionListener(DialogMainFloatActivity activity,
                                 VideoCommonInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        String actionUrl = info.action.url;
        ActionManager.openUrl(actionUrl, activity);
        // Finishing comes after openUrl, so the dialog is still alive while it serves as the
        // context for opening.
        activity.finish();
    }
}
