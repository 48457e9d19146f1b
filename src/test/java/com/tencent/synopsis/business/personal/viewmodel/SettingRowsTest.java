package com.tencent.synopsis.business.personal.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.resources.Controls;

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

    @Test
    public void theTitleBarShowsTheTitleAndItsBackClosesTheScreen() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = settings.findViewById(R.id.rl_common_title_bar);
        assertEquals("设置", Controls.word(bar.findViewById(R.id.common_bar_tv_title)));
        Controls.assertImage(bar.findViewById(R.id.img_btn_common_title_bar_back));
        assertTrue(Controls.tap(bar.findViewById(R.id.rl_back)));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theAboutScreenShowsTheLogoAndItsBackClosesIt() {
        Activity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Controls.assertImage(about.findViewById(R.id.iv_logo));
        assertTrue(Controls.tap(about.findViewById(R.id.rl_back)));
        assertTrue(about.isFinishing());
    }
}
