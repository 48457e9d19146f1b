package com.tencent.synopsis.component.hippy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.synopsis.R;
import com.tencent.synopsis.resources.Controls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The floating player page: its play button and publish button show; close closes the page. */
@RunWith(RobolectricTestRunner.class)
public class HippyFloatingPlayerActivityTest {
    @Test
    public void theFloatingPlayerShowsItsControlsAndItsCloseButtonClosesIt() {
        Activity page = Robolectric.buildActivity(HippyFloatingPlayerActivity.class).setup().visible().get();
        Controls.assertImage(page.findViewById(R.id.player_ui_controller_view).findViewById(R.id.btnPlay));
        Controls.word(page.findViewById(R.id.btn_publish));
        Controls.assertImage(page.findViewById(R.id.btn_close));
        assertFalse(page.isFinishing());
        assertTrue("the touch reaches close", Controls.tap(page.findViewById(R.id.btn_close)));
        assertTrue(page.isFinishing());
    }
}
