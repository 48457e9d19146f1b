/*
 * Base activity that shows one H5 page in a web view. onCreate reads the "actionUrl" intent extra
 * and accepts it only if its route is "h5" and its query has a non-empty "url". It then builds the
 * window, the title bar and the subclass's web view, and loads that url; otherwise it shows a
 * toast and finishes. Page events from H5BaseView arrive through the PageEventListener callbacks,
 * and messages posted to uiHander are dispatched by their what code in handleMessage. mH5Url is
 * shared state: it is set from the action url, replaced on each page start and read by loadUrl,
 * onOverrideUrl and getOtherInfo.
 */
package com.tencent.synopsis.component.jsapi.acitvity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.jsapi.QQLiveDownloader;
import com.tencent.synopsis.component.jsapi.api.WebUtils;
import com.tencent.synopsis.component.jsapi.webview.H5BaseView;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * H5页面基类
 */
public abstract class H5BaseActivity extends JSApiBaseActivity
        implements Handler.Callback, View.OnClickListener, H5BaseView.PageEventListener {

    private static final String TAG = "H5BaseActivity";

    private static final String H5_ENTER_TIMES = "h5_enter_times" + DeviceInfo2.versionName;
    public static final String LOCAL_URL_PREFIX = "file://";
    private static final int PERMISSION_CODE = 0;
    protected H5BaseView html5View;
    protected String mH5Url;
    protected String mH5Title;
    /**
     * Set in onPause and handed to html5View.onResume on the next resume, then cleared, so the
     * view can tell a return from being covered apart from the first resume after onCreate.
     */
    private boolean mIsInterupt = false;//activity被遮挡标志
    protected ProgressBar progressBar;
    protected CommonTitleBar titleBar;
    protected String userAgent;
    protected String packageId;
    protected boolean isFirstPage = true;
    protected boolean isTrustedUrl;
    protected boolean needLoading = true;
    protected boolean needAutoPlay = true;
    protected boolean isLocalPath;
    private QQLiveDownloader downloadQQLive;
    protected boolean needHideTitleBar = false;
    /**
     * Built on the main looper with this activity as its callback, so posted messages land in
     * handleMessage and ProgressHideTask runs on the UI thread.
     */
    protected WeakHandler uiHander = new WeakHandler(Looper.getMainLooper(), this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //check params first
        if (!checkParams()) {
            // When the check fails, no view is set up and html5View stays null, so the lifecycle
            // methods below skip it through their null checks.
            ToastUtil.showToast(this, getString(R.string.invalid_webview_parameter));
            finish();
        } else {
            //init ui after params has been init
            initWindow();
            //page start loading
            loadUrl(mH5Url);
            // Created after loading starts; onOverrideUrl uses it when an intercepted url matches
            // the download pattern.
            downloadQQLive = new QQLiveDownloader(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a web view present, the back key here only leaves fullscreen video; without one it
        // calls onBackPressed directly. In both cases the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (html5View != null) {
                html5View.exitFullScreenVideo();
            } else {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (html5View != null) {
            html5View.onResume(mIsInterupt);
        }
        if (mIsInterupt) {
            mIsInterupt = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsInterupt = true;
        if (html5View != null) {
            html5View.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (html5View != null) {
            html5View.destroy();
        }
        if (uiHander != null) {
            // A null token removes every pending callback and message, including a delayed
            // ProgressHideTask, so none runs after the activity is destroyed.
            uiHander.removeCallbacksAndMessages((Object) null);
        }
        super.onDestroy();
    }

    /**
     * 校验参数，并初始化参数
     *
     * @return boolean类型，校验成功，返回true
     */
    protected boolean checkParams() {
        return parseActionUrl(getIntent().getStringExtra("actionUrl"));
    }

    /**
     * Returns true only for a non-empty action url whose route is exactly "h5" and whose query has
     * a non-empty "url". mH5Url is assigned before its own check, so a parse that fails at that
     * step still overwrites it.
     */
    private boolean parseActionUrl(String actionUrl) {
        if (TextUtils.isEmpty(actionUrl)) {
            return false;
        }
        //parse url scheme
        String route = ActionManager.extractRoute(actionUrl);
        if (TextUtils.isEmpty(route) || !route.equals("h5")) {
            //路由映射错误时，就不好相应的页面跳转
            return false;
        }

        //parse url params
        HashMap<String, String> queryMap = ActionManager.parseQuery(actionUrl);
        if (queryMap == null) {
            return false;
        }

        mH5Url = queryMap.get("url");
        if (TextUtils.isEmpty(mH5Url)) {
            return false;
        }
        mH5Title = queryMap.get("title");
        Logger.info(TAG, "userAgent:" + userAgent);
        return true;
    }

    /**
     * The parse result is ignored and nothing is reloaded or redrawn; only mH5Url and mH5Title
     * change.
     */
    public void onDoAction(String actionUrl) {
        parseActionUrl(actionUrl);
    }


    protected void initWindow() {
        // On KitKat the status bar is made translucent. From Lollipop that flag is cleared again
        // in favour of a transparent status bar that the window draws, with the layout extended
        // beneath it. Either way, content sits under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // Must run before initTitleBar and initWebView, because both look up views in this layout.
        setContentView(getLayoutId());
        initTitleBar();
        initWebView();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        titleBar.setBackClickListener(this);
        if (!TextUtils.isEmpty(mH5Title)) {
            titleBar.setTitleWithPadding(mH5Title);
        }
        // Without a title from the action url, the layout's default title stays until the page
        // reports one.
        titleBar.setBackIcon(R.drawable.player_ep_info_close);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    protected void goBack() {
        // When the web view reports a ready page, back calls html5View.refresh() and the activity
        // stays open; only otherwise does the default back handling run.
        if (html5View != null && html5View.isPageReady()) {
            html5View.refresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageRetry(Message message) {
        //nothing to do here, override OnClick event of retry button at subClass
    }

    @Override
    public void onReceiveTitle(Message message) {
        String title = (String) message.obj;
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleWithPadding(title);
        }
    }

    @Override
    public void onPageFinished(Message message, boolean isSuccess) {
        // Unlike most callbacks here, this uses html5View without a null check. The title bar is
        // made visible again only after a successful load of a page that onPageStarted marked as
        // hiding the navigation bar.
        html5View.updateTipVisibility(false);
        if (isSuccess && needHideTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceiveError(Message message) {
        //nothing to do here
    }

    @Override
    public void onPageStarted(Message message) {
        // Example: a url ending in "?navigationbarhidden=1" hides the title text, makes the bar
        // transparent and drops the progress bar's BELOW rule, so it moves to the top. Any other
        // value, or none, gives a visible title, a white bar and the progress bar placed below the
        // title bar.
        mH5Url = (String) message.obj;//update url when native redirect
        Uri uri = Uri.parse(mH5Url);
        String queryIsRemoveTitleBar = uri.getQueryParameter("navigationbarhidden");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        if (queryIsRemoveTitleBar != null && queryIsRemoveTitleBar.equals("1")) {
            titleBar.setTitleVisible(false);
            titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            // removeRule exists only from API 17; on older versions the BELOW rule stays in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.BELOW);
            }
            needHideTitleBar = true;
        } else {
            titleBar.setTitleVisible(true);
            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.titlebar);
            needHideTitleBar = false;
        }
        // The edited params only take effect once they are set back on the view.
        progressBar.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageLoadProgress(Message message) {
        updateProgress(message.arg1);
    }

    protected void onLoadSuccess() {
        Logger.info(TAG, "loadWebSuccess");
    }

    /**
     * 重写url后，大部分业务逻辑加载处理执行都在此回调中
     *
     * @param message url参数作为obj传入，有可能为null
     */
    @Override
    public void onOverrideUrl(Message message) {
        // A "_bid" query value replaces packageId only when it is non-empty, so the last known id
        // is kept otherwise. isLocalPath is taken from mH5Url, the current page, not from the
        // intercepted url. Any exception is printed and swallowed, so fields assigned before it
        // keep their new values.
        String url = (String) message.obj;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String bid = uri.getQueryParameter("_bid");
                if (!TextUtils.isEmpty(bid)) {
                    packageId = bid;
                }
                needAutoPlay = true;
                isTrustedUrl = WebUtils.isTrustedUrl(url);
                isFirstPage = false;
                isLocalPath = mH5Url.startsWith("file:");
                // String.matches must cover the whole url, so parameters in exactly this order
                // with a numeric confid, such as "...confid=12&platform=aphone", start a download.
                // Any extra parameter does not.
                if (url.matches("http://mcgi\\.v\\.qq\\.com/commdatav2\\?cmd=4&confid=\\d+&platform=aphone")) {
                    downloadQQLive.startDownload(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onSetBackButtonColor(String color) {
        // 0 marks "not parsed", so a color that parses to 0, such as "#00000000", also leaves the
        // back icon unchanged.
        int intColor = 0;
        try {
            intColor = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (intColor != 0) {
            titleBar.setBackIconColor(intColor);
        }
    }

    public void onSetBackButtonVisiblity(boolean isVisibility) {
        titleBar.setBackVisible(isVisibility);
    }

    @Override
    public void onStartSpecialUrl(Message message) {
        if (message == null) {
            return;
        }
        if (!(message.obj instanceof String)) {
            return;
        }
        String url = (String) message.obj;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("synopsis://views/")) {
            String actionUrl = url.replaceFirst("synopsis://views/", "txsyn://views/");
            Action action = new Action();
            action.url = actionUrl;
            ActionManager.doAction2(action, this);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                // The view intent is started only if some activity resolves it; any exception is
                // logged at debug level.
                List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, 0);
                if (resolveInfoList != null && resolveInfoList.size() > 0) {
                    startActivity(intent);
                }
            } catch (Exception e) {
                Logger.debug(TAG, Log.getStackTraceString(e));
            }
        }
    }

    void updateProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        // Example: 30 makes the bar visible at 30. 100 fills it and posts ProgressHideTask, which
        // hides it 200 ms later, so the full bar shows briefly.
        if (progress < 100 && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
        if (progress == 100 && uiHander != null) {
            uiHander.postDelayed(new ProgressHideTask(this), 200L);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (html5View != null) {
            html5View.onStop();
        }
    }

    protected void loadUrl(String url) {
        Logger.info(TAG, "load url: " + url);
        if (html5View == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The autoplay setting goes to the view before the page load begins.
        html5View.onVisibilityChanged(needAutoPlay);
        html5View.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Only the view with id rl_back finishes the activity; other clicks routed here do
        // nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // What codes: 1 sets the title, 13 clears web history, 10001 shows the tip when arg1 is 1,
        // 14 colors the back icon, 17 toggles back visibility, 16 reports load success and 10002
        // goes back. Returning false leaves the message unconsumed.
        switch (msg.what) {
            case 1:
                onReceiveTitle(msg);
                break;
            case 13:
                html5View.clearHistory();
                break;
            case 10001:
                if (html5View != null) {
                    html5View.updateTipVisibility(1 == msg.arg1);
                }
                break;
            case 14:
                onSetBackButtonColor((String) msg.obj);
                break;
            case 17:
                // obj is a Boolean meaning "hide", so true hides the back button.
                onSetBackButtonVisiblity(!((Boolean) msg.obj));
                break;
            case 16:
                onLoadSuccess();
                break;
            case 10002:
                goBack();
                break;
            default:
                break;
        }
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initWebView();

    @Override
    public String getOtherInfo() {
        // Reports the url of the current page, which is updated on every page start.
        return mH5Url;
    }
}
