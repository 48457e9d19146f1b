package com.tencent.synopsis.business.personal.viewmodel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Positive button of the eggs page's permission dialog: opens this app's details page in the
 * system settings, where the permissions can be granted by hand.
 */
final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
