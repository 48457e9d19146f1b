package com.tencent.adcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.adcore.data.AdShareInfo;
import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.service.AdCoreQuality;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.webview.AdWebViewWrapper;

/**
 * An ad's landing page shown over the current activity: a close bar on top of a web view. It tells
 * its listener before and after it opens and closes. With needStatQuality it measures how long the
 * page stayed open, for the quality report of the order that opened it.
 */
public class AdCorePage extends FrameLayout implements AdCorePageListener {
    private static final String TAG = "AdCorePage";

    private final AdCorePageListener mListener;
    private final boolean mHasTitle;
    private final boolean mUseSafeInterface;
    private final AdCoreServiceHandler mServiceHandler;
    private AdWebViewWrapper mWebView;
    private String mOid;
    private String mRequestId;
    private AdShareInfo mShareInfo;
    private boolean mStatQuality;
    private AdCoreQuality mQuality;
    private long mOpenTime;
    private ReportListener mReportListener;
    private View mShareButton;

    /** Reports what the user did on the page (a tracking URL the page asks to be pinged). */
    public interface ReportListener {
        void report(String trackingUrl, String clickUrl, View clickView, String videoPlayedTime);
    }

    public AdCorePage(Context context, AdCorePageListener listener, boolean hasTitle,
                      boolean useSafeInterface, AdCoreServiceHandler serviceHandler) {
        super(context);
        mListener = listener;
        mHasTitle = hasTitle;
        mUseSafeInterface = useSafeInterface;
        mServiceHandler = serviceHandler;
        setBackgroundColor(Color.WHITE);
        setClickable(true);
    }

    public void setOid(String oid) { mOid = oid; }
    public String getOid() { return mOid; }
    public void setRequestId(String requestId) { mRequestId = requestId; }
    public String getRequestId() { return mRequestId; }
    public void setShareInfo(AdShareInfo shareInfo) {
        mShareInfo = shareInfo;
        updateRightImgButton(false, mShareButton, false);
    }
    public AdShareInfo getShareInfo() { return mShareInfo; }
    public AdCoreServiceHandler getServiceHandler() { return mServiceHandler; }

    public void setReportListener(ReportListener listener) { mReportListener = listener; }

    /** A report the page asks for, with the time (ms) the ad had played before the page opened. */
    public void report(String trackingUrl, String clickUrl) {
        if (mReportListener != null) {
            String played = mQuality != null ? String.valueOf(mQuality.getAdDidShownTime()) : null;
            mReportListener.report(trackingUrl, clickUrl, null, played);
        }
    }

    /** Measures the page for the quality of the order at index, shown for shownTime ms before. */
    public void needStatQuality(long shownTime, int index) {
        mStatQuality = true;
        mQuality = new AdCoreQuality();
        mQuality.index = index;
        mQuality.setAdDidShownTime(shownTime);
    }

    /** The quality record, with the time the page stayed open once it closed; null unless asked. */
    public AdCoreQuality getQuality() { return mStatQuality ? mQuality : null; }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Puts the page over the content of the activity the ad view lives in. */
    public void attachToCurrentActivity() {
        Activity activity = findActivity(getContext());
        if (activity == null) {
            SLog.w(TAG, "attachToCurrentActivity: no activity");
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || getParent() == content) {
            return;
        }
        onLandingViewWillPresent();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if ((mHasTitle || getChildCount() == 0) && mShareButton == null) {
            addView(buildTitleView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(44), Gravity.TOP));
        }
        content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOpenTime = System.currentTimeMillis();
        onLandingViewPresented();
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /** The bar on top of the page: close on the left, share on the right (when there is something to share). */
    protected FrameLayout buildTitleView() {
        FrameLayout bar = new FrameLayout(getContext());
        bar.setBackgroundColor(Color.DKGRAY);
        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER_VERTICAL);
        close.setPadding(dp(12), 0, dp(12), 0);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseButtonClicked();
            }
        });
        bar.addView(close, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        TextView share = new TextView(getContext());
        share.setText("分享");
        share.setTextColor(Color.WHITE);
        share.setGravity(Gravity.CENTER_VERTICAL);
        share.setPadding(dp(12), 0, dp(12), 0);
        bar.addView(share, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        mShareButton = share;
        updateRightImgButton(true, share, false);
        return bar;
    }

    /** Shows the right button of the bar only when the page has share info. */
    public void updateRightImgButton(boolean fromInit, View btnView, boolean showZhiXia) {
        if (btnView != null) {
            btnView.setVisibility(mShareInfo != null ? VISIBLE : GONE);
        }
    }

    public void loadWebView(String url) {
        SLog.d(TAG, "loadWebView: " + url);
        if (mWebView == null) {
            mWebView = new AdWebViewWrapper(getContext());
            AdCoreJsBridge bridge = mUseSafeInterface ? null : new AdCoreJsBridge(this);
            AdCoreWebViewHelper.setJsWebChromeClient(mWebView, bridge, null);
            mWebView.setWebViewClient(new WebViewClient());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.topMargin = dp(44);
            addView(mWebView.getWebview(), lp);
        }
        mWebView.loadUrl(url);
    }

    public boolean hasLandingView() {
        return getParent() != null;
    }

    public void closeLandingView() {
        if (getParent() == null) {
            return;
        }
        onLandingViewWillClose();
        ((ViewGroup) getParent()).removeView(this);
        if (mWebView != null) {
            removeView(mWebView.getWebview());
            mWebView.destroy();
            mWebView = null;
        }
        if (mStatQuality && mOpenTime > 0) {
            mQuality.setVideott(System.currentTimeMillis() - mOpenTime);
        }
        onLandingViewClosed();
    }

    @Override
    public void onLandingViewWillPresent() {
        if (mListener != null) mListener.onLandingViewWillPresent();
    }

    @Override
    public void onLandingViewPresented() {
        if (mListener != null) mListener.onLandingViewPresented();
    }

    @Override
    public void onLandingViewWillClose() {
        if (mListener != null) mListener.onLandingViewWillClose();
    }

    @Override
    public void onLandingViewClosed() {
        if (mListener != null) mListener.onLandingViewClosed();
    }

    @Override
    public void onCloseButtonClicked() {
        if (mListener != null) mListener.onCloseButtonClicked();
        closeLandingView();
    }
}
