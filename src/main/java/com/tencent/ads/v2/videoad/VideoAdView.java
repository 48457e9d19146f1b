/*
 * Plays a list of video ads over a player anchor view. It takes an ad request and either uses a
 * preloaded response or requests a new one. It then filters and orders the returned items, builds
 * the ad UI, and follows the host player's reported position on a timer thread to switch items,
 * update the countdown and send tracking pings. Unless the request fixes a volume status, it
 * lowers the system music volume to 80% while the ad shows, and a broadcast receiver tracks user,
 * headset and page mute changes so the earlier level is restored on stop only when the user left
 * it alone. Per-load state is reset by resetLoadAdParams before handlerAdResponse runs and is then
 * shared by the UI thread, the timer runnable and broadcast callbacks; stopAd ends a run and leads
 * into destroy.
 */
package com.tencent.ads.v2.videoad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.adcore.service.AdCoreQuality;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.WorkThreadManager;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdParam;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.data.ReportClickItem;
import com.tencent.ads.offline.OfflineManager;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.service.ImageLoad;
import com.tencent.ads.service.InstantAdMonitor;
import com.tencent.ads.service.RichMediaLoadService;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.FeatureUtils;
import com.tencent.ads.utility.OrientationDetector;
import com.tencent.ads.utility.RichMediaCache;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.v2.PlayerAdUIFactory;
import com.tencent.ads.v2.PlayerAdView;
import com.tencent.ads.v2.ui.PlayerAdUIBase;
import com.tencent.ads.v2.ui.view.AdDsrView;
import com.tencent.ads.v2.utils.BaseTimerRunnable;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdView.SkipCause;
import com.tencent.ads.view.ErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoAdView extends PlayerAdView
        implements PlayerAdUIBase.VideoAdUIListener, VideoAd {

    /**
     * Log tag that joins the fixed class name with the runtime subclass name, so log lines from
     * subclasses can be told apart.
     */
    final String TAG() {
        return "" + TAG + " (" + getClass().getSimpleName() + ")";
    }

    private static final String TAG = VideoAdView.class.getSimpleName();

    private static final String AD_SELECTOR_DISABLE_TIP = "本周不选";

    private static final String DOWNLOAD_APP_TEXT = "下载应用";
    private static final String DOWNLOADING_TEXT = "下载中...";
    private static final String INSTALL_APP_TEXT = "安装应用";
    private static final String START_APP_TEXT = "启动应用";
    private static final String OPEN_APP_TEXT = "打开APP";
    private static final String DETAIL_TEXT = "详情点击";

    public VideoAdView(Context context) {
        super(context);
    }

    @Override
    protected void initialize() {
        super.initialize();

        // Config flags are read after the base initialization, and resetLoadAdParams reads them
        // again on every load, so config changes between loads are picked up.
        initConfigParams();
    }

    /**
     * 初始化请求配置参数
     */
    protected void initConfigParams() {
        cIsTestUser = mAdConfig.isTestUser();
        cIsFullScreen = mAdConfig.isFullScreen();
        cIsOpenSkip = mAdConfig.isOpenSkip();
        cIsOpenCache = mAdConfig.isOpenCache();
        // -99 from the app config is treated as having no value, so the detail delay falls back to
        // the general click show time.
        if (mAppAdConfig.getAdDetailShowTime() != -99) {
            cDetailShowTime = mAppAdConfig.getAdDetailShowTime();
        } else {
            cDetailShowTime = mAdConfig.getClickShowTime();
        }
        // The detail button needs the app switch, open clicks and a strategy other than 2 for
        // RESET_LAYOUT_DETAIL. When no strategy is set, getBtnVisibilityStrategy returns 3, so the
        // button stays enabled.
        cIsShowDetailButton = mAppAdConfig.isShowAdDetailButton()
                && mAdConfig.isOpenClick()
                && getBtnVisibilityStrategy("RESET_LAYOUT_DETAIL") != 2;
    }

    @Override
    protected void runMessageOnUiThread(int msg) {
        // The base class handles the message first. Most branches below do nothing while videoAdUI
        // is still null: 1006 builds the UI, 1001 and 1008 show and hide the detail, 1101 and 1102
        // show and hide the rich-media loading view, 1106 resets the DSP view, 1109 enables mini
        // mode and 1107 hides the TrueView countdown.
        super.runMessageOnUiThread(msg);
        if (msg == 1006) {
            initAdView();
        } else if (msg == 1001) {
            if (videoAdUI != null) {
                videoAdUI.showDetail();
            }
        } else if (msg == 1008) {
            if (videoAdUI != null) {
                videoAdUI.hideDetail();
            }
        } else if (msg == 1106) {
            if (videoAdUI != null) {
                videoAdUI.resetDspView();
            }
        } else if (msg == 1101) {
            showRichMediaLoading();
        } else if (msg == 1102) {
            hideRichMediaLoading();
        } else if (msg == 1109) {
            if (videoAdUI != null) {
                videoAdUI.enableMiniMode();
            }
        } else if (msg == 1107) {
            if (videoAdUI != null) {
                videoAdUI.hideTrueViewCountDown();
            }
        }
    }

    @Override
    public void loadAd(AdRequest request) {
        // A failure inside doLoadAd is logged and swallowed, so the host never sees an exception.
        // The request is stored afterwards whether or not the load succeeded.
        try {
            doLoadAd(request);
        } catch (Throwable e) {
            SLog.e(TAG(), "loadAd failed", e);
        }
        mAdRequest = request;
    }

    @Override
    protected void doLoadAd(AdRequest request) {
        super.doLoadAd(request);

        // Work continues only if the base load left no error. If an ad is already open, the new
        // request is not loaded and the open ad is skipped instead. Otherwise the previous view is
        // removed and per-load state is reset before loading, because callbacks from the last load
        // may have left values behind.
        if (mErrorCode == null) {
            if (mViewState == ViewState.OPENED) {
                informAdSkipped(SkipCause.OTHER_REASON);
            } else {
                remove();
                // 重置异步回调影响的参数
                resetLoadAdParams();
                loadNormalAd(request);
            }
        }
    }

    /**
     * 正常加载广告
     */
    protected void loadNormalAd(AdRequest request) {
        // A preloaded response, or a final preload error, ends the load. A network request is made
        // only when neither exists.
        if (!loadPreloadAd(request)) {
            requestAd(request);
        }
    }

    /**
     * 重置异步回调影响的参数
     */
    protected void resetLoadAdParams() {
        // mAdTotalDuration must be zeroed here because handlerValidAdItems adds to it instead of
        // assigning it.
        detailShowed = false;
        // Integer.MAX_VALUE marks that no countdown was saved. addNormalAd uses mLastCountdown
        // only when it lies strictly between 0 and this value.
        mLastCountdown = 0x7fffffff;
        mAdTotalDuration = 0;
        mAdPlayedDuration = 0;
        mLastPlayPosition = 0;
        mStartLoadTime = 0;
        // Snapshot of the music volume before the ad changes it; showAdView decides whether to
        // mute from this value.
        mCurrentVolumeRate = getCurrentVolumeRate();
        mEmptyAdList = null;
        isAdLoadSuc = false;
        isPlayed = false;
        mIsCurAdTrueView = false;

        // The runnable is created only when it is missing, because stopAd sets it to null after
        // stopping it.
        if (mCountDownRunnable == null) {
            mCountDownRunnable = new CountDownRunnable();
        }

        initConfigParams();
    }

    /**
     * 加载预加载广告
     */
    private boolean loadPreloadAd(AdRequest request) {
        // Returns true when the preload store settled the request. That happens either when it
        // hands over a response, which is processed at once, or when it reports an error the
        // caller must not retry.
        boolean loaded = false;

        // 检测是否有预加载广告
        if (AdStore.getInstance().hasPreLoadAd(request)) {
            LoadAdItem adItem = AdStore.getInstance().getPreLoadAd(request);
            if (adItem != null) {
                if (adItem.getAdResponse() != null) {
                    // 已有预加载广告
                    isAdLoadingFinished = true;
                    // Request and response are linked both ways before processing, so code that
                    // reads the request through the response sees the current one.
                    request.setAdResponse(adItem.getAdResponse());
                    adItem.getAdResponse().setAdRequest(request);

                    // 处理
                    try {
                        // A processing failure is only pinged. It still counts as loaded, so no
                        // second request is sent.
                        handlerAdResponse(adItem.getAdResponse());
                    } catch (Exception e) {
                        // P1级异常:广告逻辑异常
                        if (request.getAdType() == 1) {
                            AdPing.doExcptionPing(e, "loadPreRollAd preLoad");
                        } else {
                            AdPing.doExcptionPing(e, "loadPostRollAd preLoad");
                        }
                    }
                    loaded = true;
                } else if (adItem.getErrorCode() != null) {
                    // 预加载错误
                    mErrorCode = adItem.getErrorCode();
                    // For codes 201, 202, 203 and 205 only the monitor is initialized and loaded
                    // stays false, so loadNormalAd goes on to requestAd. Every other code is
                    // reported as the final failure and ends the load.
                    switch (mErrorCode.getCode()) {
                        case 203:
                        case 205:
                        case 202:
                        case 201:
                            // preloadad just initialize, the real monitor will handle the error
                            mAdMonitor.init();
                            break;
                        default:
                            isAdLoadingFinished = true;
                            fireFailedEvent(mErrorCode);
                            loaded = true;
                            break;
                    }
                }
            }
        }

        return loaded;
    }

    @Override
    protected void initCommonParams(AdRequest adRequest) {
        super.initCommonParams(adRequest);

        // Every load starts at item 0 with mLastAdItemIndex at -1, so on the timer's first tick -1
        // < 0 and the first item's oid is added to the monitor.
        mInstantMonitor = new InstantAdMonitor();
        mCurrentAdItemIndex = 0;
        mLastAdItemIndex = -1;
        mFirstAdItem = null;

        // Full screen and mute start as false for the monitor; showAdView and refreshLayout later
        // set full screen from the orientation.
        setFullScreenStatus(false);
        setMutedStatus(false);
    }

    /**
     * 设置是否为全屏状态
     */
    private void setFullScreenStatus(boolean isFullScreen) {
        SLog.d(TAG(), "setFullScreenStatus: " + isFullScreen);

        // Only ad types 1, 3 and 4 pass the full-screen flag to the monitor; for any other type
        // the call only logs.
        if (mAdType == 1
                || mAdType == 4
                || mAdType == 3) {
            mAdMonitor.setFullscreen(isFullScreen);
        }
    }

    @Override
    public void informAdPrepared() {
        SLog.d(TAG(), "informAdPrepared");
        // isAdPrepared gates the timer: CountDownRunnable does no work until this flag is set.
        isAdPrepared = true;
        mAdMonitor.setFbt();
    }

    @Override
    public void informAdPlaying() {
        SLog.d(TAG(), "informAdPlaying");
        // Marks playback as started, which keeps stopAd from turning the run into error 301.
        isPlayed = true;
    }

    @Override
    public void informAdSkipped(SkipCause cause) {
        try {
            // Exceptions from the skip path are only logged, so a failing skip cannot reach the
            // host player.
            doSkipAd(cause);
        } catch (Throwable e) {
            SLog.e(TAG(), e);
        }
    }

    @Override
    public void informVideoPlayed() {
        SLog.d(TAG(), "informVideoPlayed");
    }

    @Override
    public void informVideoResumed() {
        SLog.d(TAG(), "informVideoResumed");
    }

    @Override
    public void informVideoFinished() {
        SLog.d(TAG(), "informVideoFinished");
    }

    /**
     * 执行跳过广告
     *
     * @param cause
     */
    private void doSkipAd(SkipCause cause) {
        SLog.d(TAG(), "informAdSkipped: " + cause.toString());
        this.appSkipCause = cause;
        // Each cause maps to its own error code. USER_RETURN counts only while loading is
        // unfinished, and any other cause leaves mErrorCode unchanged.
        if (cause == SkipCause.PLAY_FAILED) {
            mErrorCode = new ErrorCode(204, "player played ad failed.");
            if (mAdMonitor != null
                    && mAdResponse != null
                    && mAdResponse.getAdItemArray() != null
                    && mAdResponse.getAdItemArray().length > 0) {
                // For a failed play, the monitor gets the first URL of the failing video. For a
                // streaming list this is item 0's URL, matching how handlerAdResponse passes a
                // streaming list to the player as one item built from item 0's URLs. Otherwise it
                // is the current item's URL.
                boolean isStreaming = false;
                if (mAdResponse.getAdItemArray().length > 0
                        && mAdResponse.getAdItemArray()[0].getAdVideoItem() != null) {
                    isStreaming = mAdResponse.getAdItemArray()[0].getAdVideoItem().isStreaming();
                }
                if (isStreaming) {
                    if (mAdResponse.getAdItemArray()[0].getAdVideoItem().getUrlList().size() > 0) {
                        mAdMonitor.setUrl(mAdResponse.getAdItemArray()[0].getAdVideoItem().getUrlList().get(0));
                    }
                } else {
                    AdVideoItem advi = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getAdVideoItem();
                    if (advi.getUrlList().size() > 0) {
                        mAdMonitor.setUrl(advi.getUrlList().get(0));
                    }
                }
            }
        } else if (cause == SkipCause.PLAY_STUCK) {
            mErrorCode = new ErrorCode(207, "AD is closed by partner.");
        } else if (cause == SkipCause.REQUEST_TIMEOUT) {
            // Timeouts and early user returns cancel the pending request before the error is
            // recorded.
            cancelRequestAd();
            mErrorCode = new ErrorCode(300, "ad request is canceled by app.");
        } else if (cause == SkipCause.USER_RETURN && !isAdLoadingFinished) {
            cancelRequestAd();
            mErrorCode = new ErrorCode(208, "AD request is closed by user.");
        }
        // Whatever the cause, the monitor marks the run as skipped before stopAd tears the view
        // down.
        if (mAdMonitor != null) {
            mAdMonitor.setIsskip(true);
        }
        stopAd();
    }

    /**
     * 广告播放完毕
     */
    @Override
    public void informAdFinished() {
        SLog.d(TAG(), "informAdFinished");
        // Setting isPlayed here also covers runs where the timer never saw a valid position, so
        // stopAd does not report 301 for them.
        isPlayed = true;
        if (mAdMonitor != null) {
            // mSkipped is set only by skipCurAd, and only when the last item was force-skipped.
            if (mSkipped) {
                mAdMonitor.setIsskip(true);
            } else {
                mAdMonitor.setIsskip(false);
            }
        }
        // This is the final empty-ad ping: every remaining empty item is reported, not only those
        // before the current item.
        doEmptyPing(true);

        // The bookkeeping below runs only while the current index lies inside the item array.
        if (mAdResponse != null && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
            checkLastFramePing(mCurrentAdItemIndex);
            mAppConfigController.addAdPlayedAmount();
            mAppConfigController.setAdPlayedTime(mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getOid());
            mAppConfigController.setAdPlayedLastTime();
            // A finished item that was not skipped is credited with its full duration as play
            // time, not with the last timer position.
            if (!mSkipped) {
                mAdResponse.getMediaItemStats()[mCurrentAdItemIndex].setVideopt(mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDuration());
            }
            mAdConfig.updateLastAdPlayTime();
        }

        stopAd();
    }

    @Override
    public int getAdPlayedDuration() {
        return mAdPlayedDuration;
    }

    @Override
    public int getVideoDuration() {
        // Main video duration from the response; 0 before any response arrives.
        return mAdResponse != null ? mAdResponse.getVideoDuration() : 0;
    }

    @Override
    public boolean isWarnerVideo() {
        return Utils.isWarnerVideo(mAdResponse);
    }

    @Override
    protected AdItem getCurrentAdItem() {
        return mCurrentAdItem;
    }

    /**
     * Volume as a fraction from 0 to 1 of the music stream's maximum; it stays -1 until the first
     * reset reads it.
     */
    float mCurrentVolumeRate = -1;
    /**
     * Rate held before the most recent change made through setVolume.
     */
    private float mLastVolumeRate;
    /**
     * Rate to restore when the ad ends, saved by getCurrentVolume80Rate; -1 means there is nothing
     * to restore.
     */
    private float volumeRateToBeResume = -1;

    /**
     * 获取当前音量比率
     */
    private float getCurrentVolumeRate() {
        // Without a context the rate is 0, which showAdView treats as silent and mutes.
        if (mContext == null) {
            return 0;
        }
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SLog.d(TAG(), "getCurrentVolume: " + currentVolume);
        // The maximum is read once and cached, and the restore threshold becomes one volume step:
        // a maximum of 15 gives 1/15 ≈ 0.067. If changeSystemVolumeRate caches the maximum first,
        // the threshold keeps its 0.05 default.
        if (mMaxSystemVolume == -1) {
            mMaxSystemVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            thresholdOfResumeAdVolume = 1.0F / mMaxSystemVolume;
            SLog.d(TAG(), "resumeAdVolume, thresholdOfResumeAdVolume = " + thresholdOfResumeAdVolume);
        }
        // Example: volume 9 out of 15 gives 0.6.
        float volumeRate = (float) currentVolume / (float) mMaxSystemVolume;
        SLog.d(TAG(), "getCurrentVolumeRate: " + volumeRate);
        return volumeRate;
    }

    /**
     * 获取当前音量的80%
     */
    private float getCurrentVolume80Rate() {
        // Saves the current rate for later restoring and returns 80% of it. With 9 of 15, the
        // saved rate is 0.6 and the result is 0.48.
        float volumeRate = 0.8F;
        volumeRateToBeResume = getCurrentVolumeRate();
        volumeRate *= volumeRateToBeResume;
        SLog.d(TAG(), "getCurrentVolume80Rate: " + volumeRate);
        return volumeRate;
    }

    /**
     * 恢复广告音量
     */
    private void resumeAdVolume() {
        SLog.d(TAG(), "resumeAdVolume, isVolumeChanged: " + isVolumeChanged + ", volumeRateToBeResume: " + volumeRateToBeResume);
        // Restores only if the user has not changed the volume since the reduction and the volume
        // is still within one step of the reduced level. Example with maximum 15: 0.48 was applied
        // as (int)(15 × 0.48) = 7, which reads back as 7/15 ≈ 0.467. The delta of about 0.013 is
        // below 0.067, so 0.6 is restored.
        if (needResumeAdVolume()) {
            float delta = Math.abs(getCurrentVolumeRate() - volumeRateToBeResume * 0.8F);
            SLog.d(TAG(), "resumeAdVolume, delta = " + delta);
            if (delta <= thresholdOfResumeAdVolume) {
                setVolume(volumeRateToBeResume);
            } else {
                SLog.d(TAG(), "resumeAdVolume, delta error, skip resume volume.");
            }
        }
    }

    /**
     * 广告是否需要恢复音量
     */
    private boolean needResumeAdVolume() {
        // isVolumeChanged turns true on any user or receiver volume change; a saved rate of -1
        // means no reduction was made.
        return !isVolumeChanged && volumeRateToBeResume != -1;
    }

    @Override
    public void handlerAdResponse(AdResponse adResponse) {
        // After the base stores the response, the items pass through filters in order. Each filter
        // shrinks the list and fails with its own code when nothing is left: valid video (101),
        // repeat interval (602), maximum count (604), then the VIP check (230). Test users skip
        // the last three.
        super.handlerAdResponse(adResponse);

        AdItem[] emptyAdItemArray = mAdResponse.getAdItemArray();
        SLog.d(TAG(), "original adItemArray length: " + emptyAdItemArray.length);
        // The first raw item is kept before filtering; handleMonitorPing passes it to the step
        // ping even when filtering removes it.
        if (emptyAdItemArray.length > 0) {
            mFirstAdItem = emptyAdItemArray[0];
        }

        AdItem[] adItemArray = getValidAd(emptyAdItemArray);
        // Streaming is decided from the first valid item only.
        boolean isStreaming = adItemArray.length > 0
                && adItemArray[0].getAdVideoItem() != null
                && adItemArray[0].getAdVideoItem().isStreaming();

        SLog.d(TAG(),  "valid adItemArray length: " + adItemArray.length);

        // The response counts as loaded from here on, before the later filters run, which matters
        // to stopAd's rule for error 301.
        isAdLoadSuc = true;
        isPlayed = false;
        SLog.v("ad load suc");
        // Each filter writes its result back to the response, so later lookups by index see the
        // filtered array.
        mAdResponse.setAdItemArray(adItemArray);

        if (adItemArray.length == 0) {
            mErrorCode = new ErrorCode(101, "no ad for this vid.");
            fireFailedEvent(mErrorCode);
        } else {
            if (!cIsTestUser) {
                adItemArray = removePlayedAd(adItemArray);
                SLog.d(TAG(),  "removePlayedAd adItemArray length: " + adItemArray.length);
                mAdResponse.setAdItemArray(adItemArray);
                if (adItemArray.length == 0) {
                    mErrorCode = new ErrorCode(602,
                            "No proper ad due to same ad interval control.");
                    fireFailedEvent(mErrorCode);
                    return;
                }

                adItemArray = checkAdAmount(adItemArray);
                SLog.d(TAG(),  "checkAdAmount adItemArray length: " + adItemArray.length);
                mAdResponse.setAdItemArray(adItemArray);
                if (adItemArray.length == 0) {
                    mErrorCode = new ErrorCode(604, "MaxAdAmount is 0.");
                    fireFailedEvent(mErrorCode);
                    return;
                }

                if (Utils.isTencentVideoVip(mAdRequest)
                        && !Utils.isVip(mAdResponse, mAdRequest)
                        && adItemArray.length > 0) {
                    // 播放腾讯视频的点播VIP视频时，不播放广告。
                    SLog.d(TAG(), "User is vip with Ad.");
                    mErrorCode = new ErrorCode(230, "User is vip with Ad.");
                    fireFailedEvent(mErrorCode);
                    return;
                }
            }

            handlerValidAdItems(adItemArray);

            mAdMonitor.setAdQualityArray(mAdResponse.getMediaItemStats());

            // Queues message 1006 so the UI is built on the UI thread.
            uiHandler.sendEmptyMessage(1006);

            // For an ad-selector response, setting the first item and notifying the listener are
            // left out here. Otherwise item 0 becomes current and the player receives the video
            // list.
            if (!mAdResponse.isAdSelector()) {
                informCurrentAdIndex(0);

                AdVideoItem[] advis;
                // A streaming list is handed over as one video item with item 0's URLs and the
                // summed duration of all items. Otherwise each item's own video item is passed in
                // order.
                if (isStreaming) {
                    advis = new AdVideoItem[1];
                    advis[0] = new AdVideoItem(
                            true,
                            adItemArray[0].getAdVideoItem().getUrlList(),
                            mAdTotalDuration);
                } else {
                    advis = new AdVideoItem[adItemArray.length];
                    for (int index = 0; index < advis.length; index++) {
                        advis[index] = adItemArray[index].getAdVideoItem();
                    }
                }

                SLog.d(TAG(), "mAdListener.onReceiveAd");

                // Starts the first-buffer timing just before the player is told; informAdPrepared
                // later calls setFbt.
                mAdMonitor.setStartFbt();
                if (mAdListener != null) {
                    mAdListener.onReceiveAd(advis, mAdResponse.getType());
                }
            }
        }
    }

    /**
     * 处理可用广告队列
     */
    protected void handlerValidAdItems(AdItem[] adItemArray) {
        // Install states and the rich-media prefetch run before the TrueView check and the
        // duration sum. The sum adds to mAdTotalDuration, so it relies on resetLoadAdParams having
        // zeroed it. Example: durations 15000, 30000 and 5000 give 50000, shown as a 50-second
        // countdown.
        getAppInstallState(adItemArray);
        downloadRichMediaFodder(adItemArray);
        mIsCurAdTrueView = checkTrueView(adItemArray);
        if (mIsCurAdTrueView && adItemArray.length > 0) {
            // The monitor's TrueView flag is only ever set to 1 here, never cleared.
            mAdMonitor.isTrueview = 1;
        }
        // 继续处理可用队列
        // 1、计算总时长
        for (AdItem aAdiList : adItemArray) {
            mAdTotalDuration += aAdiList.getDuration();
        }
        SLog.d(TAG(), "mAdTotalDuration=" + mAdTotalDuration);
    }

    /**
     * 播放的广告是否为TrueView广告
     *
     * @param adItemArray
     */
    private boolean checkTrueView(AdItem[] adItemArray) {
        // TrueView applies only when the single remaining item is flagged TrueView and its type is
        // not "WK", the user is not VIP, the app is not the TV app, and the config allows it.
        return !Utils.isVip(mAdResponse, mAdRequest)
                && mAdConfig.isTrueViewAllowed()
                && !mIsTVApp
                && adItemArray.length == 1
                && adItemArray[0].isTrueview()
                && !adItemArray[0].getType().equalsIgnoreCase("WK");
    }

    /**
     * Numbers items by position within their kind and keeps only those that have a video. Sponsor
     * items and other items use separate counters. Video-less items with oid 1 are collected as
     * empty ads for later pings; other video-less items are dropped. Example: [A, S sponsor, E
     * empty with oid 1, B] gets lcounts A=1, S=1, E=2, B=3 and returns [A, B, S], with E in
     * mEmptyAdList.
     */
    private AdItem[] getValidAd(AdItem[] emptyAdItemArray) {
        List<AdItem> adItemArrayNN = new ArrayList<AdItem>();
        List<AdItem> adItemArraySponsorNN = new ArrayList<AdItem>();
        // A copy-on-write list, because doEmptyPing removes entries while iterating over it.
        mEmptyAdList = new CopyOnWriteArrayList<AdItem>();

        int lcount = 1;
        int sponsorlcount = 1;
        //实际播放并需要做ping的真实lcount字段，因为lcount字段在没有赞助广告的时候和赞助广告的时候会有不同
        for (AdItem aAdiList : emptyAdItemArray) {
            if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(aAdiList.getType())) {
                aAdiList.setLcount(sponsorlcount);
                sponsorlcount++;
            } else {
                aAdiList.setLcount(lcount);
                lcount++;
            }
            if (aAdiList.getAdVideoItem() != null) {
                if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(aAdiList.getType())) {
                    adItemArraySponsorNN.add(aAdiList);
                } else {
                    adItemArrayNN.add(aAdiList);
                }
            } else if (aAdiList.getOid() == 1) {
                mEmptyAdList.add(aAdiList);
            }
        }

        // 如果有赞助广告, 将赞助广告放在最后
        if (!adItemArraySponsorNN.isEmpty()) {
            // Sponsor items go behind all other items and keep their relative order.
            adItemArrayNN.addAll(adItemArraySponsorNN);
        }

        return adItemArrayNN.toArray(new AdItem[adItemArrayNN.size()]);
    }

    /**
     * 移除重复的广告素材
     */
    private AdItem[] removePlayedAd(AdItem[] nonRepeatArray) {
        int maxSameAdInterval = mAppAdConfig.getMaxSameAdInterval();
        SLog.d(TAG(), "MaxSameAdInterval: " + maxSameAdInterval);
        // With -99 no interval filtering is done; otherwise every item whose oid was played within
        // the interval is dropped.
        if (maxSameAdInterval != -99) {
            // 过滤间隔时间内已播放过的相同广告
            List<AdItem> validList = new ArrayList<AdItem>();
            for (AdItem adItem : nonRepeatArray) {
                long oid = adItem.getOid();
                if (!isPlayedAd(oid, maxSameAdInterval)) {
                    validList.add(adItem);
                }
            }
            nonRepeatArray = validList.toArray(new AdItem[validList.size()]);
        }
        return nonRepeatArray;
    }

    private boolean isPlayedAd(long oid, int maxSameAdInterval) {
        // Counts as played when the stored play time lies in the past by at most the interval in
        // seconds. Example: with interval 600 and a last play 300 s ago, apart is 300000 ≤ 600000,
        // so the item is filtered. A stored time in the future gives apart ≤ 0 and does not count.
        long adPlayedTime = mAppConfigController.getAdPlayedTime(oid);
        long apart = System.currentTimeMillis() - adPlayedTime;
        return apart > 0 && apart <= maxSameAdInterval * 1000;
    }

    // 按最大广告条数截取
    private AdItem[] checkAdAmount(AdItem[] adItemArray) {
        int maxAdAmount = mAppAdConfig.getMaxAdAmount();
        SLog.d(TAG(), "MaxAdAmount: " + maxAdAmount);
        // -99 and any negative maximum leave the list unchanged. Otherwise the list is cut to the
        // first maxAdAmount items: 5 items with a maximum of 3 keep items 0 to 2, and a maximum of
        // 0 empties the list, which the caller reports as 604.
        if (maxAdAmount != -99) {
            if (adItemArray.length > maxAdAmount) {
                if (maxAdAmount < 0)
                    return adItemArray;
                AdItem[] adItemArrayNN = new AdItem[maxAdAmount];
                System.arraycopy(adItemArray, 0, adItemArrayNN, 0, maxAdAmount);
                adItemArray = adItemArrayNN;
            }
        }
        return adItemArray;
    }

    /**
     * 获取广告安装状态
     *
     * @param adItemArray
     */
    private void getAppInstallState(AdItem[] adItemArray) {
        // Builds one ApkState for the download items that name a package, merging each later state
        // into the first. The state is "1" when getAppVersion returns -1, "-1" when the installed
        // version reaches versionCode, and "0" when it is lower.
        int version = -1;
        if (!Utils.isEmpty(adItemArray)) {
            AdMonitor.ApkState apkState = null;
            for (AdItem aAdiList : adItemArray) {
                if (aAdiList != null && aAdiList.isDownload()) {
                    DownloadItem downloadItem = aAdiList.getDownloadItem();
                    if (downloadItem != null && !TextUtils.isEmpty(downloadItem.pname)) {
                        version = Utils.getAppVersion(mContext, downloadItem.pname);
                        String installState = "1";
                        if (version == -1) {
                            installState = "1";
                        } else if (version >= downloadItem.versionCode) {
                            installState = "-1";
                        } else {
                            installState = "0";
                        }
                        if (apkState == null) {
                            apkState = new AdMonitor.ApkState();
                            apkState.oid = String.valueOf(aAdiList.getOid());
                            apkState.pkg = downloadItem.pname;
                            apkState.state = installState;
                            apkState.version = String.valueOf(downloadItem.versionCode);
                        } else {
                            AdMonitor.ApkState nextApkState = new AdMonitor.ApkState();
                            nextApkState.oid = String.valueOf(aAdiList.getOid());
                            nextApkState.pkg = downloadItem.pname;
                            nextApkState.state = installState;
                            nextApkState.version = String.valueOf(downloadItem.versionCode);
                            apkState.merge(nextApkState);
                        }
                    }
                }
            }
            if (apkState != null && mAdMonitor != null) {
                mAdMonitor.setApkState(apkState);
            }
        }
    }

    /**
     * 预下载物料
     *
     * @param adItemArray
     */
    private void downloadRichMediaFodder(AdItem[] adItemArray) {
        // Starts a download of the rich-media zip for each item that has a zip not yet in the
        // cache. Items with oid 1, the oid that getValidAd uses for empty ads, are skipped.
        if (!Utils.isEmpty(adItemArray)) {
            for (int i = 0; i < adItemArray.length; i++) {
                AdItem itemI = adItemArray[i];
                if (itemI != null && itemI.getOid() != 1) {
                    if (!TextUtils.isEmpty(itemI.getRichMediaZip())) {
                        if (!RichMediaCache.isInCache(itemI.getRichMediaZip())) {
                            RichMediaLoadService.get().loadRichMedia(itemI.getRichMediaZip());
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断是否为全屏可点击广告
     *
     * @return
     */
    protected boolean isFullScreenClickableAd() {
        // Full-screen clicks are off for the news app, for offline CPD requests, when the app
        // config disables them, or when there is no item list. Otherwise both cIsFullScreen and
        // the current item's flag must be true. Any exception, such as an index outside the array,
        // yields false.
        if (mIsNewsApp) {
            return false;
        } else if (mAdRequest != null && mAdRequest.isOfflineCPD()) {
            return false;
        }
        try {
            SLog.v(TAG(), "mcgi fullscreen: " + mAppAdConfig.isSupportFullscreenClick());
            if (!mAppAdConfig.isSupportFullscreenClick()) {
                return false;
            }
            if (mAdResponse == null || mAdResponse.getAdItemArray() == null) {
                return false;
            }
            boolean silverFullScreen = cIsFullScreen;
            boolean orderFullScreen = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isFullScreenClickable();
            SLog.v(TAG(), "silverlight fullscreen: " + silverFullScreen + "\norder fullscreen: " + orderFullScreen);
            return orderFullScreen && silverFullScreen;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断按钮是否显示/可用
     *
     * @param key
     * @return
     */
    protected int getBtnVisibilityStrategy(String key) {
        // Reads an Integer strategy from the request; a missing or non-Integer value is -1. That
        // -1 becomes 3 for every key except RESET_LAYOUT_FULLSCREEN. Callers here treat 3 as
        // shown, and resetBtnVisibility hides 2 in both orientations, 0 only in orientation 1 and
        // 1 only in orientation 2.
        int btnVisibility = -1;
        if (mAdRequest != null) {
            Object object = mAdRequest.getAppStrategy(key);
            if (object instanceof Integer) {
                btnVisibility = (Integer) object;
            }
        }

        if (!"RESET_LAYOUT_FULLSCREEN".equals(key) && btnVisibility == -1) {
            // 默认可见
            btnVisibility = 3;
        }

        return btnVisibility;
    }

    protected boolean showSkip() {
        // Skip needs both the app switch and strategy 3, so any explicit strategy other than 3
        // hides it; showCountDown applies the same rule to the countdown.
        if (AppAdConfig.getInstance().isShowSkip() && getBtnVisibilityStrategy("RESET_LAYOUT_RESET") == 3) {
            return true;
        }

        return false;
    }

    protected boolean showCountDown() {
        if (AppAdConfig.getInstance().isShowCountDown() && getBtnVisibilityStrategy("RESET_LAYOUT_COUNTDOWN") == 3) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前广告的画面位置
     *
     * @return
     */
    public int getCurAdPosition() {
        // Position inside the current item: total played time minus the durations of the items
        // before it. Example: at 20400 in item 1 of [15000, 30000], the result is 20400 − 15000 =
        // 5400.
        return mAdPlayedDuration - getPrevAdDuration(mCurrentAdItemIndex);
    }

    /**
     * 获取指定广告的前置时长
     *
     * @param index
     * @return
     */
    protected int getPrevAdDuration(int index) {
        // Sums the durations of the items before index. The loop stops at the array length, so
        // passing the length gives the total; without a response the result is 0.
        int duration = 0;
        if (mAdResponse != null) {
            AdItem[] adItemArray = mAdResponse.getAdItemArray();
            for (int i = 0; i < index && i < adItemArray.length; i++) {
                AdItem adItem = adItemArray[i];
                duration += adItem.getDuration();
            }
        }

        return duration;
    }

    /**
     * 设置当前播放的广告
     */
    protected void informCurrentAdIndex(int index) {
        SLog.d(TAG(), "informCurrentAdIndex: " + index);

        // Empty arrays and out-of-range indexes are ignored. The current item is switched first,
        // so the DSR, rich-media and download handlers below read the new item.
        if (mAdResponse == null
                || Utils.isEmpty(mAdResponse.getAdItemArray())
                || index < 0
                || index >= mAdResponse.getAdItemArray().length) {
            return;
        }

        // lastIndex is used only when index > 0, where it names the item that just finished.
        int lastIndex = index - 1;
        updateCurrentAdItem(index);

        handleDsr();

        handleRichMediaAd();

        checkDownloadAd();

        // 通知广告素材改变了
        if (videoAdUI != null) {
            videoAdUI.setCurrentAdItemIndex(mCurrentAdItemIndex);
            videoAdUI.setAdItem(mCurrentAdItem);
        }

        // Moving past item 0 closes out the finished item. Empty ads before the new item are
        // pinged, its last frame is pinged, and its play time is stored for repeat filtering. Its
        // load-to-end time and full duration are recorded, and the detail is hidden.
        if (index > 0) {
            doEmptyPing(false);
            checkLastFramePing(lastIndex);
            mAppConfigController.setAdPlayedTime(mAdResponse.getAdItemArray()[lastIndex].getOid());
            mAdResponse.getMediaItemStats()[lastIndex].setVideott(System.currentTimeMillis() - mStartLoadTime);
            mAdResponse.getMediaItemStats()[lastIndex].setVideopt(mAdResponse.getAdItemArray()[lastIndex].getDuration());
            uiHandler.sendEmptyMessage(1008);
        }

        // The new item's load time is measured from here; stopAd uses this start for the last
        // item.
        mStartLoadTime = System.currentTimeMillis();

        informCurrentAd(mAdResponse.getAdItemArray()[index]);

        // 更新全屏点击状态
        setClickable(isFullScreenClickableAd());
    }

    protected void updateCurrentAdItem(int index) {
        // Assumes a valid index; informCurrentAdIndex checks the bounds before calling.
        mCurrentAdItemIndex = index;
        mCurrentAdItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
        mAdMonitor.setCurrentAdIndex(mCurrentAdItemIndex);
    }

    protected void informCurrentAd(AdItem adItem) {
        // TrueView广告时长小于设定的上限时，隐藏TrueView倒计时
        boolean limitCase = mIsCurAdTrueView && adItem.getDuration() < AdConfig.getInstance().getTrueViewCountLimit() * 1000;
        // Example: a TrueView item of 10000 ms with a limit of 15 gives 10000 < 15000, so message
        // 1107 hides the TrueView countdown.
        if (limitCase) {
            uiHandler.sendEmptyMessage(1107);
        }
    }

    /**
     * 处理广告物料卡片PV汇报
     * 没有物料卡片的广告也需要呼起汇报
     */
    private void handleDsr() {
        // Runs on the UI thread. The view is created once per instance; when it is reused, its
        // scheduler is stopped before the new item is handled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adDsrView == null) {
                    adDsrView = new AdDsrView(mContext);
                    adDsrView.onHandleDsr(mCurrentAdItem);
                } else {
                    adDsrView.deactiveScheduler();
                    adDsrView.onHandleDsr(mCurrentAdItem);
                }
            }
        });
    }

    /**
     * 处理富媒体(H5回调)广告
     */
    private void handleRichMediaAd() {
        // Without H5 support no rich-media work is done here, and the previous rich-media view is
        // not removed either.
        if (!Utils.isH5Supported()) {
            return;
        }

        removeRichMediaView();

        AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
        if (adItem != null && adItem.isRichMediaAd()) {
            // For the first item the loading view is deferred, and the timer shows it on the first
            // valid position. Later items show it at once through 1101.
            if (mCurrentAdItemIndex == 0) {
                mNeedLoadingAnim = true;
            } else {
                uiHandler.sendEmptyMessage(1101);
            }

            final boolean useSafeInterface = adItem.useSafeInterface();
            final boolean skipRichMediaAd = adItem.isSkipRichMediaAd();
            final String url = adItem.getRichMediaUrl();
            // The index path arrives asynchronously and is passed to the UI thread before any view
            // is built.
            RichMediaCache.generateIndexFilePath(url, adItem.getRichMediaZip(), new RichMediaCache.Listener() {
                @Override
                public void onLoadFinished(final String indexFilePath) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleIndexFilePath(indexFilePath, useSafeInterface, skipRichMediaAd, url);
                        }
                    });
                }
            }, mCurrentAdItemIndex != 0);
        }
    }

    /**
     * 处理富媒体广告index文件地址
     *
     * @param indexFilePath
     * @param useSafeInterface
     * @param isSkipRichMediaAd
     * @param url
     */
    private void handleIndexFilePath(String indexFilePath, boolean useSafeInterface, boolean isSkipRichMediaAd, String url) {
        // Without a cached index file, an http URL is loaded directly by calling this method again
        // with the URL as the path. With no usable URL, message 1102 removes the loading view and
        // resumes playback.
        if (indexFilePath != null) {
            mRichMediaAdView = new RichMediaAdView(mContext, mAnchor, useSafeInterface);
            mRichMediaAdView.setAdListener(mRichMediaListener);
            if (mAdListener != null) {
                mRichMediaAdView.setCurrentPlayPosition(mAdListener.reportPlayPosition());
            }
            mRichMediaAdView.setAdItem(mCurrentAdItem);
            mRichMediaAdView.loadUrl(indexFilePath, isSkipRichMediaAd);
        } else {
            // 如果缓存没有，直接访问url
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                handleIndexFilePath(url, useSafeInterface, isSkipRichMediaAd, null);
            } else {
                uiHandler.sendEmptyMessage(1102);
            }
        }
    }

    final void skipCurRichMedia() {
        SLog.d(TAG(), "skipCurRichMedia");
        onH5SkipAd();
    }

    /**
     * 安装应用的操作
     */
    private void checkDownloadAd() {
        if (isDownloadAd()) {
            final DownloadItem downloadItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDownloadItem();
            // Only download type 2 loads the app logo here.
            if (downloadItem.type == 2) {// 顶部展示应用图标和名称
                downloadAppLogo(downloadItem);
            }
        }
    }

    /**
     * 判断当前广告是否为应用下载广告
     */
    private boolean isDownloadAd() {
        // Exceptions, such as an index outside the array, are swallowed and give false.
        try {
            if (mAdResponse != null && mAdResponse.getAdItemArray() != null) {
                return mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isDownload();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 下载应用LOGO图标
     */
    private void downloadAppLogo(DownloadItem downloadItem) {
        String appLogoUrl = downloadItem.appLogoUrl;
        SLog.d(TAG(), "downloadAppLogo url: " + appLogoUrl);
        // The logo is fetched on the background pool, and the listener ignores both outcomes.
        if (!TextUtils.isEmpty(appLogoUrl)) {
            ImageLoad imageLoad = new ImageLoad(appLogoUrl);
            imageLoad.setLoadListener(new ImageLoad.ILoadListener() {
                @Override
                public void onLoadError(ErrorCode error) {
                }

                @Override
                public void onLoadFinished(ImageLoad imageLoad) {
                }
            });

            loadImage(imageLoad);
        }

    }

    public void loadImage(final ImageLoad imageLoad) {
        Runnable task = new Runnable() {
            public void run() {
                imageLoad.load();
            }
        };
        WorkThreadManager.getInstance().getBackgroundThreadPool().execute(task);
    }

    protected void doClick() {
        // Clicks that come within 500 ms of the last accepted one are dropped.
        if (isClickWait()) {
            SLog.d(TAG(), "return due to click-wait");
            SLog.d("AdBarrageManager", "return due to click-wait");
            return;
        }

        doClick(mAdResponse, mCurrentAdItemIndex);
    }

    private boolean isClickWait() {
        // Only accepted clicks update mLastClickTime. Example: clicks 400 ms apart alternate,
        // since the second is 400 ms after the first and rejected, while the third is 800 ms after
        // the first and accepted.
        long newClickTime = System.currentTimeMillis();
        long timediff = newClickTime - mLastClickTime;
        if (timediff >= 500L) {
            mLastClickTime = newClickTime;
            return false;
        }
        return true;
    }

    @Override
    protected void doClick(String url, AdResponse adResponse, int index, ReportClickItem[] reportClickArray) {
        super.doClick(url, adResponse, index, reportClickArray);

        // After the base click handling, a click-coordinate instant ping is sent if a monitor
        // exists; onTouchEvent fills in its coordinates.
        AdItem adItem = adResponse.getAdItemArray()[index];
        if (mInstantMonitor != null) {
            AdPing.doInstantDp3Ping(
                    mInstantMonitor,
                    InstantAdMonitor.PingFlag.CLICK_COORDINATE,
                    10021007,
                    String.valueOf(adItem.getOid()),
                    adResponse.getRequestId());
        }
    }

    @Override
    protected void handlerDownloadAdClick(AdItem adItem, String url, AdResponse adResponse, int index, ReportClickItem[] reportClickArray) {
        super.handlerDownloadAdClick(adItem, url, adResponse, index, reportClickArray);

        // Records how long the clicked item had shown: the player position minus the durations of
        // the items before it.
        AdCoreQuality adCoreQuality = new AdCoreQuality();
        if (mAdListener != null) {
            adCoreQuality.setAdDidShownTime(mAdListener.reportPlayPosition() - getPrevAdDuration(index));
        }
        adResponse.getMediaItemStats()[index].addItem(adCoreQuality);
    }

    @Override
    protected boolean openHttpUrl(String url, AdItem adItem) {
        // The DSR card is paused while the landing page is open, and onLandingViewClosed activates
        // it again.
        if (adDsrView != null) {
            adDsrView.deactive();
        }

        return super.openHttpUrl(url, adItem);
    }

    @Override
    protected Intent createAdLandingPageIntent(String url, AdItem adItem) {
        Intent intent = super.createAdLandingPageIntent(url, adItem);
        // The landing page receives how long the current item has shown and the item's index.
        intent.putExtra("played_time", getAdShowTime(mCurrentAdItemIndex));
        intent.putExtra("played_index", mCurrentAdItemIndex);

        return intent;
    }

    @Override
    protected Intent createAdCanvasLandingPageIntent(AdItem adItem) {
        Intent intent = super.createAdCanvasLandingPageIntent(adItem);
        // A null intent from the base is passed through. Otherwise the canvas page starts muted if
        // the ad is muted.
        if (intent == null) {
            return null;
        }
        intent.putExtra("isVideoDefaultMute", mIsMute);
        return intent;
    }

    @Override
    protected void initAdPage(AdItem adItem) {
        super.initAdPage(adItem);

        // The same show time and index as the landing intent, passed for quality stats.
        if (mAdPage != null) {
            mAdPage.needStatQuality(getAdShowTime(mCurrentAdItemIndex), mCurrentAdItemIndex);
        }
    }

    private long getAdShowTime(int index) {
        // 0 without a listener. Example: player position 20400 in item 1 of [15000, 30000] gives
        // 5400.
        return (mAdListener == null ? 0 : (mAdListener.reportPlayPosition() - getPrevAdDuration(index)));
    }

    @Override
    public void onLandingViewClosed() {
        super.onLandingViewClosed();

        if (adDsrView != null) {
            adDsrView.active();
        }
    }

    @Override
    protected void onOpenAdDialogShow() {
        // Opening the dialog pauses the host player, and closing it resumes playback.
        if (mAdListener != null) {
            mAdListener.onPauseApplied();
        }
    }

    @Override
    protected void onOpenAdDialogClose() {
        if (mAdListener != null) {
            mAdListener.onResumeApplied();
        }
    }

    @Override
    protected void handleMonitorPing() {
        // The error step ping is sent only when an error exists and only before the monitor has
        // pinged. It runs ahead of the base ping handling.
        if (!hasMonitorPinged && mErrorCode != null && mAdMonitor != null) {
            mAdMonitor.setErrorCode(mErrorCode);
            AdPing.doStepPing(mAdRequest, mErrorCode, mCurrentAdItemIndex, mFirstAdItem);
        }

        super.handleMonitorPing();
    }

    /**
     * 空广告上报
     */
    protected void doEmptyPing(boolean isLastPing) {
        // Reports empty ads. The final ping reports every remaining entry and clears the list. An
        // intermediate ping reports only entries of the current item's type with a lower lcount,
        // since those slots have passed. Example: with the current item at lcount 3, an empty
        // entry of the same type at lcount 2 is pinged and removed, while one at lcount 4 waits.
        if (mAdResponse == null || mEmptyAdList == null || mEmptyAdList.size() == 0) {
            return;
        }
        if (isLastPing) {
            for (AdItem adItem : mEmptyAdList) {
                AdPing.doEmptyPing(mAdResponse, adItem);
                // Every report also adds oid "1" to the monitor and counts a play round for
                // offline CPD requests.
                mAdMonitor.addOid("1");
                //离线广告
                if (FeatureUtils.isSupportOfflineAd() && mAdRequest.isOfflineCPD()) {
                    OfflineManager.addPlayRound(adItem.getLcount());
                }
            }
            mEmptyAdList.clear();
        } else {
            AdItem[] adItemArray = mAdResponse.getAdItemArray();
            if (adItemArray.length > 0) {
                int lcount = adItemArray[mCurrentAdItemIndex].getLcount();
                String type = adItemArray[mCurrentAdItemIndex].getType();
                // Removing inside the loop works because the copy-on-write list iterates over a
                // snapshot.
                for (AdItem adItem : mEmptyAdList) {
                    int emptyLcount = adItem.getLcount();
                    if (type.equals(adItem.getType()) && emptyLcount < lcount) {
                        if (FeatureUtils.isSupportOfflineAd() && mAdRequest.isOfflineCPD()) {
                            OfflineManager.addPlayRound(adItem.getLcount());
                        }
                        AdPing.doEmptyPing(mAdResponse, adItem);
                        mAdMonitor.addOid("1");
                        mEmptyAdList.remove(adItem);
                    }
                }
            }
        }
    }

    /**
     * 检查并上报最后一帧
     *
     * @param index
     */
    private void checkLastFramePing(int index) {
        if (mAdListener != null) {
            // Pings the given item's position relative to its own start; the final flag is true
            // unless the last item was force-skipped.
            SLog.d(TAG(), "checkLastFramePing index " + index);
            int position = mAdListener.reportPlayPosition() - getPrevAdDuration(index);
            handlePing(mAdRequest, index, position, false, !mSkipped);
        }
    }

    @Override
    public void triggerInstantUIStrategy(Map<String, Object> flags) {
        SLog.d(TAG(), "triggerInstantUIStrategy: " + flags);
        // Only Boolean values for MODE_MINI_VIEW and MODE_MINI_VIEW_NEW are acted on. The old key
        // hides or shows this whole view. The new key switches mini mode and sets
        // picture-in-picture state 1 when enabled. mIsMiniView also keeps showAdView from making
        // the view visible.
        if (!Utils.isEmpty(flags)) {
            for (Map.Entry<String, Object> entry : flags.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                Object data = entry.getValue();
                if ((key.equals("MODE_MINI_VIEW") || key.equals("MODE_MINI_VIEW_NEW"))
                        && data instanceof Boolean) {
                    boolean enableMiniWindow = (Boolean) data;
                    boolean enableMiniWindowNew = key.equals("MODE_MINI_VIEW_NEW");
                    if (enableMiniWindow) {
                        mIsMiniView = true;
                        if (enableMiniWindowNew) {
                            enableMiniMode();
                            setPicInPicState(1);
                        } else {
                            this.hide();
                        }
                    } else {
                        mIsMiniView = false;
                        if (enableMiniWindowNew) {
                            disableMiniMode();
                        } else {
                            this.show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void notifyMuteStatusChanged(boolean isMute) {
        // A mute change from outside does not touch the system volume; only the flags, the UI and
        // the H5 view follow.
        setPlayerMute(isMute, false);
    }

    @Override
    protected void setPicInPicState(int picInPicState) {
        super.setPicInPicState(picInPicState);
        if (videoAdUI != null) {
            videoAdUI.setPicInPicState(picInPicState);
        }
    }

    protected void enableMiniMode() {
        SLog.d(TAG(), "enableMiniMode");
        uiHandler.sendEmptyMessage(1109);
    }

    protected void disableMiniMode() {
        SLog.d(TAG(), "disableMiniMode");
        uiHandler.sendEmptyMessage(1108);
    }

    public void triggerMiniMode(int visibility) {
        // This view is always made visible first; the requested visibility applies only to the UI
        // and the MRAID view.
        setVisibility(VISIBLE);
        if (videoAdUI != null) {
            videoAdUI.triggerMiniMode(visibility);
        }
        if (mBaseMraidAdView != null) {
            mBaseMraidAdView.setVisibility(visibility);
        }
    }

    @Override
    protected void showAdView() {
        super.showAdView();

        SLog.d(TAG(), "showAd");
        try {
            // Orientation 2 switches the monitor to full screen; other orientations leave the flag
            // as it is.
            mCurrentPlayerFullScreen = OrientationDetector.getScreenOrientation(getContext()) == 2;
            if (mCurrentPlayerFullScreen) {
                setFullScreenStatus(true);
            }
            float currentVolumeRate = mCurrentVolumeRate;
            // A positive volume status fixes the mute state: status 1, or a silent device, mutes,
            // and status 2 unmutes. Status 0 or below lowers the system volume to 80% of its
            // current level and marks the ad muted if the device was silent.
            int volumeStatus = mAdRequest.getVolumeStatus();
            if (volumeStatus > 0) {
                if (volumeStatus == 1 || currentVolumeRate <= 0) {
                    setPlayerMute(true, false);
                } else if (volumeStatus == 2) {
                    setPlayerMute(false, false);
                }
            } else {
                if (currentVolumeRate <= 0) {
                    setMutedStatus(true);
                }
                SLog.d(TAG(), "Only TYPE_LOADING/TYPE_POSTROLL/TYPE_MIDROLL reduce volume to 80%.");
                currentVolumeRate = getCurrentVolume80Rate();
                setAdVolume(currentVolumeRate);
                // setVolume has just set isVolumeChanged, but this reduction is the ad's own.
                // Clearing the flag lets resumeAdVolume restore the saved level later.
                isVolumeChanged = false;
            }

            addNormalAd();

            // In mini view the view stays hidden until triggerMiniMode makes it visible.
            if (!mIsMiniView) {
                setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            // P2级异常:广告展示异常
            AdPing.doExcptionPing(e, "AdView showAd");
        }

        // The anchor's ad root layout is hidden while the ad shows, and destroyUI makes it visible
        // again.
        View anchorBackup = findAdRootLayout(mAnchor);
        if (anchorBackup != null) {
            anchorBackup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 视频广告
     */
    private void addNormalAd() {
        SLog.d(TAG(), "addNormalAd");

        // The first countdown is the total duration in seconds, e.g. 50 for 50000 ms. A saved
        // mLastCountdown replaces it when it lies strictly between 0 and Integer.MAX_VALUE.
        int countDown = checkCountDownValue(0);
        if (mLastCountdown > 0 && mLastCountdown < 0x7fffffff) {
            countDown = mLastCountdown;
        }
        if (videoAdUI != null) {
            videoAdUI.updateCountDownValue(countDown);
        }

        // 开启计时器
        startCountDownThread();

        //容器方式
        FrameLayout.LayoutParams adViewLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        requestFocus();
        if (mAnchor != null) {
            mAnchor.addView(this, adViewLp);
        }

        if (adDsrView != null) {
            adDsrView.active();
        }

        // A click does nothing once the view is closed and resumes playback when paused. Otherwise
        // it counts as an ad click only for ads that are clickable full-screen.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SLog.v(TAG(), "AdView onClick");
                if (mViewState == ViewState.CLOSED) {
                    // 已关闭时不响应点击
                } else if (mViewState == ViewState.PAUSED) {
                    resume();
                } else {
                    if (isFullScreenClickableAd()) {
                        //全屏点击广告最终要上报点击
                        doClick();
                    }
                }
            }
        });

        // 更新全屏点击状态
        setClickable(isFullScreenClickableAd());

        // 注册音量调节广播
        if (!mIsTVApp && mVolumeReceiver == null) {
            // Registered once; destroy and onDetachedFromWindow unregister it and set it to null.
            // Besides volume changes, it listens for headset plugs, audio becoming noisy, and the
            // app's own background and foreground broadcasts.
            mVolumeReceiver = new VolumeReceiver();
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.media.VOLUME_CHANGED_ACTION");
                filter.addAction("android.intent.action.HEADSET_PLUG");
                filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                filter.addAction("app_on_switch_background");
                filter.addAction("app_on_switch_foreground");
                mContext.registerReceiver(mVolumeReceiver, filter);
                SLog.v(TAG(), "registerVolumeReceiver:");
            } catch (Throwable e) {
            }
        }

        // The return button is hidden for the two hot-spot play strategies and for style "1".
        if (mAdRequest.getAppPlayStrategy().equals("HOT_SPOT_LIVE")
                || mAdRequest.getAppPlayStrategy().equals("HOT_SPOT_NORMAL")
                || mAdRequest.getSingleRequestInfo("style").equals("1")) {
            if (videoAdUI != null) {
                videoAdUI.showReturn(false);
            }
        }
    }

    /**
     * 启动计时器线程
     */
    private void startCountDownThread() {
        SLog.d(TAG(), "updateCountDown");
        // A thread starts only when none exists, the old one has died, or the runnable is not
        // running, so repeated calls do not run two timers on one runnable.
        if (mCountDownThread == null || !mCountDownThread.isAlive() || !mCountDownRunnable.isRunning()) {
            mCountDownThread = new Thread(mCountDownRunnable);
            try {
                mCountDownThread.start();
                SLog.d(TAG(), "updateCountDown start");
            } catch (Throwable e) {
                SLog.e(TAG(), e);
            }
        }
    }

    /**
     * 展示富媒体广告loading效果
     */
    private void showRichMediaLoading() {
        SLog.d(TAG(), "showRichMediaLoading");
        // Playback is paused while loading, and hideRichMediaLoading resumes it. The loading
        // service is obtained on demand from the service handler; if the service or its view is
        // missing, the method just returns.
        pause();

        if (mAdLoadingService == null
                && getVideoAdServieHandler() != null
                && mContext != null) {
            mAdLoadingService = getVideoAdServieHandler().generateAdLoadingService();
        }

        if (mAdLoadingService == null) {
            SLog.d(TAG(), "generate adLoadingService failed");
            return;
        }

        mAdLoadingView = mAdLoadingService.getLoadingView(mContext);

        if (mAdLoadingView == null) {
            SLog.d(TAG(), "get adLoadingView failed");
            // Dropping the service makes the next call ask for a new one.
            mAdLoadingService = null;
            return;
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        try {
            addView(mAdLoadingView, lp);
            mAdLoadingView.setVisibility(VISIBLE);
            SLog.d(TAG(), "start Loading");
            mAdLoadingService.startLoading();
        } catch (Throwable e) {
            SLog.e(TAG(), "showRichMediaLoading failed", e);
        }
    }

    /**
     * 隐藏富媒体广告loading效果
     */
    private void hideRichMediaLoading() {
        SLog.d(TAG(), "hideRichMediaLoading");
        // Resumes even when no loading view exists. The service is always dropped, so each show
        // gets a new one.
        resume();
        if (mAdLoadingView != null) {
            mAdLoadingView.setVisibility(GONE);
            SLog.d(TAG(), "stop Loading");
            mAdLoadingService.stopLoading();
            if (mAdLoadingView.getParent() != null) {
                ((ViewGroup) mAdLoadingView.getParent()).removeView(mAdLoadingView);
            }
            mAdLoadingView = null;
        }

        mAdLoadingService = null;
    }

    @Override
    protected void refreshLayout(int orientation) {
        super.refreshLayout(orientation);
        // Only orientation 2 changes the monitor flag; turning back does not reset it, since only
        // initCommonParams sets it to false.
        mCurrentPlayerFullScreen = (orientation == 2);
        if (mCurrentPlayerFullScreen) {
            setFullScreenStatus(true);
        }
        // 通知UI屏幕方向变化
        if (videoAdUI != null) {
            videoAdUI.notifyOrientationChanged(orientation);
        }
    }

    /**
     * 重置新动态布局中按钮的可见性
     *
     * @param viewGroup
     * @param resetLayout
     * @param screenOrientation
     */
    private void resetBtnVisibility(ViewGroup viewGroup, String resetLayout, int screenOrientation) {
        if (viewGroup != null) {
            // Example: strategy 0 hides the group in orientation 1 but shows it in 2, strategy 2
            // hides it in both, and 3 shows it in both. VISIBLE is only set when the group is not
            // already visible.
            int resolution = getBtnVisibilityStrategy(resetLayout);
            if (screenOrientation == 1
                    && (resolution == 0 || resolution == 2)) {
                viewGroup.setVisibility(GONE);
            } else if (screenOrientation == 2
                    && (resolution == 1 || resolution == 2)) {
                viewGroup.setVisibility(GONE);
            } else if (viewGroup.getVisibility() != VISIBLE) {
                viewGroup.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void removeRichMediaView() {
        super.removeRichMediaView();
        // Detail is enabled again for the next item and hidden directly on the UI thread.
        mDisableDetail = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoAdUI != null) {
                    videoAdUI.hideDetailDirect();
                }
            }
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        SLog.d(TAG(), "onWindowVisibilityChanged, visibility: " + visibility + ", obj: " + this);
        // Stored for delaySetPlayerMuteRunable, which checks it after its delay.
        currentVisibility = visibility;
        // Going GONE restores the volume if a restore is due and remembers the mute state.
        // Becoming VISIBLE with volume status 0 mutes after 300 ms, but only if the view is still
        // attached and visible then.
        if (View.GONE == visibility) {
            if (needResumeAdVolume()) {
                volumeMuteTobeRecover = mIsMute;
                resumeAdVolume();
                isVolumeChanged = false;
            }
        } else if (visibility == View.VISIBLE) {
            if (mAdRequest.getVolumeStatus() == 0) {
                postDelayed(delaySetPlayerMuteRunable, 300);
            }
        }
    }

    private Runnable delaySetPlayerMuteRunable = new Runnable() {
        @Override
        public void run() {
            if (isAttachedToWindow()
                    && currentVisibility == View.VISIBLE) {
                setPlayerMute(true, false);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For ads clickable full-screen, each touch stores its coordinates and the full-screen
        // state for the click-coordinate ping that doClick sends. The UI gets the event first and
        // consumes it if it can.
        if (isFullScreenClickableAd()) {
            int mDownX = (int) event.getX();
            int mDownY = (int) event.getY();

            if (mInstantMonitor == null) {
                mInstantMonitor = new InstantAdMonitor();
            }

            // 激活点击坐标上报
            mInstantMonitor.setPingFlag(InstantAdMonitor.PingFlag.CLICK_COORDINATE, true);
            mInstantMonitor.setClickCoordinate(mDownX, mDownY);
            mInstantMonitor.setIsFullscreen(mCurrentPlayerFullScreen);
        }

        if (videoAdUI != null && videoAdUI.onTouchEvent(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    protected void updateCountDownUI(int position) {
        if (videoAdUI != null) {
            // Here countdown means seconds elapsed in the current item, rounded: position 20400 in
            // item 1 of [15000, 30000] gives 5. The detail opens once that reaches
            // cDetailShowTime, but only after a click with a click URL, while detail is enabled
            // and not already shown.
            int countdown = (int) Math.round((position - getPrevAdDuration(mCurrentAdItemIndex)) / (double) 1000);

            if (cIsShowDetailButton && !mDisableDetail && !detailShowed && countdown >= cDetailShowTime) {
                String detailUrl = getAdClickUrl(mCurrentAdItem);
                if (isAdClicked() && detailUrl != null
                        && !videoAdUI.isDetailShown()) {
                    //只有广告已点击且存在detailUrl，且当前页面未显示时才显示
                    uiHandler.sendEmptyMessage(1001);
                }
            }

            videoAdUI.updateCountDownUI(position);
        }
    }

    protected int checkCountDownValue(int position) {
        // Remaining seconds across all items, rounded: a 50000 ms total at position 20400 gives
        // round(29.6) = 30.
        return (int) Math.round((mAdTotalDuration - position) / (double) 1000);
    }

    private boolean isAdClicked() {
        return isAdClicked(mAdResponse, mCurrentAdItemIndex);
    }

    private void initAdView() {
        // The UI is built hidden, and showAdView makes the view visible.
        createUI(this);
        setVisibility(INVISIBLE);
    }

    @Override
    public void createUI(ViewGroup viewGroup) {
        try {
            // The UI object is created once and reused. Its parameters are refilled on every call
            // so they match the current response.
            if (videoAdUI == null) {
                videoAdUI = PlayerAdUIFactory.createUI(AdSetting.getApp(), mContext);
            }
            if (videoAdUI == null) {
                SLog.w(TAG(), "createUI failed: playerAdUI create fail !!!");
            } else {
                fillVideoAdUIParams(videoAdUI);
                videoAdUI.createUI(viewGroup, getAdType());
            }
        } catch (Throwable e) {
            SLog.e(TAG(), "createUI failed", e);
        }
    }

    /**
     * 填充广告UI参数
     */
    protected void fillVideoAdUIParams(PlayerAdUIBase adUI) {
        adUI.setAdRequest(mAdRequest);
        adUI.setAdResponse(mAdResponse);
        adUI.setAdItem(mCurrentAdItem);
        adUI.setShowCountDown(showCountDown());
        adUI.setShowSkip(showSkip());
        // Volume status 3 hides the volume control.
        adUI.setShowVolume(mAdRequest.getVolumeStatus() != 3);
        adUI.setShouleBeExpanded(shouldBeExpanded());
        adUI.setEnableClick(mIsEnableClick);
        adUI.setIsOfflineCPD(mAdRequest.isOfflineCPD());
        adUI.setSpecialVideo(Utils.isSpecialVideo(mAdResponse));
        adUI.setWarnerVideo(Utils.isWarnerVideo(mAdResponse));
        adUI.setHBOVideo(Utils.isHBOVideo(mAdResponse));
        adUI.setVip(Utils.isVip(mAdResponse, mAdRequest));
        adUI.setTrueView(mIsCurAdTrueView);
        adUI.setCurrentVolumeRate(mCurrentVolumeRate);
        adUI.setAdTotalDuration(mAdTotalDuration);
        adUI.setListener(this);
    }

    /**
     * 正片时长低于跳过阈值时是否展开
     */
    protected boolean shouldBeExpanded() {
        // -99 falls back to mAdConfig's duration. Outside the TV app and offline CPD, the result
        // is true when the main video is shorter than the threshold. The exception is a special
        // video whose config wants such videos to keep their ads.
        int skipAdThreshold = mAppAdConfig.getSkipAdThreshold();
        if (skipAdThreshold == -99) {
            skipAdThreshold = mAdConfig.getDuration();
        }
        if (!mIsTVApp && mAdResponse != null && mAdResponse.getVideoDuration() < skipAdThreshold
                && !mAdRequest.isOfflineCPD()) {
            SLog.d(TAG(), "video duration: " + mAdResponse.getVideoDuration() + ", skip threshold: " + skipAdThreshold);
            if (!Utils.isSpecialVideo(mAdResponse) || !mAppAdConfig.shouldWarnerHaveAd()) {
                return true;
            }
        }
        return false;
    }

    protected void clickWarnerTip() {
        if (mAdListener != null) {
            mAdListener.onWarnerTipClick();
        }
    }

    protected void clickSkipTip() {
        // TrueView skips only the current item, once its skip position is reached. VIP users skip
        // with the VIP flag, and everyone else is passed to the host listener.
        if (mIsCurAdTrueView) {
            if (videoAdUI != null && videoAdUI.isTrueViewSkipPosReached()) {
                SLog.d(TAG(), "skipAd while isTrueView");
                mAdMonitor.userClose = 1;
                skipCurAd(false);
            }
        } else if (Utils.isVip(mAdResponse, mAdRequest)) {
            SLog.d(TAG(), "skipAd while isVip");
            mAdMonitor.userClose = 1;
            skipCurAd(true);
        } else {
            SLog.d(TAG(), "skipAd while isNormal");
            if (mAdListener != null) {
                mAdListener.onSkipAdClicked();
            }
        }
    }

    /**
     * Timer body that startCountDownThread runs on its own thread. Each tick reads the player
     * position and drives item switching, the countdown UI and the pings.
     */
    class CountDownRunnable extends BaseTimerRunnable {
        private int totalDuration;
        /**
         * Makes onStartAd fire once per runnable; a new runnable is made for each load after
         * stopAd drops the old one.
         */
        private boolean isAdStarted = false;

        @Override
        protected void doPreparation() {
            SLog.v("CountDownRunnable started");
            totalDuration = 0;
            if (mAdResponse != null && mAdResponse.getAdItemArray() != null) {
                // Sum of all item durations, used to detect the last frame.
                totalDuration = getPrevAdDuration(mAdResponse.getAdItemArray().length);
            }
            SLog.d(TAG(), "Total duration:" + totalDuration);
        }

        @Override
        protected void doRepeatedWork() {
            // Nothing happens until the ad is prepared and both a listener and a response exist.
            if (isAdPrepared && mAdListener != null && mAdResponse != null) {
                int pos = mAdListener.reportPlayPosition();
                mAdPlayedDuration = pos;

                // Repeated or non-positive positions are skipped, so a paused player causes no
                // repeated work.
                if (isValidPosition(pos)) {

                    // The first valid tick on item 0 sends the intermediate empty ping and resets
                    // the DSP view.
                    if (!isPlayed && mCurrentAdItemIndex == 0) {
                        // 播放第一个广告时进行空广告上报
                        doEmptyPing(false);
                        uiHandler.sendEmptyMessage(1106);
                    }

                    isPlayed = true;

                    // Loading deferred by handleRichMediaAd is shown on this first tick, then the
                    // flag is cleared.
                    if (mCurrentAdItemIndex == 0 && mNeedLoadingAnim) {
                        uiHandler.sendEmptyMessage(1101);
                    }

                    mNeedLoadingAnim = false;

                    // 判断是否切换到了下个广告
                    int currentDuration = getPrevAdDuration(mCurrentAdItemIndex + 1);
                    int index = mCurrentAdItemIndex + 1;

                    // 最后一帧判定
                    // 这里不依赖callback中的方法来判定是否为最后一个广告
                    if (pos + 10 >= totalDuration) {
                        SLog.d("MraidAdView", "Last roll with position:" + pos);
                        if (mBaseMraidAdView != null) {
                            mBaseMraidAdView.destroy();
                            mBaseMraidAdView = null;
                        }
                    }

                    if (!isAdStarted) {
                        isAdStarted = true;
                        onStartAd(mCurrentAdItemIndex);
                    }
                    // Switches when the position passes the end of the current item and a next
                    // item exists. Example with [15000, 30000]: at 15200 on item 0, 15200 > 15000
                    // and index 1 < 2, so item 1 becomes current. Each tick advances by at most
                    // one item.
                    if (pos > currentDuration && index < mAdResponse.getAdItemArray().length) {
                        onSwitchAd(index);
                        informCurrentAdIndex(index);
                        // 重置DSP视图
                        uiHandler.sendEmptyMessage(1106);
                    }

                    // Each item's oid is added to the monitor once, since the index only grows.
                    if (mLastAdItemIndex < mCurrentAdItemIndex) {
                        mAdMonitor.addOid(String.valueOf(mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getOid()));
                        mLastAdItemIndex = mCurrentAdItemIndex;
                    }

                    // Position inside the current item; the videopt update below ignores negative
                    // values.
                    int position = pos - getPrevAdDuration(mCurrentAdItemIndex);

                    updateCountDownUI(pos);

                    handlePing(mAdRequest, mCurrentAdItemIndex, position, false, false);

                    if (position >= 0) {
                        mAdResponse.getMediaItemStats()[mCurrentAdItemIndex].setVideopt(position);
                    }

                    // Subclass hook, empty in this class.
                    repeateCountDown(pos);
                }
            } else {
                SLog.d(TAG(), "doRepeatedWork isAdPrepared:" + isAdPrepared + " mAdListener:"
                        + mAdListener + " mAdResponse:" + mAdResponse);
            }
        }
    }

    protected void repeateCountDown(int pos) {

    }

    /**
     * 位置是否有效
     *
     * @param pos
     * @return true if valid, otherwise false
     */
    private boolean isValidPosition(int pos) {
        // Positions at or below 0, or equal to the last accepted one, are rejected; an accepted
        // position is stored for the next comparison.
        if (pos <= 0 || pos == mLastPlayPosition) {
            return false;
        }
        mLastPlayPosition = pos;
        return true;
    }

    protected boolean checkVipCommend() {
        // Also guards against an item array shorter than the current index.
        return mAdResponse != null
                && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex
                && mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isVipCommendAd();
    }

    /**
     * True after any user or receiver volume change, and keeps resumeAdVolume from restoring.
     */
    private boolean isVolumeChanged = false;
    boolean mIsMute = false;

    /**
     * While the app is in the background, headset, noisy and volume broadcasts are ignored; only
     * the foreground and background broadcasts change that state.
     */
    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            } else {
                String action = intent.getAction();
                if ("app_on_switch_background".equals(action)) {
                    isForeground = false;
                } else if ("app_on_switch_foreground".equals(action)) {
                    isForeground = true;
                } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) && isForeground) {
                    SLog.d(TAG(), "ACTION_AUDIO_BECOMING_NOISY, mIsMute: " + mIsMute);
                    if (!mIsMute) {
                        setPlayerMute(!mIsMute);
                    }
                } else if (Intent.ACTION_HEADSET_PLUG.equals(action) && isForeground) {
                    // The first headset broadcast after registering is skipped, because the system
                    // delivers the sticky headset state right away. After that, an unplug (state
                    // 0) mutes, and the time is saved so volume broadcasts in the next 500 ms are
                    // ignored.
                    if (isInitReceive) {
                        isInitReceive = false;
                    } else {
                        int state = intent.getIntExtra("state", -1);
                        SLog.d(TAG(), "ACTION_HEADSET_PLUG, state: " + state + ", mLastVolumeRate: " + mLastVolumeRate + ", mIsMute: " + mIsMute);
                        if (state == 0 && !mIsMute) {
                            setPlayerMute(!mIsMute);
                        }
                        lastChangeHeadsetTime = System.currentTimeMillis();
                    }
                } else {
                    // Only music-stream changes count. Broadcasts within 500 ms of a headset
                    // change or an H5 mute call are ignored as side effects of those.
                    if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC
                            && isForeground) {
                        int currentVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
                        SLog.d(TAG(), "EXTRA_VOLUME_STREAM_VALUE, progress: " + currentVolume + ", mCurrentVolumeRate: " + mCurrentVolumeRate);
                        if (System.currentTimeMillis() - lastChangeHeadsetTime < 500) {
                            SLog.d(TAG(), "invalid volume change broadcast after headset plug/unplug.");
                            return;
                        }
                        if (System.currentTimeMillis() - lastH5MuteTime < 500) {// 避免页面调用静音、恢复声音时，由音量广播引起的播放器状态与页面状态不对应的问题
                            SLog.d(TAG(), "invalid volume change broadcast after setStreamMute called.");
                            return;
                        }
                        // Remembers the level to return to on unmute: 9 of 15 gives 0.6.
                        if (currentVolume > 0 && mMaxSystemVolume > 0) {
                            mLastUnmuteVolume = 1.0F / mMaxSystemVolume * currentVolume;
                        }
                        // Raising the volume while muted unmutes. Otherwise the mute flag follows
                        // whether the volume is 0, and a drop to 0 while the ad is open is
                        // reported as muted.
                        if (currentVolume > 0 && mIsMute) {
                            setPlayerMute(!mIsMute);
                        } else {
                            mIsMute = currentVolume > 0 ? false : true;
                            if (currentVolume <= 0 && mViewState == ViewState.OPENED) {// 音量降为0时记录静音状态
                                setMutedStatus(true);
                            }

                            if (videoAdUI != null) {
                                videoAdUI.notifyVolumeChanged(currentVolume);
                            }
                        }

                        isVolumeChanged = true;
                    }
                }
            }
        }
    }

    private long lastChangeVolumeTime;
    private long lastChangeHeadsetTime;
    private long lastH5MuteTime;
    /**
     * Replaced by one volume step once getCurrentVolumeRate first reads the maximum.
     */
    private float thresholdOfResumeAdVolume = 0.05F;
    private BroadcastReceiver mVolumeReceiver;
    private AdServiceHandler.LoadingService mAdLoadingService;
    private View mAdLoadingView;
    boolean mIsMoving;

    boolean mNeedLoadingAnim = false;
    /**
     * Stays -1 until first read from AudioManager, then cached.
     */
    private int mMaxSystemVolume = -1;

    /**
     * 设置是否mute
     *
     * @param mute 是否静音
     */
    final void setPlayerMute(boolean mute) {
        // Variant that also changes the volume, used by the receiver, the volume button and
        // changeSystemVolume.
        setPlayerMute(mute, true);
    }

    private void setPlayerMute(boolean mute, boolean updateVolume) {
        // Muting while open marks the monitor. The rest runs only with a listener. With
        // updateVolume, a listener that supports onVolumnChange gets 0 or 1; otherwise the system
        // volume goes to 0 or to the last unmuted rate, which is read now if still 0. The UI and
        // the H5 view follow, and H5 changes stamp lastH5MuteTime for the receiver's 500 ms guard.
        if (mute) {
            if (mViewState == ViewState.OPENED) {//mute = true, change flag
                setMutedStatus(true);
            }
        }

        if (mAdListener != null) {
            SLog.d(TAG(), "setPlayerMute: " + mute);
            mIsMute = mute;

            if (updateVolume) {
                if (FeatureUtils.isSupportAdListener(mAdListener, "onVolumnChange", float.class)) {
                    mAdListener.onVolumnChange(mute ? 0.0F : 1.0F);
                } else {
                    if (mLastUnmuteVolume == 0) {
                        mLastUnmuteVolume = getCurrentVolumeRate();
                    }
                    float volumeRate = mute ? 0.0F : mLastUnmuteVolume;
                    changeSystemVolumeRate(volumeRate);
                }
            }
            if (videoAdUI != null) {
                videoAdUI.notifyVolumeChanged(mute ? 0.0F : 1.0F);
            }
            if (mBaseMraidAdView != null && mute) {
                SLog.d(TAG(), "set H5 Mute");
                mBaseMraidAdView.mute();
                lastH5MuteTime = System.currentTimeMillis();
            } else if (mBaseMraidAdView != null && !mute) {
                if (mBaseMraidAdView.isMute()) {
                    SLog.d(TAG(), "set H5 unMute");
                    mBaseMraidAdView.unmute();
                    lastH5MuteTime = System.currentTimeMillis();
                }
            }
        }
    }

    private void setMutedStatus(boolean isMuted) {
        SLog.d(TAG(), "setMutedStatus: " + isMuted);
        // Keeps the monitor and mIsMute in step without touching volume.
        mAdMonitor.setMuted(isMuted);
        mIsMute = isMuted;
    }

    private float mLastUnmuteVolume;
    private float mDownVolume;

    /** 设置系统音量*/
    private void setAdVolume(float rate) {
        SLog.d(TAG(), "setAdVolume: " + rate + ", obj: " + this + ", currentVisibility: " + getVisibility());
        // Skipped while the view is GONE, so a hidden ad does not change the volume.
        if (getVisibility() == View.GONE) {
            SLog.d(TAG(), "View is gone, skip setAdVolume.");
            return;
        }
        setVolume(rate);
    }

    private void setVolume(float rate) {
        SLog.d(TAG(), "setVolume: " + rate);
        // Calls within 100 ms of the last applied change are dropped. A changed rate updates
        // mCurrentVolumeRate, the UI and isVolumeChanged. The system volume is set even when the
        // rate is unchanged.
        float delta = Math.abs(mCurrentVolumeRate - rate);
        long currentTimeMillis = System.currentTimeMillis();
        long deltaChangeTime = Math.abs(currentTimeMillis - lastChangeVolumeTime);
        SLog.d(TAG(), "delta: " + delta + ", deltaChangeTime: " + deltaChangeTime);
        if (deltaChangeTime <= 100) {
            SLog.d(TAG(), "deltaChangeTime <= 100, skip setAdVolume.");
            return;
        }
        if (delta > 0) {
            mLastVolumeRate = mCurrentVolumeRate;
            mCurrentVolumeRate = rate;
            if (videoAdUI != null) {
                videoAdUI.setCurrentVolumeRate(mCurrentVolumeRate);
            }
            isVolumeChanged = true;
        }

        lastChangeVolumeTime = currentTimeMillis;
        changeSystemVolumeRate(rate);

        if (videoAdUI != null) {
            videoAdUI.notifyVolumeChanged(rate);
        }
    }

    /**
     * 修改系统音量
     *
     * @param rate 音量比率
     */
    private void changeSystemVolumeRate(float rate) {
        if (mContext == null) {
            return;
        }
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (mMaxSystemVolume == -1) {
            mMaxSystemVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // Converts a rate to a volume step by truncation: a maximum of 15 and a rate of 0.48 give
        // 7.
        int volumeToBeChange = (int) (mMaxSystemVolume * rate);
        SLog.d(TAG(), "changeSystemVolume, maxSystemVolume: " + mMaxSystemVolume
                + ", volumeToBeChange: " + volumeToBeChange);
        changeSystemVolume(volumeToBeChange);
    }

    /**
     * 修改系统音量
     *
     * @param volume 具体音量值
     */
    private void changeSystemVolume(int volume) {
        if (mContext != null) {
            // A positive volume while muted unmutes first; a failure of setStreamVolume is only
            // logged.
            if (volume > 0 && mIsMute) {
                setPlayerMute(!mIsMute);
            }
            AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                try {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                } catch (Throwable e) {
                    SLog.e(TAG(), e);
                }
            }
        }
    }

    @Override
    protected void receiveScreenOn() {
        super.receiveScreenOn();
        // The DSR card follows the screen state: active on screen on and user present, inactive on
        // screen off.
        if (adDsrView != null) {
            adDsrView.active();
        }
    }

    @Override
    protected void receiveUserPresent() {
        super.receiveUserPresent();
        if (adDsrView != null) {
            adDsrView.active();
        }
    }

    @Override
    protected void receiveScreenOff() {
        super.receiveScreenOff();
        if (adDsrView != null) {
            adDsrView.deactive();
        }
    }

    @Override
    protected void receiveInstallStateChanged() {
        super.receiveInstallStateChanged();
        // An install change queues 1001, which asks the UI to show the detail.
        uiHandler.sendEmptyMessage(1001);
    }

    @Override
    protected void receiveDownloadStateChanged(String url, String savaPath, final int state) {
        super.receiveDownloadStateChanged(url, savaPath, state);
        try {
            // Updates the current item only when the reported URL matches its download URL, then
            // passes the state to the UI on the UI thread. Failures, such as a missing response,
            // are logged.
            AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
            if (adItem.isDownload() && url != null && url.equals(adItem.getDownloadItem().appDownloadUrl)) {
                adItem.getDownloadItem().savaPath = savaPath;
                adItem.getDownloadItem().state = state;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoAdUI != null) {
                            videoAdUI.updateDownloadState(state);
                        }
                    }
                });
            }
        } catch (Exception e) {
            SLog.e(TAG(), e);
        }
    }

    @Override
    public void onReturnClick() {
        if (mAdListener != null) {
            mAdListener.onReturnClicked();
        }
    }

    @Override
    public void onWarnerClick() {
        SLog.v(TAG(), "onWarnerClick");
        clickWarnerTip();
    }

    @Override
    public void onSkipTipClick() {
        SLog.v(TAG(), "onSkipTipClick");
        clickSkipTip();
    }

    @Override
    public void onDetailClick() {
        SLog.v(TAG(), "onDetailClick");
        doClick();
    }

    @Override
    public void onFullScreenClick() {
        SLog.v(TAG(), "onFullScreenClick");
        if (mAdListener != null) {
            // In portrait the host is asked for full screen; otherwise only the news app treats
            // the click as a return.
            if (OrientationDetector.isPortrait(getContext())) {
                mAdListener.onFullScreenClicked();
            } else if (mIsNewsApp) {
                mAdListener.onReturnClicked();
            }
        }
    }

    @Override
    public void onVolumeClick() {
        SLog.v(TAG(), "onVolumeClick, mCurrentVolumeRate : " + mCurrentVolumeRate + ", mLastVolumeRate: " + mLastVolumeRate);
        // Toggles mute and changes the volume to match.
        setPlayerMute(!mIsMute);
    }

    @Override
    public void onVolumeChanged(float volume) {
        SLog.v(TAG(), "onVolumeChanged newVolume:" + volume);
        // UI volume changes go through setAdVolume, with its GONE and 100 ms rules.
        setAdVolume(volume);
    }

    @Override
    public void onAdOptionClicked(int option) {
    }

    @Override
    public void onSelectorCountDownSkipTipClick() {
    }

    @Override
    public float getVideoPlayedProgress() {
        // Fraction of the current item played: 5400 into an item of 30000 gives 0.18. Before
        // playback, or on an exception, the base value is returned.
        if (mAdPlayedDuration > 0) {
            try {
                return (float) (mAdPlayedDuration - getPrevAdDuration(mCurrentAdItemIndex))
                        / mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDuration();
            } catch (Exception e) {
            }
        }
        return super.getVideoPlayedProgress();
    }

    @Override
    public void setObjectViewable(int uiNumber, final boolean viewable) {
        super.setObjectViewable(uiNumber, viewable);
        SLog.d(TAG(), "mraid uiNumber:" + uiNumber + " viewable:" + viewable);
        // uiNumber 1 forwards visibility to the UI. uiNumber 2 shows or hides the detail and
        // disables it while hidden, so updateCountDownUI will not reopen it.
        if (uiNumber == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoAdUI != null) {
                        videoAdUI.setObjectViewable(viewable);
                    }
                }
            });
        } else if (uiNumber == 2 && videoAdUI != null) {
            if (viewable) {
                mDisableDetail = false;
                uiHandler.sendEmptyMessage(1001);
            } else {
                mDisableDetail = true;
                uiHandler.sendEmptyMessage(1008);
            }
        }
    }

    @Override
    public void onH5SkipAd() {
        // H5 skips always skip without the VIP flag.
        skipCurAd(false);
    }

    protected void onStartAd(int index) {
        SLog.d(TAG(), "onStartAd, index:" + index);
    }

    protected void onSwitchAd(int index) {
        SLog.d(TAG(), "onSwitchAd, index:" + index);
    }

    /**
     * 结束广告播放
     */
    protected void stopAd() {
        SLog.d(TAG(), "stopAd");
        // Order matters: remove the view, restore the volume outside the TV app, stop and drop the
        // timer, record the current item's load time, then destroy. Before destroy, a run that
        // loaded but never played is marked 301 unless an error other than 101 is set. A 101 from
        // an empty list also becomes 301, since isAdLoadSuc was set before filtering.
        remove();
        if (!mIsTVApp) {
            try {
                resumeAdVolume();
            } catch (Exception e) {
                SLog.e(TAG(), e.getMessage());
            }
        }
        if (mCountDownRunnable != null) {
            try {
                mCountDownRunnable.stop();
            } catch (Throwable e) {
                SLog.e(TAG(), e);
            } finally {
                mCountDownRunnable = null;
            }
        }
        if (mAdResponse != null && mAdResponse.getMediaItemStats() != null
                && mCurrentAdItemIndex < mAdResponse.getMediaItemStats().length && mStartLoadTime > 0) {
            mAdResponse.getMediaItemStats()[mCurrentAdItemIndex].setVideott(System.currentTimeMillis() - mStartLoadTime);
        }
        if (isAdLoadSuc && !isPlayed && (mErrorCode == null || mErrorCode.getCode() == 101)) {
            SLog.d(TAG(), "EC301");
            mErrorCode = new ErrorCode(301, "ad not played.");
        }
        isAdLoadSuc = false;
        isPlayed = false;
        destroy();
    }

    @Override
    protected void destroy() {
        // The receiver is unregistered and cleared before the base cleanup; nulling it keeps
        // onDetachedFromWindow from unregistering it a second time.
        if (mVolumeReceiver != null) {
            try {
                mContext.unregisterReceiver(mVolumeReceiver);
                mVolumeReceiver = null;
                SLog.v("unregister VolumeReceiver");
            } catch (Throwable e) {
                SLog.e(TAG(), e);
            }
        }
        super.destroy();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mVolumeReceiver != null) {
            try {
                mContext.unregisterReceiver(mVolumeReceiver);
                mVolumeReceiver = null;
                SLog.v("unregister VolumeReceiver");
            } catch (Throwable e) {
                SLog.e(TAG(), e);
            }
        }
        // Dropping the UI makes the next createUI build a new one.
        videoAdUI = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void destroyUI() {
        // Undoes the anchor hiding done by showAdView and cancels any pending delayed mute.
        View anchorBackup = findAdRootLayout(mAnchor);
        if (anchorBackup instanceof ViewGroup && anchorBackup.getVisibility() == View.INVISIBLE) {
            anchorBackup.setVisibility(View.VISIBLE);
        }
        removeCallbacks(delaySetPlayerMuteRunable);
        if (adDsrView != null) {
            adDsrView.destroy();
        }
        super.destroyUI();
    }

    /**
     * Vertical drags adjust the volume and show a percentage overlay centered in this view; the
     * constructor adds the hidden overlay.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private float distanceV;
        private final int VERTICAL_MIN_DISTANCE = 10;
        LinearLayout dragVolumeLayout;
        TextView dragVolume;
        ImageView dragVolumeImg;

        public GestureListener() {
            // 滑动音量
            dragVolumeLayout = new LinearLayout(mContext);
            dragVolumeLayout.setVisibility(GONE);
            dragVolumeLayout.setGravity(Gravity.CENTER);
            dragVolumeLayout.setOrientation(LinearLayout.HORIZONTAL);

            // 5 dp corner radius on a translucent black background.
            int round = (int) (5 * Utils.sDensity);
            float[] roundCorner = {round, round, round, round, round, round, round, round};
            RoundRectShape rr = new RoundRectShape(roundCorner, null, null);
            ShapeDrawable sd = new ShapeDrawable(rr);
            sd.getPaint().setColor(0x88000000);
            sd.getPaint().setStyle(Paint.Style.FILL);
            dragVolumeLayout.setBackgroundDrawable(sd);
            dragVolumeImg = createGestureVolumeImg();
            LinearLayout.LayoutParams volumeImgLayout = new LinearLayout.LayoutParams((int) (20 * Utils.sDensity), (int) (20 * Utils.sDensity));
            dragVolumeLayout.addView(dragVolumeImg, volumeImgLayout);

            dragVolume = new TextView(mContext);
            dragVolume.setText("28%");
            dragVolume.setTextColor(Color.WHITE);
            dragVolume.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            LinearLayout.LayoutParams volumeText = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            volumeText.leftMargin = (int) (5 * Utils.sDensity);
            dragVolumeLayout.addView(dragVolume, volumeText);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (130 * Utils.sDensity), (int) (45 * Utils.sDensity));
            params.gravity = Gravity.CENTER;

            addView(dragVolumeLayout, params);
        }

        private ImageView createGestureVolumeImg() {
            float ratio;
            ratio = Utils.sDensity / 2;
            ImageView dragVolumeImg = new ImageView(mContext);
            StateListDrawable states = new StateListDrawable();

            // The selected state shows the mute icon; refreshVolume selects it at 0%.
            states.addState(new int[]{android.R.attr.state_selected},
                    Utils.drawableFromAssets("images/ad_sound_mute.png", ratio));
            states.addState(new int[]{}, Utils.drawableFromAssets("images/ad_sound.png", ratio));
            dragVolumeImg.setImageDrawable(states);
            return dragVolumeImg;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return true;
            }
            // An upward drag gives a positive distance and raises the volume: on a 600 px view,
            // 120 px up adds 0.2, so 0.5 becomes 0.7. Results are clamped to 0..1, and drags of 10
            // px or less, or mostly horizontal ones, are ignored.
            distanceV = e1.getY() - e2.getY();
            int checkHeight = getHeight();
            if (Math.abs(distanceV) > VERTICAL_MIN_DISTANCE && Math.abs(distanceY) > Math.abs(distanceX)) {
                mIsMoving = true;
                float rate = (float) (distanceV / checkHeight) + mCurrentVolumeRate;
                rate = rate < 0 ? 0 : rate;
                rate = rate > 1 ? 1 : rate;
                setAdVolume(rate);
                refreshVolume(rate);
            }
            return true;
        }

        private void refreshVolume(float rate) {
            final int ratePercent = (int) (rate * 100);
            // Posted to the main thread; the overlay becomes visible on the first change.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dragVolume.setText(ratePercent + "%");
                    if (ratePercent <= 0) {
                        dragVolumeImg.setSelected(true);
                    } else if (dragVolumeImg.isSelected()) {
                        dragVolumeImg.setSelected(false);
                    }
                    if (dragVolumeLayout.getVisibility() == View.GONE) {
                        dragVolumeLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        private void gestureUpOrCancle() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dragVolumeLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * -1 until the first window visibility change.
     */
    private int currentVisibility = -1;

    public void skipCurAd(boolean isVip) {
        SLog.d(TAG(), "skipCurAd: skipAll: " + isVip);
        // Only skipping the last item records mSkipped and the skip position, which
        // informAdFinished and the last-frame ping use. The force skip goes to the new listener
        // method when it is supported, and to the old one, without the flag, otherwise.
        if (mAdListener != null) {
            if (mAdResponse != null && mAdResponse.getAdItemArray() != null) {
                if (mCurrentAdItemIndex == mAdResponse.getAdItemArray().length - 1) {
                    mSkipped = true;
                    mSkippTime = mAdListener.reportPlayPosition();
                }
            }
            if (FeatureUtils.isSupportAdListener(mAdListener, "onForceSkipAd", boolean.class)) {
                mAdListener.onForceSkipAd(isVip);
            } else {
                FeatureUtils.invokeOldAdListenerMethod(mAdListener, "onForceSkipAd");
            }
        }
    }

    private boolean detailShowed;

    /**
     * Saved countdown in seconds; Integer.MAX_VALUE means none was saved.
     */
    protected int mLastCountdown;

    protected int mSkippTime;
    /**
     * Last accepted timer position; isValidPosition rejects repeats of it.
     */
    protected int mLastPlayPosition;

    /** 当前播放的广告索引 */
    public int mCurrentAdItemIndex;
    /** 上一次已记录oid的广告索引 */
    protected int mLastAdItemIndex;

    /** 原始广告列表中的第一个广告 */
    protected AdItem mFirstAdItem;
    protected AdItem mCurrentAdItem;
    protected PlayerAdUIBase videoAdUI;

    /**
     * Set once playback is seen; together with isAdLoadSuc it decides stopAd's 301 error.
     */
    protected boolean isPlayed;
    protected boolean mSkipped;
    private boolean isForeground = true;
    /**
     * True until the first headset broadcast after registering has been skipped.
     */
    private boolean isInitReceive = true;

    /** 广告总时长 */
    protected int mAdTotalDuration;
    /** 广告已播放时长 */
    protected int mAdPlayedDuration;

    protected boolean isAdLoadSuc;

    /**
     * Config snapshot refreshed by initConfigParams on each load.
     */
    protected boolean cIsTestUser, cIsFullScreen, cIsOpenSkip, cIsOpenCache, cIsShowDetailButton;
    protected int cDetailShowTime;
    /** 即时上报监控 */
    protected InstantAdMonitor mInstantMonitor;
    /**
     * Empty ads still waiting for pings; null before the first response.
     */
    protected CopyOnWriteArrayList<AdItem> mEmptyAdList;

    private boolean mIsCurAdTrueView;
    protected SkipCause appSkipCause;

    private boolean isRichmediaVideoPlaying = false;
    /** 当前富媒体广告视图 */
    private RichMediaAdView mRichMediaAdView;
    /**
     * This view itself, set as the listener of each RichMediaAdView.
     */
    private final com.tencent.ads.plugin.RichMediaAdView mRichMediaListener = this;

    /**
     * Mute state saved when the window goes GONE.
     */
    boolean volumeMuteTobeRecover = false;
    private boolean mCurrentPlayerFullScreen;
    /** 广告详情页是否被禁用(默认支持) */
    private boolean mDisableDetail;
    /** dsr卡片 */
    protected AdDsrView adDsrView;
    private long mLastClickTime;
    private GestureDetector mGestureDetector;
    private GestureListener mGestureListener;

    private Thread mCountDownThread;
    /**
     * Set to null by stopAd and recreated by resetLoadAdParams.
     */
    private BaseTimerRunnable mCountDownRunnable;
}
