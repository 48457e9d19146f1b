/*
 * Button handler for the notification guide dialog: button 0 opens the notification settings page,
 * button 1 dismisses the dialog, and any other type is ignored.
 */
package com.tencent.synopsis.component.push.service;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.synopsis.view.dialog.CommonDialog;

final class NotificationDialogListener implements CommonDialog.ButtonCallback {
    final Activity activity;

    NotificationDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int buttonType) {
        switch (buttonType) {
            case 0:
                if (NotificationUtils.openNotificationSettings(activity)) {
                    // Set only when some settings screen actually opened;
                    // NotificationCheckListener clears it on the next foreground.
                    NotificationUtils.allowClicked = true;
                }
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                break;
        }

        // Returned for every button type.
        return true;
    }
}
