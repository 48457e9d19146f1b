package com.tencent.synopsis.component.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.LogReporter;
import com.tencent.common.util.StringUtil;
import com.tencent.common.util.UrlQueryUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.attention.viewmodel.AttentionFansActivity;
import com.tencent.synopsis.business.attention.viewmodel.AttentionRecActivity;
import com.tencent.synopsis.business.attention.viewmodel.TracingActivity;
import com.tencent.synopsis.business.base.CommonChannelPagerActivity;
import com.tencent.synopsis.business.dailyselection.DailySelectionActivity;
import com.tencent.synopsis.business.detail.activity.PlayDetailActivity;
import com.tencent.synopsis.business.feed.poster.PosterShareActivity;
import com.tencent.synopsis.business.find.viewmodel.AlbumsActivity;
import com.tencent.synopsis.business.find.viewmodel.CategoryActivity;
import com.tencent.synopsis.business.find.viewmodel.RankingActivity;
import com.tencent.synopsis.business.immersion.activity.ImmersionPlayerActivity;
import com.tencent.synopsis.business.msgcenter.MessageListActivity;
import com.tencent.synopsis.business.msgcenter.MessageListHippyActivity;
import com.tencent.synopsis.business.operation.OperationChannelActivity;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.provider.viewmodel.ProviderActivity;
import com.tencent.synopsis.component.config.FeatureToggle;
import com.tencent.synopsis.component.hippy.CommonHippyActivity;
import com.tencent.synopsis.component.jsapi.acitvity.H5Activity;
import com.tencent.synopsis.component.jsapi.acitvity.H5TransparentFloatActivity;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.params.CommonParams;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.util.UriCodecUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class ActionManager {
    /**
     * Written for every accepted action, before it runs, so the same URL is rejected while
     * AppUtils.isRapidClick() is true. It starts empty, so the first non-empty action never
     * matches it.
     */
    private static String lastActionUrl = "";
    /**
     * Bound to the main looper, so posted actions run on the UI thread after the current message
     * finishes, even when they were posted from the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public ActionManager() {
    }

    public static String extractRoute(String url) {
        String route = null;
        if (!TextUtils.isEmpty(url)) {
            int pos;
            int start;
            if (url.startsWith("txsyn://views/")) {
                start = url.indexOf("txsyn://views/");
                // Finds the first '?' in the whole URL; none of the prefixes contain '?', so it
                // always falls after the prefix.
                pos = url.indexOf("?");
                if (pos == -1) {
                    route = url.substring(start + "txsyn://views/".length());
                } else {
                    route = url.substring(start + "txsyn://views/".length(), pos);
                }
            } else if (url.startsWith("txsyn://action/")) {
                start = url.indexOf("txsyn://action/");
                pos = url.indexOf("?");
                if (pos == -1) {
                    route = url.substring(start + "txsyn://action/".length());
                } else {
                    route = url.substring(start + "txsyn://action/".length(), pos);
                }
            } else if (url.startsWith("synopsis://views/")) {
                start = url.indexOf("synopsis://views/");
                pos = url.indexOf("?");
                if (pos == -1) {
                    route = url.substring(start + "synopsis://views/".length());
                } else {
                    route = url.substring(start + "synopsis://views/".length(), pos);
                }
            }
        }

        return route;
    }

    /**
     * Parses everything after the first '?' with parseParams. Returns null when the URL is empty,
     * has no '?', or ends right after it.
     */
    public static HashMap<String, String> parseQuery(String url) {
        HashMap result = null;
        if (!TextUtils.isEmpty(url)) {
            int split = url.indexOf("?");
            if (split != -1) {
                String query = url.substring(split + 1);
                result = parseParams(query);
            }
        }

        return result;
    }

    /**
     * Splits on '&' and then on '=', and decodes each side only afterwards, so encoded separators
     * survive inside values. A pair is kept only when it has exactly two parts and both decoded
     * sides are non-empty: from a=1&b=&c&d=x=y only a=1 survives. A repeated key keeps its last
     * value. Empty input gives null; otherwise the result is a map that may be empty.
     */
    public static HashMap<String, String> parseParams(String params) {
        HashMap maps = null;
        if (TextUtils.isEmpty(params)) {
            return maps;
        } else {
            maps = new HashMap();
            String[] pairs = params.split("&");
            int count = pairs.length;

            for (int i = 0; i < count; ++i) {
                String pair = pairs[i];
                String[] kv = pair.split("=");
                if (kv.length == 2) {
                    String key = UriCodecUtils.decodeOrEmpty(kv[0]);
                    String value = UriCodecUtils.decodeOrEmpty(kv[1]);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        maps.put(key, value);
                    }
                }
            }

            return maps;
        }
    }

    /**
     * Replaces any sender parameter with sender=self_weixin through StringUtil. Null or empty
     * input gives an empty string rather than a URL.
     */
    public static String addSenderParam(String actionUrl) {
        if (TextUtils.isEmpty(actionUrl)) {
            return "";
        } else {
            String newUrl = StringUtil.removeParam(actionUrl, "sender");
            newUrl = StringUtil.appendParam(newUrl, "sender=self_weixin");
            return newUrl;
        }
    }

    /**
     * Wraps a bare URL in a new Action with no report event and sends it down the asynchronous
     * path, with no view exposure and Integer.MIN_VALUE as the tab index.
     */
    public static void openUrl(String actionUrl, Context context) {
        Action action = new Action();
        action.url = actionUrl;
        doActionWithOptions(action, context, false, -2147483648, false);
    }

    /**
     * Public asynchronous entry; it goes through doActionWithOptions, which adds the report step
     * around the private overload.
     */
    public static void doAction2(Action action, Context context) {
        doActionWithOptions(action, context, false, -2147483648, false);
    }

    /**
     * Alias of the two-argument doAction2.
     */
    public static void doAction(Action action, Context context) {
        doAction2(action, context);
    }

    /**
     * Runs the holder's action without view exposure; a null holder or a holder without an action
     * is ignored.
     */
    public static void doHeldAction(ActionHolder holder, Context context) {
        doHeldActionWithReport(holder, context, false);
    }

    /**
     * Enqueues the action's report event only when doAction2 accepts the action. With sync false,
     * that happens before the screen opens. Rejected or repeated clicks are not reported.
     */
    public static void doActionWithOptions(Action action, Context context, boolean hasViewExpo, int tabIndex, boolean sync) {
        if (doAction2(action, context, hasViewExpo, tabIndex, sync)) {
            ReportManager.enqueueEvent(action.reportEvent);
        }

    }

    /**
     * Like doActionWithOptions, but always asynchronous with Integer.MIN_VALUE as the tab index.
     * Nothing happens unless the holder and its action are non-null.
     */
    public static void doHeldActionWithReport(ActionHolder holder, Context context, boolean hasViewExpo) {
        if (holder != null && holder.action != null) {
            Action action = holder.action;
            if (doAction2(action, context, hasViewExpo, -2147483648)) {
                ReportManager.enqueueEvent(action.reportEvent);
            }
        }

    }

    /**
     * Asynchronous shorthand used by doHeldActionWithReport.
     */
    private static boolean doAction2(Action action, Context context, boolean hasViewExpo, int tabIndex) {
        return doAction2(action, context, hasViewExpo, tabIndex, false);
    }

    /**
     * Gate for every action path. It returns true when the action was dispatched, not when its
     * route is supported, because an unknown route is only found later in runAction.
     */
    private static boolean doAction2(Action action, Context context, boolean hasViewExpo, int tabIndex, boolean sync) {
        // With the feature toggle on, every call is logged and any non-empty URL is shown as a
        // toast, including ones the guard below then rejects.
        if (FeatureToggle.isEnabled()) {
            Logger.info("zaction.ActionManager", action == null ? "doAction(null)" : "doAction:" + action.url);
            if (action != null && !TextUtils.isEmpty(action.url)) {
                ToastUtil.showToast(context, action.url);
            }
        }

        // Accepts a non-empty URL unless it equals lastActionUrl while AppUtils.isRapidClick() is
        // true. A different URL passes without that check, so tapping two different items quickly
        // opens both.
        if (action != null && !TextUtils.isEmpty(action.url) && (!lastActionUrl.equals(action.url) || !AppUtils.isRapidClick())) {
            // Recorded before dispatch, so a second tap that arrives before the posted runnable
            // runs is already compared against it.
            lastActionUrl = action.url;
            if (action.url.contains("autoReport") && !hasViewExpo) {
            }

            // With sync set, routing runs on the caller's thread at once; otherwise it is queued
            // on the main looper and the caller returns first.
            if (sync) {
                runAction(action.url, action.reportEvent, context, tabIndex);
            } else {
                mainHandler.post(new ActionRunnable(action, context, tabIndex));
            }

            return true;
        } else {
            Logger.error("zaction.ActionManager", "Action is empty or isFastDoubleClick action =" + action);
            return false;
        }
    }

    /**
     * Does nothing for an empty URL or a null context. A URL whose scheme extractRoute does not
     * recognise is dropped silently, while a recognised scheme with an unknown route shows the
     * unsupported toast.
     */
    static void runAction(String actionUrl, ReportEvent reportEvent, Context context, int tabIndex) {
        Logger.info("zaction.ActionManager", "execAction actionUrl : " + actionUrl);
        if (!TextUtils.isEmpty(actionUrl) && context != null) {
            // Trimming first lets a URL with leading spaces still match the scheme prefixes, and
            // the trimmed URL is what the screens receive.
            actionUrl = actionUrl.trim();
            String route = extractRoute(actionUrl);
            if (route != null && !routeAction(actionUrl, context, route)) {
                showUnsupported(actionUrl);
            }
        }

    }

    /**
     * Matches the route exactly, case included, against the supported names. Returns false only
     * when no name matches, and true once an opener has been called, whether or not that opener
     * launched anything.
     */
    public static boolean routeAction(String actionUrl, Context context, String route) {
        if (route.equals("detail")) {
            openPlayDetail(actionUrl, context);
        } else if (route.equals("immersion")) {
            openImmersionPlayer(actionUrl, context);
        } else if (route.equals("sortfind")) {
            openCategory(actionUrl, context);
        } else if (route.equals("ranklist")) {
            openRanking(actionUrl, context);
        } else if (route.equals("watchpoint")) {
            openAlbums(actionUrl, context);
        } else if (route.equals("providercenter")) {
            openProvider(actionUrl, context);
        } else if (route.equals("h5")) {
            openH5Direct(actionUrl, context);
        } else if (route.equals("logUpload")) {
            uploadLog(actionUrl, context);
        } else if (route.equals("feeds")) {
            openHome(actionUrl, context);
        } else if (route.equals("hotrankList")) {
            openOperationChannel(actionUrl, context, route);
        } else if (route.equals("actorProductions")) {
            openOperationChannel(actionUrl, context, route);
        } else if (route.equals("originFilm")) {
            openPlayDetail(actionUrl, context);
        } else if (route.equals("dailyselection")) {
            openDailySelection(actionUrl, context);
        } else if (route.equals("postershare")) {
            openPosterShare(actionUrl, context);
        } else if (route.equals("trancing")) {
            openTracing(context);
        } else if (route.equals("attentionRec")) {
            openAttentionRec(actionUrl, context);
        } else if (route.equals("commonChannel")) {
            openCommonChannel(actionUrl, context, route);
        } else if (route.equals("message_comment")) {
            openMessageList(actionUrl, context);
        } else if (route.equals("message_like")) {
            openMessageLike(actionUrl, context);
        } else if (route.equals("pushed_message_list")) {
            openMessageListHippy(actionUrl, context);
        } else if (route.equals("attentionWithFans")) {
            openAttentionFans(actionUrl, context);
        } else {
            if (!route.equals("rct_common")) {
                return false;
            }

            openCommonHippy(actionUrl, context);
        }

        return true;
    }

    /**
     * When the top activity is already a CommonChannelPagerActivity, it gets the new URL through
     * onDoAction instead of a second instance being stacked. Otherwise the screen starts with the
     * URL under the actionUrl extra. A context that is not an Activity gets an extra flag on the
     * intent before the start.
     */
    private static void openCommonChannel(String actionUrl, Context context, String openerName) {
        if (context != null && openerName != null) {
            Activity activity = SYNApplication.getTopActivity();
            if (activity == null || !(activity instanceof CommonChannelPagerActivity)) {
                Intent intent = new Intent(context, CommonChannelPagerActivity.class);
                intent.putExtra("actionUrl", actionUrl);
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            } else {
                ((CommonChannelPagerActivity)activity).onDoAction(actionUrl);
            }
        }

    }

    /**
     * Same reuse-or-start pattern for AttentionFansActivity; a null context does nothing.
     */
    private static void openAttentionFans(String actionUrl, Context context) {
        if (context != null) {
            Activity activity = SYNApplication.getTopActivity();
            if (activity == null || !(activity instanceof AttentionFansActivity)) {
                Intent intent = new Intent(context, AttentionFansActivity.class);
                intent.putExtra("actionUrl", actionUrl);
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            } else {
                ((AttentionFansActivity)activity).onDoAction(actionUrl);
            }
        }

    }

    /**
     * Same pattern for MessageListActivity, but a running instance is given the URL through
     * doAction.
     */
    private static void openMessageList(String actionUrl, Context context) {
        if (context != null) {
            Activity activity = SYNApplication.getTopActivity();
            if (activity == null || !(activity instanceof MessageListActivity)) {
                Intent intent = new Intent(context, MessageListActivity.class);
                intent.putExtra("actionUrl", actionUrl);
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            } else {
                ((MessageListActivity)activity).doAction(actionUrl);
            }
        }

    }

    /**
     * Identical to openMessageList, reusing a MessageListActivity on top or starting one with the
     * URL.
     */
    private static void openMessageLike(String actionUrl, Context context) {
        if (context != null) {
            Activity activity = SYNApplication.getTopActivity();
            if (activity == null || !(activity instanceof MessageListActivity)) {
                Intent intent = new Intent(context, MessageListActivity.class);
                intent.putExtra("actionUrl", actionUrl);
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            } else {
                ((MessageListActivity)activity).doAction(actionUrl);
            }
        }

    }

    /**
     * Reuse-or-start for MessageListHippyActivity, delivering to a running instance through
     * doAction.
     */
    private static void openMessageListHippy(String actionUrl, Context context) {
        if (context != null) {
            Activity activity = SYNApplication.getTopActivity();
            if (activity == null || !(activity instanceof MessageListHippyActivity)) {
                Intent intent = new Intent(context, MessageListHippyActivity.class);
                intent.putExtra("actionUrl", actionUrl);
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            } else {
                ((MessageListHippyActivity)activity).doAction(actionUrl);
            }
        }

    }

    /**
     * Always starts a new CommonHippyActivity, even when one is on top, so each rct_common action
     * stacks a fresh screen.
     */
    private static void openCommonHippy(String actionUrl, Context context) {
        if (context != null) {
            Intent intent = new Intent(context, CommonHippyActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Reuse-or-start for AttentionRecActivity, passing the URL to a running instance through
     * onDoAction.
     */
    private static void openAttentionRec(String actionUrl, Context context) {
        if (context != null) {
            Activity activity = SYNApplication.getTopActivity();
            if (activity == null || !(activity instanceof AttentionRecActivity)) {
                Intent intent = new Intent(context, AttentionRecActivity.class);
                intent.putExtra("actionUrl", actionUrl);
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            } else {
                ((AttentionRecActivity)activity).onDoAction(actionUrl);
            }
        }

    }

    /**
     * Starts TracingActivity with no extras; the action URL and its query are not passed on.
     */
    private static void openTracing(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, TracingActivity.class);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Reuse-or-start for OperationChannelActivity, where channelId is the route name chosen in
     * routeAction.
     */
    private static void openOperationChannel(String actionUrl, Context context, String channelId) {
        if (context != null && channelId != null) {
            Activity activity = SYNApplication.getTopActivity();
            if (activity == null || !(activity instanceof OperationChannelActivity)) {
                Intent intent = new Intent(context, OperationChannelActivity.class);
                intent.putExtra("actionUrl", actionUrl);
                // The time-line extra is set only on a fresh launch; a running instance gets just
                // the URL through onDoAction.
                if (channelId.equals("actorProductions")) {
                    intent.putExtra("extra_is_show_time_line", true);
                }

                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            } else {
                ((OperationChannelActivity)activity).onDoAction(actionUrl);
            }
        }

    }

    /**
     * Reuse-or-start for PosterShareActivity.
     */
    private static void openPosterShare(String actionUrl, Context context) {
        if (context != null) {
            Activity activity = SYNApplication.getTopActivity();
            if (activity == null || !(activity instanceof PosterShareActivity)) {
                Intent intent = new Intent(context, PosterShareActivity.class);
                intent.putExtra("actionUrl", actionUrl);
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            } else {
                ((PosterShareActivity)activity).onDoAction(actionUrl);
            }
        }

    }

    /**
     * Starts HomeActivity with the URL every time, without looking at the top activity.
     */
    private static void openHome(String actionUrl, Context context) {
        if (context != null) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Always starts a new PlayDetailActivity carrying the URL, so repeated detail actions stack
     * screens.
     */
    private static void openPlayDetail(String actionUrl, Context context) {
        if (context != null) {
            SYNApplication.getTopActivity();
            Intent intent = new Intent(context, PlayDetailActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Starts the immersion player with only the URL; openFeedAction adds the feed item, and
     * openFeedActionWithTransition adds the player state as well.
     */
    private static void openImmersionPlayer(String actionUrl, Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ImmersionPlayerActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Opens an immersion route at once with the feed item attached and enqueues its report event
     * if there is one; this path skips the repeat guard and leaves lastActionUrl unchanged. Any
     * other recognised route falls back to the asynchronous doAction2, and an unrecognised scheme
     * does nothing.
     */
    public static void openFeedAction(Action action, Context context, FeedsItem feedsItem) {
        if (context != null) {
            String route = extractRoute(action.url);
            if (route == null) {
                return;
            }

            if (route.equals("immersion")) {
                Intent intent = new Intent(context, ImmersionPlayerActivity.class);
                intent.putExtra("actionUrl", action.url);
                intent.putExtra("feedItem", feedsItem);
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }

                if (action.reportEvent != null) {
                    ReportManager.enqueueEvent(action.reportEvent);
                }
            } else {
                doAction2(action, context);
            }
        }

    }

    /**
     * Variant of openFeedAction that also passes playerInfo. From an Activity, it starts the
     * player with a shared-element scene transition that pairs view with the given transition
     * name.
     */
    public static void openFeedActionWithTransition(Action action, Context context, FeedsItem feedsItem, PlayerInfo playerInfo, View view, String name) {
        if (context != null) {
            String route = extractRoute(action.url);
            if (route == null) {
                return;
            }

            if (route.equals("immersion")) {
                Intent intent = new Intent(context, ImmersionPlayerActivity.class);
                intent.putExtra("actionUrl", action.url);
                intent.putExtra("playerInfo", playerInfo);
                intent.putExtra("feedItem", feedsItem);
                if (context instanceof Activity) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, view, name);
                    // isShareView is set only when the transition is used; the non-Activity branch
                    // starts without it.
                    intent.putExtra("isShareView", true);
                    ActivityCompat.startActivity(context, intent, options.toBundle());
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }

                if (action.reportEvent != null) {
                    ReportManager.enqueueEvent(action.reportEvent);
                }
            } else {
                doAction2(action, context);
            }
        }

    }

    /**
     * Reads id and title from the query and passes them to DailySelectionActivity.startActivity,
     * which does the launching itself.
     */
    private static void openDailySelection(String actionUrl, Context context) {
        if (context != null) {
            // Each value is decoded after splitting, so encoded '&' and '=' stay in it.
            HashMap<String, String> keyValues = UrlQueryUtils.parseQuery(actionUrl);
            String title = UriCodecUtils.decode(keyValues.get("title"));
            DailySelectionActivity.startActivity(context, UriCodecUtils.decode(keyValues.get("id")), title);
        }

    }

    /**
     * Reuse-or-start for CategoryActivity, chosen by the type of the top activity.
     */
    private static void openCategory(String actionUrl, Context context) {
        Activity activity = SYNApplication.getTopActivity();
        if (activity == null || !(activity instanceof CategoryActivity)) {
            Intent intent = new Intent(context, CategoryActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        } else {
            ((CategoryActivity)activity).onDoAction(actionUrl);
        }

    }

    /**
     * Reuse-or-start for RankingActivity.
     */
    private static void openRanking(String actionUrl, Context context) {
        Activity activity = SYNApplication.getTopActivity();
        if (activity == null || !(activity instanceof RankingActivity)) {
            Intent intent = new Intent(context, RankingActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        } else {
            ((RankingActivity)activity).onDoAction(actionUrl);
        }

    }

    /**
     * Reuse-or-start for AlbumsActivity, the screen behind the watchpoint route.
     */
    private static void openAlbums(String actionUrl, Context context) {
        Activity activity = SYNApplication.getTopActivity();
        if (activity == null || !(activity instanceof AlbumsActivity)) {
            Intent intent = new Intent(context, AlbumsActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        } else {
            ((AlbumsActivity)activity).onDoAction(actionUrl);
        }

    }

    /**
     * Reuse-or-start for ProviderActivity, the screen behind the providercenter route.
     */
    private static void openProvider(String actionUrl, Context context) {
        Activity activity = SYNApplication.getTopActivity();
        if (activity == null || !(activity instanceof ProviderActivity)) {
            Intent intent = new Intent(context, ProviderActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        } else {
            ((ProviderActivity)activity).onDoAction(actionUrl);
        }

    }

    public static void openH5(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        StringBuilder sb = new StringBuilder();
        sb.append("txsyn://views/h5");

        try {
            sb.append("?").append("url").append("=").append(URLEncoder.encode(url, "UTF-8"));
            sb.append("&").append("title").append("=").append(URLEncoder.encode(title, "UTF-8"));
        } catch (Exception e) {
            return;
        }

        intent.putExtra("actionUrl", sb.toString());
        context.startActivity(intent);
    }

    /**
     * Same URL building as openH5, but it launches the transparent floating H5 screen.
     */
    public static void openH5Transparent(Context context, String url, String title) {
        Intent intent = new Intent(context, H5TransparentFloatActivity.class);
        StringBuilder sb = new StringBuilder();
        sb.append("txsyn://views/h5");

        try {
            sb.append("?").append("url").append("=").append(URLEncoder.encode(url, "UTF-8"));
            sb.append("&").append("title").append("=").append(URLEncoder.encode(title, "UTF-8"));
        } catch (Exception e) {
            return;
        }

        intent.putExtra("actionUrl", sb.toString());
        context.startActivity(intent);
    }

    /**
     * Hands the routed h5 URL unchanged to H5Activity, always as a new instance.
     */
    private static void openH5Direct(String actionUrl, Context context) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("actionUrl", actionUrl);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(268435456);
            context.startActivity(intent);
        }

    }

    /**
     * Needs a top activity to share from; without one nothing is fetched. It writes the common
     * report parameters as key=value lines, in whatever order Properties gives them. It then asks
     * LogReporter to fetch the log file for the current login id, and FileShareCallback shares the
     * result.
     */
    private static void uploadLog(String actionUrl, Context context) {
        Activity activity = SYNApplication.getTopActivity();
        if (activity != null) {
            StringBuilder commonParams = new StringBuilder();
            Properties prop = new Properties();
            CommonParams.fillCommonParams(prop);
            Iterator it = prop.keySet().iterator();

            while(it.hasNext()) {
                Object key = it.next();
                commonParams.append(key).append("=").append(prop.get(key)).append("\n");
            }

            FileShareCallback handle = new FileShareCallback(activity);
            LogReporter.fetchFile(LoginManager.getInstance().getCurrentLoginId(), commonParams.toString(), handle);
        }

    }

    /**
     * Reached only for a recognised scheme whose route routeAction rejects; the toast uses the
     * application context and a string resource.
     */
    private static void showUnsupported(String actionUrl) {
        ToastUtil.showLongToast(SYNApplication.getAppContext(), SYNApplication.getInstance().getString(R.string.action_url_nosupport));
        Logger.info("zaction.ActionManager", "doDefaultAction : actionUrl = " + actionUrl);
    }

    /**
     * Mutable wrapper used to pass an Action into doHeldAction. Its action may stay null, which
     * those methods ignore.
     */
    public static class ActionHolder {
        public Action action;

        public ActionHolder() {
        }
    }
}
