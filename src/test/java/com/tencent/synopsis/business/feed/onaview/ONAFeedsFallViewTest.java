package com.tencent.synopsis.business.feed.onaview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.EONAViewType;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.server.ContentData;
import com.tencent.synopsis.server.ContentHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The feed job: a channel's feed lines, as the content server's replacement answers them, become
 * feed cards through ONAViewTools, and a card shows its video.
 */
@RunWith(RobolectricTestRunner.class)
public class ONAFeedsFallViewTest {

    @Test
    public void aChannelFeedLineBecomesACardShowingItsVideo() throws Exception {
        ContentData data;
        try (InputStream in = new FileInputStream("stubs/com/tencent/synopsis/server/data.txt")) {
            data = ContentData.read(in);
        }
        ChannelDataRequest request = new ChannelDataRequest();
        request.dataKey = "rec";
        ChannelDataResponse response = (ChannelDataResponse) new ContentHandlers(data, "http://127.0.0.1:1")
                .answer(request);

        ONAViewTools.ItemHolder holder = ONAViewTools.buildItemHolder(response.data.get(0));
        assertNotNull("the feed line decodes", holder);
        assertEquals(EONAViewType._EnumONAFeedsFalls, holder.viewType);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewCallback view = ONAViewTools.createView(holder.viewType, activity);
        assertTrue(view instanceof ONAFeedsFallView);
        view.onObjectEvent(holder.struct);
        assertTrue(shows((View) view, "三分钟看完经典科幻片"));
        assertTrue("the provider's name", shows((View) view, "小城影评"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
