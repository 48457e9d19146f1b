/*
 * Runnable that shows a short toast saying the named share platform is not installed, with the
 * name formatted into a string resource. PlayerShareListener creates one for each such failure and
 * posts it to the share side bar's handler.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.widget.Toast;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

final class PlatformNotInstalledToast implements Runnable {

    private final String platformName;

    private PlatformNotInstalledToast(String platformName) {
        this.platformName = platformName;
    }

    public static Runnable create(String platformName) {
        return new PlatformNotInstalledToast(platformName);
    }

    @Override
    public void run() {
        // The toast is shown on the top activity, while its text comes from the application
        // context's resources.
        Toast.makeText(SYNApplication.getTopActivity(), SYNApplication.getAppContext().getResources().getString(R.string.tips_share_platform_not_installed, platformName), Toast.LENGTH_SHORT).show();
    }
}
