package com.tencent.synopsis.business.original;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.original.activity.OriginalActivity;
import com.tencent.synopsis.business.original.activity.OriginalVideoActivity;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.server.ContentServer;
import com.tencent.synopsis.server.LocalContentServer;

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
 * A film without its feature (x2, answered with code 50905): each screen that shows a film puts
 * the no-feature view in the player's place, and its booking button books and unbooks the film.
 */
@RunWith(RobolectricTestRunner.class)
public class NoFeatureFilmTest {
    private static final String FILM = "txsyn://views/originFilm?xcid=x2&cid=c2";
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
        NACManager.getInstance().reload();
        // a new user: signed out
        if (LoginManager.getInstance().isLogined2()) {
            LoginManager.getInstance().logout();
        }
    }

    /** Runs the main looper (the server answers in real time) until done holds or 10 s pass. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** A finger's tap on the middle of the view, sent to the window as the screen sends it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int iconOf(View book) {
        return shadowOf(((ImageView) book.findViewById(R.id.iv_remaind_status_icon)).getDrawable()).getCreatedFromResId();
    }

    /** The no-feature view covers the player's frame, and the page's list below shows the film. */
    private static View noFeatureInPlayersPlace(Activity activity, int noFeatureId, int playerId) throws Exception {
        View noFeature = activity.findViewById(noFeatureId);
        runUntil(noFeature::isShown);
        assertTrue("the no-feature view shows", noFeature.isShown());
        View player = activity.findViewById(playerId);
        assertEquals(player.getParent(), noFeature.getParent());
        assertEquals(((View) player.getParent()).getHeight(), noFeature.getHeight());
        return noFeature;
    }

    @Test
    public void theFilmRouteShowsTheBookingButtonThatBooksAndUnbooks() throws Exception {
        // the booking dialog's play button opens the film's action url, which opens the detail page
        ActionManager.openUrl(FILM, RuntimeEnvironment.getApplication());
        Intent[] started = {null};
        runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent opened = started[0];
        assertEquals(PlayDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PlayDetailActivity.class, opened).setup().get();
        View noFeature = noFeatureInPlayersPlace(page, R.id.original_no_feature_layout, R.id.original_player_view);
        View book = noFeature.findViewById(R.id.ll_remaind_btn);
        assertEquals(R.drawable.original_poster_subscribe, iconOf(book));

        // a new user's tap asks for the sign-in first, and the booking is sent once signed in
        tap(book);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFloatActivity.class.getName(), login.getComponent().getClassName());
        Activity signIn = Robolectric.buildActivity(LoginFloatActivity.class, login).setup().get();
        signIn.findViewById(R.id.ll_qq).performClick();
        runUntil(() -> iconOf(book) == R.drawable.original_poster_subscribed);
        assertEquals("booked", R.drawable.original_poster_subscribed, iconOf(book));
        // past the button's half-second guard (on the wall clock), a second tap cancels the booking
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(book);
        runUntil(() -> iconOf(book) == R.drawable.original_poster_subscribe);
        assertEquals("unbooked", R.drawable.original_poster_subscribe, iconOf(book));
    }

    @Test
    public void theFilmScreensShowTheNoFeatureViewWhoseBackClosesThem() throws Exception {
        for (Class<? extends Activity> screen : java.util.List.of(OriginalActivity.class, OriginalVideoActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("actionUrl", FILM);
            Activity page = Robolectric.buildActivity(screen, intent).setup().get();
            View noFeature = noFeatureInPlayersPlace(page, R.id.no_feature_layout, R.id.player_view);
            // the film's page below the player shows its title
            assertTrue(page.findViewById(R.id.original_video_recycler).getHeight() > 0);

            tap(noFeature.findViewById(R.id.iv_left_return));
            assertTrue(screen.getSimpleName(), page.isFinishing());
        }
    }
}
