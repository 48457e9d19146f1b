package com.tencent.synopsis.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.detail.activity.StaggeredStagePhotoActivity;
import com.tencent.synopsis.business.detail.activity.VideoPhotoPreviewActivity;
import com.tencent.synopsis.business.detail.view.shortview.ShortVideoRecommendView;
import com.tencent.synopsis.business.detail.view.StaggeredItemView;
import com.tencent.synopsis.business.feed.poster.PosterShareActivity;
import com.tencent.synopsis.business.feed.view.FeedsOperationView;
import com.tencent.synopsis.business.original.activity.OriginalVideoActivity;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.config.AppConfig;
import com.tencent.synopsis.main.HomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The jobs that rest on what the content server's replacement hands out, each screen opened as the
 * app opens it: the images of posters and stills (loaded over HTTP from the server), the feed card's
 * comment action, the recommend rows' scores and the configured message of a play error.
 */
@RunWith(RobolectricTestRunner.class)
// the image library decodes into the bitmaps it hands the platform's decoder, as native graphics do
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentAnswersTest {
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
        // the settings' server switch: 1 selects the ServerSettings address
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

    /** The shown views of this type under the root, in drawing order. */
    private static <T extends View> List<T> shown(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root) && root.isShown()) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            shown(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView text : shown(root, TextView.class, new ArrayList<>())) {
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Whether an image view of the app (Fresco) shows a loaded image, not its placeholder. */
    private static boolean showsImage(View view) {
        return view instanceof DraweeView && ((DraweeView<?>) view).hasHierarchy()
                && ((GenericDraweeHierarchy) ((DraweeView<?>) view).getHierarchy()).hasImage();
    }

    private static Intent open(Class<? extends Activity> screen, String actionUrl) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("actionUrl", actionUrl);
    }

    private static Intent nextStarted(Class<? extends Activity> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = {null};
        runUntil(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && found[0] == null;
                    next = shadowOf(app).getNextStartedActivity()) {
                found[0] = screen.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " opens", found[0]);
        return found[0];
    }

    @Test
    public void aPostersImageLoadsSoItsShareIconsStayShown() throws Exception {
        Activity screen = Robolectric.buildActivity(PosterShareActivity.class,
                open(PosterShareActivity.class, "txsyn://views/postershare?datakey=v1001")).setup().visible().get();
        View poster = screen.findViewById(R.id.iv_poster);
        runUntil(() -> showsImage(poster));
        assertTrue("the poster's image shows", showsImage(poster));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.share_icon).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_save).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aTapOnAStillOfAFilmsPageShowsItInThePreviewWithTheStillsCount() throws Exception {
        Activity film = Robolectric.buildActivity(OriginalVideoActivity.class,
                open(OriginalVideoActivity.class, "txsyn://views/originFilm?cid=c1&vid=v2002&xcid=x1")).setup().visible().get();
        List<View> stills = new ArrayList<>();
        // the row's first still, once its image shows (the images load in any order)
        runUntil(() -> {
            stills.clear();
            for (View still : shown(film.getWindow().getDecorView(), View.class, new ArrayList<>())) {
                if (still.getId() == R.id.iv_still_image) {
                    stills.add(still);
                }
            }
            return !stills.isEmpty() && showsImage(stills.get(0));
        });
        assertTrue("the stills row shows the film's stills", !stills.isEmpty() && showsImage(stills.get(0)));
        stills.get(0).performClick();

        Activity preview = Robolectric.buildActivity(VideoPhotoPreviewActivity.class,
                nextStarted(VideoPhotoPreviewActivity.class)).setup().visible().get();
        View picture = preview.findViewById(R.id.iv_large_preview);
        runUntil(() -> showsImage(picture));
        assertTrue("the tapped still shows", showsImage(picture));
        assertEquals("1/5", ((TextView) preview.findViewById(R.id.tv_photo_num)).getText().toString());
    }

    @Test
    public void theStillsGridShowsTheFilmsStillsAndATapShowsOneWithTheirCount() throws Exception {
        // as the film page's stills row opens it: the film's key and its number of stills
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaggeredStagePhotoActivity.class)
                .putExtra(StaggeredStagePhotoActivity.KEY_REQUEST_DATA_KEY, "x1")
                .putExtra(StaggeredStagePhotoActivity.KEY_REQUEST_STILLS_NUM, 5);
        Activity page = Robolectric.buildActivity(StaggeredStagePhotoActivity.class, intent).setup().visible().get();
        List<StaggeredItemView> tiles = new ArrayList<>();
        runUntil(() -> {
            tiles.clear();
            for (StaggeredItemView tile : shown(page.getWindow().getDecorView(), StaggeredItemView.class, new ArrayList<>())) {
                if (showsImage(tile.findViewById(R.id.image_view))) {
                    tiles.add(tile);
                }
            }
            return tiles.size() >= 3;
        });
        assertTrue("the grid shows the stills' images", tiles.size() >= 3);
        tiles.get(2).performClick();
        TextView count = page.findViewById(R.id.tv_photo_num);
        runUntil(() -> count.getText().length() > 0);
        // the tapped still of the film's five
        assertTrue(count.getText().toString(), count.getText().toString().matches("[1-5]/5"));
        Gallery gallery = page.findViewById(R.id.gallery);
        runUntil(() -> gallery.getSelectedView() != null
                && showsImage(gallery.getSelectedView().findViewById(R.id.iv_large_preview)));
        assertTrue("the still shows", gallery.getSelectedView() != null
                && showsImage(gallery.getSelectedView().findViewById(R.id.iv_large_preview)));
    }

    @Test
    public void aFeedCardsCommentButtonOpensTheVideosDetailPage() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        List<FeedsOperationView> cards = new ArrayList<>();
        runUntil(() -> !shown(home.getWindow().getDecorView(), FeedsOperationView.class, cards).isEmpty());
        assertTrue("the feed's cards show", !cards.isEmpty());
        cards.get(0).findViewById(R.id.iv_comment).performClick();

        Intent detail = nextStarted(PlayDetailActivity.class);
        assertEquals("txsyn://views/detail?vid=v1001", detail.getStringExtra("actionUrl"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void theDetailPagesRecommendRowsShowTheirScores() throws Exception {
        Activity detail = Robolectric.buildActivity(PlayDetailActivity.class,
                open(PlayDetailActivity.class, "txsyn://views/detail?vid=v3001")).setup().visible().get();
        List<ShortVideoRecommendView> rows = new ArrayList<>();
        runUntil(() -> !shown(detail.getWindow().getDecorView(), ShortVideoRecommendView.class, rows).isEmpty());
        assertTrue("the recommend rows show", !rows.isEmpty());
        // the channel's other video, v3002, with its score
        List<String> shown = texts(rows.get(0));
        assertTrue(shown.toString(), shown.contains("办公室里的恶作剧"));
        assertEquals("7.9", ((TextView) rows.get(0).findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void aPlayErrorWithAConfiguredCodeShowsItsMessage() throws Exception {
        // the platform config that the start asks for
        SharedPrefUtil.putString(AppConfig.SynSharedPreferencesKey.ERROR_MESSAGE, "");
        AppConfig.init();
        runUntil(() -> !SharedPrefUtil.getString(AppConfig.SynSharedPreferencesKey.ERROR_MESSAGE, "").isEmpty());

        Activity detail = Robolectric.buildActivity(PlayDetailActivity.class,
                open(PlayDetailActivity.class, "txsyn://views/detail?vid=v1001")).setup().visible().get();
        List<PlayDetailVideoPlayerView> players = new ArrayList<>();
        runUntil(() -> !shown(detail.getWindow().getDecorView(), PlayDetailVideoPlayerView.class, players).isEmpty());
        // the player core's error as it publishes it: a player-core error whose code is 1300080
        players.get(0).handleEvent(Event.create("BaseVideoPlayerCoreWrapper", 12,
                new ErrorInfo(ErrorInfo.ErrorType.PLAYER_CORE, 10200, 1300080, 101, "")));
        TextView[] error = {null};
        runUntil(() -> (error[0] = players.get(0).findViewById(R.id.textErrMsg)) != null
                && error[0].getText().toString().contains("网络不给力"));
        assertTrue(error[0].getText().toString(), error[0].getText().toString().contains("网络不给力，请稍后再试"));
    }
}
