/*
 * Entry activity for links that come from outside the app and for push messages. It reads the
 * launching intent and turns its data into an internal action URL. That URL is then either opened
 * on the activity already on top or handed to a delayed start of the home screen. parseIntent
 * chooses the route by URL prefix, and doInnerAction checks the URL with isLegalUrl, reports push
 * clicks and picks the navigation path. The finally block in parseIntent finishes this activity on
 * every path, so it never stays on screen.
 */
package com.tencent.synopsis.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.push.service.PushUtils;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.member.ui.LoginFloatActivity;

import java.util.HashMap;

/**
 * @descName：第三方跳转中间页，解析外部链接及推送并跳转
 */
public class QQLiveOpenActivity extends FragmentActivity {
    private static final String TAG = "zaction.QQLiveOpenActivity";

    /**
     * Runs the delayed home start posted by startHome.
     */
    private WeakHandler mWeakHandler = new WeakHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_out);

        Intent intent = getIntent();
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        // The inner catch logs any Throwable from parsing or navigation, and the outer finally
        // still finishes the activity afterwards.
        try {
            String data = null;
            try {
                if (intent != null) {
                    data = intent.getDataString();
                    // oppo 手厂推送处理
                    if ("com.tencent.synopsis.action.oppo.push".equals(intent.getAction())) {
                        // One vendor push arrives with a custom intent action and its payload in
                        // an extra rather than in the data URI, so the URL is rebuilt from that
                        // extra and replaces data.
                        String oppoIntent = intent.getStringExtra("oppo_intent_key");
                        data = PushUtils.buildOppoPushUrl(oppoIntent);
                    }
                }
                Logger.info(TAG, "onParseIntent, data=" + data);
                if (!TextUtils.isEmpty(data)) {
                    // The external scheme prefix is swapped for the internal one and the rest of
                    // the path is kept, so the result reaches doInnerAction in the internal form.
                    if (data.startsWith("synopsis://views/")) {
                        data = data.replaceFirst("synopsis://views/", "txsyn://views/");
                        doInnerAction(data);
                    } else if (data.startsWith("sukanpush://")) {
                        // Push URLs are rebuilt through PushUtils with an empty outlink before
                        // being handled like internal URLs.
                        String outlink = "";
                        data = PushUtils.buildPushUrl(data, outlink);
                        doInnerAction(data);
                    } else if (data.startsWith("txsyn://views/")) {
                        doInnerAction(data);
                    } else {
                        // An unrecognised prefix, like empty data, falls back to the plain home
                        // screen with no action URL.
                        Logger.error(TAG, "Unknown host, url=" + data);
                        startHomeActivity();
                    }
                } else {
                    startHomeActivity();
                }

            } catch (Throwable e) {
                Logger.errorThrowable(e);
            }
        } finally {
            finish();
        }
    }

    /**
     * 合法url的判断, 如果要加合法的域名或url在这里添加
     */
    private boolean isLegalUrl(String url) {
        // Any URL whose route is not h5 passes. An h5 route passes only when its url query
        // parameter is an https link whose host ends with the allowed domain suffix. Example: an
        // h5 action whose url parameter starts with http and not https gives false.
        boolean result = true;
        String route = ActionManager.extractRoute(url);
        if (null != route && route.equals("h5")) {
            HashMap<String, String> param = ActionManager.parseQuery(url);
            if (param != null) {
                String link = param.get("url");
                // 只允许 qq.com 域名下的 https 链接
                String host = Uri.parse(link).getHost();
                // The host must be non-null and match the suffix, and the link must start with
                // https; failing any of these makes the URL illegal.
                if (link.startsWith("https") && host != null && host.endsWith(".qq.com")) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 如果顶部Activity可以直接跳转，那么直接打开之；否则启动主页。
     */
    private void doInnerAction(String actionUrl) {
        // An illegal URL is only logged and nothing is opened; the activity still finishes through
        // parseIntent's finally.
        if (!isLegalUrl(actionUrl)) {
            Logger.error(TAG, " isLeagalUrl actionUrl=" + actionUrl);
            return;
        }

        // Push click reporting runs before navigation and on both navigation paths.
        pushActionProcess(actionUrl);
        Logger.info(TAG, "doInnerAction actionUrl = " + actionUrl);
        Activity topActivity = SYNApplication.getTopActivity();
        // Open in place only when some other activity is on top. When nothing is on top, or the
        // top is the login float, splash or home screen, the URL goes through a fresh home start
        // instead.
        if (topActivity != null && !(topActivity instanceof LoginFloatActivity) && !(topActivity instanceof SplashActivity) && !(topActivity instanceof HomeActivity)) {// 检查顶部Activity是否已经显示?
            Logger.debug(TAG, "Top Activity is show, so just jump it!");
            startAction(SYNApplication.getTopActivity(), actionUrl);
        } else {
            if (null != topActivity && topActivity instanceof SplashActivity) {
                Logger.debug(TAG, "Top Activity is SplashActivity, startHome!");
                startHome(actionUrl);
            } else {
                startHome(actionUrl);
                finish();
            }
        }
    }

    /**
     * Reports a push click only when the URL's params carry sender equal to push. It sends one
     * operate event built from the push message type and sequence, then the raw push_msg_data JSON
     * as a real-time event. Null params, a missing sender or any other sender send no report.
     */
    private void pushActionProcess(String actionUrl) {
        HashMap<String, String> param = ActionManager.parseParams(actionUrl);
        Logger.verbose(TAG, "pushActionProcess param=" + param);
        if (null != param) {
            String senderStr = param.get("sender");
            if (TextUtils.isEmpty(senderStr)
                    || !senderStr.equals("push")) {
                return;
            }
            String pushMsgType = param.get("push_msg_type");
            String pushMsgSeq = param.get("push_msg_seq");
            String pushMsgData = param.get("push_msg_data");

            StandardReportEvent eventReportBean = new StandardReportEvent();
            eventReportBean.pageId = "app";
            eventReportBean.moduleId = "app_push_click";
            eventReportBean.secondModuleId = pushMsgType;
            eventReportBean.dataType = 10001;
            eventReportBean.dataId = pushMsgSeq;
            ReportManager.reportOperate(eventReportBean);

            ReportManager.reportFromJson(pushMsgData, ReportManager.realTimeReportEvent);
        }
    }

    private void startAction(Activity topActivity, String actionUrl) {
        Logger.info(TAG, "startAction, action = " + actionUrl);

        ActionManager.openUrl(actionUrl, topActivity);
        finish();
    }

    /**
     * The home start is posted 10 ms later on mWeakHandler, and StartHomeRunnable puts the URL
     * into the home intent.
     */
    private void startHome(String actionUrl) {
        Logger.info(TAG, "startHome, action=" + actionUrl);

        mWeakHandler.postDelayed(new StartHomeRunnable(this, actionUrl), 10L);
    }

    private void startHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
    }

}
