package com.tencent.synopsis.business.coldboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.coldboot.bubble.TagBubbleAdapter;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.business.coldboot.model.GetTagOfInterestModel;
import com.tencent.synopsis.business.coldboot.model.PostTagOfInterestModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The interest job, through the models that the interest screens join: the tags with the user's
 * picks, and a changed pick kept by the content server (the local replacement); the user's
 * interests page shows its saved image once an edit is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestTagsTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        ProtocolManager.getInstance().refreshLoginInfo();
    }

    /** Runs the main looper (the server answers in real time) until done holds or 10 s pass. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static List<String> picked(GetTagOfInterestModel model) {
        List<String> keys = new ArrayList<>();
        for (TagOfInterest tag : model.getTags()) {
            if (tag.isAttached) {
                keys.add(tag.tagKey);
            }
        }
        return keys;
    }

    @Test
    public void theTagsShowThePicksAndAChangedPickIsKept() throws Exception {
        // the device id that the app has once its id request was answered
        SharedPrefUtil.putString("OMG_ID_KEY", "0123456789abcdef");
        GetTagOfInterestModel tags = new GetTagOfInterestModel(true);
        tags.loadTags();
        runUntil(() -> tags.getTags() != null && !tags.getTags().isEmpty());
        assertEquals(5, tags.getTags().size());
        assertEquals(List.of("t1", "t3"), picked(tags));

        ArrayList<TagOfInterest> chosen = new ArrayList<>(List.of(tags.getTags().get(1)));
        chosen.get(0).isAttached = true;
        PostTagOfInterestModel post = new PostTagOfInterestModel(chosen);
        post.submit();
        runUntil(() -> post.getErrorInfo() != null);
        assertEquals(0, post.getErrorInfo().code);

        GetTagOfInterestModel again = new GetTagOfInterestModel(true);
        again.loadTags();
        runUntil(() -> again.getTags() != null && !again.getTags().isEmpty());
        assertEquals(List.of("t2"), picked(again));
    }

    @Test
    public void myInterestsShowTheSavedImageOnceTheirEditIsSaved() throws Exception {
        SharedPrefUtil.putString("OMG_ID_KEY", "0123456789abcdef");
        MyInterestActivity page = Robolectric.buildActivity(MyInterestActivity.class).setup().get();
        runUntil(() -> page.mSelectedBubbles != null);
        View saved = page.findViewById(R.id.iv_modify_success);
        assertFalse(saved.isShown());

        // the edit screen it opens answers that the picks were saved
        page.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(EditInterestActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, null);
        // laid out now: running the looper plays its fade out to the end
        View root = saved.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Controls.assertImage(saved);
    }

    /** The edit screen's bubbles of two levels, the higher one larger (three and five): each tag is placed once. */
    @Test
    public void tagsOfTwoLevelsAreEachPlacedOnce() throws Exception {
        List<TagOfInterest> tags = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            TagOfInterest tag = new TagOfInterest();
            tag.tagKey = "t" + i;
            tag.title = "标签" + i;
            tag.uiLevel = i < 3 ? 1 : 2;
            tags.add(tag);
        }
        TagBubbleAdapter[] made = new TagBubbleAdapter[1];
        // made on a thread of its own, so that a loop that never ends fails this case alone
        Thread maker = new Thread(() -> made[0] = new TagBubbleAdapter(tags));
        maker.setDaemon(true);
        maker.start();
        maker.join(5000);
        assertNotNull("the bubbles were laid out", made[0]);
        Set<String> placed = new HashSet<>();
        for (int i = 0; i < made[0].getCount(); i++) {
            placed.add(made[0].getItem(i).tagKey);
        }
        assertEquals(8, made[0].getCount());
        assertEquals(8, placed.size());
    }
}
