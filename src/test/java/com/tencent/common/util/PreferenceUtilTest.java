package com.tencent.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceUtilTest {

    @Test
    public void keepsLongsInTheDefaultPreferences() {
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        assertEquals(-1L, PreferenceUtil.getLong("last_refresh", -1L));
        PreferenceUtil.putLong("last_refresh", 1234L);
        assertEquals(1234L, PreferenceUtil.getLong("last_refresh", -1L));
    }
}
