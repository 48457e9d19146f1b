package com.tencent.synopsis.component.jsapi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.TestSYNApplication;
import com.tencent.synopsis.component.jsapi.acitvity.H5Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A page's call through the bridge reaches the JS API's method and its callback answers in the
 * page; the app's own messages reach the listeners the page added; a web page's calls change its
 * screen; bad calls are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsCallJavaTest {

    @Test
    public void pageCallRunsTheApiMethodAndAnswersItsCallback() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        BaseJsApi api = new BaseJsApi(webView);
        JsCallJava bridge = new JsCallJava(webView.getContext(), JsCallJava.BRIDGE_NAME, api, new JSBridgeIndex(api));
        assertTrue(bridge.isBridgeCall(JsCallJava.BRIDGE_NAME));
        assertFalse(bridge.isBridgeCall("some page prompt"));

        String reply = bridge.call(webView,
                "{\"method\":\"addEventListener\",\"args\":{\"name\":\"onShareFinish\"},\"callbackId\":3}");
        assertEquals(0, new JSONObject(reply).getInt("errCode"));
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:" + JsCallJava.BRIDGE_NAME + ".callback(3,"));
        assertTrue(js, js.contains("errCode\\\":0"));
        assertTrue(api.isExistListener("onShareFinish"));
        assertFalse(api.isExistListener("onRefreshPage"));

        api.publishMessageToH5(new H5Message("event", "onShareFinish", "{\"code\":0}"));
        js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.contains("._handleMessageFromNative({\"type\":\"event\",\"name\":\"onShareFinish\",\"params\":{\"code\":0}})"));
    }

    @Test
    @Config(application = TestSYNApplication.class)
    public void aWebPagesTitleHistoryAndBackColourCallsTakeEffect() {
        Intent open = new Intent().putExtra("actionUrl", "txsyn://views/h5?url=https%3A%2F%2Fm.v.qq.com%2Fabout.html");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.html5_view)).getChildAt(0);
        shadowOf(webView).pushEntryToHistory("https://m.v.qq.com/about.html");
        shadowOf(webView).pushEntryToHistory("https://m.v.qq.com/more.html");

        // the page calls the app through its bridge, the prompt that the web view hands the app
        for (String call : new String[] {"{\"method\":\"refreshTitle\",\"args\":{\"title\":\"关于\"}}",
                "{\"method\":\"clearHistory\"}", "{\"method\":\"setBackItemColor\",\"args\":{\"color\":\"#FF0000\"}}"}) {
            shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "", call, JsCallJava.BRIDGE_NAME, new JsPromptResult(r -> { }));
        }
        shadowOf(Looper.getMainLooper()).idle();

        CommonTitleBar titleBar = page.findViewById(R.id.titlebar);
        assertEquals("关于", titleBar.titleText.getText().toString());
        assertFalse(webView.canGoBack());
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), titleBar.backButton.getColorFilter());
    }

    @Test
    @Config(application = TestSYNApplication.class)
    public void aWebPagesFileChooserGetsThePickedImage() {
        Intent open = new Intent().putExtra("actionUrl", "txsyn://views/h5?url=https%3A%2F%2Fm.v.qq.com%2Fabout.html");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.html5_view)).getChildAt(0);
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> picked[0] = uris;

        // the page's file input asks for a file, and the user picks an image in the chooser
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));

        assertArrayEquals(new Uri[] {image}, picked[0]);
    }

    @Test
    public void unknownMethodsAndBadArgumentsAreRefused() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        BaseJsApi api = new BaseJsApi(webView);
        JsCallJava bridge = new JsCallJava(webView.getContext(), JsCallJava.BRIDGE_NAME, api, null);

        assertEquals(2, new JSONObject(bridge.call(webView, "{\"method\":\"noSuchMethod\"}")).getInt("errCode"));
        assertEquals(2, new JSONObject(bridge.call(webView, "not json")).getInt("errCode"));

        // the method runs, but without a name its callback reports a parameter error
        bridge.call(webView, "{\"method\":\"addEventListener\",\"args\":{},\"callbackId\":1}");
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("errCode\\\":2"));
        assertFalse(api.isExistListener(""));
    }
}
