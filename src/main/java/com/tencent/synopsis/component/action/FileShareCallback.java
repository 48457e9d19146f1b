/*
 * Receives the zipped log from LogReporter and offers it to other apps through a send intent of
 * type application/zip. From Android M on, the file is exposed through a FileProvider content URI;
 * earlier versions use a plain file URI.
 */
package com.tencent.synopsis.component.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.tencent.common.util.LogReporter;

import java.io.File;

final class FileShareCallback implements LogReporter.FileCallback {
    final Activity activity;

    FileShareCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(File zip) {
        // A null file does nothing, and a failed start is only printed.
        if (zip != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            Uri shareUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shareUri = FileProvider.getUriForFile(this.activity, "com.tencent.synopsis.fileprovider", zip);
            } else {
                shareUri = Uri.fromFile(zip);
            }

            intent.setType("application/zip");
            intent.putExtra("android.intent.extra.STREAM", shareUri);

            try {
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
