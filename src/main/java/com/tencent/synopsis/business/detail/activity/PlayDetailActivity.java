/*
 * Shows a video detail screen that, given an action URL, loads either a short-video series (route
 * "detail") or a full film (route "originFilm") and lays the page out to match. doAction parses
 * the URL and gets a vid from the URL or from a watch record, then starts a ShortVideoModel or an
 * OriginalFilmModel with this activity as listener. onLoadFinish then takes one of two layouts.
 * One hands the film to the embedded OriginalPlayFragment and drops the inline player. The other
 * shows the inline player above a two-page ViewPager: the short-video fragment at index 0 and the
 * full-film fragment at index 1. Events on the "PlayDetail" bus switch the selected tab, the tab
 * play icons, the no-feature view and the comment panel, and each handler acts only while this
 * activity is on top. Lifecycle callbacks release and rebuild the player, hide and restore the
 * comment panel, and report how long the visible tab was shown, using the shared fields
 * pageStartTime, lastPlayedType, xcid and surpportRotation.
 */
package com.tencent.synopsis.business.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.Dimension;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.detail.cache.PlayDetailPanelController;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.detail.event.PlaySourceEvent;
import com.tencent.synopsis.business.detail.event.TitleEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.model.ShortVideoModel;
import com.tencent.synopsis.business.detail.util.RotationTipController;
import com.tencent.synopsis.business.detail.view.PlayDetailTabView;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.business.detail.view.onaview.NoFeatureMovieTipView;
import com.tencent.synopsis.business.original.activity.OriginalPlayFragment;
import com.tencent.synopsis.business.original.activity.OriginalVideoFragment;
import com.tencent.synopsis.business.original.e.OriginalFilmModel;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.BasicVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilm;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExternalPlaySourceList;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.database.WatchRecordTasks;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynViewPager;
import com.tencent.synopsis.view.customviews.HorizonScrollableNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class PlayDetailActivity extends BaseActivity implements RotationTipController.PlayerOrientationHost, ProtocolRequest.LoadListener, HorizonScrollableNavigator.OnTabClickListener {

    private static final String TAG = "PlayDetailActivity";
    @BindView(R.id.rl_play)
    RelativeLayout rlPlayer;
    @BindView(R.id.fl_original)
    FrameLayout flOriginal;
    @BindView(R.id.horizontal_scroll_tab_view)
    HorizonScrollableNavigator horizontalScrollTabView;
    @BindView(R.id.player_view)
    PlayDetailVideoPlayerView playerView;
    @BindView(R.id.detail_view_pager)
    SynViewPager detailViewPager;
    @BindView(R.id.fl_panel)
    FrameLayout flPanel;
    @BindView(R.id.tip_view)
    CommonTipsView tipsView;
    @BindView(R.id.comment_view)
    FrameLayout flComment;
    @BindView(R.id.video_comment_panel_view)
    CommentPanelView videoCommentPanelView;
    /**
     * Holds a start time from elapsedRealtime, or briefly inside reportTabDuration an elapsed
     * duration; the initial -1 means no timing has started, so nothing is reported until a
     * successful load or onResume sets it.
     */
    double pageStartTime = -1;
    @BindView(R.id.no_feature_layout)
    NoFeatureMovieTipView noFeatureLayout;
    /**
     * 剧集模块
     */
    PlayDetailFragment detailFragment;
    //正片
    OriginalVideoFragment originalVideoFragment;
    OriginalPlayFragment originalPlayFragment;
    /**
     * Pager pages in tab order: index 0 is detailFragment and index 1 is originalVideoFragment,
     * the same indices applyPlayerScene, onPause and onTabItemClick rely on.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> tabList = new ArrayList<>();
    /**
     * Last non-empty URL given to doAction; the error tip's click handler reloads it.
     */
    String actionUrl = "";
    /**
     * True until a load succeeds and set back to true on any failed load; onRefreshEvent reloads
     * only while it is true.
     */
    private Boolean isNeedTry = true;
    private PlayDetailPanelController panelController;
    /**
     * Series id taken from the URL or from the loaded model; sent with every exposure and tab
     * report and used as the ShortSeriesCache key.
     */
    String xcid = "";
    private ShortVideoModel shortVideoModel;
    private OriginalFilmModel originalFilmModel;
    private EventBus eventBus;
    @BindView(R.id.iv_player_rotation_lock)
    PlayerRotationLock ivPlayerRotationLock;
    private RotationTipController mRotationTipController;
    private TabPagerAdapter pagerAdapter;

    private TabViewFactory tabViewFactory;
    /**
     * Returned to RotationTipController through getPlayerSupportRotation; the code sets it to 0
     * while the no-feature view or the comment panel is shown and to 2 when updateNoFeatureView
     * hides the no-feature view.
     */
    int surpportRotation = 2;
    /**
     * Ordinal of the PlayerScene that applyPlayerScene last switched the pager to; it starts at
     * DETAIL, so a first DETAIL scene does not move the pager.
     */
    private int lastPlayedType = PlayerInfo.PlayerScene.DETAIL.ordinal();

    /**
     * Only passed to reportTabDuration; onPause maps pager index 0 to TAB_SHORTVIDEO and index 1
     * to TAB_ORIGINAL, the reverse of their numeric values.
     */
    public static final int TAB_ORIGINAL = 0x01;
    public static final int TAB_SHORTVIDEO = 0x02;
    /**
     * Set by onPause when it hid a visible comment panel that was not publishing, so onResume
     * knows to bring the panel back.
     */
    private boolean isNeedShowCommentPanelAfterResume = false;

    /**
     * Builds the tabs, fragments and loading state, then starts loading from the launch intent.
     * The pager adapter is created here but attached only in onLoadFinish, so the pager stays
     * empty and hidden until a load succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the screen awake while this activity is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setBackgroundDrawable(null);
        setContentView(R.layout.activity_play_detail);
        ButterKnife.bind(this);
        // Player, tabs and comment panel stay hidden until onLoadFinish chooses which layout to
        // use.
        videoCommentPanelView.setVisibility(View.GONE);
        playerView.setVisibility(View.GONE);
        horizontalScrollTabView.setVisibility(View.GONE);

        tabList.clear();
        tabList.add("速看");
        tabList.add("完整版");

        horizontalScrollTabView.setGradientColors(getResources().getColor(R.color.tab_gradient_pink),
                getResources().getColor(R.color.tab_gradient_red), getResources().getColor(R.color.tab_gradient_yellow));
        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // tabs.
        detailViewPager.setOffscreenPageLimit(2);
        detailFragment = new PlayDetailFragment();
        originalVideoFragment = new OriginalVideoFragment();
        // Unlike the two pager fragments, the embedded full-film fragment is declared in the
        // layout and is only looked up here.
        originalPlayFragment = (OriginalPlayFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_original_play);
        horizontalScrollTabView.setOnTabClickListener(this);
        tabViewFactory = new TabViewFactory(this);
        horizontalScrollTabView.setTabAdapter(tabViewFactory);
        horizontalScrollTabView.setTabs(tabList);
        flComment.setVisibility(View.GONE);
        fragmentList.clear();
        fragmentList.add(detailFragment);
        fragmentList.add(originalVideoFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The navigator is bound before the pager has an adapter; tab clicks go to onTabItemClick
        // through the listener set above.
        horizontalScrollTabView.bindViewPager(detailViewPager);
        panelController = new PlayDetailPanelController(flPanel, this);
        tipsView.setVisibility(View.VISIBLE);
        detailViewPager.setVisibility(View.GONE);
        tipsView.showLoading(true);
        // 出错时点击重新加载
        tipsView.setOnClickListener(view -> {
            if (tipsView.isShowingError()) {
                detailViewPager.setVisibility(View.GONE);
                tipsView.showLoading(true);
                doAction(actionUrl);
            }
        });
        handleIntent(getIntent());
        mRotationTipController = new RotationTipController(SYNApplication.getAppContext(), ivPlayerRotationLock, this);
        // Subscribes on the bus fetched by the name "PlayDetail", the same name onLoadFinish posts
        // VideoPlayEvent to.
        eventBus = EventBusRegistry.get("PlayDetail");
        eventBus.register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one. The reload
        // overwrites actionUrl and xcid and starts a fresh model.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A missing "actionUrl" extra gives null, and doAction returns without changing the
        // loading state.
        if (null != intent) {
            String url = intent.getStringExtra("actionUrl");
            doAction(url);
        }
    }

    /**
     * Routes by the URL path and starts the matching load. Any other route, or a null route, shows
     * a toast and finishes the activity.
     */
    public void doAction(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.actionUrl = url;
        Logger.info(TAG, "doAction" + url);
        String jumpRouter = ActionManager.extractRoute(url);
        HashMap<String, String> map = ActionManager.parseQuery(url);
        if (jumpRouter != null && jumpRouter.equals("detail")) {
            //短视频剧集
            detailFragment.setActionUrl(url, true);
            String vid = map.get("vid");
            String cid = map.get("cid");
            xcid = map.get("xcid");
            if (StringUtil.isEmptyString(xcid) && !StringUtil.isEmptyString(cid)) {
                xcid = cid;
            }
            if (StringUtil.isEmptyString(vid)) {
                // Without a vid, the load goes through a "_ShortVideo" watch-record lookup for
                // xcid, and PlayDetailLoadCallback is handed the activity and the empty vid
                // instead of loading directly.
                WatchRecordTasks.queryRecord("_ShortVideo", xcid, new PlayDetailLoadCallback(this, vid));
            } else {
                loadShortVideo(xcid, vid);
            }
        } else if (jumpRouter != null && jumpRouter.equals("originFilm")) {
            //长视频
            originalVideoFragment.setAction(url, true);
            if (null != originalPlayFragment) {
                originalPlayFragment.setPageSource(url);
            }
            String vid = map.get("vid");
            String cid = map.get("cid");
            xcid = map.get("xcid");
            if (!StringUtil.isEmptyString(xcid)) {
                // When the film URL carries an xcid, the short-video tab gets a detail URL for
                // that series, flagged false, unlike the true flag on the directly opened tab.
                String actionString = "txsyn://views/detail?xcid=" + xcid;
                detailFragment.setActionUrl(actionString, false);
            }
            Boolean isVip = false;
            // isVip stays false unless the user is logged in and VIP info is present.
            if (LoginManager.getInstance().isLogined2() && LoginManager.getInstance().getVipUserInfo() != null) {
                isVip = LoginManager.getInstance().getVipUserInfo().isVip;
            }
            // Unboxed copy for the callback's boolean parameter.
            boolean isVipValue = isVip;
            if (StringUtil.isEmptyString(vid)) {
                // Without a vid, the "_OriginalFilm" watch record is matched by xcid and cid, and
                // the callback carries the VIP flag, cid and empty vid to continue the load.
                WatchRecordTasks.matchRecord("_OriginalFilm", xcid, cid, new PlayDetailLoadCallbackWithFlag(this, isVipValue, cid, vid));
            } else {
                loadOriginalFilm(cid, vid, xcid, isVip);
            }
        } else {
            ToastUtil.showToast(this, "传入参数错误");
            finish();
        }
    }

    final void loadOriginalFilm(String cid, String vid, String xcid, Boolean isVip) {
        // Each call replaces originalFilmModel; onLoadFinish recognises the request with
        // instanceof and then reads this field.
        originalFilmModel = new OriginalFilmModel(cid, vid, xcid, isVip);
        originalFilmModel.setLoadListener(this);
        originalFilmModel.loadFilm();
    }

    void loadShortVideo(String xcid, String vid) {
        // Each call replaces shortVideoModel, which onLoadFinish reads when the request is a
        // ShortVideoModel.
        shortVideoModel = new ShortVideoModel(vid, xcid);
        shortVideoModel.setLoadListener(this);
        shortVideoModel.requestShortVideo();
    }
    private void registerPageChangeListener() {
        // Called by onLoadFinish after the adapter is set, in the tab layout only.
        detailViewPager.addOnPageChangeListener(new PlayDetailPageListener(this));
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != playerView) {
            // onStop released the player, and stopPlayback rebuilds the core as takeBackPlayer's
            // note describes; the view then takes focus.
            playerView.stopPlayback();
            playerView.setFocusable(true);
            playerView.setFocusableInTouchMode(true);
            playerView.requestFocus();
        }

        if (null != mRotationTipController) {
            mRotationTipController.start();
        }
        // Restores the panel that onPause hid, unless it is publishing; the refresh runs 100 ms
        // after the hide animator is recreated.
        if (isNeedShowCommentPanelAfterResume && videoCommentPanelView != null && !videoCommentPanelView.isPublishing()) {
            videoCommentPanelView.createHideAnimator();
            videoCommentPanelView.postDelayed(() -> videoCommentPanelView.refreshPanel(), 100);
        }
        // Exposure report sent on every resume, with xcid still empty if nothing has loaded yet.
        Properties properties = new Properties();
        properties.put("SceneType", 108);
        HashMap<String, String> objects = new HashMap<>();
        objects.put("xcid", xcid);
        ReportManager.reportEventWithMap("client_expose_report", properties, objects);
        // Restarts the tab timer only in the tab layout, where the pager has been made visible.
        if (detailViewPager.getVisibility() == View.VISIBLE) {
            pageStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != playerView) {
            // Frees the player when the activity is no longer visible; onResume rebuilds it.
            playerView.releasePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != playerView) {
            // The same call onLoadFinish makes before dropping the inline player, followed by
            // releasing the other views and leaving the bus, with super.onDestroy last.
            playerView.resumePlayback();
        }

        if (null != panelController) {
            panelController.release();
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        if (noFeatureLayout != null) {
            noFeatureLayout.release();
        }

        if (videoCommentPanelView != null) {
            videoCommentPanelView.onDestroy();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != panelController) {
            // Stops the rotation tips that onResume started.
            mRotationTipController.stop();
        }

        if (null != playerView) {
            playerView.pausePlayback();
        }
        // A visible panel that is not publishing is hidden and flagged so onResume can restore it;
        // in every other case the flag is cleared.
        if (null != videoCommentPanelView && videoCommentPanelView.getVisibility() == View.VISIBLE && !videoCommentPanelView.isPublishing()) {
            isNeedShowCommentPanelAfterResume = true;
            videoCommentPanelView.hide();
        } else {
            isNeedShowCommentPanelAfterResume = false;
        }
        // Closes the timing of whichever tab is showing, only in the tab layout.
        if (detailViewPager.getVisibility() == View.VISIBLE) {
            if (detailViewPager.getCurrentItem() == 0) {
                reportTabDuration(TAB_SHORTVIDEO);
            } else {
                reportTabDuration(TAB_ORIGINAL);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed by the first handler that returns true: leaving the inline player's
        // full screen, clearing the panel container, then the embedded full-film fragment's
        // full-screen or panel state.
        if (null != playerView && playerView.exitFullScreen()) {
            return;
        }
        if (null != panelController && panelController.clearContainer()) {
            return;
        }
        // 正片全屏
        if (null != originalPlayFragment && originalPlayFragment.isVisible() && originalPlayFragment.isFullScreenOrPanelShowing()) {
            return;
        }
        super.onBackPressed();
    }

    public void onDoAction(String webUrl) {
        doAction(webUrl);
    }

    /**
     * Marks the chosen tab as actively playing.
     */
    private void switchPlayerScene(Boolean isDetailScene, Boolean isOriginalScene) {
        applyPlayerScene(isDetailScene, isOriginalScene, true);
    }

    /**
     * Picks DETAIL when isDetailScene is true and ORIGINAL otherwise, so (false, true) and (false,
     * false) both give ORIGINAL; the initial lastPlayedType value is always overwritten.
     */
    private void applyPlayerScene(Boolean isDetailScene, Boolean isOriginalScene, Boolean isPlaying) {
        int detailType = lastPlayedType;
        if (isDetailScene) {
            detailType = PlayerInfo.PlayerScene.DETAIL.ordinal();
        } else if (isOriginalScene) {
            detailType = PlayerInfo.PlayerScene.ORIGINAL.ordinal();
        } else {
            detailType = PlayerInfo.PlayerScene.ORIGINAL.ordinal();
        }
        // The pager moves only when the scene differs from the last one. If lastPlayedType is
        // DETAIL and the user has swiped to index 1, another DETAIL scene leaves the pager on
        // index 1.
        if (detailType != lastPlayedType) {
            if (detailType == PlayerInfo.PlayerScene.DETAIL.ordinal()) {
                if (detailViewPager.getCurrentItem() != 0) {
                    detailViewPager.setCurrentItem(0);
                    horizontalScrollTabView.setSelectedTab(0);
                }
            } else {
                if (detailViewPager.getCurrentItem() != 1) {
                    detailViewPager.setCurrentItem(1);
                    horizontalScrollTabView.setSelectedTab(1);
                }
            }
            lastPlayedType = detailType;
        }
        // Tab icons are updated on every call once both tab views exist. Index 0 follows
        // isDetailScene and index 1 follows isOriginalScene, animated when isPlaying is true and
        // static otherwise, as onNoVideoViewShow uses.
        List<View> views = horizontalScrollTabView.getTabViews();
        if (views.size() > 1) {
            if (isPlaying) {
                ((PlayDetailTabView) views.get(0)).setPlaying(isDetailScene);
                ((PlayDetailTabView) views.get(1)).setPlaying(isOriginalScene);
            } else {
                ((PlayDetailTabView) views.get(0)).setStaticPlayIcon(isDetailScene);
                ((PlayDetailTabView) views.get(1)).setStaticPlayIcon(isOriginalScene);
            }
        }
    }


    @Override
    public String getActivityName() {
        return "";
    }


    @Override
    public void onTabItemClick(int position) {
        // Positions beyond the page list are ignored; only positions 0 and 1 send a tab-switch
        // report, each tagged with the current xcid.
        if (null != detailViewPager && fragmentList.size() > position) {
            detailViewPager.setCurrentItem(position);
            if (position == 0) {
                ReportManager.reportOperate(new StandardReportEvent("video_detail", "detail_module", "switch_tab", "", 0, 2, xcid, ""));
            } else if (position == 1) {
                ReportManager.reportOperate(new StandardReportEvent("original_film", "original_module", "switch_tab", "", 0, 2, xcid, ""));
            }
        }
    }

    /**
     * @param isFirstPage      是否第一页
     * @param isHaveNextPage   是否有下一页
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        // errCode 0 means success; any other code shows the network error tip with that code and
        // sets isNeedTry so a TitleEvent can trigger another load.
        Logger.info(TAG, "errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        if (errCode == 0) {
            isNeedTry = false;
            tipsView.setVisibility(View.GONE);
            if (request instanceof ShortVideoModel) {
                xcid = shortVideoModel.xcid;
                BasicVideoInfo infoBasicVideoInfo = (shortVideoModel.basicVideoInfo);
                String actionString = "txsyn://views/originFilm?cid=" + infoBasicVideoInfo.cid + "&vid=" + infoBasicVideoInfo.vid + "&xcid=" + infoBasicVideoInfo.xcid;
                // When showShortVideo is false, only the embedded full-film fragment is used. The
                // inline player row is hidden and playerView is released and set to null (unless
                // an earlier load did so), so every later null check on playerView skips the
                // inline player until a load that shows the short video takes it back
                // (takeBackPlayer).
                if (!shortVideoModel.showShortVideo) {
                    flOriginal.setVisibility(View.VISIBLE);
                    originalPlayFragment.loadFromUrl(actionString, false);
                    rlPlayer.setVisibility(View.GONE);
                    if (null != playerView) {
                        playerView.resumePlayback();
                        playerView = null;
                    }
                    // Leaving the bus here means no play, comment or refresh events are handled in
                    // this layout until takeBackPlayer registers again.
                    if (eventBus != null) {
                        eventBus.unregister(this);
                    }
                } else {
                    // The tab layout does not use the embedded full-film fragment, so its
                    // onDestroy is called directly and the reference dropped; later null checks
                    // then skip it.
                    if (null != originalPlayFragment) {
                        originalPlayFragment.onDestroy();
                        originalPlayFragment = null;
                    }
                    // Must come before the setVisibility calls below, because playerView is null
                    // if an earlier load dropped it.
                    takeBackPlayer();
                    detailViewPager.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                    horizontalScrollTabView.setVisibility(View.VISIBLE);
                    detailFragment.bindShortVideo(shortVideoModel);

                    originalVideoFragment.setAction(actionString, false);
                    Logger.info(TAG, "onLoadFinish  ShortVideo vid:" + detailFragment.vid + ",cid:" + detailFragment.cid);
                    if (!StringUtil.isEmptyString(shortVideoModel.playVideo.vid)) {
                        // Posted only when the series has a vid to play; onChangeVideoInfo
                        // receives it if this activity is registered and on top.
                        EventBusRegistry.get("PlayDetail").post(new VideoPlayEvent(TAG, shortVideoModel.playVideo, PlayerInfo.PlayerScene.DETAIL));
                    }
                    // The adapter is set again on every successful load; with POSITION_NONE,
                    // notifyDataSetChanged rebuilds both pages.
                    detailViewPager.setAdapter(pagerAdapter);
                    pagerAdapter.notifyDataSetChanged();
                    detailViewPager.setCurrentItem(0);
                    // Starts timing the short-video tab that was just selected.
                    pageStartTime = SystemClock.elapsedRealtime();
                    horizontalScrollTabView.setSelectedTab(0);
                    switchPlayerScene(true, false);
                    registerPageChangeListener();
                }
            } else if (request instanceof OriginalFilmModel) {
                if (!originalFilmModel.showShortVideo) {
                    flOriginal.setVisibility(View.VISIBLE);
                    rlPlayer.setVisibility(View.GONE);
                    if (null != playerView) {
                        playerView.resumePlayback();
                        playerView = null;
                    }
                    if (eventBus != null) {
                        eventBus.unregister(this);
                    }
                    // In this layout the embedded fragment follows the model's state and loads
                    // with a VIP state of false.
                    originalPlayFragment.addStateListener(originalFilmModel);
                    originalPlayFragment.loadWithVipState(false);
                } else {
                    if (null != originalPlayFragment) {
                        originalPlayFragment.onDestroy();
                        originalPlayFragment = null;
                    }
                    takeBackPlayer();
                    detailViewPager.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                    horizontalScrollTabView.setVisibility(View.VISIBLE);
                    originalVideoFragment.addStateListener(originalFilmModel);

                    xcid = originalFilmModel.xcid;
                    BasicVideoInfo originalInfoBasicVideoInfo = originalFilmModel.basicVideoInfo;
                    String actionString = "txsyn://views/detail?vid=" + originalInfoBasicVideoInfo.vid + "&cid=" + originalInfoBasicVideoInfo.xcid;
                    detailFragment.setActionUrl(actionString, false);

                    Logger.info(TAG, "onLoadFinish  original vid:" + originalFilmModel.vid + ",xcid:" + originalFilmModel.xcid);
                    if (!StringUtil.isEmptyString(originalFilmModel.videoInfo.vid)) {
                        EventBusRegistry.get("PlayDetail")
                                .post(new VideoPlayEvent(TAG, originalFilmModel.videoInfo, PlayerInfo.PlayerScene.ORIGINAL));
                    }
                    detailViewPager.setAdapter(pagerAdapter);
                    pagerAdapter.notifyDataSetChanged();
                    // A full film opens on index 1, and that tab's timer starts here.
                    detailViewPager.setCurrentItem(1);
                    pageStartTime = SystemClock.elapsedRealtime();
                    horizontalScrollTabView.setSelectedTab(1);
                    // The no-feature view appears only when the model's error code equals 50905;
                    // otherwise the player is shown and surpportRotation is set back to 2.
                    updateNoFeatureView(originalFilmModel.error.code == 50905, originalFilmModel.playSourceList, originalFilmModel.bookFilm);
                    switchPlayerScene(false, true);
                    registerPageChangeListener();
                }
            }
        } else {
            // On failure the pager is returned to index 0 but its visibility is left as it was,
            // and the error tip covers the page.
            isNeedTry = true;
            detailViewPager.setCurrentItem(0);
            horizontalScrollTabView.setSelectedTab(0);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.showNetworkErrorDetail(errCode + "");
        }
    }

    @Override
    public void changeToOrientation(int orientation) {
        // Only portrait and the two landscape orientations are handled, and only while the inline
        // player exists; portrait uses the small window, and either landscape uses full screen.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && null != playerView) {
            setRequestedOrientation(orientation);
            playerView.applyWindowState(PlayerWindowType.WINDOW_STATE_SMALL);
        } else if ((orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) && null != playerView) {
            setRequestedOrientation(orientation);
            playerView.applyWindowState(PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN);
        }
    }

    @Override
    public int getPlayerSupportRotation() {
        return surpportRotation;
    }

    /**
     * Pages come straight from the activity's fragmentList, so that list's order sets the tab
     * indices.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            //解决notifyDataSetChanged无效问题
            return POSITION_NONE;
        }
    }

    /**
     * Builds the navigator's tab views as PlayDetailTabView instances, which applyPlayerScene and
     * updateTabState cast back to.
     */
    private class TabViewFactory implements HorizonScrollableNavigator.TabAdapter {
        private Context context;
        private Paint paint;
        private float textSize = 0;
        private int normalColor;
        private int selectedColor;

        public TabViewFactory(Context context) {
            this.context = context;
            paint = new Paint();
            // 16 dp converted to pixels by density, for example 48 px at density 3, which is why
            // createTabView applies it with COMPLEX_UNIT_PX.
            textSize = getResources().getDisplayMetrics().density * 16;
            paint.setTextSize(textSize);
            paint.setFakeBoldText(true);
            normalColor = 0xFF58616D;
            selectedColor = 0xFF000000;
        }

        @Override

        public View createTabView(Object tab) {
            String title = (String) tab;
            PlayDetailTabView tabView = new PlayDetailTabView(context);
            // Each tab is fixed at 67 x 39 dp; tabs start in the normal color and updateTabState
            // switches colors and weight on selection.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtils.dpToPxDefault(67), DisplayUtils.dpToPxDefault(39));
            tabView.setLayoutParams(params);
            TextView tvTitle = tabView.tvTitle;
            tvTitle.setText(title);
            tvTitle.setBackgroundColor(getResources().getColor(android.R.color.white));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tvTitle.setTextColor(normalColor);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setSingleLine(true);
            return tabView;
        }

        @Override
        public void updateTabState(View view, boolean selected) {
            TextView tvTitle = ((PlayDetailTabView) view).tvTitle;
            // Selected tabs get the selected color and bold type; unselected tabs go back to the
            // normal color and default type.
            if (selected) {
                tvTitle.setTextColor(selectedColor);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvTitle.setTextColor(normalColor);
                tvTitle.setTypeface(Typeface.DEFAULT);
            }
        }

        @Override
        public Dimension getIndicatorSize(int position) {
            // The indicator is 77 x 2 dp at every position.
            return new Dimension(DisplayUtils.dpToPx(PlayDetailActivity.this, 77), DisplayUtils.dpToPx(PlayDetailActivity.this, 2));
        }

        @Override
        public View createDividerView(int position) {
            // No divider between tabs.
            return null;
        }
    }

    /**
     * After a load without the short video released and dropped the inline player, a later load
     * that shows it gets it back: the view, its player core rebuilt (stopPlayback resumes a
     * released player that way), its row in place of the full-film fragment, and the bus.
     */
    private void takeBackPlayer() {
        // Does nothing while the player is still held, so calling it on every tab-layout load is
        // harmless.
        if (null == playerView) {
            playerView = findViewById(R.id.player_view);
            playerView.stopPlayback();
            rlPlayer.setVisibility(View.VISIBLE);
            flOriginal.setVisibility(View.GONE);
            if (eventBus != null) {
                // Restores the subscription that was dropped along with the player.
                eventBus.register(this);
            }
        }
    }

    /**
     * Called with false on every VideoPlayEvent and with true on a PlaySourceEvent or a film load
     * with error code 50905.
     */
    private void updateNoFeatureView(Boolean hadNoFeature, ExternalPlaySourceList externalPlaySourceList, BookFilm bookFilm) {
        if (hadNoFeature) {
            // The no-feature view shows the play sources and book-film data. The player goes
            // INVISIBLE, which keeps its space, and the view's click acts as a back press.
            noFeatureLayout.setData(externalPlaySourceList, bookFilm);
            noFeatureLayout.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.INVISIBLE);
            noFeatureLayout.setClickListener(view -> onBackPressed());
            surpportRotation = 0;
        } else {
            noFeatureLayout.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            surpportRotation = 2;
        }
    }

    @Subscribe
    public void onCommentShow(CommentActionEvent event) {
        // Opens the comment panel only when this activity is on top, and sets the rotation value
        // to 0 first. Type 1 shows the comment form, but only when comment data exists; a type 1
        // event without data leaves the container shown with no panel opened. Any other type opens
        // a reply form.
        if (event != null && SYNApplication.getTopActivity() == PlayDetailActivity.this) {
            flComment.setVisibility(View.VISIBLE);
            surpportRotation = 0;
            if (event.getType() == 1) {
                if (event.getCommentData() != null) {
                    videoCommentPanelView.showForComment(event.getCommentData(), 1, new PlayDetailCommentPanelListener(this));
                }
            } else {
                videoCommentPanelView.showForReply(event.getReplyData(), 1, new PlayDetailReplyPanelListener(this));
            }
            videoCommentPanelView.createHideAnimator();
        }
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event) {
        // The played video is cached under the current xcid. A scene of ORIGINAL selects tab 1,
        // and any other scene selects tab 0.
        if (event != null && event.getVideoInfo() != null && PlayDetailActivity.this == SYNApplication.getTopActivity()) {
            updateNoFeatureView(false, null, null);
            ShortSeriesCache.getInstance().putVideo(xcid, event.getVideoInfo());
            if (event.getPlayerScene() == PlayerInfo.PlayerScene.ORIGINAL) {
                switchPlayerScene(false, true);
            } else {
                switchPlayerScene(true, false);
            }
        }
    }

    @Subscribe
    public void onNoVideoViewShow(PlaySourceEvent event) {
        // Shows the no-feature view, gives the full-film tab a static icon through isPlaying
        // false, and suspends the inline player.
        if (event != null && PlayDetailActivity.this == SYNApplication.getTopActivity()) {
            updateNoFeatureView(true, event.getPlaySourceList(), event.getBookFilm());
            applyPlayerScene(false, true, false);
            playerView.getPlayerHelper().suspend();
        }
    }

    @Subscribe
    public void onRefreshEvent(TitleEvent event) {
        // The event's title is used as the action URL, and only while the last load has not
        // succeeded.
        if (event != null && isNeedTry && PlayDetailActivity.this == SYNApplication.getTopActivity()) {
            doAction(event.getTitle());
        }
    }

    /**
     * 上报tab时长
     */
    void reportTabDuration(int tabType) {
        // Turns the stored start time into a duration in place. For example, a start of 1000 and a
        // current time of 6000 give 5000, which is reported as "5000.0" since the field is a
        // double, and the timer then restarts at 6000. With no timing started (-1) nothing is
        // reported.
        if (pageStartTime > 0) {
            pageStartTime = SystemClock.elapsedRealtime() - pageStartTime;
        }
        Logger.verbose(TAG, "doTabReport " + tabType + "elapsedtime" + pageStartTime);
        // TAB_ORIGINAL reports as original_film. Any other value, including TAB_SHORTVIDEO,
        // reports as video_detail.
        if (tabType == TAB_ORIGINAL) {
            //正片
            if (pageStartTime > 0) {
                // Duration report for the full-film tab.
                StandardReportEvent event = new StandardReportEvent();
                event.pageId = "original_film";
                event.moduleId = "page_expose_duration";
                event.reportType = 10000;
                event.reportValue = "" + pageStartTime;
                pageStartTime = SystemClock.elapsedRealtime();
                ReportManager.reportExpose(event);
            }
        } else {
            // Duration report for the short-video tab, with the timer restarted after the duration
            // is read.
            if (pageStartTime > 0) {
                StandardReportEvent event = new StandardReportEvent();
                event.pageId = "video_detail";
                event.moduleId = "page_expose_duration";
                event.reportType = 10000;
                event.reportValue = "" + pageStartTime;
                pageStartTime = SystemClock.elapsedRealtime();
                ReportManager.reportExpose(event);
            }
        }
    }
}
