package com.tencent.synopsis.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;


import com.tencent.common.util.AppContextHolder;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.PlayDetailTabView;
import com.tencent.synopsis.main.view.ChannelItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The layouts, styles, arrays and drawables in src/main/res, inflated the way the app's own
 * classes inflate and bind them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A list item's layout: the home channel tab binds its views and switches text styles. */
    @Test
    public void channelItemBindsItsViewsAndSelectedStyleDiffers() {
        ChannelItemView item = new ChannelItemView(context);
        TextView title = item.findViewById(R.id.tv_channel);
        assertTrue(item.findViewById(R.id.fl_dot) instanceof FrameLayout);

        item.setTabSelected(false);
        float normal = title.getTextSize();
        item.setTabSelected(true);
        assertNotEquals(normal, title.getTextSize(), 0.01f);

        item.setBadgeState(2);
        assertEquals(View.VISIBLE, item.findViewById(R.id.fl_dot).getVisibility());
    }

    /** A custom view's layout: the detail tab inflates, binds, and plays its frame animation. */
    @Test
    public void detailTabPlaysAnimatedIcon() {
        PlayDetailTabView tab = new PlayDetailTabView(context);
        assertTrue(tab.tvTitle != null);
        ImageView icon = tab.findViewById(R.id.iv_title);

        tab.setPlaying(true);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        tab.setPlaying(false);
        assertEquals(View.GONE, icon.getVisibility());
    }

    /** An activity's layout: the debug screen's host spinners carry one entry per host name. */
    @Test
    public void eggsActivityLayoutHasHostSpinners() {
        View root = LayoutInflater.from(context).inflate(R.layout.activity_eggs, null);
        Spinner hosts = root.findViewById(R.id.hippy_spinner_host);
        Spinner releaseHosts = root.findViewById(R.id.hippy_release_spinner_host);
        String[] names = context.getResources().getStringArray(R.array.eggs_hippy_host);

        assertEquals(names.length, hosts.getAdapter().getCount());
        assertEquals(context.getResources().getStringArray(R.array.eggs_hippy_release_host).length,
                releaseHosts.getAdapter().getCount());
    }

    /** The numeric string id in com.tencent.common.ResourceIds names the preferences' suffix. */
    @Test
    public void defaultPrefsNameUsesFixedStringId() {
        assertEquals(0x7f0a01bb, R.string.prefs_name_suffix);
        AppContextHolder.setContext(context);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("k", 7).commit();
        assertEquals(7, context.getSharedPreferences(context.getPackageName()
                + context.getString(0x7f0a01bb), Context.MODE_PRIVATE).getInt("k", 0));
    }
}
