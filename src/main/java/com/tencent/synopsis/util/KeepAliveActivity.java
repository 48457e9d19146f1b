/*
 * Runs an activity whose window is cut down to one pixel at the top-left corner, and which
 * registers itself on the application singleton as keepAliveActivity when created. Each other
 * lifecycle callback only logs at level 3 under the CoreService tag.
 */
package com.tencent.synopsis.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;

public class KeepAliveActivity extends Activity
{
  private static final String TAG = "[CoreService]KeepAliveActivity";

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Logger.log("[CoreService]KeepAliveActivity", "onCreate", 3);
    // Shrink the window to a single pixel in the top-left corner
    Window localWindow = getWindow();
    // 51 is Gravity.TOP | Gravity.LEFT (48 | 3), which anchors the zero x and y offsets below to
    // the top-left corner.
    localWindow.setGravity(51);
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localLayoutParams.x = 0;
    localLayoutParams.y = 0;
    localLayoutParams.width = 1;
    localLayoutParams.height = 1;
    localWindow.setAttributes(localLayoutParams);
    // Publishes this instance on the application so code elsewhere can reach it.
    SYNApplication.getInstance().keepAliveActivity = this;
    Logger.log("[CoreService]KeepAliveActivity", "onCreate finished", 3);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    Logger.log("[CoreService]KeepAliveActivity", "onDestroy", 3);
  }

  protected void onPause()
  {
    super.onPause();
    Logger.log("[CoreService]KeepAliveActivity", "onPause", 3);
  }

  protected void onResume()
  {
    super.onResume();
    Logger.log("[CoreService]KeepAliveActivity", "onResume", 3);
  }
}
