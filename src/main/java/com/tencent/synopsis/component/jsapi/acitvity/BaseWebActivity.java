/*
 * Deprecated base activity that inflates a page with a back bar, title, AdvancedWebView and a tips
 * view, and forwards the activity lifecycle and results to the web view. Its loadPage shows a
 * no-network tip instead of loading when offline. Subclasses set mWebUrl and call loadPage after
 * super.onCreate has bound the views.
 */
package com.tencent.synopsis.component.jsapi.acitvity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.NetworkUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.view.CommonTipsView;

import im.delight.android.webview.AdvancedWebView;

/**
 * 可以插入web页面的基类
 *
 * @deprecated 已废弃
 */
@Deprecated
public abstract class BaseWebActivity extends BaseActivity {
    /**
     * 网页地址
     */
    public static final String EXTRA_KEY_WEB_URL = "extra_key_web_url";
    /**
     * 网页的标题(可以是网页自带显示的，也可以是客户端传进网页的)
     */
    public static final String EXTRA_KEY_WEB_PAGE_TITLE = "extra_key_web_page_title";
    /**
     * 标识网页标题是否是从web端进行显示的
     */
    public static final String EXTRA_KEY_WEB_PAGE_TITLE_FROM_WEBSITE = "extra_key_web_page_title_from_website";

    /////////////
// 页面布局 //
/////////////

    /**
     * 顶部BAR的TITLE
     */
    protected TextView mTitleTextView;
    /**
     * 返回键
     */
    protected View mRlBack;
    /**
     * 网页的VIEW
     */
    protected AdvancedWebView mBaseWebView;
    /**
     * Page address, null here until a subclass fills it from intent extras before calling
     * loadPage.
     */
    protected String mWebUrl;

    /**
     * Shown in place of the web view when there is no network; its taps go to ReloadClickListener.
     */
    protected CommonTipsView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_page);
        mRlBack = this.findViewById(R.id.rl_back);
        mTitleTextView = (TextView) this.findViewById(R.id.common_bar_tv_title);
        mBaseWebView = (AdvancedWebView) this.findViewById(R.id.webViewBaseWebPage);
        mRlBack.setOnClickListener(new FinishClickListener(this));
        tipsView = (CommonTipsView) this.findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // The web view is resumed after the activity and paused before it, so it is never active
        // while the activity is paused.
        mBaseWebView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        mBaseWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the cache, disk files included, before the web view and then the activity are
        // torn down.
        mBaseWebView.clearCache(true);
        mBaseWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when AdvancedWebView returns true; super.onBackPressed is
        // never called.
        if (mBaseWebView.onBackPressed()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the web view receives results of activities it launched.
        mBaseWebView.onActivityResult(requestCode, resultCode, intent);
    }

    protected void loadPage(String webUrl) {
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(this);
        if (isNetworkConnected) {
            tipsView.setVisibility(View.GONE);
            mBaseWebView.setVisibility(View.VISIBLE);
            mBaseWebView.loadUrl(webUrl);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.showNoNet();
            mBaseWebView.setVisibility(View.GONE);
        }
    }
}
