/*
 * Drives runtime permission requests one at a time on Android 6.0 and later. The launching intent
 * names the first permission and optionally a landscape orientation. Each outcome goes to
 * PermissionManager, which also hands out the next permission through getNextRequestPermission.
 * WRITE_SETTINGS goes through the system settings screen and comes back in onActivityResult; other
 * permissions use requestPermissions and come back in onRequestPermissionsResult. The activity
 * finishes when requestNextPermission finds no further task.
 */
package com.tencent.synopsis.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.common.util.AndroidUtils;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.util.PermissionManager;

public class PermissionRequestActivity extends Activity {
    private static final String TAG = "PermissionRequestActivity";
    public static final String PERMISSION = "permission";
    public static final String ORIENTATION = "orientation";

    /**
     * Static, so request codes keep rising across instances, and a result for an earlier request
     * does not match the current mRequestCode.
     */
    private static int sReqCode = 1;

    private static final int REQUEST_WRITE_SETTING_CODE = 10000;

    private int mRequestCode = 1;

    private Handler mUiHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runtime permissions exist only from Android 6.0, so there is nothing to ask on older
        // systems.
        if (!AndroidUtils.isMarshmallowOrLater()) {
            finish();
            return;
        }

        Intent intent = getIntent();
        String permission = intent.getStringExtra(PERMISSION);
        int orientation = intent.getIntExtra(ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (TextUtils.isEmpty(permission)) {
            finish();
            return;
        }

        // Only the two landscape values are applied; any other value leaves the default
        // orientation.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(orientation);
        }

        mUiHandler = new Handler();

        requestPermission(permission);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission(String permission) {
        if (android.Manifest.permission.WRITE_SETTINGS.equals(permission)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_WRITE_SETTING_CODE);
            } catch (Exception e) {
                Logger.errorWithThrowable(TAG, e);
                // If the settings screen cannot be opened, the permission is recorded as denied
                // and the chain moves on instead of stalling.
                PermissionManager.getInstance().onRequestPermissionResult(android.Manifest.permission.WRITE_SETTINGS, false, false);
                requestNextPermission();
            }
        } else if (PermissionManager.getInstance().isFirstPermissionRequest(permission)) {
            resetPermissionFlag(permission);

            mRequestCode = nextRequestCode();
            requestPermissions(new String[]{permission}, mRequestCode);
        } else {
            // A permission asked before is requested again only while the system would still show
            // a rationale; otherwise it is reported through onRequestPermissionEverDeny and
            // skipped.
            if (shouldShowRequestPermissionRationale(permission)) {
                mRequestCode = nextRequestCode();
                requestPermissions(new String[]{permission}, mRequestCode);
            } else {
                PermissionManager.getInstance().onRequestPermissionEverDeny(permission);
                requestNextPermission();
            }
        }
    }

    /**
     * Clears the stored flag of the permission; the read and write storage permissions are cleared together.
     */
    private void resetPermissionFlag(final String permission) {
        if (permission.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            SharedPrefUtil.putBoolean(PermissionManager.getInstance().getPermissionKey(android.Manifest.permission.READ_EXTERNAL_STORAGE), false);
            SharedPrefUtil.putBoolean(PermissionManager.getInstance().getPermissionKey(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), false);
        } else {
            SharedPrefUtil.putBoolean(PermissionManager.getInstance().getPermissionKey(permission), false);
        }

    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Results carrying an older request code are ignored.
        if (requestCode == mRequestCode) {
            if (permissions != null && permissions.length > 0) {
                for (int i = 0, max = permissions.length; i < max; i++) {
                    // The third argument is true once no rationale would be shown, which covers
                    // both a grant and a denial with don't-ask-again.
                    PermissionManager.getInstance().onRequestPermissionResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED, !shouldShowRequestPermissionRationale(permissions[i]));
                }
            }

            // Posted to the handler rather than run here, so the next step happens after this
            // callback returns.
            mUiHandler.post(new PermissionRequestRunnable(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_WRITE_SETTING_CODE) {
            // The grant is read from Settings.System.canWrite, and resultCode is not used; the
            // third argument is always false for this permission.
            PermissionManager.getInstance().onRequestPermissionResult(android.Manifest.permission.WRITE_SETTINGS, Settings.System.canWrite(this), false);

            requestNextPermission();
        }
    }

    final void requestNextPermission() {
        PermissionManager.PermissionTask task = PermissionManager.getInstance().getNextRequestPermission();
        if (task != null && !TextUtils.isEmpty(task.permission)) {
            requestPermission(task.permission);
        } else {
            finish();
        }
    }

    private static int nextRequestCode() {
        // Pre-increment: the first request in the process gets code 2, the next gets 3.
        return ++sReqCode;
    }

}
