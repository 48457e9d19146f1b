package com.tencent.synopsis.component.hippy;

import android.app.Activity;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.util.UriCodecUtils;

import org.json.JSONObject;

public final class HippyPageNavigator {

    //打开检索页
    public static void openSearchPage(Activity activity, String keyword) {
        if (activity == null) {
            // The null case is only logged; the URL is still built and opened with the null
            // activity.
            Logger.info("HippyPageConstant", "wrong activity null");
        }
        //传了{q:''}
        JSONObject extra = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null keyword sends {} instead
            // of a q entry.
            extra.put("q", keyword);
        } catch (Exception e) {
            Logger.errorWithThrowable("HippyPageConstant", e);
        }
        // For example, keyword "cat" gives {"q":"cat"}, which is encoded before being formatted
        // into params.
        String url = String.format("txsyn://views/rct_common?moduleName=main_search"
                + "&params=%s&full=yes", UriCodecUtils.encodeOrEmpty(extra.toString()));
        ActionManager.openUrl(url, activity);
    }

    /**
     * function:打开发布页
     */
    public static void openPubFeedsPage(Activity activity, String forwardInput) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("input", forwardInput);
        } catch (Exception e) {
            Logger.errorWithThrowable("HippyPageConstant", e);
        }
        String url = String.format("txsyn://views/rct_common?moduleName=pubfeeds"
                + "&params=%s&full=yes", UriCodecUtils.encodeOrEmpty(extra.toString()));
        ActionManager.openUrl(url, activity);
    }

    /**
     * function:打开视频发布页
     */
    public static void openVideoPubFeedsPage(Activity activity, String vid, String feedContext) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("vid", vid);
            // Both keys go into one object, so the page receives vid and feedContext together in a
            // single params value.
            extra.put("feedContext", feedContext);
        } catch (Exception e) {
            Logger.errorWithThrowable("HippyPageConstant", e);
        }
        String url = String.format("txsyn://views/rct_common?moduleName=pubfeeds"
                + "&params=%s&full=yes", UriCodecUtils.encodeOrEmpty(extra.toString()));
        ActionManager.openUrl(url, activity);
    }

    /**
     * function:按feedId打开发布页
     */
    public static void openFeedPubPage(Activity activity, String feedId, String feedContext) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("feedId", feedId);
            extra.put("feedContext", feedContext);
        } catch (Exception e) {
            Logger.errorWithThrowable("HippyPageConstant", e);
        }
        String url = String.format("txsyn://views/rct_common?moduleName=pubfeeds"
                + "&params=%s&full=yes", UriCodecUtils.encodeOrEmpty(extra.toString()));
        ActionManager.openUrl(url, activity);
    }


}
