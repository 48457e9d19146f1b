package com.tencent.synopsis.business.collectalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.collectalbum.view.onaview.ONAAlbumFeatureView;
import com.tencent.synopsis.business.collectalbum.viewmodel.AlbumDetailActivity;
import com.tencent.synopsis.business.collectalbum.viewmodel.MyAlbumActivity;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAlbumFeature;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * An album's page, opened the way the app opens it: a tap on the album in the user's album list.
 * It shows that album's head and videos from the local content server, and a tap on a video
 * opens the video's detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerSettings.PROPERTY);
    }

    @Before
    public void pointAppAtServer() {
        ServerConfig.secondaryServer = ServerSettings.serverAddress(3);
        ServerConfig.fixedIpServer = ServerSettings.serverAddress(2);
        // the settings' server switch: 1 selects the ServerSettings address
        SharedPrefUtil.getDefaultPrefs().edit().putInt("SharedPreferences_ServerSwitchManager", 1).commit();
        NACManager.getInstance().reload();
    }

    /** Runs the main looper (the server answers in real time) until done holds or 10 s pass. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static RecyclerView list(Activity activity, int listId) {
        return (RecyclerView) ((PullToRefreshRecyclerView) activity.findViewById(listId)).getRefreshableView();
    }

    /** The album page's rows as laid out on screen. */
    private static List<View> shownRows(Activity detail) {
        RecyclerView list = list(detail, R.id.rlv_album_detail);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * The album list's rows, each as its adapter creates and binds it: the list's layout leaves it
     * no height on screen (the shared title bar's layout fills the window).
     */
    private static List<View> albumRows(Activity albums) {
        RecyclerView list = list(albums, R.id.rlv_album);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static List<String> texts(List<View> rows) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            texts(row, texts);
        }
        return texts;
    }

    private static View rowShowing(List<View> rows, String text) {
        for (View row : rows) {
            if (texts(row, new ArrayList<>()).contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " is not shown in " + texts(rows));
    }

    private Activity openSecondAlbum() throws Exception {
        Activity albums = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        runUntil(() -> texts(albumRows(albums)).contains("开心一刻"));
        rowShowing(albumRows(albums), "开心一刻").performClick();

        Intent intent = nextStarted();
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        runUntil(() -> texts(shownRows(detail)).contains("猫咪第一次见到雪"));
        return detail;
    }

    @Test
    public void tappingAnAlbumShowsThatAlbumsHeadAndVideos() throws Exception {
        Activity detail = openSecondAlbum();

        List<String> shown = texts(shownRows(detail));
        // the head: the album's title, its provider and how many videos it holds
        assertTrue(shown.toString(), shown.contains("开心一刻"));
        assertTrue(shown.toString(), shown.contains("快乐星球"));
        assertTrue(shown.toString(), shown.contains("4个视频"));
        assertTrue(shown.toString(), shown.contains("小狗学会了开门"));
        // a video of the other album is not on this page
        assertFalse(shown.toString(), shown.contains("三分钟看完经典科幻片"));
    }

    @Test
    public void tappingAVideoOfTheAlbumOpensItsDetailPage() throws Exception {
        Activity detail = openSecondAlbum();
        rowShowing(shownRows(detail), "猫咪第一次见到雪").findViewById(R.id.rl_short).performClick();

        Intent intent = nextStarted();
        assertEquals(PlayDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("actionUrl"), intent.getStringExtra("actionUrl").contains("vid=v1002"));
    }

    @Test
    public void aFingersTapOnAnAlbumRowOpensTheAlbumUnderItsHead() throws Exception {
        Activity albums = Robolectric.buildActivity(MyAlbumActivity.class).setup().visible().get();
        runUntil(() -> texts(shownRows(albums, R.id.rlv_album)).contains("开心一刻"));
        View row = rowShowing(shownRows(albums, R.id.rlv_album), "开心一刻");
        // the row: the album's poster, title, provider and arrow
        Controls.assertImage(row.findViewById(R.id.iv_album));
        assertEquals("快乐星球", Controls.word(row.findViewById(R.id.tv_provider)));
        Controls.assertImage(row.findViewById(R.id.iv_right));
        assertTrue(Controls.tap(row));
        Intent intent = nextStarted();
        assertEquals("a2", intent.getStringExtra("albumKey"));

        Activity detail = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().visible().get();
        runUntil(() -> texts(shownRows(detail)).contains("4个视频"));
        // the head: its background with the title and count, the provider's face and name
        View head = rowShowing(shownRows(detail), "4个视频");
        Controls.assertImage(head.findViewById(R.id.iv_background));
        assertEquals("开心一刻", Controls.word(head.findViewById(R.id.tv_title)));
        Controls.assertImage(head.findViewById(R.id.iv_provider));
        assertEquals("快乐星球", Controls.word(head.findViewById(R.id.tv_provider)));
    }

    /** A list's rows as laid out on screen. */
    private static List<View> shownRows(Activity activity, int listId) {
        RecyclerView list = list(activity, listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void anAlbumsVideoRowShowsItsPosterAndTitleAndAFingersTapOpensTheVideo() throws Exception {
        Activity albums = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        runUntil(() -> texts(albumRows(albums)).contains("开心一刻"));
        rowShowing(albumRows(albums), "开心一刻").performClick();
        Activity detail = Robolectric.buildActivity(AlbumDetailActivity.class, nextStarted()).setup().visible().get();
        runUntil(() -> texts(shownRows(detail)).contains("猫咪第一次见到雪"));

        View row = rowShowing(shownRows(detail), "猫咪第一次见到雪");
        TextView title = row.findViewById(R.id.tv_short_title);
        assertEquals("猫咪第一次见到雪", Controls.word(title));
        // the poster shows at a size, beside the title
        View poster = row.findViewById(R.id.iv_detail);
        Controls.assertImage(poster);
        assertTrue(poster.getWidth() + "x" + poster.getHeight(),
                poster.getHeight() > title.getLineHeight() && poster.getWidth() > poster.getHeight());
        assertTrue(poster.getRight() <= title.getLeft());
        assertTrue("the touch reaches the row", Controls.tap(row.findViewById(R.id.rl_short)));
        Intent intent = nextStarted();
        assertEquals(PlayDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("actionUrl"), intent.getStringExtra("actionUrl").contains("vid=v1002"));
    }

    @Test
    public void theAlbumPagesBackShowsInItsBarAboveTheHeadsTitleAndAFingersTapClosesIt() throws Exception {
        Activity albums = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        runUntil(() -> texts(albumRows(albums)).contains("开心一刻"));
        rowShowing(albumRows(albums), "开心一刻").performClick();
        Activity detail = Robolectric.buildActivity(AlbumDetailActivity.class, nextStarted()).setup().visible().get();
        runUntil(() -> texts(shownRows(detail)).contains("4个视频"));

        View bar = detail.findViewById(R.id.ctb_title);
        View back = bar.findViewById(R.id.rl_back);
        Controls.assertImage(back.findViewById(R.id.img_btn_common_title_bar_back));
        // the head's title shows under the bar, which lies over the head's top
        View title = rowShowing(shownRows(detail), "4个视频").findViewById(R.id.tv_title);
        assertEquals("开心一刻", Controls.word(title));
        android.graphics.Rect barAt = new android.graphics.Rect();
        android.graphics.Rect titleAt = new android.graphics.Rect();
        bar.getGlobalVisibleRect(barAt);
        title.getGlobalVisibleRect(titleAt);
        assertTrue(barAt + " " + titleAt, barAt.bottom <= titleAt.top);
        assertTrue("the touch reaches back", Controls.tap(back));
        assertTrue(detail.isFinishing());
    }

    /** An album feature that comes without its poster still shows what it has: its update. */
    @Test
    public void anAlbumFeatureWithoutItsPosterShowsItsUpdate() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ONAAlbumFeatureView feature = new ONAAlbumFeatureView(host);
        host.setContentView(feature);
        ONAAlbumFeature withoutPoster = new ONAAlbumFeature();
        withoutPoster.updateInfo = "更新至10集";
        feature.onObjectEvent(withoutPoster);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("更新至10集", Controls.word(feature.findViewById(R.id.tv_feature_update)));
    }
}
