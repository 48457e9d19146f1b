package com.tencent.ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.v2.PlayerAdView;
import com.tencent.ads.v2.ui.view.CountDownView;
import com.tencent.ads.v2.ui.view.VideoAdDetailView;
import com.tencent.synopsis.resources.Controls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pre-roll path of the ad view against a stand-in of the ad service on 127.0.0.1, which answers
 * each lview request with the orders of its vid in ads/ad_orders.json (none for other vids).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdViewTest {

    private HttpServer server;
    private final List<String> served = new CopyOnWriteArrayList<String>();
    private Activity activity;
    private FrameLayout container;
    private RecordingListener listener;

    @Before
    public void setUp() throws Exception {
        final JSONObject orders = new JSONObject(readResource("/ads/ad_orders.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                served.add(path + "?" + exchange.getRequestURI().getRawQuery());
                String body = "{}";
                if (path.endsWith("/lview")) {
                    body = lview(orders, query.get("vid"), base());
                }
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        Utils.initParams(activity);
        AdConfig.getInstance().setDebugOidUrl(base());
        listener = new RecordingListener();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The service's answer: the vid's orders, with their relative URLs made absolute. */
    static String lview(JSONObject orders, String vid, String base) {
        try {
            JSONArray ads = new JSONArray();
            JSONArray list = vid == null ? null : orders.optJSONArray(vid);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject ad = new JSONObject(list.getJSONObject(i).toString());
                for (String key : new String[] {"clickUrl", "reportUrl"}) {
                    if (ad.has(key)) ad.put(key, base + ad.getString(key));
                }
                JSONArray urls = ad.optJSONArray("urls");
                for (int j = 0; urls != null && j < urls.length(); j++) {
                    urls.put(j, base + urls.getString(j));
                }
                ads.put(ad);
            }
            return new JSONObject().put("type", 1).put("ads", ads).toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws java.io.IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    static String readResource(String name) throws java.io.IOException {
        InputStream in = AdViewTest.class.getResourceAsStream(name);
        byte[] buf = new byte[8192];
        StringBuilder sb = new StringBuilder();
        for (int n; (n = in.read(buf)) > 0; ) sb.append(new String(buf, 0, n, "UTF-8"));
        in.close();
        return sb.toString();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    private boolean servedPath(String prefix) {
        for (String s : served) {
            if (s.startsWith(prefix)) return true;
        }
        return false;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void noAdLetsTheVideoStartAtOnce() throws Exception {
        AdView adView = new AdView(activity);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest("vid_no_ad", "cid1", 1));

        waitFor(new Callable<Boolean>() {
            public Boolean call() { return listener.failed != null; }
        });
        assertEquals(101, listener.failed.getCode());
        assertNull(listener.received);
        assertTrue(servedPath("/lview?"));
        assertTrue(served.get(0).contains("vid=vid_no_ad"));
    }

    @Test
    public void shortVideoIsRefusedBeforeAnyRequest() throws Exception {
        AdView adView = new AdView(activity);
        adView.setAdListener(listener);
        AdRequest request = new AdRequest("vid_short", "cid1", 1);
        Map<String, Object> appInfo = new HashMap<String, Object>();
        appInfo.put("playstrategy", "SHORT_VIDEO");
        request.setAppInfoMap(appInfo);
        adView.loadAd(request);

        waitFor(new Callable<Boolean>() {
            public Boolean call() { return listener.failed != null; }
        });
        assertEquals(119, listener.failed.getCode());
        assertNull(listener.received);
        assertFalse(servedPath("/lview?"));
    }

    @Test
    public void oneAdShowsCountdownAndSkipThenEnds() throws Exception {
        final AdView adView = new AdView(activity);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest("vid_one_ad", "cid1", 1));

        waitFor(new Callable<Boolean>() {
            public Boolean call() { return listener.received != null || listener.failed != null; }
        });
        assertNull(listener.failed);
        assertEquals(1, listener.received.length);
        assertEquals(15000, listener.received[0].getDuration());
        assertEquals(base() + "ad/adclip1001.mp4", listener.received[0].getUrlList().get(0));

        // The player attaches the ad view and starts the clip.
        adView.attachTo(container);
        adView.informAdPrepared();
        shadowOf(Looper.getMainLooper()).idle();
        final PlayerAdView view = adView.getAdView();
        assertSame(container, view.getParent());
        assertEquals(View.VISIBLE, view.getVisibility());
        final CountDownView countDown = find(view, CountDownView.class);
        assertNotNull(countDown);
        assertEquals(15, countDown.getCountDownValue());
        assertEquals("跳过广告", countDown.skipTextViewTip.getText().toString());

        // Five seconds in, ten are left, and the exposure report has gone to the service.
        listener.position = 5000;
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return countDown.getCountDownValue() == 10 && servedPath("/report?oid=1001"); }
        });

        // A tap on skip asks the player, which skips the ad.
        countDown.skipTextViewTip.performClick();
        assertTrue(listener.skipClicked);
        adView.informAdFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getParent());
        assertEquals(0, container.getChildCount());
        assertFalse(listener.failed != null);
    }

    @Test
    public void adClickOpensTheAdsLandingPageInTheApp() throws Exception {
        AdView adView = new AdView(activity);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest("vid_one_ad", "cid1", 1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return listener.received != null || listener.failed != null; }
        });
        adView.attachTo(container);
        adView.informAdPrepared();
        shadowOf(Looper.getMainLooper()).idle();

        // A tap on the ad's detail button: its web page opens over the activity, not in a browser.
        find(adView.getAdView(), VideoAdDetailView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        AdPage page = find(content, AdPage.class);
        assertNotNull(page);
        assertTrue(listener.landingPresented);
        android.webkit.WebView web = find(page, android.webkit.WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(base() + "click?oid=1001"));

        // What the page's script reports is pinged to the service.
        page.report(base() + "track?oid=1001", base() + "shop");
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return servedPath("/track?oid=1001"); }
        });
    }

    @Test
    public void requestPassedOnAsSerializedDataLoadsItsAd() throws Exception {
        // A player hands the request on as serialized data (as a bundle does) before loading it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new AdRequest("vid_other_ad", "cid1", 1));
        out.close();
        AdRequest request = (AdRequest) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        AdView adView = new AdView(activity);
        adView.setAdListener(listener);
        adView.loadAd(request);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return listener.received != null || listener.failed != null; }
        });
        assertNull(listener.failed);
        assertEquals(1, listener.received.length);
    }

    @Test
    public void landingPageClosesByItsCloseBar() throws Exception {
        AdView adView = new AdView(activity);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest("vid_other_ad", "cid1", 1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return listener.received != null || listener.failed != null; }
        });
        adView.attachTo(container);
        adView.informAdPrepared();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail button shows once the ad has played a while; a tap opens the page.
        final VideoAdDetailView detail = find(adView.getAdView(), VideoAdDetailView.class);
        listener.position = 5000;
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return detail.isShown() && detail.getWidth() > 0; }
        });
        Controls.tap(detail);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        AdPage page = find(content, AdPage.class);
        assertNotNull(page);

        // The page's bar has a close control; a tap on it takes the page away.
        android.widget.TextView close = null;
        for (android.widget.TextView text : texts(page, new java.util.ArrayList<android.widget.TextView>())) {
            if ("关闭".equals(text.getText().toString())) close = text;
        }
        assertNotNull(close);
        Controls.tap(close);
        assertFalse(adView.hasLandingView());
        assertNull(find(content, AdPage.class));
    }

    private static List<android.widget.TextView> texts(View view, List<android.widget.TextView> into) {
        if (view instanceof android.widget.TextView) into.add((android.widget.TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The player's side: what the ad view told it, and the play position it reports. */
    static class RecordingListener implements AdListener {
        volatile AdVideoItem[] received;
        volatile ErrorCode failed;
        volatile int position;
        volatile boolean skipClicked;
        volatile boolean landingPresented;

        @Override public void onReceiveAd(AdVideoItem[] items, int adType) { received = items; }
        @Override public void onReceiveAdSelector(int num) { }
        @Override public void onFailed(ErrorCode errorCode) { failed = errorCode; }
        @Override public void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList) { }
        @Override public int reportPlayPosition() { return position; }
        @Override public int getDevice() { return 1; }
        @Override public void onSeekAd(int position) { }
        @Override public void onVolumnChange(float volume) { }
        @Override public Object onCustomCommand(String command, Object params) { return null; }
        @Override public void onFullScreenClicked() { }
        @Override public void onReturnClicked() { }
        @Override public void onSkipAdClicked() { skipClicked = true; }
        @Override public void onWarnerTipClick() { }
        @Override public void onForceSkipAd(boolean allSkip) { }
        @Override public void onLandingViewWillPresent() { }
        @Override public void onLandingViewPresented() { landingPresented = true; }
        @Override public void onLandingViewClosed() { }
        @Override public void onPauseApplied() { }
        @Override public void onResumeApplied() { }
        @Override public void onIvbDestoryed() { }
    }
}
