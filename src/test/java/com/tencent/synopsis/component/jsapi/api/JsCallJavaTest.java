package com.tencent.synopsis.component.jsapi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page's call through the bridge reaches the JS API's method and its callback answers in the
 * page; the app's own messages reach the listeners the page added; bad calls are refused.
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
