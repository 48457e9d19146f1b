package com.tencent.ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The offline ad store, against the ad service stand-in of AdViewTest: after a pre-roll was
 * fetched online, the SDK asks the service for its offline update (offline=1), keeps the orders,
 * downloads their clips on Wi-Fi and keeps the slots' index; a pre-roll of a downloaded video
 * played with no network is then served from that index and the clip on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineAdTest {
    private static final byte[] CLIP = "the ad clip".getBytes();

    private HttpServer server;
    private final List<String> served = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        final JSONObject orders = new JSONObject(AdViewTest.readResource("/ads/ad_orders.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getRawQuery());
            served.add(exchange.getRequestURI().getPath() + "?" + query);
            byte[] body = CLIP;
            if (exchange.getRequestURI().getPath().endsWith("/lview")) {
                String vid = query.replaceAll(".*(^|&)vid=([^&]*).*", "$2");
                body = answer(orders, vid, query.matches("(.*&)?offline=1(&.*)?")).getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Utils.initParams(Robolectric.buildActivity(Activity.class).get());
        AdConfig.getInstance().setDebugOidUrl(base());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The vid's orders; an offline update's answer also has the r90 report and a slot an order. */
    private String answer(JSONObject orders, String vid, boolean offline) {
        try {
            JSONObject answer = new JSONObject(AdViewTest.lview(orders, vid, base()));
            if (offline) {
                JSONArray ads = answer.getJSONArray("ads");
                JSONArray index = new JSONArray();
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.getJSONObject(i).put("md5", md5(CLIP));
                    index.put(new JSONObject().put("lcount", i + 1).put("sum", ad.getInt("weight"))
                            .put("adType", ad.getString("type")).put("oids", String.valueOf(ad.getLong("oid"))));
                }
                answer.put("r90", base() + "report?o=90").put("vmind", true).put("index", index);
            }
            return answer.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    private static void setNetwork(Context context, NetworkInfo network) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @Test
    public void adFetchedOnlineIsServedOfflineFromTheIndex() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        setNetwork(activity, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // Online, on Wi-Fi: the ad is fetched and played; its end starts the offline update.
        AdView online = new AdView(activity);
        final AdViewTest.RecordingListener first = new AdViewTest.RecordingListener();
        online.setAdListener(first);
        online.loadAd(new AdRequest("vid_one_ad", "cid1", 1));
        waitFor(() -> first.received != null || first.failed != null);
        online.attachTo(container);
        online.informAdPrepared();
        online.informAdFinished();
        final File cached = new File(AdVideoCache.getCacheDir());
        waitFor(() -> cached.list() != null && Arrays.stream(cached.list()).anyMatch(n -> n.endsWith(".ol.mp4")));
        assertTrue(served.toString(), served.stream().anyMatch(s -> s.startsWith("/lview?") && s.contains("offline=1")));

        // Offline: a downloaded video's pre-roll comes from the index and the downloaded clip.
        setNetwork(activity, null);
        AdView offline = new AdView(activity);
        final AdViewTest.RecordingListener second = new AdViewTest.RecordingListener();
        offline.setAdListener(second);
        AdRequest request = new AdRequest("vid_downloaded", "cid1", 1);
        request.setCache(true);
        request.setVideoDura(60);
        final int requests = served.size();
        offline.loadAd(request);
        waitFor(() -> second.received != null || second.failed != null);
        assertNull(second.failed == null ? null : second.failed.getCode() + " " + second.failed, second.failed);
        assertEquals(1, second.received.length);
        assertTrue(second.received[0].getUrlList().get(0).endsWith(".ol.mp4"));
        assertEquals(requests, served.size());
    }
}
