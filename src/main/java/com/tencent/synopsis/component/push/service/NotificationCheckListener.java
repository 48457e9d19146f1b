/*
 * App state listener that NotificationUtils registers; it re-reads the notification permission
 * into the shared cachedStatus whenever the app moves to the foreground or background.
 */
package com.tencent.synopsis.component.push.service;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.AppStateManager;

final class NotificationCheckListener implements AppStateManager.AppStateListener {
    @Override
    public void onAppForeground() {
        NotificationUtils.cachedStatus = NotificationUtils.checkNotificationStatus(SYNApplication.getAppContext());
        if (NotificationUtils.allowClicked) {
        }
        // Clears the flag that the guide dialog sets when it opens settings, so the flag covers
        // only one settings visit.
        NotificationUtils.allowClicked = false;
    }

    @Override
    public void onAppBackground() {
        NotificationUtils.cachedStatus = NotificationUtils.checkNotificationStatus(SYNApplication.getAppContext());
    }
}
