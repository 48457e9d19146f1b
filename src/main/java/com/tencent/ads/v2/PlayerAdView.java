/*
 * Abstract base view for ads shown over a video player. It prepares the request and its monitor,
 * reports failures, and routes clicks to download, canvas, mini-program, open-app or landing-page
 * handling. It also hosts the rich-media (MRAID) view and forwards screen, network, install,
 * download and landing-page broadcasts to it. Visibility, layout, removal and teardown are posted
 * as numbered messages to `uiHandler`, so they always run on the main thread. The expected order
 * is construction (which calls `initialize`), then `loadAd`, then `attachTo` (which calls
 * `showUI`), and finally `destroy`, which posts `doDestroy`. Shared state is the current request,
 * response and monitor, `mViewState`, and receivers that are registered lazily and unregistered
 * only in `doDestroy`.
 */
package com.tencent.ads.v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.adcore.common.utils.OpenAppUtil;
import com.tencent.adcore.data.AdShareInfo;
import com.tencent.adcore.data.SpaParams;
import com.tencent.adcore.miniprogram.OpenMiniProgramCallback;
import com.tencent.adcore.miniprogram.WechatMiniProgramManager;
import com.tencent.adcore.plugin.AdCoreBaseMraidAdView;
import com.tencent.adcore.service.AdCoreQuality;
import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.WorkThreadManager;
import com.tencent.adcore.view.AdCorePage;
import com.tencent.adcore.view.AdCorePageListener;
import com.tencent.adcore.wechat.WechatManager;
import com.tencent.ads.AdManager;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.data.ReportClickItem;
import com.tencent.ads.mraid.MraidAdView;
import com.tencent.ads.network.InternetService;
import com.tencent.ads.plugin.RichMediaAdView;
import com.tencent.ads.provider.SpaLandingPageProvider;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdCookie;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdPlayController;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.service.AppConfigController;
import com.tencent.ads.service.PingService;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.DownloadListener;
import com.tencent.ads.utility.FeatureUtils;
import com.tencent.ads.utility.OrientationDetector;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.v2.utils.GetUrlsForVidsRunnable;
import com.tencent.ads.v2.videoad.VideoAdView;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdPage;
import com.tencent.ads.view.AdPreChecker;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdViewBase;
import com.tencent.ads.view.ErrorCode;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class PlayerAdView extends AdViewBase implements AdCorePageListener, RichMediaAdView, PlayerAd {

	/**
	 * Base log tag. `TAG()` appends the runtime class name, so a `VideoAdView` instance logs as
	 * "PlayerAdView (VideoAdView)".
	 */
	static final String TAG = PlayerAdView.class.getSimpleName();
	
	private String TAG() {
		return TAG + " (" + this.getClass().getSimpleName() + ")";
	}
	
	protected Context mContext;
	protected AdRequest mAdRequest;
	public AdResponse mAdResponse;
	
	/**
	 * Stays -1 until `doLoadAd` copies the type from a non-null request.
	 */
	public int mAdType = -1;
	protected AdListener mAdListener;
	protected AdServiceHandler mAdServiceHandler;

	protected ErrorCode mErrorCode = null;
	
	/**
	 * Makes `handleMonitorPing` report at most once per load. `initCommonParams` resets it for
	 * each new request.
	 */
	protected boolean hasMonitorPinged = false;
	
	protected long mStartLoadTime = 0;

	public AdMonitor mAdMonitor;
	
	protected boolean isAdPrepared;
	
	/**
	 * Created with a count of 1 in `initialize`. `attachTo` counts it down and `destroyVariable`
	 * clears it.
	 */
	protected CountDownLatch countDownLatch;
	
	protected boolean isRichMediaPinged = false;
	
	protected boolean mIsAppBackground = false;
	
	protected boolean mIsTVApp = false;
	protected boolean mIsNewsApp = false;
	protected boolean mIsVideoApp = false;

	protected boolean mIsMiniView = false;
	public boolean mIsEnableClick = true;
	
	protected AdCorePage mAdPage = null;
	/**
	 * -1 before any picture-in-picture event. `onSizeChanged` sets 1 while the activity is in
	 * picture-in-picture and 0 on the first size change after leaving it.
	 */
	protected int mPicInPicState = -1;
	
	/**
	 * Set to OPENED in `showUI`, REMOVED in `remove`, CLOSED in `close` and DESTROYED in
	 * `doDestroy`. DESTROYED turns later `doDestroy` calls into no-ops and lets
	 * `onDetachedFromWindow` drop the context.
	 */
	protected ViewState mViewState = ViewState.DEFAULT;
	
	public enum ViewState {
		DEFAULT,
		RESIZED,
		HIDDEN,
		OPENED,
		PAUSED,
		REMOVED,
		CLOSED,
		DESTROYED
	}
	
	public ViewGroup mAnchor;
	/**
	 * Holds the most recent dialog from the open-app or mini-program handlers, so `destroyUI` can
	 * dismiss it if it is still showing.
	 */
	protected Dialog openAdDialog;
	
	protected AppConfigController mAppConfigController;
	protected AdConfig mAdConfig;
	protected AppAdConfig mAppAdConfig;
    /**
     * A null receiver field means no registration has been made yet. Each receiver is created on
     * first need and unregistered in `doDestroy`.
     */
    private BroadcastReceiver mConnectionChangeReceiver;
    private BroadcastReceiver mScreenLockReceiver;
    private BroadcastReceiver mLandingReceiver;
    private BroadcastReceiver mInstallReceiver;
    private BroadcastReceiver mDownloadReceiver;
    /**
     * Created on the main thread by `showMraidAdView` and released by `removeRichMediaView`. Null
     * whenever no rich-media view is live.
     */
    protected AdCoreBaseMraidAdView mBaseMraidAdView;
	
	/**
	 * `initialize` runs inside the constructor, so a subclass override of it runs before the
	 * subclass's own field initializers. `uiHandler` is already built by then because this class's
	 * field initializers run first.
	 */
	public PlayerAdView(Context context) {
		super(context);
		this.mContext = context;
		initialize();
	}
	
	/**
	 * Bound to the main looper, so every message is handled on the UI thread whatever thread sent
	 * it. The numeric ids are interpreted by `runMessageOnUiThread`.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			runMessageOnUiThread(msg.what);
		}
	};
	
	/**
	 * Maps message ids to actions: 1003 shows, 1004 hides, 1002 calls `showAdView`, 1005 calls
	 * `removeAdView`, 1010 and 1011 relayout for landscape and portrait, and 1110 runs
	 * `doDestroy`. Any other id is ignored.
	 */
	protected void runMessageOnUiThread(int what) {
		SLog.d(TAG(), "runMessageOnUiThread messageId:" + what);
		switch (what) {
		case 1003:
			setVisibility(View.VISIBLE);
			break;

		case 1004:
			setVisibility(View.GONE);
			break;
			
		case 1002:
			showAdView();
			break;
			
		case 1005:
			removeAdView();
			break;
			
		case 1010:
			refreshLayout(Configuration.ORIENTATION_LANDSCAPE);
			break;
			
		case 1011:
			refreshLayout(Configuration.ORIENTATION_PORTRAIT);
			break;
			
		case 1110:
			doDestroy();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Always posts, even when already on the main thread, so the action runs after the current
	 * message finishes rather than inline.
	 */
	protected void runOnUiThread(Runnable action) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(action);
	}
	
	@Override
	public void loadAd(AdRequest adRequest) {
		try {
			doLoadAd(adRequest);
		} catch (Throwable e) {
			SLog.e(TAG(), "loadAd failed", e);
		}
	}
	
	/**
	 * `initCommonParams` runs before every failure check so the monitor and listener are bound
	 * first. A failure raised below is then delivered to the new listener. For a null request,
	 * `initCommonParams` does nothing and the call fails with code 113.
	 */
	protected void doLoadAd(AdRequest adRequest) {
		SLog.d(TAG(), "loadAd: " + adRequest);
		
		this.mAdRequest = adRequest;
		if (null != adRequest) {
			this.mAdType = adRequest.getAdType();
		}
		
		initCommonParams(adRequest);
		if (null != adRequest) {
			adRequest.markOffline();
		}
		
		// Clicks stay disabled until a subclass enables them after a successful load.
		setClickable(false);
		
		if (null == adRequest) {
			fireFailedEvent(new ErrorCode(113,
					"request is null or vid is null or vid is empty."));
			return;
		}
		
		if (mIsMiniView) {
			fireFailedEvent(new ErrorCode(121,
					"no ad due to mini view."));
			return;
		}
		
		// `mAdConfig` is set in `initialize`, so it is non-null here. Only TV apps with adaptor 3
		// get dtype "3".
		if (mIsTVApp && mAdConfig.getAdaptor() == 3) {
			adRequest.setDtype("3");
		}
		
		// 如果是会员，不投放广告
		if (AdSetting.getApp() == AdCoreSetting.APP.WUTUOBANG
				&& adRequest.getPu() == 2) {
			fireFailedEvent(new ErrorCode(200,
					"User is vip."));
			return;
		}
		
		// The checker returns null when the request passes. Any returned code is reported, and
		// `fireFailedEvent` then destroys the view unless the code is 101.
		AdPreChecker adPreChecker = new AdPreChecker();
		ErrorCode errorCode = adPreChecker.check(adRequest);
		if (null != errorCode) {
			fireFailedEvent(errorCode);
			return;
		}
	}
	
	/**
	 * Returns true whenever `isNoAdForCrash` holds. Otherwise it returns true only if the same vid
	 * was last played more than one second ago and less than the configured interval (in seconds)
	 * ago, using the live interval for live requests.
	 */
	protected boolean isContinuePlay(AdRequest adRequest) {
		if (!AdPlayController.getInstance().isNoAdForCrash()) {
			boolean isLive = (adRequest.getLive() == 1);
			AdPlayController.AdPlayInfo adPlayInfo = AdPlayController.getInstance()
					.getLastPlayedInfo(adRequest.getVid());
			
			boolean isPlayed = false;
			
			if (adPlayInfo == null) {
				isPlayed = false;
			} else {
				long expDuration = 0;
				if (isLive) {
					expDuration = AdConfig.getInstance().getLiveVidPlayInterval();
				} else {
					expDuration = AdConfig.getInstance().getVidPlayInterval();
				}
				
				Date currentDate = new Date();
				long diff = currentDate.getTime()
						- adPlayInfo.getLastPlayedDate().getTime();
				
				SLog.d(TAG(), "isContinuePlay - diff: " + diff + ", expDuration: "
						+ expDuration * 1000);
				// Worked example with an interval of 30: the limit is 30000 ms. A play 10 s ago
				// gives diff 10000 and returns true. A play 40 s ago or 0.5 s ago returns false,
				// because the lower bound excludes the replay just started.
				if (diff > 1000 && diff < expDuration * 1000) {
					isPlayed = true;
				} else {
					isPlayed = false;
				}
			}
			return isPlayed;
		}
		return true;
	}
	
	@Override
	public void handlerAdResponse(AdResponse adResponse) {
		super.handlerAdResponse(adResponse);
		
		this.mAdResponse = adResponse;
	}
	
	/**
	 * Binds the request to this view and prepares its monitor. The monitor comes from the request,
	 * or from an earlier preloaded request for the same ad so both share one request id. The
	 * method then clears every per-load field, so nothing from a previous load carries over.
	 */
	protected void initCommonParams (AdRequest adRequest) {
		if (null != adRequest) {
			
			if (this.mAdListener != null) {
				adRequest.setAdListener(this.mAdListener);
			}
			
			this.mAdRequest = adRequest;
			this.mAdMonitor = this.mAdRequest.getAdMonitor();
			this.mAdConfig.update();
			
			PingService.getInstance().start();
			
			// Type 7 requests get an extra init before the preload branch, which may replace or
			// re-init the monitor.
			if (adRequest.getAdType() == 7) {
				mAdMonitor.init();
			}
			//预加载广告监测信息的处理
			if (AdStore.getInstance().hasPreLoadAd(adRequest)) {
				LoadAdItem loadAdItem = AdStore.getInstance().getPreLoadAd(adRequest);
				if (null != loadAdItem && null != loadAdItem.getAdRequest()) {
					adRequest.setRequestId(loadAdItem.getAdRequest().getRequestId());
					mAdMonitor = loadAdItem.getAdRequest().getAdMonitor();
				}
				mAdMonitor.setPreLoad(true);
				mAdMonitor.setRequestId(adRequest.getRequestId());
				mAdMonitor.setStartReqTime(System.currentTimeMillis());
			} else {
				mAdMonitor.init();
				mAdMonitor.setPreLoad(false);
			}
			
			this.mAdMonitor.setRequestId(adRequest.getRequestId());
			// Report-map entries are added after request-map entries, so on a duplicate key the
			// report value wins.
			Map<String, String> otherInfo = new HashMap<String, String>();
			if (adRequest.getRequestInfoMap() != null) {
				otherInfo.putAll(adRequest.getRequestInfoMap());
			}
			if (adRequest.getReportInfoMap() != null) {
				otherInfo.putAll(adRequest.getReportInfoMap());
			}
			this.mAdMonitor.setOtherInfo(otherInfo);
			
			this.mAdMonitor.setAdType(mAdType, adRequest.isOfflineCPD());
			this.mAdMonitor.setTpid(adRequest.getSingleRequestInfo("tpid"));
			
			// Clearing these lets a reused view start clean. For example, `hasMonitorPinged` =
			// false allows the new load to send its own monitor ping.
			this.mAdResponse = null;
			this.mAdPage = null;
			this.mErrorCode = null;
			this.hasMonitorPinged = false;
			this.isAdLoadingFinished = false;
		}
	}
	
	@Override
	public void setAdListener(AdListener adListener) {
		this.mAdListener = adListener;
	}
	
	@Override
	public AdListener getAdListener() {
		return this.mAdListener;
	}
	
	public int getAdType(){
		return mAdType;
	}
	
	public AdRequest getAdRequest() {
		return mAdRequest;
	}
	
	public AdResponse getAdResponse(){
		return mAdResponse;
	}
	
	/**
	 * Returns null here. `getParams`, `viewMore`, `richMediaClickPing` and `onH5StageReady` depend
	 * on it and fall back to their null paths unless a subclass overrides it.
	 */
	protected AdItem getCurrentAdItem() {
		return null;
	}
	
	@Override
	public void setMiniView(boolean isMiniView) {
		if (isMiniView) {
			this.mIsMiniView = true;
			uiHandler.sendEmptyMessage(1004);
		} else {
			this.mIsMiniView = false;
			uiHandler.sendEmptyMessage(1003);
		}
	}
	
	@Override
	public boolean onTouchEvent(View v, MotionEvent event) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean hasLandingView() {
		boolean hasLandingView = false;
		
		if (mAdPage != null) {
			hasLandingView = mAdPage.hasLandingView();
		} else {
			SLog.d(TAG(), "hasLandingView false");
		}
		
		return hasLandingView;
	}
	
	@Override
	public void closeLandingView() {
		if (mAdPage != null) {
			mAdPage.closeLandingView();
		}
	}
	
	@Override
	public void informAppStatus(int status) {
		if (status == 1) {
			mIsAppBackground = true;
		} else if (status == 2) {
			mIsAppBackground = false;
		} else {
			SLog.w(TAG(), "informAppStatus called with invalid status code");
		}
	}
	
	@Override
	public void informPlayerStatus(int status) {
		SLog.i(TAG(), "informPlayerStatus: " + status);
	}
	
	@Override
	public void close() {
		SLog.d(TAG(), "close");
		if (mViewState != ViewState.CLOSED) {
			SLog.d(TAG(), "closed");
			remove();
			mViewState = ViewState.CLOSED;
		}
	}
	
	/**
	 * The state changes at once, while the view leaves its parent only when the posted 1005
	 * message runs on the main thread.
	 */
	protected void remove() {
		SLog.d(TAG(), "remove");
		mViewState = ViewState.REMOVED;
		uiHandler.sendEmptyMessage(1005);
	}
	
	@Override
	public void setEnableClick(boolean enable) {
		this.mIsEnableClick = enable;
	}
	
	@Override
	public void setAdServieHandler(AdServiceHandler handler) {
		this.mAdServiceHandler = handler;
	}
	
	/**
	 * Uses the handler set through `setAdServieHandler`, otherwise the app-wide one from
	 * `AppAdConfig`.
	 */
	public AdServiceHandler getVideoAdServieHandler() {
		return mAdServiceHandler != null ? mAdServiceHandler : mAppAdConfig.getAdServiceHandler();
	}

	@Override
	public void attachTo(ViewGroup containerView) {
		SLog.d(TAG(), "attachTo");
		
		if (mAnchor != null && getParent() == mAnchor) {
			// already added
			return;
		}
		
		mAnchor = findAnchor(containerView);
		
		if (containerView != null && containerView.getRootView() != null) {
			Context context = containerView.getRootView().getContext();
			if (context instanceof Activity) {
				mContext = context;
			} else {
				mContext = Utils.getActivity(containerView);
			}
		}
		if (mContext == null) {
			mContext = Utils.CONTEXT;
			
			SLog.e(TAG(), "attachTo: get view attached activity failed");
		}
		
		if (countDownLatch != null) {
			countDownLatch.countDown();
		}
		showUI();
	}
	
	/**
	 * Hook for subclasses that place the ad in a different container; the base version uses the
	 * given one.
	 */
	protected ViewGroup findAnchor(ViewGroup containerView) {
		return containerView;
	}
	
	/**
	 * Searches the whole window's view tree, not just the container, for the view tagged
	 * "player_ad_root_layout". Returns null for a null container, a missing root, a missing tag,
	 * or a tagged view that is not a ViewGroup.
	 */
	protected ViewGroup findAdRootLayout(ViewGroup containerView) {
		if (null == containerView) {
			return null;
		}
		
		View rootView = containerView.getRootView();
		if (rootView == null) {
			return null;
		}
		
		View adRoot = rootView.findViewWithTag("player_ad_root_layout");
		if (adRoot instanceof ViewGroup) {
			return (ViewGroup)adRoot;
		}
		
		return null;
	}
	
	/**
	 * At most one of the three app flags ends up true, chosen by `AdSetting.getApp()`; other apps
	 * leave all three false. Each instance gets a fresh latch.
	 */
	protected void initialize() {
		initGlobalParams(mContext);
		
		this.mIsTVApp = false;
		this.mIsNewsApp = false;
		this.mIsVideoApp = false;
		switch(AdSetting.getApp()) {
		case TV:
			this.mIsTVApp = true;
			break;
		case NEWS:
			this.mIsNewsApp = true;
			break;
		case VIDEO:
			this.mIsVideoApp = true;
			break;
		default:
			break;
		}
		this.mAppConfigController = AppConfigController.getInstance();
		this.mAdConfig = AdConfig.getInstance();
		this.mAppAdConfig = AppAdConfig.getInstance();
		
		this.countDownLatch = new CountDownLatch(1);
	}

	/**
	 * Cookie setup is skipped below API level 9 (GINGERBREAD). `doDestroy` applies the same check
	 * before saving cookies.
	 */
	private void initGlobalParams(Context context){
		Utils.initParams(context);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			AdCookie.getInstance().initCookie();
		}
		
		AdConfig.getInstance().init();
	}
	
	/**
	 * A null response or array gives false. An out-of-range index throws, the exception is
	 * swallowed, and the result is false.
	 */
	protected boolean isDownloadAd(AdResponse adResponse, int adItemIndex) {
		try {
			if (adResponse != null && adResponse.getAdItemArray() != null) {
				return isDownloadAd(adResponse.getAdItemArray()[adItemIndex]);
			}
		} catch (Exception e) {
		}
		return false;
	}

	protected boolean isDownloadAd(AdItem adItem) {
		if (null == adItem) {
			return false;
		}
		return adItem.isDownload();
	}
	
	/**
	 * True when either the horizontal or the vertical canvas URL passes `Utils.isHttpUrl`. The
	 * index must be in range for the array.
	 */
	private boolean isCanvasAd(AdResponse adResponse, int adItemIndex) {
		if (adResponse != null && adResponse.getAdItemArray() != null) {
			boolean isHttpUrl1 = Utils.isHttpUrl(adResponse.getAdItemArray()[adItemIndex].getCanvasHorizontalUrl());
			boolean isHttpUrl2 = Utils.isHttpUrl(adResponse.getAdItemArray()[adItemIndex].getCanvasVerticalUrl());
			return isHttpUrl1 || isHttpUrl2;
		}
		return false;
	}

	protected boolean isWechatMiniProgram(AdItem adItem) {
		if (null == adItem) {
			return false;
		}
		return adItem.isOpenWechatMiniProgramEnable();
	}
	
	protected void show() {
		SLog.d(TAG(), "show");
		uiHandler.sendEmptyMessage(1003);
	}
	
	protected void hide() {
		SLog.d(TAG(), "hide");
		uiHandler.sendEmptyMessage(1004);
	}
	
	/**
	 * The state becomes OPENED immediately, even though `showAdView` runs later on the main
	 * thread.
	 */
	protected void showUI() {
		uiHandler.sendEmptyMessage(1002);
		this.mViewState = ViewState.OPENED;
	}
	
	protected void showMraidAdView(final String url, final boolean isPing, final FrameLayout root, final FrameLayout adRoot) {
		showMraidAdView(url, isPing, root, adRoot, 0);
	}
	
	/**
	 * Screen and connectivity receivers are registered at most once per view, because the field is
	 * assigned before the `register` call. Registration errors are swallowed. Building the MRAID
	 * view is posted to the main thread.
	 */
	public void showMraidAdView(final String url, final boolean isPing, final FrameLayout root, final FrameLayout adRoot, final int marginTop) {
		if (mScreenLockReceiver == null) {
	        mScreenLockReceiver = new ScreenLockReceiver();
	        try {
	        	IntentFilter intentFilter = new IntentFilter();
	        	intentFilter.addAction(Intent.ACTION_USER_PRESENT);
	        	intentFilter.addAction(Intent.ACTION_SCREEN_ON);
	        	intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
	        	this.mContext.registerReceiver(mScreenLockReceiver, intentFilter);
	        	
	        	SLog.v(TAG(), "registerScreenLockReceiver:");
	        } catch(Throwable t) {
	        }
		}
		
		if (mConnectionChangeReceiver == null) {
			mConnectionChangeReceiver = new ConnectionChangeReceiver();
			try {
				IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
				this.mContext.registerReceiver(mConnectionChangeReceiver, intentFilter);
				
				SLog.v(TAG(), "registerConnectionChangeReceive:");
			} catch (Throwable th) {
			}
		}
		
		SLog.d(TAG(), "richMediaUrl: " + url);
		
		// `root` is cleared before `adRoot` is added, so anything previously shown in it is
		// dropped. The current connectivity is pushed before loading, so the page starts with the
		// right network state.
		runOnUiThread(new Runnable() {
			public void run() {
				mBaseMraidAdView = new MraidAdView(mContext, PlayerAdView.this);
				mBaseMraidAdView.adViewConnectionChange(Utils.hasInternet());
				
				adRoot.addView(mBaseMraidAdView);
				
				// 将远程多媒体广告视图添加到父窗口容器
				root.removeAllViews();
				root.addView(adRoot);
				root.setVisibility(View.VISIBLE);
				mBaseMraidAdView.loadAdWithLandingWebView(url, 1, root, isPing);
			}
		});
	}

	/**
	 * `resume` comes first so a pause that the rich media applied is released through
	 * `onResumeApplied` before the view is destroyed.
	 */
	protected void removeRichMediaView() {
		resume();
		if (mBaseMraidAdView != null) {
			mBaseMraidAdView.destroy();
			mBaseMraidAdView = null;
		}
	}
	
	protected void showAdView() {
		SLog.d(TAG(), "showAdView");
	}
	
	/**
	 * Does nothing when there is no parent. Otherwise it clears this view's children, then
	 * detaches the view itself.
	 */
	protected void removeAdView() {
		SLog.d(TAG(), "removeAdView");
		
		if (getParent() != null) {
			this.removeAllViews();
			((ViewGroup)getParent()).removeView(PlayerAdView.this);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!mIsTVApp) { //非tv广告，需要判断屏幕方向
			int orientation = -1;
			if (AdSetting.getApp() == AdCoreSetting.APP.VIDEO) {
				orientation = OrientationDetector.getScreenOrientation(getContext());
			} else {
				orientation = OrientationDetector.getScreenOrientation(getContext(), w, h, oldw, oldh);
			}
			
			if (SystemUtil.isStandByPictureInPicture()
					&& getContext() instanceof Activity) {
				if (((Activity) getContext()).isInPictureInPictureMode()) {
					setPicInPicState(1);
					
					if (this instanceof VideoAdView) {
						((VideoAdView)this).triggerMiniMode(8);
					}
					return;
				} else if (mPicInPicState == 1) {
					setPicInPicState(0);
					return;
				}
			}
			
			SLog.d(TAG(), "onSizeChanged orientation: " + orientation + ", size w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
			
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				handlePortrait();
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				handleLandscape();
			}
		}
	}
	
	protected void setPicInPicState(int state) {
		mPicInPicState = state;
	}

	private void handleLandscape() {
		SLog.d(TAG(), "handleLandscape");
		uiHandler.sendEmptyMessage(1010);
	}

	private void handlePortrait() {
		SLog.d(TAG(), "handlePortrait");
		uiHandler.sendEmptyMessage(1011);
	}
	
	/**
	 * The orientation is only logged. The height is matched to the parent: with a parent of 720 px
	 * and a self height of 405 px, the params height becomes 720 and a layout pass is requested.
	 * The cast requires the parent to supply `FrameLayout.LayoutParams`.
	 */
	protected void refreshLayout(final int orientation) {
		SLog.d(TAG(), "refreshLayout orientation: " + orientation);
		
		if (getParent() != null) {
			int parentHeight = ((ViewGroup) getParent()).getHeight();
			int adHeight = getHeight();
			
			SLog.d(TAG(), "parent height: " + parentHeight
					+ ", self height: " + adHeight);
			
			if (parentHeight != adHeight) {
				FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) getLayoutParams();
				if (fl != null) {
					fl.height = parentHeight;
					requestLayout();
				}
			}
		}
	}
	
	/**
	 * Sends the monitor report once per load; later calls, including the one in `doDestroy`, are
	 * skipped.
	 */
	protected void handleMonitorPing() {
		SLog.d(TAG(), "handleMonitorPing");
		if (!hasMonitorPinged) {
			AdPing.doMonitorPing(mAdMonitor);
			hasMonitorPinged = true;
		}
	}

	protected void handlePing(AdRequest adRequest, int type, int orderIndex,
			boolean isHasAdRequestId, boolean isAfterFailed) {
		AdPing.handlePing(adRequest, type, orderIndex, isHasAdRequestId,
				isAfterFailed);
	}

	protected void handleClickPing(ReportClickItem[] viewMonitorUrls) {
		AdPing.doClickPing(viewMonitorUrls);
	}
	
	@Override
	public void fireFailedEvent(ErrorCode errorCode) {
		SLog.d(TAG(), "fireFailedEvent: " + errorCode);
		super.fireFailedEvent(errorCode);
		
		mErrorCode = errorCode;
		
		if (mAdListener != null && mErrorCode != null) {
			if (mErrorCode.getCode() == 101
					&& Utils.isVip(mAdResponse, mAdRequest) && !Utils.isSpecialVideo(mAdResponse)) {
				mAdListener.onFailed(new ErrorCode(200,
						"User is vip."));
			} else {
				mAdListener.onFailed(mErrorCode);
			}
		}
		
		if (null == mErrorCode || mErrorCode.getCode() != 101) {
			destroy();
		}
	}
	
	/**
	 * Clears the anchor and dismisses any open-app or mini-program dialog still on screen.
	 */
	protected void destroyUI() {
		SLog.d(TAG(), "destroyUI");
		
		mAnchor = null;
		if (openAdDialog != null && openAdDialog.isShowing()) {
			openAdDialog.dismiss();
		}
	}
	
	/**
	 * Detaching the listener from the request as well prevents later request callbacks from
	 * reaching the host after teardown.
	 */
	protected void destroyVariable() {
		SLog.d(TAG(), "destroyVariable");
		
		if(mAdRequest != null) {
			mAdRequest.setAdListener(null);
		}
		mAdListener = null;
		countDownLatch = null;
	}
	
	/**
	 * Runs on the main thread through message 1110 and is idempotent through the DESTROYED check.
	 * The order is: cancel the request, unregister each receiver (ignoring errors), send the
	 * monitor ping, save cookies off the main thread, clear fields and UI, mark DESTROYED, then
	 * drop queued messages so a pending show or relayout cannot run afterwards.
	 */
	protected void doDestroy() {
		
		SLog.d(TAG(), "doDestroy");
		
		if (mViewState == ViewState.DESTROYED) {
			SLog.d(TAG(), "mViewState is destroyed");
			return;
		}

		cancelRequestAd();
		
		if (this.mScreenLockReceiver != null) {
			try {
				this.mContext.unregisterReceiver(mScreenLockReceiver);
				this.mScreenLockReceiver = null;
				SLog.v("unregister ScreenLockReceiver");
			} catch (Throwable t) {
			}
		}
		
		if (mConnectionChangeReceiver != null) {
			try {
				this.mContext.unregisterReceiver(mConnectionChangeReceiver);
				this.mConnectionChangeReceiver = null;
				SLog.v("unregister ConnectionChangeReceiver");
			} catch (Throwable th) {
			}
		}

		// This receiver was registered through `LocalBroadcastManager`, so it must be unregistered
		// there rather than on the context.
		if (mLandingReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLandingReceiver);
				mLandingReceiver = null;
				SLog.v("unregister mLandingReceiver");
			} catch (Throwable e) {
			}
		}

		if (mInstallReceiver != null) {
			try {
				this.mContext.unregisterReceiver(this.mInstallReceiver);
				mInstallReceiver = null;
				
				SLog.v("unregister InstallReceiver");
			} catch(Throwable th) {
			}
		}

        if (this.mDownloadReceiver != null) {
            try {
                this.mContext.unregisterReceiver(this.mDownloadReceiver);
                this.mDownloadReceiver = null;

                SLog.v("unregister mDownloadReceiver");
            } catch (Throwable th) {
            }
        }
        
        handleMonitorPing();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			try {
				WorkThreadManager.getInstance().getBackgroundThreadPool().execute(new SaveCookieRunnable());
			} catch (Throwable ex) {
				SLog.e(TAG(), ex.getMessage());
			}
		}
		
		destroyVariable();
		
		destroyUI();
		
		mViewState = ViewState.DESTROYED;
		uiHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Only posts 1110, so teardown happens asynchronously on the main thread, even when called
	 * from `fireFailedEvent` on another thread.
	 */
	protected void destroy(){
		SLog.d(TAG(), "destroy");
		
		uiHandler.sendEmptyMessage(1110);
	}
	
	/**
	 * Static so the background task holds no reference to the destroyed view.
	 */
	private static class SaveCookieRunnable implements Runnable {

		@Override
		public void run() {
			AdCookie.getInstance().saveCookie();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Cleared on detach once the view is destroyed, so teardown can still unregister receivers.
		// Code that starts activities afterwards must handle a null mContext, as openLandingPage does.
		if (mViewState == ViewState.DESTROYED) {
			this.mContext = null;
		}
		super.onDetachedFromWindow();
	}
	
	protected String getAdClickUrl(AdItem adItem) {
		if(null == adItem) {
			return null;
		}
		return adItem.getClickUrl();
	}
	
	/**
	 * Proceeds only when the index is in range, the item has a click URL, and `isAdClicked` allows
	 * it. A non-null response is assumed to carry a non-null item array.
	 */
	protected void doClick(AdResponse response, int adItemIndex) {
		String adClickUrl = null;
		if(response != null && response.getAdItemArray().length > adItemIndex) {
			adClickUrl = getAdClickUrl(response.getAdItemArray()[adItemIndex]);
		}
		if (adClickUrl != null && isAdClicked(response, adItemIndex)) {
			doClick(adClickUrl, response, adItemIndex, null);
		} else {
			SLog.w(TAG(), "doClick cancel: url is null or is not clickable ad");
		}
	}
	
	/**
	 * Checks click types in a fixed order: download, canvas, mini-program, open-app, then landing
	 * page. SPA items keep the URL unchanged. Other items get click parameters for their lcount,
	 * plus the request id, through `InternetService.createUrl`.
	 */
	protected void doClick(final String url, final AdResponse response, final int adItemIndex, ReportClickItem[] viewMonitorUrls) {
		AdItem adItem = response.getAdItemArray()[adItemIndex];
		int num = adItem.getLcount();
		boolean isSpa = adItem.getSpaParams() != null && adItem.getSpaParams().spaType != 0;
		String adClickUrl;
		if (isSpa) {
			adClickUrl = url;
		} else {
			adClickUrl = InternetService.createUrl(url, AdPing.getClickMap(response, num), true, response.getAdRequest().getRequestId());
		}
		if (isDownloadAd(response, adItemIndex)) {
			handlerDownloadAdClick(adItem, adClickUrl, response, adItemIndex, viewMonitorUrls);
		} else if (isCanvasAd(response, adItemIndex)) {
			handlerCanvasAdClick(adItem, adClickUrl, viewMonitorUrls);
		} else {
			if (isWechatMiniProgram(adItem)) {
				// If the app is missing, the mind ping records it and the click continues to the
				// landing page below.
				if (WechatManager.getInstance().isWeixinInstalled()) {
					handlerWechatMiniProgramAdClick(adItem, adClickUrl, viewMonitorUrls);
					AdPing.pingUrl(adClickUrl);
					handleClickPing(viewMonitorUrls != null ? viewMonitorUrls : adItem.getReportClickItems());
					return;
				} else {
					AdPing.doMindPing(String.valueOf(adItem.getOid()), "1000011");
				}
			} else if (OpenAppUtil.isOpenAppEnable(adItem, mContext) && handlerOpenAppAdClick(adItem)) {
				AdPing.pingUrl(adClickUrl);
				handleClickPing(viewMonitorUrls != null ? viewMonitorUrls : adItem.getReportClickItems());
				return;
			}
			
			// Reaching here with open-app enabled means the app was not opened. The mind ping
			// records this and carries the SPA creative id when there is one.
			if (adItem.isOpenAppEnable()) {
				Map<String, String> map = new HashMap<String, String>();
				if (isSpa) {
					map.put("creative_id", adItem.getSpaParams().spaAid);
				}
				AdPing.doMindPing(String.valueOf(adItem.getOid()), "1000019", map);
			}
			
			SLog.d(TAG(), "doClick: " + adClickUrl);
			openLandingPage(adClickUrl, false, adItem, viewMonitorUrls);
		}
	}
	
	/**
	 * Registers the install and download receivers on first use. The click pings fire before any
	 * download decision, so they are sent whatever happens next. Download type 1 downloads through
	 * `Utils.doDownload` unless `isForGoogle()` holds. Type 2 launches, installs or downloads the
	 * app; other types do nothing further.
	 */
	protected void handlerDownloadAdClick(final AdItem adItem, String adClickUrl, AdResponse response, int adItemIndex, ReportClickItem[] viewMonitorUrls) {
		if (mInstallReceiver == null) {
			mInstallReceiver = new InstallReceiver();
			try {
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_PACKAGE_ADDED);
				filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
				filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				filter.addDataScheme("package");
				
				mContext.registerReceiver(mInstallReceiver, filter);
				
				SLog.v("registerInstallReceiver");
			} catch (Throwable t) {
			}
		}

		if (mDownloadReceiver == null) {
			try {
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.tencent.qqlive.tad.download.taddownloadmanager");
				mDownloadReceiver = new DownloadReceiver();

				mContext.registerReceiver(mDownloadReceiver, filter);
			} catch (Throwable t) {
			}
		}

		AdPing.pingUrl(adClickUrl);
		handleClickPing(viewMonitorUrls != null ? viewMonitorUrls : adItem.getReportClickItems());
		
		final DownloadItem downloadItem = adItem.getDownloadItem();
		if (downloadItem != null) {
			downloadItem.oid =	adItem.getOid() + "";

			if (downloadItem.type == 1) {
				if (!AppAdConfig.getInstance().isForGoogle()) {
					DownloadListener downloadListener = new DownloadListener() {
						@Override
						public void onStart(DownloadItem downloadItem) {
							
						}
						
						@Override
						public void onProgress(DownloadItem downloadItem) {
							
						}
						
						@Override
						public void onFinish(DownloadItem downloadItem) {
							
						}
						
						@Override
						public void onError(DownloadItem downloadItem, int errorCode, String errorMessage) {
							Utils.shortToast(adItem.getPromotedActionExt().getPopupTips());
						}
					};
					// On a download error the item's popup tip is shown as a toast; the other
					// callbacks do nothing.
					Utils.doDownload(mContext, downloadItem, downloadListener, this.mAdType, adItem.getClickUrl());
				}
			} else if (downloadItem.type == 2) {
				String packageName = downloadItem.pname;
				int applictionVersion = downloadItem.versionCode;
				// `Utils.isAppInstalled` decides using the package name and version code. State 2
				// installs from the saved path; any other state starts a download.
				if (Utils.isAppInstalled(mContext, packageName ,applictionVersion)) {
					Utils.startApp(mContext, packageName);
				} else if (downloadItem.state == 2) {
					Utils.installApp(downloadItem.savaPath, downloadItem.appDownloadUrl);
				} else {
					Utils.downloadApp(downloadItem);
				}
			}
		}
	}

	/**
	 * Click pings are sent only after the canvas activity starts. A missing activity class or a
	 * start failure sends no pings and shows no fallback.
	 */
	protected void handlerCanvasAdClick(AdItem adItem, String adClickUrl, ReportClickItem[] viewMonitorUrls) {
		Intent intent = createAdCanvasLandingPageIntent(adItem);
		if (intent != null) {
			try {
				SLog.d(TAG(), "try to open canvas landing activity");
				mContext.startActivity(intent);
				
				AdPing.pingUrl(adClickUrl);
				handleClickPing(viewMonitorUrls != null ? viewMonitorUrls : adItem.getReportClickItems());
			} catch (Throwable th) {
				SLog.w(TAG(), "open canvas landing activity failed");
			}
		}
	}

	/**
	 * The dialog is kept in `openAdDialog` so `destroyUI` can dismiss it, and a SUCCESS callback
	 * triggers the close hook. Every path returns false, and `doClick` ignores the result.
	 */
	protected boolean handlerWechatMiniProgramAdClick(AdItem adItem, String adClickUrl, final ReportClickItem[] viewMonitorUrls) {
		SLog.d(TAG(), "handlerWechatMiniProgramAdClick");
		try {
			OpenMiniProgramCallback callback = new OpenMiniProgramCallback() {

				@Override
				public void onCallback(WechatManager.WxErrCode errCode) {
					if (WechatManager.WxErrCode.SUCCESS.equals(errCode)) {
						onOpenAdDialogClose();
					}
				}
			};
			openAdDialog = WechatMiniProgramManager.getInstance().openMiniProgramWithDialog(mContext, adItem.getMiniProgramUsername(),
					adItem.getMiniProgramPath(), adItem.getMiniProgramEnv(), callback);
			onOpenAdDialogShow();
		} catch (Throwable e) {
			SLog.e(TAG(), "handlerWechatMiniProgramAdClick -> open failed", e);
		}
		return false;
	}

	/**
	 * Success means `OpenAppUtil` returned a dialog. A null dialog or an exception yields false,
	 * which makes `doClick` fall back to the landing page.
	 */
	protected boolean handlerOpenAppAdClick(AdItem adItem) {
		boolean isOpenAppSuccess = false;
		SLog.d(TAG(), "handlerOpenAppAdClick");
		try {
			openAdDialog = OpenAppUtil.openAppWithDialog(mContext, adItem.openAppScheme, adItem.openAppName, new OpenAppUtil.OpenAppStatusCallback() {
				@Override
				public void onSuccess() {
					onOpenAdDialogClose();
				}
			});
			onOpenAdDialogShow();
			isOpenAppSuccess = (openAdDialog != null);
		} catch (Throwable e) {
			SLog.e(TAG(), "handlerOpenAppAdClick -> open failed", e);
		}
		return isOpenAppSuccess;
	}

	/**
	 * Empty hooks that subclasses override to react to the open-app and mini-program dialogs, for
	 * example by pausing playback.
	 */
	protected void onOpenAdDialogShow() {
	}

	protected void onOpenAdDialogClose() {
	}
	
	/**
	 * Notifies the listener before any attempt. A native URL is tried first. Otherwise the URL
	 * goes to the system when the item's open-URL type is "1" or the app-wide way is 0, unless
	 * `Utils.isIntercepted` keeps it in-app. A non-null `makeNativeUrl` result always goes to the
	 * system.
	 */
	protected void openLandingPage(String url, boolean isSpaPing, AdItem adItem, ReportClickItem[] viewMonitorUrls) {
		SLog.v(TAG(), "openLandingPage: " + url);
		
		// `mContext` becomes null after a destroyed view is detached, so a late click stops here.
		if (this.mContext == null) {
			SLog.w(TAG(), "openLandingPage failed: mContext is null");
			return;
		}
		
		if (adItem == null) {
			SLog.w(TAG(), "openLandingPage failed: adItem is null");
			return;
		}
		
		if (mAdListener != null) {
			mAdListener.onLandingViewWillPresent();
		}
		
		if (openNativeUrl(url, adItem, viewMonitorUrls)) {
			return;
		}
		
		boolean openBySystem = false;

		int openLandingPageWay = this.mAppAdConfig.getOpenLandingPageWay();
		
		if ("1".equals(adItem.getOpenUrlType())
				|| openLandingPageWay == 0) {
			openBySystem = true;
		}
		
		// `viewMore` passes true, so rich-media jumps skip the third-party click ping sent here.
		if (!isSpaPing) {
			if (Utils.isIntercepted(url)) {
				openBySystem = false;
			}
			handleClickPing(viewMonitorUrls != null ? viewMonitorUrls : adItem.getReportClickItems());
		}
		
		String nativeUrl = Utils.makeNativeUrl(url);
		if (openBySystem || nativeUrl != null) {
			openUrlBySystem(nativeUrl != null ? nativeUrl : url);
		} else {
			// Tells the rich-media view it is losing focus to a landing page;
			// `onLandingViewClosed` later reports the page closing.
			if (mBaseMraidAdView != null) {
				mBaseMraidAdView.onApplicationResignActive(AdCoreBaseMraidAdView.ActiveType.LANDING_PAGE);
			}
			openHttpUrl(url, adItem);
		}
	}

	/**
	 * Acts only when `OpenAppUtil.isOpenNativeUrl` accepts the item. A failed start returns false
	 * without pinging, so the caller continues with normal landing handling.
	 */
	protected boolean openNativeUrl(String url, AdItem adItem, ReportClickItem[] viewMonitorUrls) {
		if (OpenAppUtil.isOpenNativeUrl(adItem)) {
			boolean isOpenNativeUrlSuccess = false;
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(Utils.makeNativeUrl(adItem.getNativeUrl())));
				mContext.startActivity(intent);
				isOpenNativeUrlSuccess = true;
			} catch (Throwable e) {
				SLog.e(TAG(), "doClick: " + adItem.getNativeUrl(), e);
				isOpenNativeUrlSuccess = false;
			}
			
			if (isOpenNativeUrlSuccess) {
				AdPing.pingUrl(Utils.addParamsAfterUrl(url, "openapp=" + (!isOpenNativeUrlSuccess ? "1" : "0")));
				handleClickPing(viewMonitorUrls != null ? viewMonitorUrls : adItem.getReportClickItems());
				return true;
			}
		}
		return false;
	}

	/**
	 * SPA types 2 and 3, when a provider is installed, are handed to that provider, whose answer
	 * is the result. Otherwise a separate landing activity is tried when configured, and on
	 * failure the in-view `AdPage` is used. The in-view path always returns true.
	 */
	protected boolean openHttpUrl(String url, AdItem adItem) {
		boolean openSuccess = true;
		SpaParams spaParams = adItem.getSpaParams();
		SpaLandingPageProvider jumpProvider = AdManager.getSpaLandingPageProvider();
		if (jumpProvider != null && spaParams != null && (spaParams.spaType == 2
						|| spaParams.spaType == 3)) {
			SLog.d(TAG(), "openHttpUrl, use SpaLandingPageProvider.");
			openSuccess = jumpProvider.jumpToSpaLandingPage(url, spaParams);
		} else {
			if (this.mAdConfig.useLandingActivity()) {
				 Intent intent = createAdLandingPageIntent(url, adItem);
				 try {
					SLog.d(TAG(), "try to openLandingPage in independent activity");
					this.mContext.startActivity(intent);
					openSuccess = true;
					// Lets the landing activity report close and quality events back through local
					// broadcasts tagged with this request id.
					registerLandingReceiver();
					
					SLog.d(TAG(), "openLandingPage in independent activity");
					return true;
				} catch (Throwable e) {
					// In debug builds, when the running package differs from the literal name
					// checked here, the failure is raised through `Utils.unignoreableException`
					// instead of silently falling back.
					if (SLog.isDebug() && !"com.tencent.ads"
							.equals(SystemUtil.getPackageName())) {
						Utils.unignoreableException(
								"OpenLandingPageFailed, try to use single View", e);
					}
				}
			}
			
			// 打开落地页
			initAdPage(adItem);
			
			SLog.d(TAG(), "load LandingPage");
			mAdPage.attachToCurrentActivity();
			mAdPage.loadWebView(url);
		}
		return openSuccess;
	}
	
	/**
	 * Only `ActivityNotFoundException` is caught and shown as a toast; other exceptions from
	 * `startActivity` propagate. A null URL does nothing.
	 */
	protected void openUrlBySystem(String nativeUrl) {
		if (nativeUrl != null) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(nativeUrl));
				this.mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Utils.shortToast("\u60A8\u8FD8\u6CA1\u5B89\u88C5\u6D4F\u89C8\u5668");
			}
		}
	}
	
	/**
	 * Tries two landing activity classes in order. If neither exists it uses an implicit action
	 * built from the package name, for example "com.example.app" gives
	 * "com.example.app.Tencent.AdLandingPage". NEW_TASK is added because `mContext` may not be an
	 * Activity.
	 */
	protected Intent createAdLandingPageIntent(String url, AdItem adItem) {
		Class<?> landingPageActivity = null;
		try {
			landingPageActivity = Class.forName("com.tencent.qqlive.tad.splash.AdLandingPageActivity");
		} catch (Throwable th) {
			SLog.w(TAG(), "find AdLandingPageActivity class failed");
		}
		if (landingPageActivity == null) {
			try {
				landingPageActivity = Class.forName("com.tencent.tads.stream.splash.AdLandingPageActivity");
			} catch (Throwable th) {
				SLog.w(TAG(), "find AdLandingPageActivity class failed");
			}
		}
		
		Intent intent = null;
		if (landingPageActivity != null) {
			intent = new Intent(mContext, landingPageActivity);
		} else {
			intent = new Intent(
					SystemUtil.getPackageName() + ".Tencent.AdLandingPage");
		}
		
		String oid = String.valueOf(adItem.getOid());
		boolean useSafeInterface = adItem.useSafeInterface();
		AdShareInfo shareInfo = adItem.getShareInfo();
		
		intent.putExtra("landing_page_oid", oid);
		intent.putExtra("use_safe_interface", useSafeInterface);
		intent.putExtra("landing_page_player", true);
		intent.putExtra("share_info", (Serializable) shareInfo);
		intent.putExtra("AD_LANDING_PAGE_URL", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request id lets `AdLandingReceiver` match this page's broadcasts; without it, that
		// page's events are ignored.
		if (mAdRequest != null) {
			intent.putExtra("request_id", mAdRequest.getRequestId());
		}
		
		return intent;
	}

	/**
	 * Returns null when neither canvas activity class exists. The extras read `mAdMonitor`, so
	 * `initCommonParams` must have run.
	 */
	protected Intent createAdCanvasLandingPageIntent(AdItem adItem) {
		Class<?> CanvasLandingClass = null;
		try {
			CanvasLandingClass = Class.forName("com.tencent.qqlive.tad.splash.AdCanvasActivity");
		} catch (Throwable e) {
			SLog.w(TAG(), "find AdCanvasActivity class failed");
		}
		if (CanvasLandingClass == null) {
			try {
				CanvasLandingClass = Class.forName("com.tencent.ads.canvasad.AdCanvasActivity");
			} catch (Throwable e) {
				SLog.w(TAG(), "find AdCanvasActivity class failed");
			}
		}

		Intent intent = null;
		if (CanvasLandingClass != null) {
			intent = new Intent(mContext, CanvasLandingClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("oid", String.valueOf(adItem.getOid()));
			intent.putExtra("soid", mAdMonitor.getSoid());
			intent.putExtra("adtype", adItem.getType());
			intent.putExtra("reqId", mAdMonitor.getRequestId());
			
			// 0: landscape, 1: portrait
			int orientation = mContext instanceof Activity ? ((Activity) mContext).getRequestedOrientation()
					: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			boolean isVertical = false;
			if (orientation == 0) {
				isVertical = false;
			} else if (orientation == 1) {
				isVertical = true;
			} else {
				isVertical = getWidth() != Utils.sHeight;
			}
			
			String url = null;
			// If the preferred URL is empty, the other one is used and `isVertical` is flipped to
			// match it.
			if (isVertical) {
				url = adItem.getCanvasVerticalUrl();
				if (TextUtils.isEmpty(url)) {
					url = adItem.getCanvasHorizontalUrl();
					isVertical = false;
				}
			} else {
				url = adItem.getCanvasHorizontalUrl();
				if (TextUtils.isEmpty(url)) {
					url = adItem.getCanvasVerticalUrl();
					isVertical = true;
				}
			}
			intent.putExtra("isVertical", isVertical);
			intent.putExtra("canvasUrl", url);
		} else {
			SLog.w(TAG(), "doClick -> find canvas landing page failed");
		}

		return intent;
	}
	
	/**
	 * Requires an in-range item that is marked clickable, plus global ad jumps enabled through
	 * `Utils.isEnableAdJump`.
	 */
	protected boolean isAdClicked(AdResponse response, int adItemIndex) {
		if(response != null && response.getAdItemArray().length > adItemIndex
				&& response.getAdItemArray()[adItemIndex].isClicked()
				&& Utils.isEnableAdJump()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Reuses an existing page and only refreshes its request id, oid and share info. `mAdRequest`
	 * must be non-null here.
	 */
	protected void initAdPage(AdItem adItem) {
		SLog.d(TAG(), "initAdPage");
		if (adItem == null) {
			SLog.w(TAG(), "initAdPage failed: adItem is null");
			return;
		}
		String oid = String.valueOf(adItem.getOid());
		boolean useSafeInterface = adItem.useSafeInterface();
		AdShareInfo shareInfo = adItem.getShareInfo();
		
		if (null == mAdPage) {
			mAdPage = new AdPage(mContext,
					this, false, useSafeInterface, getVideoAdServieHandler());
		}
		
		mAdPage.setRequestId(mAdRequest.getRequestId());
		SLog.d(TAG(), "load LandingPage");
		mAdPage.setOid(oid);
		mAdPage.setShareInfo(shareInfo);
	}
	
	/**
	 * Registered once per view through `LocalBroadcastManager`, so only broadcasts sent inside
	 * this process arrive.
	 */
	private void registerLandingReceiver() {
		if (mLandingReceiver == null) {
			mLandingReceiver = new AdLandingReceiver();
			try {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("landing_broadcast_action");
				LocalBroadcastManager.getInstance(mContext).registerReceiver(mLandingReceiver,
						intentFilter);
				
				SLog.v(TAG(), "registerLandingReceiver");
			} catch (Throwable th) {
			}
		}
	}
	
	/**
	 * The asset drawable is scaled by half the screen density, for example 1.5 at density 3.0.
	 */
	protected Button createButton(String bgSrcName) {
		Button button = new Button(mContext);
		button.setBackgroundColor(Color.TRANSPARENT);
		
		button.setBackgroundDrawable(Utils.drawableFromAssets(bgSrcName, Utils.sDensity / 2.0F));
		return button;
	}
	
	@Override
	public String getParams() {
		String params = "";
		try {
			AdItem adItem = getCurrentAdItem();
			if (adItem != null && adItem.isRichMediaAd()) {
				params = adItem.getControlParams();
			}
		} catch (Exception e) {
		}
		return params;
	}
	
	@Override
	public AdTickerInfo getTickerInfo() {
		return null;
	}
	
	@Override
	public float getVideoPlayedProgress() {
		return 0;
	}
	
	@Override
	public int getPlayedPosition() {
		return mAdListener != null ? mAdListener.reportPlayPosition() : 0;
	}
	
	@Override
	public void seekVideo(int milliseconds) {
	}
	
	/**
	 * Set only by `pause`, so `resume` calls `onResumeApplied` only after a pause it actually
	 * applied.
	 */
	private boolean mIsPausing;
	@Override
	public void pause() {
		SLog.d(TAG(), "mraid pause");
		
		mIsPausing = true;
		if (mAdListener != null) {
			mAdListener.onPauseApplied();
		}
	}
	
	@Override
	public void resume() {
		SLog.d(TAG(), "mraid resume");
		if (mIsPausing && mAdListener != null) {
			mAdListener.onResumeApplied();
		}
		mIsPausing = false;
	}
	
	@Override
	public void viewMore(String url) {
		SLog.d(TAG(), "mraid viewMore:" + url);
		
		if (TextUtils.isEmpty(url) || url.equalsIgnoreCase("undefined")) {
			AdItem adItem = getCurrentAdItem();
			url = getAdClickUrl(adItem);
			if (adItem != null && url != null) {
				int lcount = adItem.getLcount();
				url = InternetService.createUrl(url,
						AdPing.getClickMap(mAdResponse, lcount), true, mAdRequest.getRequestId());
			}
		}
		
		if (Utils.isEnableAdJump()) {
			runOnUiThread(new ViewMoreRunnable(url));
		}
	}
	
	/**
	 * Runs on the main thread and passes true for `isSpaPing`, so `openLandingPage` skips the
	 * third-party click ping.
	 */
	private class ViewMoreRunnable implements Runnable {

		private String url;
		public ViewMoreRunnable(String url) {
			this.url = url;
		}
		
		@Override
		public void run() {
			openLandingPage(url, true, getCurrentAdItem(), null);
		}
	}
	
	@Override
	public void removeRichAd() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				remove();
			}
		});
	}
	
	@Override
	public void setObjectViewable(int adItemIndex, boolean viewable) {
	}
	
	@Override
	public void getUrlsForVids(String[] vids, String callbackId) {
		try {
			Thread thread = new Thread(new GetUrlsForVidsRunnable(vids, mAdRequest, mBaseMraidAdView, callbackId));
			thread.start();
		} catch (Throwable th) {
		}
	}
	
	@Override
	public void richMediaViewPing() {
		mErrorCode = null;
		isRichMediaPinged = true;
		handlePing(mAdRequest, 0, 0, true, false);
	}
	
	@Override
	public void richMediaClickPing(boolean isNeedThirdPartyPing) {
		AdItem adItem = getCurrentAdItem();
		if (adItem != null) {
			doRichMediaClickPing(adItem, isNeedThirdPartyPing);
		}
	}
	
	/**
	 * Pings the click URL with the click parameters and "&busi=ping" appended. Third-party click
	 * monitors fire only when requested. `mAdRequest` must be non-null.
	 */
	protected void doRichMediaClickPing(AdItem adItem, boolean isNeedThirdPartyPing) {
		if (adItem != null) {
			String url = getAdClickUrl(adItem);
			int lcount = adItem.getLcount();
			url = InternetService.createUrl(url,
					AdPing.getClickMap(mAdResponse, lcount), true, mAdRequest.getRequestId());
			url += "&busi=ping";
			AdPing.pingUrl(url);
			
			if (isNeedThirdPartyPing) {
				handleClickPing(adItem.getReportClickItems());
			} else {
				SLog.d(TAG(), "richMediaClickPing needThirdParty ping == false.");
			}
		}
	}
	
	@Override
	public String getUserKey() {
		String requestId = mAdRequest != null ? mAdRequest.getRequestId() : null;
		return Utils.getUserData(requestId);
	}
    
    @Override
    public void onRichMediaPageLoaded() {
    }
    
    @Override
    public void onH5StageReady() {
        if (mBaseMraidAdView != null) {
            AdItem adItem = getCurrentAdItem();
            if (adItem != null) {
                mBaseMraidAdView.onVideoDurationChanged(adItem.getDuration() / 1000);
            }
        }
    }

    @Override
    public void onH5SkipAd() {
    }

    @Override
    public void cancelSplashAdCountdown() {
    }
    
	@Override
	public void setRichmediaVideoPlaying(boolean isPlaying) {
		SLog.d(TAG(), "setRichmediaVideoPlaying, isPlaying: " + isPlaying);
		if (mAdListener != null && FeatureUtils.isSupportAdListener(mAdListener,
				"onCustomCommand", String.class, Object.class)) {
			mAdListener.onCustomCommand("IS_RICHMEDIA_VIDEO_PLAYING", isPlaying);
		}
	}
	
	@Override
	public void openCanvasAd(String url) {
	}

	/**
	 * Screen on reactivates the light state, while user present (unlock) reactivates the lock
	 * state.
	 */
	protected void receiveScreenOn() {
		if (mBaseMraidAdView != null) {
			mBaseMraidAdView.onApplicationBecomeActive(AdCoreBaseMraidAdView.ActiveType.SCREEN_LIGTH);
		}
	}
	
	protected void receiveUserPresent() {
		if (mBaseMraidAdView != null) {
			mBaseMraidAdView.onApplicationBecomeActive(AdCoreBaseMraidAdView.ActiveType.SCREEN_LOCK);
		}
	}

	/**
	 * Screen off resigns both states at once, so the page sees both the light and the lock change.
	 */
	protected void receiveScreenOff() {
		if (mBaseMraidAdView != null) {
			mBaseMraidAdView.onApplicationResignActive(AdCoreBaseMraidAdView.ActiveType.SCREEN_LIGTH);
			mBaseMraidAdView.onApplicationResignActive(AdCoreBaseMraidAdView.ActiveType.SCREEN_LOCK);
		}
	}

	protected void receiveNetworkStatusChange() {
		if (mBaseMraidAdView != null) {
			mBaseMraidAdView.onNetworkStatusChange(SystemUtil.getMraidNetworkStatus(mContext));
		}
	}
	
    /**
     * Quality data is stored only when the reported index is within the response's media stats
     * array.
     */
    protected void receiveLandingPageQuality(AdCoreQuality adCoreQuality) {
    	if (mAdResponse != null && !Utils.isEmpty(mAdResponse.getMediaItemStats())
    			&& adCoreQuality.index >= 0 && adCoreQuality.index < mAdResponse.getMediaItemStats().length) {
    		mAdResponse.getMediaItemStats()[adCoreQuality.index].addItem(adCoreQuality);
    	}
    }
    
	/**
	 * Empty hooks fed by `InstallReceiver` and `DownloadReceiver` for subclasses to refresh
	 * download UI.
	 */
	protected void receiveInstallStateChanged() {
	}

    protected void receiveDownloadStateChanged(String url, String savePath, int state) {
    }
	
	@Override
	public void onLandingViewWillPresent() {
	}

	@Override
	public void onLandingViewPresented() {
		if (mAdListener != null) {
			mAdListener.onLandingViewPresented();
		}
	}

	@Override
	public void onLandingViewWillClose() {
	}

	/**
	 * The host listener is notified before the rich-media view.
	 */
	@Override
	public void onLandingViewClosed() {
		if (mAdListener != null) {
			mAdListener.onLandingViewClosed();
		}
		
		if (mBaseMraidAdView != null) {
			mBaseMraidAdView.onLandingPageClosed();
		}
	}

	@Override
	public void onCloseButtonClicked() {
	}

	private class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			receiveNetworkStatusChange();
		}
	}
	
	/**
	 * Handles the three actions registered in `showMraidAdView`; any other action is ignored.
	 */
	private class ScreenLockReceiver extends BroadcastReceiver {
		private String action = null;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			SLog.d("MraidAdView", "screen received:" + action);
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				receiveScreenOn();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				receiveUserPresent();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				receiveScreenOff();
			}
		}
	}
	
	/**
	 * Ignores broadcasts whose request id differs from the current request, so landing pages from
	 * other ads do not affect this view. Type 1 means closed, 2 carries quality data, and 3 means
	 * about to close.
	 */
	private class AdLandingReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String actionString = intent.getAction();
				if ("landing_broadcast_action"
						.equalsIgnoreCase(actionString)) {
					
					int type = intent.getIntExtra("landing_broadcast_notify_type", -1);
					String requestId = intent.getStringExtra("landing_broadcast_notify_ad_requestid");
					
					// Assumes the current request has a non-null request id.
					if (mAdRequest != null && mAdRequest.getRequestId().equals(requestId)) {
						switch (type) {
						case 1:
							onLandingViewClosed();
							break;
							
						case 2:
							Parcelable adCoreQuality = intent.getParcelableExtra("landing_broadcast_quality");
							if (adCoreQuality instanceof AdCoreQuality) {
								receiveLandingPageQuality((AdCoreQuality) adCoreQuality);
							}
							break;
							
						case 3:
							onLandingViewWillClose();
							break;
							
						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Forwards package added, replaced and removed events, registered in `handlerDownloadAdClick`,
	 * to the install hook.
	 */
	private class InstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (Intent.ACTION_PACKAGE_ADDED.equals(action) ||
						Intent.ACTION_PACKAGE_REPLACED.equals(action) ||
						Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
					
					SLog.v("InstallReceiver", action);
					receiveInstallStateChanged();
				}
			}
		}
	}

    /**
     * Forwards the download manager's broadcast. State defaults to 0 when the extra is absent.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.tencent.qqlive.tad.download.taddownloadmanager".equals(action)) {
                    String url = intent.getStringExtra("url");
                    String savePath = intent.getStringExtra("savePath");
                    int state = intent.getIntExtra("state", 0);

                    SLog.v(TAG(), "DownloadReceiver url: " + url + ", savePath: " + savePath + ", state: " + state);
                    receiveDownloadStateChanged(url, savePath, state);
                }
            }
        }
    }
}
