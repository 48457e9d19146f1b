package com.tencent.synopsis.business.immersion.adapter;

import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.immersion.manager.ImmersionControlManager;
import com.tencent.synopsis.business.immersion.manager.ImmersionVideoListManager;
import com.tencent.synopsis.business.immersion.view.ImmersionBottomView;
import com.tencent.synopsis.business.immersion.view.ImmersionDetailView;
import com.tencent.synopsis.business.immersion.view.ImmersionPlayRecyclerView;
import com.tencent.synopsis.business.player.controller.VideoPlayerController;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.SpeedRatio;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.business.player.view.FeedsPlayerView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pages of the immersion player: one full-screen page per feed video, loaded by
 * ImmersionVideoListManager from the "immersion" action URL's dataKey. The selected page plays its
 * video; the page's bottom bar shows the feed's info and actions, and its detail view the
 * comments. Helpers in this package (runnables, idle handlers and callbacks) reach the adapter
 * through the static entry points below.
 */
public class ImmersionPlayerRecyclerAdapter extends RecyclerView.Adapter<ImmersionPlayerRecyclerAdapter.PlayerHolder>
        implements ImmersionPlayRecyclerView.OnPlayPageListener, ImmersionVideoListManager.VideoListListener {

    private static final String TAG = "ImmersionPlayerRecyclerAdapter";

    /**
     * One page: the feed video and the comment target of its bottom bar.
     */
    public static class AdapterItem {
        final ImmersionFeedItem feedItem;
        final CommentSubmitData commentData = new CommentSubmitData();

        AdapterItem(ImmersionFeedItem feedItem) {
            this.feedItem = feedItem;
            if (feedItem.feedItem != null) {
                commentData.commentItem = feedItem.feedItem.commentItem;
            }
        }
    }

    /**
     * Tells the list which videos were watched and how much of each page is visible: a played
     * video near the end of the list loads the next page, and a page shown far enough preloads
     * its recommendations.
     */
    class ExposureReporter {
        void markVideoPlayed(String vid) {
            if (!TextUtils.isEmpty(vid)) {
                videoListManager.loadNextPageIfNeeded(vid);
            }
        }

        void reportItemVisible(String vid, float visibleRatio) {
            videoListManager.preloadRecommend(vid, visibleRatio);
        }
    }

    final ImmersionPlayRecyclerView recyclerView;
    final List<ImmersionFeedItem> feedItems = new ArrayList<>();
    private final List<AdapterItem> items = new ArrayList<>();
    final ExposureReporter exposureReporter = new ExposureReporter();
    private final ImmersionVideoListManager videoListManager = new ImmersionVideoListManager();
    private final PlayerEventListener playerListener = new PlayerEventListener(this);
    private final android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

    /** The page that plays now; -1 before the first page is selected. */
    int currentPosition = -1;
    /** The holder of the playing page. */
    PlayerHolder playerHolder;
    PlayerWindowType windowType = PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN;
    SpeedRatio speedRatio;
    private ImmersionControlManager controlManager;
    private String feedUrl;
    /** The video of the action URL, which the player opens on. */
    private String openVid;
    private boolean autoPlay = true;
    private PlayerInfo launchPlayerInfo;

    public ImmersionPlayerRecyclerAdapter(ImmersionPlayRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        videoListManager.addListener(this);
    }

    public void setControlManager(ImmersionControlManager controlManager) {
        this.controlManager = controlManager;
    }

    /**
     * Starts the list of the "immersion" action URL. The tapped feed, when given, is shown first
     * while the list loads; isPlay says whether it starts by itself.
     */
    public void loadFeed(String actionUrl, FeedsItem feedsItem, boolean isPlay, PlayerInfo playerInfo) {
        feedUrl = actionUrl;
        autoPlay = isPlay || feedsItem == null;
        launchPlayerInfo = playerInfo;
        HashMap<String, String> query = ActionManager.parseQuery(actionUrl);
        String dataKey = query != null ? query.get("dataKey") : null;
        openVid = query != null ? query.get("vid") : null;
        if (feedsItem != null && !TextUtils.isEmpty(openVid)) {
            ImmersionFeedItem first = new ImmersionFeedItem();
            first.vid = openVid;
            first.feedItem = feedsItem;
            setFeedItems(java.util.Collections.singletonList(first), openVid);
        }
        videoListManager.loadVideoList(TextUtils.isEmpty(dataKey) ? actionUrl : dataKey);
    }

    public ImmersionFeedItem getFeedItem(int position) {
        return position >= 0 && position < feedItems.size() ? feedItems.get(position) : null;
    }

    /**
     * The player controller of the playing page, or null before a page plays.
     */
    public VideoPlayerController getCurrentPlayer() {
        return playerHolder != null ? playerHolder.player.getPlayer() : null;
    }

    public ImmersionFeedItem getItem(int position) {
        return getFeedItem(position);
    }

    /**
     * Shows the pages and keeps the page of keptVid (else the first) on screen; it is selected once
     * the list has laid it out, when the queue is idle.
     */
    private void setFeedItems(List<ImmersionFeedItem> list, String keptVid) {
        feedItems.clear();
        items.clear();
        int kept = -1;
        for (ImmersionFeedItem item : list) {
            if (item != null) {
                if (kept < 0 && item.vid != null && item.vid.equals(keptVid)) {
                    kept = feedItems.size();
                }
                feedItems.add(item);
                items.add(new AdapterItem(item));
            }
        }
        notifyDataSetChanged();
        if (!items.isEmpty()) {
            kept = Math.max(kept, 0);
            recyclerView.scrollToPosition(kept);
            Looper.myQueue().addIdleHandler(PositionIdleHandler.create(this, items.get(kept), kept));
        }
    }

    @Override
    public void onVideoListLoaded(String feedId, List<ImmersionFeedItem> feedItemList, boolean hasMore,
                                  boolean isAddData, ErrorInfo error, int errCode, boolean isRefreshData) {
        Logger.info(TAG, "onVideoListLoaded,errCode:" + errCode + ",feedId:" + feedId);
        // Recommendations (feedId set) are appended after the page they belong to; a list load
        // replaces the pages, keeping the one that plays (before one plays, the video opened) when
        // it is still in the list.
        if (errCode == 0 && feedItemList != null && isAddData) {
            if (!TextUtils.isEmpty(feedId)) {
                mainHandler.post(() -> insertRecommend(feedId, feedItemList));
            } else {
                List<ImmersionFeedItem> copy = new ArrayList<>(feedItemList);
                mainHandler.post(() -> setFeedItems(copy, currentPosition >= 0 && currentPosition < feedItems.size()
                        ? feedItems.get(currentPosition).vid : openVid));
            }
        }
        if (controlManager != null) {
            final List<ImmersionFeedItem> loaded = feedItemList;
            mainHandler.post(() -> controlManager.onFeedLoaded(loaded, errCode, feedItems.isEmpty(), hasMore));
        }
    }

    private void insertRecommend(String vid, List<ImmersionFeedItem> recommends) {
        int index = -1;
        for (int i = 0; i < feedItems.size(); i++) {
            if (vid.equals(feedItems.get(i).vid)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        int insertAt = index + 1;
        for (ImmersionFeedItem item : recommends) {
            if (item != null) {
                feedItems.add(insertAt, item);
                items.add(insertAt, new AdapterItem(item));
                insertAt++;
            }
        }
        notifyItemRangeInserted(index + 1, insertAt - index - 1);
    }

    @Override
    public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PlayerHolder(page);
    }

    @Override
    public void onBindViewHolder(PlayerHolder holder, int position) {
        AdapterItem item = items.get(position);
        holder.item = item;
        holder.bottomView.setVisibility(View.VISIBLE);
        holder.detailView.setVisibility(View.GONE);
        holder.bottomView.bindFeedItem(item.feedItem, item.commentData);
        holder.bottomView.setActionListener(new BottomViewCallback(this));
        holder.detailView.setOnDismissListener(new DetailViewCallback(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Plays the selected page and stops the one that played before.
     */
    @Override
    public void onPageSelected(int pos, ImmersionFeedItem itemInfo) {
        if (pos < 0 || pos >= items.size() || pos == currentPosition && playerHolder != null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
        if (!(holder instanceof PlayerHolder)) {
            return;
        }
        if (playerHolder != null && playerHolder != holder) {
            playerHolder.player.removeListener(playerListener);
            playerHolder.player.stop();
        }
        currentPosition = pos;
        playerHolder = (PlayerHolder) holder;
        playerHolder.player.addListener(playerListener);
        AdapterItem item = items.get(pos);
        XVideoInfo videoInfo = XVideoInfoConverter.fromImmersionFeedItems(item.feedItem, null, null);
        if (videoInfo != null) {
            playerHolder.player.play(videoInfo, PlayerInfo.PlayerScene.FEED_IMMERSION, feedUrl, "immersion",
                    item.feedItem.vid, autoPlay || pos > 0);
            if (pos == 0 && launchPlayerInfo != null) {
                playerHolder.player.updatePlayerInfo(launchPlayerInfo);
            }
            if (speedRatio != null) {
                playerHolder.player.setSpeedRatio(speedRatio);
            }
        }
        playerHolder.player.setWindowType(windowType == PlayerWindowType.WINDOW_STATE_SMALL
                ? PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN : windowType);
        exposureReporter.reportItemVisible(item.feedItem.vid, 1.0f);
        playerHolder.bottomView.reportExposure();
    }

    @Override
    public void onPageReleased(int pos) {
        if (pos == currentPosition && playerHolder != null) {
            playerHolder.player.removeListener(playerListener);
            playerHolder.player.stop();
            playerHolder = null;
        }
    }

    @Override
    public void onPageDragging(int pos) {
        // Closes the comments of the page being left, so the next page opens with its bottom bar.
        if (playerHolder != null && playerHolder.detailView.getVisibility() == View.VISIBLE) {
            new DetailViewCallback(this).onDismiss();
        }
    }

    public void onPause() {
        if (playerHolder != null) {
            playerHolder.player.pause();
        }
    }

    public void onResume() {
        if (playerHolder != null) {
            playerHolder.player.resume();
        }
    }

    public void onStop() {
        if (playerHolder != null) {
            playerHolder.player.restart();
        }
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        videoListManager.clearFeed();
        if (playerHolder != null) {
            playerHolder.player.removeListener(playerListener);
            playerHolder.player.release();
            playerHolder = null;
        }
    }

    /**
     * Back leaves landscape first, then closes the comments; only then may the page close.
     */
    public boolean handleBackPress() {
        if (playerHolder == null) {
            return false;
        }
        if (windowType == PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN) {
            return playerHolder.player.exitLandscapeFullScreen();
        }
        if (playerHolder.detailView.getVisibility() == View.VISIBLE) {
            new DetailViewCallback(this).onDismiss();
            return true;
        }
        return false;
    }

    public void reloadData() {
        performReload(this);
    }

    public void onOrientationChanged(int orientation) {
        if (playerHolder == null) {
            return;
        }
        playerHolder.player.applyWindowType(orientation == Configuration.ORIENTATION_LANDSCAPE
                ? PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN
                : PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN);
    }

    // ---- entry points of the helpers in this package ----

    static void runAction(ImmersionPlayerRecyclerAdapter adapter, Action action) {
        if (action != null) {
            ActionManager.doAction2(action, adapter.recyclerView.getContext());
        }
    }

    /** A saved action is run; a failed save drops it. */
    static void onActionSaved(ImmersionPlayerRecyclerAdapter adapter, Action action, boolean success) {
        if (success) {
            adapter.mainHandler.post(ActionRunnable.create(adapter, action));
        }
    }

    static void openAction(ImmersionPlayerRecyclerAdapter adapter, Action action) {
        runAction(adapter, action);
    }

    /**
     * Opens the comments of the playing page; the player shrinks to the small window above them.
     */
    static void updateBottomVisibility(ImmersionPlayerRecyclerAdapter adapter, Boolean isCommentUpdated) {
        PlayerHolder holder = adapter.playerHolder;
        if (holder == null || holder.item == null) {
            return;
        }
        holder.detailView.setFeedItem(holder.item.feedItem, holder.item.commentData);
        holder.detailView.setVisibility(View.VISIBLE);
        holder.detailView.updateRefreshState(isCommentUpdated != null && isCommentUpdated);
        holder.player.setWindowType(PlayerWindowType.WINDOW_STATE_SMALL);
    }

    /** Binds the comment target to the playing page once the queue is idle; runs once. */
    static boolean handleCommentIdle(ImmersionPlayerRecyclerAdapter adapter, CommentSubmitData commentInfo) {
        PlayerHolder holder = adapter.playerHolder;
        if (holder != null && holder.item != null && commentInfo != null) {
            holder.bottomView.bindFeedItem(holder.item.feedItem, commentInfo);
        }
        return false;
    }

    /** Like handleCommentIdle, and opens the comments with the new target. */
    static boolean handleCommentSyncIdle(ImmersionPlayerRecyclerAdapter adapter, CommentSubmitData commentInfo) {
        handleCommentIdle(adapter, commentInfo);
        updateBottomVisibility(adapter, true);
        return false;
    }

    static void handleWindowTypeChanged(ImmersionPlayerRecyclerAdapter adapter, PlayerWindowType windowType) {
        adapter.windowType = windowType;
        PlayerHolder holder = adapter.playerHolder;
        if (holder != null) {
            // Landscape shows the video alone; the other types keep the bottom bar.
            int visibility = windowType == PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN ? View.GONE : View.VISIBLE;
            if (holder.detailView.getVisibility() != View.VISIBLE) {
                holder.bottomView.setVisibility(visibility);
            }
            holder.sideBarView.setVisibility(visibility);
        }
        if (adapter.controlManager != null) {
            adapter.controlManager.onWindowTypeChanged(windowType);
        }
    }

    /** Binds a page's comment target once the queue is idle, if that page is still there. */
    static boolean handlePositionCommentIdle(ImmersionPlayerRecyclerAdapter adapter, AdapterItem item, int position,
                                             CommentSubmitData commentInfo) {
        RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof PlayerHolder && ((PlayerHolder) holder).item == item && commentInfo != null) {
            ((PlayerHolder) holder).bottomView.bindFeedItem(item.feedItem, commentInfo);
        }
        return false;
    }

    /** Keeps trying (stays installed) until the page's holder exists. */
    static boolean handlePositionCommentRetryIdle(ImmersionPlayerRecyclerAdapter adapter, AdapterItem item, int position,
                                                  CommentSubmitData commentInfo) {
        if (adapter.recyclerView.findViewHolderForAdapterPosition(position) == null) {
            return position < adapter.items.size();
        }
        return handlePositionCommentIdle(adapter, item, position, commentInfo);
    }

    /** Selects a page once the queue is idle, if the page still shows the same item. */
    static boolean handlePositionIdle(ImmersionPlayerRecyclerAdapter adapter, AdapterItem item, int position) {
        if (position >= 0 && position < adapter.items.size() && adapter.items.get(position) == item) {
            adapter.onPageSelected(position, item.feedItem);
        }
        return false;
    }

    static void performRefresh(ImmersionPlayerRecyclerAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    static void performReload(ImmersionPlayerRecyclerAdapter adapter) {
        adapter.videoListManager.reloadVideoList();
    }

    /** Back to the first page of the list, which then plays. */
    static void performReset(ImmersionPlayerRecyclerAdapter adapter) {
        adapter.currentPosition = -1;
        if (!adapter.items.isEmpty()) {
            adapter.recyclerView.scrollToPage(0);
        }
    }

    /**
     * A page: the player, the bottom bar with the feed's info and actions, the comments (hidden
     * until opened) and the player's control layer, which hides with the bottom bar.
     */
    public static class PlayerHolder extends RecyclerView.ViewHolder {
        final FeedsPlayerView player;
        final ImmersionBottomView bottomView;
        final ImmersionDetailView detailView;
        final View sideBarView;
        AdapterItem item;

        PlayerHolder(FrameLayout page) {
            super(page);
            player = new FeedsPlayerView(page.getContext());
            page.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            bottomView = new ImmersionBottomView(page.getContext());
            FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomParams.gravity = android.view.Gravity.BOTTOM;
            page.addView(bottomView, bottomParams);
            detailView = new ImmersionDetailView(page.getContext());
            detailView.setVisibility(View.GONE);
            page.addView(detailView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View controls = player.findViewById(R.id.layoutFeedPlayerUiComponentControllerView);
            sideBarView = controls != null ? controls : new View(page.getContext());
        }
    }
}
