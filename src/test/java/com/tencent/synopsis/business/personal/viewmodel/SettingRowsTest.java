package com.tencent.synopsis.business.personal.viewmodel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.tencent.synopsis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rows of the setting screen can be seen and tapped, not only clicked from code. */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {
    @Test
    public void eachRowTheSettingScreenListensToIsShownAtATappableHeight() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        int minHeight = Math.round(48 * settings.getResources().getDisplayMetrics().density);
        int[] rows = {R.id.rl_copyright, R.id.rl_privacy, R.id.rl_about, R.id.rl_login,
                R.id.wifi_auto_switch, R.id.operator_switch, R.id.auto_jump_switch};
        for (int id : rows) {
            View row = settings.findViewById(id);
            String name = settings.getResources().getResourceEntryName(id);
            assertTrue(name + " is not shown", row.isShown());
            assertTrue(name + " is " + row.getHeight() + " px high", row.getHeight() >= minHeight);
        }
    }
}
