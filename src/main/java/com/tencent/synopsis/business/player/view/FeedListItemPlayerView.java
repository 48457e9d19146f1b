/*
 * Shows and drives one inline video player inside a feed list item, and decides which item in a
 * RecyclerView may auto-play. A static weak map records, per RecyclerView, the single item view
 * that holds play priority. tryPlay grants, keeps, transfers or drops that priority using the
 * view's screen position against a band set by updateDeadLines, and the result of canAutoPlay.
 * Auto-play settings and the last Wi-Fi state are static and shared by every instance; event 200
 * refreshes them through scheduleLayoutCheck, which re-runs tryPlay when the network kind changes.
 * Attach, detach and onVideoPrepared also lead into tryPlay, and setPlayerVisible adds or removes
 * the time label and tips overlay.
 */
package com.tencent.synopsis.business.player.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.feed.FeedAutoToast;
import com.tencent.synopsis.business.player.component.PlayerTimeTextView;
import com.tencent.synopsis.business.player.component.PlayerTipsView;
import com.tencent.synopsis.business.player.controller.FeedListItemVideoPlayerController;
import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.util.ToastUtil;

import java.util.WeakHashMap;

/**
 * 信息流列表视频播放View
 */

public class FeedListItemPlayerView extends BaseVideoPlayerView implements VideoPlayerListener {
    private static final String TAG = "FeedListItemPlayerView";
    RecyclerView recyclerView;
    /**
     * Static, so one refresh in scheduleLayoutCheck updates every feed player; they are written
     * inside a task posted to ThreadManager and read from view callbacks.
     */
    static volatile boolean autoPlayFeedEnabled = SharedPrefUtil.getBoolean("autoPlayFeed", true);
    static volatile boolean autoPlayWithoutWifiEnabled = SharedPrefUtil.getBoolean("autoPlayWithoutWifi", false);
    /**
     * Shared last-known network kind: true for Wi-Fi, false for another available network, null
     * when scheduleLayoutCheck found no available network; canAutoPlay refuses while it is null.
     */
    static volatile Boolean lastWifiState = null;
    /**
     * Height of the parent container, read after layout; it stays 0 until then, and isInViewport
     * returns false while it is 0.
     */
    int playerViewHeight;
    /**
     * Per RecyclerView, the one item view holding play priority; weak keys let a discarded
     * RecyclerView drop out of the map.
     */
    private static WeakHashMap<RecyclerView, FeedListItemPlayerView> ownerByRecyclerView = new WeakHashMap<>();
    /**
     * Reused buffer for this view's screen position; isInViewport fills it and tryPlay then reads
     * it when comparing against the current owner.
     */
    private int[] windowLocation = new int[2];
    /**
     * False after pausePlayback; event 200 then pauses a live player, and the no-Wi-Fi toast is
     * not shown.
     */
    volatile boolean isActive = true;

    private FeedListItemVideoPlayerController playerController;
    private XVideoInfo videoInfo;
    private PlayerInfo playerInfo;
    private String pageTag;
    private boolean allowPlay;
    /**
     * Screen y band, in pixels, that the whole player must fit inside to count as in the viewport;
     * both stay 0 until updateDeadLines receives a RecyclerView.
     */
    private int topDeadLine;
    private int bottomDeadLine;
    private RecyclerView.OnScrollListener scrollListener = new FeedScrollListener(this);

    private PlayerTipsView tipsView;
    private PlayerTimeTextView timeTextView;

    public FeedListItemPlayerView(Context context) {
        super(context);
        initView(context, null);
    }

    public FeedListItemPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_feed_list_item_player, this);
        ButterKnife.bind(this);
        // The context must be an Activity, or this cast throws ClassCastException.
        playerController = new FeedListItemVideoPlayerController((Activity) context, this, this, PlayerInfo.PlayerScene.FEED_LIST_ITEM, this);
        // 布局完成后记录播放器容器高度
        post(() -> {
            // The parent must be a ViewGroup; its measured height is what isInViewport compares
            // against the band.
            playerViewHeight = ((ViewGroup) getParent()).getHeight();
            Logger.verbose(TAG, "player view height:" + playerViewHeight);
        });
        // Seeds the shared Wi-Fi state whenever it is unset, so an instance created after
        // scheduleLayoutCheck recorded no network replaces that null with isWifi's result.
        if (lastWifiState == null) {
            lastWifiState = NetworkStatus.isWifi(SYNApplication.getAppContext());
        }
    }

    /**
     * Recomputes the band only when a different non-null RecyclerView is given; passing the same
     * one again keeps the old lines even if it moved or resized. Example: list top at screen y 150
     * with topOffset 50 and height 1000 gives topDeadLine 200 and bottomDeadLine 1200.
     */
    public void updateDeadLines(RecyclerView recyclerView, int topOffset) {
        if (recyclerView != null && (this.recyclerView == null || !recyclerView.equals(this.recyclerView))) {
            this.recyclerView = recyclerView;
            int[] scrollState = new int[2];
            this.recyclerView.getLocationOnScreen(scrollState);
            topDeadLine = scrollState[1] + topOffset;
            bottomDeadLine = topDeadLine + this.recyclerView.getHeight();
            Logger.verbose(TAG, " top dead line:" + topDeadLine + ",bottom dead line：" + bottomDeadLine);
        }
    }

    /**
     * Only stores the data; nothing plays until tryPlay runs, and enablePlay feeds canAutoPlay.
     */
    public void setVideoInfo(XVideoInfo videoInfo, String pageTag, boolean enablePlay) {
        this.videoInfo = videoInfo;
        this.pageTag = pageTag;
        this.allowPlay = enablePlay;
    }

    /**
     * Returns false without touching the controller when there is no video id; otherwise returns
     * what updateVideoInfo reports.
     */
    private boolean openPlayer() {
        boolean isOpened = false;
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideoId())) {
            Logger.info(TAG, "openPlayer,vid:" + videoInfo.getVideoId());
            isOpened = playerController.updateVideoInfo(videoInfo, PlayerInfo.PlayerScene.FEED_LIST_ITEM, pageTag);
        }
        return isOpened;
    }

    /**
     * Only the current owner acts: with auto-play allowed it resumes the controller, otherwise
     * tryPlay drops its priority, pauses and hides it because canAutoPlay is false. isActive
     * becomes true either way.
     */
    public void resumePlayback() {
        if (ownerByRecyclerView.containsKey(recyclerView) && ownerByRecyclerView.get(recyclerView).equals(this)) {
            if (canAutoPlay()) {
                playerController.onPageResume();
            } else {
                tryPlay(recyclerView);
            }
        }
        isActive = true;
    }

    public void pausePlayback() {
        playerController.onPageBackground();
        isActive = false;
    }

    public void togglePlayback() {
        if (isActive) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    /**
     * When the controller reports live, the video id and current position are saved as one
     * comma-joined string under feedPlayerProgress before backgrounding; for example id abc at
     * position 42000 is stored as abc,42000.
     */
    public void stopPlayer() {
        if (playerController.isLive()) {
            //保存上次播放视频信息
            if (videoInfo != null && playerInfo != null) {
                String record = videoInfo.getVideoId() + "," + playerInfo.getCurrentPosition();
                SharedPrefUtil.putString("feedPlayerProgress", record);
            }
        }
        playerController.onPageBackground();
    }

    public void releasePlayer() {
        playerController.release();
    }

    public void stopVideo() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    /**
     * True only when the map entry for this view's RecyclerView is this instance.
     */
    public boolean hasPlayPriority() {
        FeedListItemPlayerView firstValidPlayer = ownerByRecyclerView.get(recyclerView);
        return firstValidPlayer != null && firstValidPlayer.equals(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.verbose(TAG, "onAttach");
        // Only when no item owns this RecyclerView yet; the check is posted so position and parent
        // height are read after layout.
        if (!ownerByRecyclerView.containsKey(recyclerView)) {
            post(() -> {
                if (canAutoPlay() && isInViewport()) {
                    tryPlay(recyclerView);
                }
            });
        }
        // A card in a plain list (search results) has no RecyclerView to follow.
        if (recyclerView != null) {
            // Added on each attach and removed on detach, keeping registrations balanced for a
            // recycled item view.
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.verbose(TAG, "onDetach");
        if (playerController != null) {
            playerController.release();
        }

        // Gives up priority only if this view holds it, so a later tryPlay from another item can
        // claim the RecyclerView.
        if (ownerByRecyclerView.containsKey(recyclerView)) {
            FeedListItemPlayerView firstValidItem = ownerByRecyclerView.get(recyclerView);
            if (firstValidItem.equals(this)) {
                ownerByRecyclerView.remove(recyclerView);
                setPlayerVisible(false);
            }
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        super.setPublisher(publisher);
        // The tips view may not exist yet; createTipsView wires the publisher itself when it is
        // built.
        if (tipsView != null) {
            tipsView.setPublisher(publisher);
        }
    }

    @Override
    public boolean handleEvent(Event event) {
        // Always returns false, after passing the event on to the tips view, whatever the id.
        super.handleEvent(event);
        switch (event.getId()) {
            // Event 200 starts the network and settings recheck, pauses a live player while this
            // view is inactive, and updates the time label.
            case 200:
                scheduleLayoutCheck();
                if (!isActive && playerController.isLive()) {
                    playerController.pause();
                }
                if (timeTextView != null && playerInfo != null) {
                    timeTextView.setProgress(playerInfo.getPosition(), playerInfo.getDuration());
                }
                break;
            // Case 1 has no break, so after storing a PlayerInfo it also runs the XVideoInfo check
            // of case 20000.
            case 1:
                if (event.getMessage() instanceof PlayerInfo) {
                    this.playerInfo = (PlayerInfo) event.getMessage();
                }
            case 20000:
                if (event.getMessage() instanceof XVideoInfo) {
                    this.videoInfo = (XVideoInfo) event.getMessage();
                }
                break;
        }
        if (tipsView != null) {
            tipsView.handleEvent(event);
        }
        return false;
    }

    /**
     * 重新读取自动播放设置并检查网络状态，网络状态变化时重新判断是否播放
     */
    private void scheduleLayoutCheck() {
        ThreadManager.getInstance().postToHandler(() -> {
            // Wi-Fi is assumed unless an available network reports another type.
            boolean isWifi = true;
            autoPlayFeedEnabled = SharedPrefUtil.getBoolean("autoPlayFeed", true);
            autoPlayWithoutWifiEnabled = SharedPrefUtil.getBoolean("autoPlayWithoutWifi", false);
            NetworkInfo networkInfo = NetworkStatus.getActiveNetworkInfo(SYNApplication.getAppContext());
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    isWifi = false;
                }
                // The toast appears when the network is not Wi-Fi and either no state was known
                // before or it just switched from Wi-Fi, and only while this view is active with
                // non-Wi-Fi auto-play off.
                if (lastWifiState == null) {
                    if (!isWifi && isActive && !autoPlayWithoutWifiEnabled) {
                        ToastUtil.showToastRes(SYNApplication.getAppContext(), R.string.feed_auto_play_no_wifi_tips);
                    }
                } else if (lastWifiState.booleanValue() != isWifi && !isWifi && isActive && !autoPlayWithoutWifiEnabled) {
                    ToastUtil.showToastRes(SYNApplication.getAppContext(), R.string.feed_auto_play_no_wifi_tips);
                }
                // Any change, including from no network to some network, re-runs tryPlay; post
                // sends it to the view's UI thread.
                if (lastWifiState == null || lastWifiState.booleanValue() != isWifi) {
                    Logger.info(TAG, "not same state,current state:" + isWifi + ",old state" + lastWifiState);
                    post(() -> tryPlay(recyclerView));
                }
                lastWifiState = isWifi;
            } else {
                // Losing the network also counts as a change; by the time the posted tryPlay runs
                // the state is null, so canAutoPlay fails and the player is hidden.
                if (lastWifiState != null) {
                    Logger.info(TAG, "not same state,current state:null,old state" + lastWifiState);
                    post(() -> tryPlay(recyclerView));
                }
                lastWifiState = null;
            }
        });
    }

    void tryPlay(RecyclerView recyclerView) {
        // Without a video id or a RecyclerView to own, the player is simply hidden and no priority
        // changes.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoId()) || recyclerView == null) {
            Logger.info(TAG, "onRequrie play ,video info null,hide");
            setPlayerVisible(false);
            return;
        }
        // isInViewport also refreshes windowLocation, which the comparison with the current owner
        // below relies on, so it must run first.
        boolean isInRange = isInViewport();
        boolean canAutoPlay = canAutoPlay();
        if (isInRange && canAutoPlay) {
            // No owner yet: this view claims priority and starts.
            if (!ownerByRecyclerView.containsKey(recyclerView)) {
                ownerByRecyclerView.put(recyclerView, this);

                preparePlayback();
                setPlayerVisible(true);
                Logger.info(TAG, "onRequirePlay first! start play,vid:" + videoInfo.getVideoId());
            } else if (!ownerByRecyclerView.get(recyclerView).equals(this)) {
                //判断上一个播放器的位置
                FeedListItemPlayerView firstPlayer = ownerByRecyclerView.get(recyclerView);
                int[] firstPlayerLocation = new int[2];
                //窗口坐标封装在playerView容器里
                ((ViewGroup) firstPlayer.getParent()).getLocationOnScreen(firstPlayerLocation);
                // Example: owner's container at y 300, this view at y 700, owner still inside the
                // band: 700 >= 300, so this view yields; once the owner leaves the band, the next
                // item takes over.
                if (firstPlayer.isInViewport() && windowLocation[1] >= firstPlayerLocation[1]) {
                    //第一个有效播放器仍在可播放区域且不在当前播放器下方，则不抢占
                    playerController.pause();
                    setPlayerVisible(false);
                    Logger.info(TAG, "onRequirePlay not first ,pause play,vid:" + videoInfo.getVideoId());
                } else {
                    //否则转移播放优先权
                    firstPlayer.stopVideo();
                    firstPlayer.setPlayerVisible(false);
                    ownerByRecyclerView.remove(recyclerView);

                    preparePlayback();
                    setPlayerVisible(true);
                    ownerByRecyclerView.put(recyclerView, this);
                    Logger.info(TAG, "onRequirePlay is first vaild,own play priority! start play,vid:" + videoInfo.getVideoId());

                }
            } else {
                //已拥有播放优先权，重新播放
                Logger.info(TAG, "onRequirePlay first ,already own play priority,vid:" + videoInfo.getVideoId());

                // Already the owner: playback is prepared again and the player shown.
                preparePlayback();
                setPlayerVisible(true);

            }
        } else {
            //pause
            Logger.info(TAG, "onScrollChanged ,out range or not allowed play,pause play,vid:" + videoInfo.getVideoId() + ",is allow?:" + canAutoPlay + ",is out range?:" + isInRange);
            // Drops ownership only if this view holds it; another owner stays untouched while this
            // view pauses and hides.
            if (ownerByRecyclerView.containsKey(recyclerView)) {
                FeedListItemPlayerView firstPlayer = ownerByRecyclerView.get(recyclerView);
                if (firstPlayer.equals(this)) {
                    ownerByRecyclerView.remove(recyclerView);
                }
            }
            playerController.pause();
            setPlayerVisible(false);
        }
    }

    final boolean canAutoPlay() {
        // Example: on mobile data (state false) with feed auto-play and allowPlay on, the result
        // still needs autoPlayWithoutWifiEnabled; with a null state it is always false.
        return lastWifiState != null && autoPlayFeedEnabled && allowPlay && (lastWifiState || autoPlayWithoutWifiEnabled);
    }

    /**
     * 准备视频
     */
    private void preparePlayback() {
        // A fresh view, or one whose pre-roll ad is ready, first tries reloadVideo and falls back
        // to openPlayer when that fails; otherwise it opens directly.
        if (playerInfo == null || playerInfo.isPreAdReady()) {
            if (!playerController.reloadVideo(videoInfo)) {
                Logger.verbose(TAG, "need reopen ,vid:" + videoInfo.getVideoId());
                openPlayer();
            }
        } else {
            Logger.info(TAG, "video not prepared,need open,vid:" + videoInfo.getVideoId());
            openPlayer();
        }
    }

    final boolean isInViewport() {
        getLocationOnScreen(windowLocation);
        Logger.verbose(TAG, "mCurrent win loc:" + windowLocation[1] + ",top line:" + topDeadLine + ",play view height:" + playerViewHeight + ",bottom line" + bottomDeadLine + ",vid:" + (videoInfo != null ? videoInfo.getVideoId() : "") + ",is attach:" + isAttachedToWindow());
        return playerViewHeight > 0 && windowLocation[1] >= topDeadLine && (windowLocation[1] + playerViewHeight) <= bottomDeadLine;
    }

    @Override
    public void onVideoPlayComplete(XVideoInfo videoInfo) {
    }

    @Override
    public void onVideoLoading(XVideoInfo videoInfo) {
    }

    @Override
    public void onVideoPrepared(XVideoInfo videoInfo) {
        Logger.verbose(TAG, "on video prepared,vid:" + videoInfo.getVideoId());
        // A prepared video re-enters tryPlay, so it plays only if this view still qualifies for
        // priority.
        tryPlay(recyclerView);
    }

    @Override
    public void onPreAdPrepared(XVideoInfo videoInfo) {
        if (videoInfo != null && playerController != null) {
            Logger.info(TAG, "onPreAdPrepared,vid:" + videoInfo.getVideoId());
            // Once the pre-roll ad is ready the controller is suspended.
            playerController.suspend();
        }
    }

    @Override
    public void onVideoError(XVideoInfo videoInfo, ErrorInfo errorInfo) {
        // Error tips are shown only when no tips view exists; one already added by
        // setPlayerVisible keeps its current state.
        if (tipsView == null) {
            setBackgroundColor(Color.BLACK);
            tipsView = createTipsView();
            tipsView.showState(PlayerTipsView.TipsState.Error, errorInfo);
            addView(tipsView);
        }
    }

    private PlayerTipsView createTipsView() {
        // Built from the view's current videoInfo, playerInfo and publisher, with automatic tips
        // turned off.
        PlayerTipsView tipsView = new PlayerTipsView(getContext());
        tipsView.setVideoInfo(videoInfo);
        tipsView.setAutoShowTips(false);
        tipsView.setPlayerInfo(playerInfo);
        tipsView.setPublisher(listener);
        return tipsView;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public void setPlayerVisible(boolean visible) {
        if (visible) {
            // Overlays, the black background and the auto-play toast are added only once
            // playerInfo reports the pre-roll ad ready; otherwise the view is just made visible.
            if (playerInfo != null && playerInfo.isPreAdReady()) {
                if (timeTextView == null) {
                    timeTextView = new PlayerTimeTextView(getContext());
                    timeTextView.setTextColor(getResources().getColor(R.color.white));
                    timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                    // The time label is 90dp wide, pinned bottom-right with 8dp margins, and
                    // starts at 0 of the duration.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtils.dpToPxDefault(90.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp.setMargins(0, 0, DisplayUtils.dpToPxDefault(8.0F), DisplayUtils.dpToPxDefault(8.0F));
                    timeTextView.setLayoutParams(lp);
                    timeTextView.setGravity(Gravity.RIGHT);
                    timeTextView.setProgress(0L, playerInfo.getDuration());
                    addView(timeTextView);
                }
                if (tipsView == null) {
                    tipsView = createTipsView();
                    tipsView.hideAll();
                    addView(tipsView);
                }
                setBackgroundColor(Color.BLACK);
                FeedAutoToast.showAutoToast();
            }
            setVisibility(View.VISIBLE);
        } else {
            // Hiding removes and nulls both overlays, so the next visible call rebuilds them from
            // current state.
            setVisibility(View.GONE);
            if (tipsView != null) {
                removeView(tipsView);
                tipsView = null;
            }
            if (timeTextView != null) {
                removeView(timeTextView);
                timeTextView = null;
            }
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
