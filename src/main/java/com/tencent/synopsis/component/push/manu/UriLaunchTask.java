/*
 * Runnable that opens the given URI string in QQLiveOpenActivity; PushMessageHandler posts it to
 * the main looper.
 */
package com.tencent.synopsis.component.push.manu;

import android.content.Intent;
import android.net.Uri;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.main.QQLiveOpenActivity;

final class UriLaunchTask implements Runnable {
    final String uri;

    UriLaunchTask(String uri) {
        this.uri = uri;
    }

    @Override
    public void run() {
        Intent intent = new Intent(SYNApplication.getAppContext(), QQLiveOpenActivity.class);
        intent.setData(Uri.parse(uri));
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SYNApplication.getAppContext().startActivity(intent);
    }
}
