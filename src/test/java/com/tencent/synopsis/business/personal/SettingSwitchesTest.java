package com.tencent.synopsis.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.business.personal.viewmodel.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings screen's switches, as the user flips them: each choice is stored and shown again
 * the next time the screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchesTest {

    private static Switch switchOf(SettingActivity activity, int id) {
        return (Switch) activity.findViewById(id);
    }

    /** Turning off auto-play on Wi-Fi is kept and the reopened screen shows it off. */
    @Test
    public void autoPlaySwitchPersists() {
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch wifiAuto = switchOf(first, R.id.wifi_auto_switch);
        assertTrue(wifiAuto.isChecked());

        wifiAuto.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(SharedPrefUtil.getBoolean("autoPlayFeed", true));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(switchOf(again, R.id.wifi_auto_switch).isChecked());
    }

    /** Playing on mobile data is not stored by the flip alone: the app asks first. */
    @Test
    public void mobileDataSwitchWaitsForConfirmation() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch operator = switchOf(activity, R.id.operator_switch);
        assertFalse(operator.isChecked());

        operator.setChecked(true);
        ShadowLooper.idleMainLooper();
        assertFalse(SharedPrefUtil.getBoolean("autoPlayWithoutWifi", false));
    }

    /**
     * The mobile-data switch's dialog, at the start's screen size: its title, text and two words
     * show, and a finger's tap on 取消 turns the switch back off, on 确定 keeps it on.
     */
    @Test
    public void mobileDataDialogsButtonsTakeAFingersTap() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch operator = switchOf(activity, R.id.operator_switch);
        operator.setChecked(true);
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Controls.word(dialog.findViewById(R.id.title));
        Controls.word(dialog.findViewById(R.id.body));
        // a two-button dialog hides the single button's row with it
        assertFalse(dialog.findViewById(R.id.single_button).isShown());
        assertEquals("取消", Controls.word(dialog.findViewById(R.id.negative_button)));
        assertTrue(Controls.tap(dialog.findViewById(R.id.negative_button)));
        assertFalse(operator.isChecked());
        assertFalse(dialog.isShowing());

        operator.setChecked(true);
        ShadowLooper.idleMainLooper();
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确定", Controls.word(dialog.findViewById(R.id.positive_button)));
        assertTrue(Controls.tap(dialog.findViewById(R.id.positive_button)));
        assertTrue(SharedPrefUtil.getBoolean("autoPlayWithoutWifi", false));
    }
}
