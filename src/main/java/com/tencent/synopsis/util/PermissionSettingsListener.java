/*
 * Dialog button handler that opens this app's details page in system settings or dismisses the
 * dialog.
 */
package com.tencent.synopsis.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.view.dialog.CommonDialog;

final class PermissionSettingsListener implements CommonDialog.ButtonCallback {
    final Activity activity;

    PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        // Button 0 tries the app details screen and falls back to the general app settings list.
        // Each of its paths breaks, so it never falls through into case 1 and the dialog stays
        // open. Button 1 dismisses the dialog. Every button returns true.
        switch (which) {
            // 打开应用详情设置页，失败时改为打开应用设置列表
            case 0:
                try {
                    Uri uri = Uri.parse("package:" + SYNApplication.getAppContext().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    activity.startActivity(intent);
                    break;
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                        activity.startActivity(intent);
                        break;
                    } catch (Exception ignored) {
                        break;
                    }
                }
            case 1:
                dialog.dismiss();
                break;
            default:
                break;
        }
        return true;
    }
}
