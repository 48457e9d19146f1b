package com.tencent.synopsis.business.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAIntrodution;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCommonInfo;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.resources.Controls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Detail rows that ONAViewTools hands out again from its pool: a row bound to a second item shows
 * that item alone, nothing of the first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailRowRebindTest {

    /** A row of the view type as ONAViewTools builds it, laid out 480 px wide in an activity. */
    private static View host(int viewType) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewCallback row = ONAViewTools.createViewByType(viewType, activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView((View) row, new FrameLayout.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        idle();
        return (View) row;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String longText(String word) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            text.append(word).append(i).append(' ');
        }
        return text.toString();
    }

    private static ONAIntrodution intro(String text) {
        ONAIntrodution intro = new ONAIntrodution();
        intro.headerTag = "简介";
        intro.intro = text;
        return intro;
    }

    @Test
    public void aLongIntroBoundAfterAnExpandedOneIsCollapsedAgain() {
        View view = host(35);
        ViewCallback intro = (ViewCallback) view;
        TextView content = view.findViewById(R.id.content_view);
        View expand = view.findViewById(R.id.expand_action);

        intro.onObjectEvent(intro(longText("first")));
        idle();
        assertTrue(content.getText().toString(), content.getText().toString().endsWith("..."));
        Controls.tap(expand);
        idle();
        assertEquals(longText("first").trim(), content.getText().toString());

        // the pooled row is bound to the next long intro
        intro.onObjectEvent(intro(longText("second")));
        idle();
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("second0"));
        assertTrue(content.getText().toString(), content.getText().toString().endsWith("..."));
        assertTrue(expand.isShown());
    }

    private static ONADetailVideo video(String... labels) {
        ONADetailVideo video = new ONADetailVideo();
        video.videoInfo = new VideoCommonInfo();
        video.videoInfo.title = "片名";
        video.markLabels = new ArrayList<>();
        for (String label : labels) {
            MarkLabel mark = new MarkLabel();
            mark.type = 1;
            mark.content = label;
            video.markLabels.add(mark);
        }
        return video;
    }

    @Test
    public void aVideoWithFewerLabelsShowsNoneOfThePreviousVideosLabels() {
        View view = host(6);
        ViewCallback row = (ViewCallback) view;

        row.onObjectEvent(video("独播", "高分", "新片"));
        idle();
        assertTrue(view.findViewById(R.id.third_label_view).isShown());

        row.onObjectEvent(video("独播"));
        idle();
        assertTrue(view.findViewById(R.id.first_label_view).isShown());
        assertFalse(view.findViewById(R.id.second_label_view).isShown());
        assertFalse(view.findViewById(R.id.third_label_view).isShown());
    }
}
