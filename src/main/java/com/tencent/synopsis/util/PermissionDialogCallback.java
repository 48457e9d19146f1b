/*
 * Handles the buttons of the phone-state permission dialog built by PermissionManager: button 0
 * asks the manager to request the permission for the stored activity, button 1 dismisses the
 * dialog, and any other index does nothing, with true returned in every case.
 */
package com.tencent.synopsis.util;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.synopsis.view.dialog.CommonDialog;

class PermissionDialogCallback implements CommonDialog.ButtonCallback {

    final PermissionManager manager;
    final Activity activity;

    PermissionDialogCallback(PermissionManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int button) {
        switch (button) {
            case 0:
                manager.requestPhonePermission(activity);
                break;

            case 1:
                dialog.dismiss();
                break;
        }
        return true;
    }
}
