package com.tencent.synopsis.business.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.adapter.ShortVideoAdapter;
import com.tencent.synopsis.business.detail.util.ShortViewTools;
import com.tencent.synopsis.business.detail.view.onaview.DetailVideoCommentView;
import com.tencent.synopsis.business.original.OriginalViewTools;
import com.tencent.synopsis.business.original.adapter.OriginalVideoAdapter;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.resources.Controls;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The detail page's comments load page by page as the list is pulled up (the content server, the
 * local replacement, answers four a page); a film's page shows its stills strip.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPagingTest {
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
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static int shownComments(PlayDetailActivity detail) {
        ShortVideoAdapter adapter = (ShortVideoAdapter) ((RecyclerView) detail.detailFragment.detailRecyclerView
                .getRefreshableView()).getAdapter();
        if (adapter == null || adapter.getDataCount() == 0) {
            return 0;
        }
        Object last = ((ShortViewTools.ShortViewHolder) adapter.getItem(adapter.getDataCount() - 1)).view;
        return last instanceof DetailVideoCommentView
                ? ((DetailVideoCommentView) last).recyclerView.getAdapter().getItemCount() : 0;
    }

    @Test
    public void pullingTheDetailPageUpLoadsItsNextCommentsPage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("actionUrl", "txsyn://views/detail?vid=v1001");
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, open).setup().visible().get();
        runUntil(() -> shownComments(detail) > 0);
        // the user swipes the list up to its end: the comments' second page follows the first four
        RecyclerView list = (RecyclerView) detail.detailFragment.detailRecyclerView.getRefreshableView();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        runUntil(() -> shownComments(detail) == 5);
        assertEquals(5, shownComments(detail));
    }

    @Test
    public void theFilmPagesStillsStripShowsItsStillsAndItsCountOpensTheStillsPage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("actionUrl", "txsyn://views/originFilm?cid=c1&vid=v2002&xcid=x1");
        PlayDetailActivity film = Robolectric.buildActivity(PlayDetailActivity.class, open).setup().visible().get();
        ONARecyclerView[] page = new ONARecyclerView[1];
        runUntil(() -> (page[0] = filmList(film.getWindow().getDecorView())) != null
                && page[0].getAdapter().getItemCount() > 0);
        OriginalVideoAdapter adapter = (OriginalVideoAdapter) page[0].getAdapter();
        int row = 0;
        while (((OriginalViewTools.TypedView) adapter.getItem(row)).type != 4) {
            row++;
        }
        // the user scrolls the page to its stills row
        page[0].scrollToPosition(page[0].getHeaderCount() + row);
        shadowOf(Looper.getMainLooper()).idle();

        View stills = ((OriginalViewTools.TypedView) adapter.getItem(row)).view;
        RecyclerView strip = stills.findViewById(R.id.recyclerview_still);
        // x1's five stills, side by side, each as tall as the strip
        assertEquals(5, strip.getAdapter().getItemCount());
        assertTrue("strip height " + strip.getHeight(), strip.getHeight() > 50);
        assertTrue(strip.getChildCount() > 1);
        View still = strip.getChildAt(0).findViewById(R.id.iv_still_image);
        assertEquals(strip.getHeight(), still.getHeight());
        assertTrue(still.getWidth() < strip.getWidth() / 2);

        // a tap on the count opens the stills page, as the row opens it
        assertTrue(Controls.tap(stills.findViewById(R.id.tv_still_num)));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StaggeredStagePhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("x1", next.getStringExtra(StaggeredStagePhotoActivity.KEY_REQUEST_DATA_KEY));
    }

    private static ONARecyclerView filmList(View view) {
        if (view instanceof ONARecyclerView && ((ONARecyclerView) view).getAdapter() instanceof OriginalVideoAdapter) {
            return (ONARecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ONARecyclerView found = filmList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
