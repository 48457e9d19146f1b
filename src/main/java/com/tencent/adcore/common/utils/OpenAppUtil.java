package com.tencent.adcore.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.data.AdItem;

/**
 * Opens the app an ad promotes through its URL scheme, after the user agrees in a dialog, and
 * tells whether an ad can do so (the order allows it and an installed app answers the scheme).
 */
public class OpenAppUtil {
    private static final String TAG = "OpenAppUtil";

    /** Told when the app was opened. */
    public interface OpenAppStatusCallback {
        void onSuccess();
    }

    private static Intent schemeIntent(String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean isOpenAppEnable(AdItem adItem, Context context) {
        if (adItem == null || context == null || !adItem.isOpenAppEnable() || TextUtils.isEmpty(adItem.openAppScheme)) {
            return false;
        }
        try {
            return schemeIntent(adItem.openAppScheme).resolveActivity(context.getPackageManager()) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Whether the order carries its own native (non-HTTP) URL to open instead of a page. */
    public static boolean isOpenNativeUrl(AdItem adItem) {
        return adItem != null && !TextUtils.isEmpty(adItem.getNativeUrl())
                && !adItem.getNativeUrl().startsWith("http");
    }

    /** Shows the dialog and returns it, or null when nothing answers the scheme. */
    public static Dialog openAppWithDialog(final Context context, final String scheme, String appName,
                                           final OpenAppStatusCallback callback) {
        if (context == null || TextUtils.isEmpty(scheme)
                || schemeIntent(scheme).resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        String name = TextUtils.isEmpty(appName) ? "应用" : appName;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("即将离开本应用，打开“" + name + "”")
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        try {
                            context.startActivity(schemeIntent(scheme));
                            if (callback != null) callback.onSuccess();
                        } catch (Throwable e) {
                            SLog.e(TAG, "open app failed: " + scheme, e);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        return dialog;
    }
}
