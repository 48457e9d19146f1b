/*
 * Runs the original-film page: a video player above a pull-to-refresh recycler fed by
 * OriginalVideoAdapter, plus a comment input bar and comment panel. onCreate admits only an
 * actionUrl routed to "originFilm"; doAction then reads vid, cid, xcid and from out of the url
 * and, when no vid is known, first matches a watch record for xcid and cid before loadData builds
 * a new adapter with the user's VIP state. The adapter reports through onLoadFinish, which
 * switches between the list and the tips view. Handlers on the "PlayDetail" event bus act only
 * while this activity is the top activity, and the lifecycle methods pause or release the player
 * and hide and restore the comment panel.
 */
package com.tencent.synopsis.business.original.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentLoginListener;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.cache.PlayDetailPanelController;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.detail.event.PlaySourceEvent;
import com.tencent.synopsis.business.detail.event.TitleEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.util.RotationTipController;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.business.detail.view.onaview.NoFeatureMovieTipView;
import com.tencent.synopsis.business.original.OriginalViewTools;
import com.tencent.synopsis.business.original.adapter.OriginalVideoAdapter;
import com.tencent.synopsis.business.original.d.ToggleEvent;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilm;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExternalPlaySourceList;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.api.UniverseReportWrapper;
import com.tencent.synopsis.database.WatchRecordTasks;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Properties;

public class OriginalVideoActivity extends BaseActivity implements LoginManager.LoginStateListener, CommentTextUtils.InputViewListener, RotationTipController.PlayerOrientationHost, SynopsisCallbacks.LoadFinishCallback, PullToRefreshBase.RefreshListener {
    private static final String TAG = "OriginalVideoActivity";
    @BindView(R.id.original_video_recycler)
    PullToRefreshRecyclerView originalVideoRecycler;
    @BindView(R.id.original_tip_view)
    CommonTipsView originalTipView;
    @BindView(R.id.PlayDetailVideoPlayerView)
    PlayDetailVideoPlayerView playerView;
    @BindView(R.id.fl_input)
    FrameLayout flInput;
    @BindView(R.id.input_view)
    CommentInputView commentInputView;
    @BindView(R.id.fl_panel)
    FrameLayout flPanel;
    @BindView(R.id.video_comment_panel_view)
    CommentPanelView videoCommentPanelView;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;
    @BindView(R.id.iv_player_rotation_lock)
    PlayerRotationLock ivPlayerRotationLock;
    @BindView(R.id.no_feature_layout)
    NoFeatureMovieTipView noFeatureLayout;

    CommentLoginListener commentLoginListener;
    OriginalVideoAdapter originalVideoAdapter;
    private CommentSubmitData commentBean;
    private PlayDetailPanelController panelController;
    private RotationTipController mRotationTipController;
    /**
     * Set by onPause when it hid a visible panel that was not publishing; onResume then shows the
     * panel again after 100 ms.
     */
    private boolean isNeedShowCommentPanelAfterResume = false;
    private EventBus eventBus;
    /**
     * Returned by getPlayerSupportRotation. It is 2 by default, drops to 0 when the no-feature
     * view or a comment panel is shown, and only showNoFeatureView(false) sets it back to 2.
     */
    int surpportRotation = 2;

    /**
     * doAction overwrites only the keys present in the url, so an id missing from a later url
     * keeps its previous value.
     */
    String vid = "";
    String cid = "";
    String xcid = "";
    String from = "";
    String actionUrl = "";
    /**
     * Changed only by setAction; setupRecycler hands this field to the adapter's constructor.
     */
    boolean autoPlay = true;
    /**
     * True until a first page loads with code 0 or 50905, and true again after a failed first
     * page; onRefreshEvent reruns doAction only while it is true.
     */
    private Boolean isNeedTry = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawable(null); //移除window默认背景资源
        setContentView(R.layout.acitivity_original);
        ButterKnife.bind(this);
        videoCommentPanelView.setVisibility(View.GONE);
        mRotationTipController = new RotationTipController(SYNApplication.getAppContext(), ivPlayerRotationLock, this);
        videoCommentPanelView.setVisibility(View.GONE);
        panelController = new PlayDetailPanelController(flPanel, this);
        commentLoginListener = new CommentLoginListener(this);
        // Only an actionUrl whose action name is "originFilm" opens the page; anything else shows
        // a toast and closes it.
        if (!"originFilm".equals(ActionManager.extractRoute(getIntent().getStringExtra("actionUrl")))) {
            ToastUtil.showToast(this, "传入参数错误");
            finish();
            return;
        }
        handleIntent(getIntent());
        // Registration follows the early return above, so on that path eventBus stays null, which
        // is why onDestroy checks it before unregistering.
        eventBus = EventBusRegistry.get("PlayDetail");
        eventBus.register(this);
    }

    @Override
    public String getActivityName() {
        return TAG;
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerView.releasePlayback();
    }

    @Override
    protected void onDestroy() {
        playerView.resumePlayback();
        panelController.release();
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }
        if (noFeatureLayout != null) {
            noFeatureLayout.release();
        }
        if (videoCommentPanelView != null) {
            videoCommentPanelView.onDestroy();
        }
        // The adapter is null when no load was started, for example when onCreate returned early.
        if (originalVideoAdapter != null) {
            originalVideoAdapter.onDestroy();
        }
        // Dropped here so LoginManager holds no callback to a destroyed activity.
        LoginManager.getInstance().removeLoginListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRotationTipController.stop();
        playerView.pausePlayback();
        // The panel is hidden only when it is visible and not publishing. Otherwise the flag is
        // cleared, so a stale flag never reopens it.
        if (videoCommentPanelView != null && videoCommentPanelView.getVisibility() == View.VISIBLE && !videoCommentPanelView.isPublishing()) {
            isNeedShowCommentPanelAfterResume = true;
            videoCommentPanelView.hide();
        } else {
            isNeedShowCommentPanelAfterResume = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent; the new actionUrl is then
        // parsed with autoPlayInit false.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            doAction(intent.getStringExtra("actionUrl"), false);
        }
    }

    /**
     * Stores the values only; nothing loads until doAction or setupRecycler runs.
     */
    public void setAction(String action, boolean autoPlay) {
        this.autoPlay = autoPlay;
        this.actionUrl = action;
    }

    public void doAction(String action, final Boolean autoPlayInit) {
        // An empty or null action leaves the page as it is.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The list stays hidden and the tips shown until onLoadFinish reports a non-empty first
        // page.
        originalVideoRecycler.setVisibility(View.GONE);
        originalTipView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = ActionManager.parseQuery(action);
        if (params != null) {
            if (params.containsKey("vid")) {
                vid = params.get("vid");
            }
            if (params.containsKey("cid")) {
                cid = params.get("cid");
            }
            if (params.containsKey("xcid")) {
                xcid = params.get("xcid");
            }
            if (params.containsKey("from")) {
                from = params.get("from");
            }
        }

        // Example: "originFilm?cid=c1&xcid=x1" on a fresh page leaves vid empty, so the stored
        // "_OriginalFilm" record for x1 and c1 is matched first, and the callback gets this
        // activity and autoPlayInit. With a vid the page loads at once; autoPlayInit must then be
        // non-null, since it is unboxed.
        if (StringUtil.isEmptyString(vid)) {
            WatchRecordTasks.matchRecord("_OriginalFilm", xcid, cid, new OriginalVideoActivityBoxedDbCallback(this, autoPlayInit));
        } else {
            loadData(autoPlayInit.booleanValue());
        }
    }

    /**
     * Unboxes the flag for the private overload, so a null autoPlay throws NullPointerException.
     */
    static void loadData(OriginalVideoActivity activity, Boolean autoPlay) {
        activity.loadData(autoPlay.booleanValue());
    }

    private void loadData(boolean autoPlay) {
        // The user counts as VIP only when logged in and getVipUserInfo returns non-null with
        // isVip set; every other case passes false.
        if (LoginManager.getInstance().isLogined2()) {
            setupRecycler(LoginManager.getInstance().getVipUserInfo() != null ? LoginManager.getInstance().getVipUserInfo().isVip :
                    false, autoPlay);
        } else {
            setupRecycler(Boolean.valueOf(false), autoPlay);
        }
    }

    private void postActionEvent(String str) {
        eventBus.post(new TitleEvent("OriginalVideoActivity", str));
    }

    private void setupRecycler(Boolean isVip, boolean autoPlay) {
        Logger.info(TAG, "vid" + vid + "cid" + cid + "xcid" + xcid);
        // The previous adapter is destroyed before being replaced, so a reload does not leave the
        // old adapter undestroyed.
        if (originalVideoAdapter != null) {
            originalVideoAdapter.onDestroy();
        }
        originalVideoAdapter = new OriginalVideoAdapter(this, (ONARecyclerView) originalVideoRecycler.getRefreshableView(), cid, vid, xcid,
                isVip, this.autoPlay, from, this);
        originalVideoRecycler.setAdapter(originalVideoAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setItemPrefetchEnabled(true);
        // Prefetches as many items as OriginalViewTools.viewTypeCount on first layout.
        linearLayoutManager.setInitialPrefetchItemCount(OriginalViewTools.viewTypeCount);
        ((ONARecyclerView) originalVideoRecycler.getRefreshableView()).setLinearLayout(linearLayoutManager);
        ((ONARecyclerView) originalVideoRecycler.getRefreshableView()).setHasFixedSize(true);
        ((ONARecyclerView) originalVideoRecycler.getRefreshableView()).setNestedScrollingEnabled(false);
        originalTipView.showLoading(true);
        originalVideoRecycler.setOnRefreshListener(this);
        originalVideoAdapter.setLoadFinishCallback(this);
        originalTipView.setOnClickListener(OriginalVideoActivityActionClickListener.create(this));
        // With autoPlay the adapter starts through loadMore(true); otherwise through loadData.
        if (autoPlay) {
            originalVideoAdapter.loadMore(autoPlay);
        } else {
            originalVideoAdapter.loadData();
        }
    }

    static void handleActionClick(OriginalVideoActivity activity, View view) {
        // Retries only while the tips view shows an error. Posting actionUrl as a TitleEvent
        // reaches onRefreshEvent, which reruns doAction while isNeedTry is true; an actionUrl
        // never set with setAction or setActionUrl is empty, so doAction returns at once.
        if (activity.originalTipView.isShowingError()) {
            activity.originalVideoRecycler.setVisibility(View.GONE);
            activity.originalTipView.showLoading(true);
            activity.originalVideoAdapter.loadData();
            activity.postActionEvent(activity.actionUrl);
        }
    }

    static void showCommentPanelDelayed(OriginalVideoActivity activity) {
        activity.videoCommentPanelView.onDelayedShow();
    }

    @Override
    public void onHeaderRefreshing() {
        if (originalVideoAdapter != null) {
            originalVideoAdapter.loadData();
        }
    }

    @Override
    public void onFooterRefreshing() {
        if (originalVideoAdapter != null) {
            originalVideoAdapter.resetComment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any playback is stopped and the player takes focus before rotation tracking restarts.
        playerView.stopPlayback();
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);
        playerView.requestFocus();
        mRotationTipController.start();
        // The panel comes back only if onPause hid it and it is still not publishing; the show is
        // posted 100 ms later on the panel's own view.
        if (this.isNeedShowCommentPanelAfterResume && videoCommentPanelView != null && !videoCommentPanelView.isPublishing()) {
            this.videoCommentPanelView.createHideAnimator();
            this.videoCommentPanelView.postDelayed(OriginalVideoActivityPanelShowRunnable.create(this), 100);
        }
        if (originalVideoAdapter != null) {
            originalVideoAdapter.onShow();
        }
        // An exposure report with SceneType 108 and the current xcid is sent on every resume.
        Properties props = new Properties();
        props.put("SceneType", 108);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("xcid", xcid);
        ReportManager.reportEventWithMap("client_expose_report", props, extra);
    }

    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.info(TAG, "errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage + "isEmpty" + isEmpty);
        // Only a first-page result settles the header; the footer is settled for every page.
        if (isFirstPage) {
            originalVideoRecycler.completeHeader(isHaveNextPage, errCode);
        }
        originalVideoRecycler.completeFooter(isHaveNextPage, errCode);
        // Codes 0 and 50905 both take the success path. Only a first page changes the screen: an
        // empty one shows blank tips, otherwise the list appears, pulling is enabled and exposure
        // is reported.
        if (errCode == 0 || errCode == 50905) {
            if (isFirstPage) {
                isNeedTry = false;
                if (isEmpty) {
                    originalTipView.setVisibility(View.VISIBLE);
                    originalTipView.showTips("");
                } else {
                    originalVideoRecycler.setPullEnabled(true);
                    originalVideoRecycler.setVisibility(View.VISIBLE);
                    originalTipView.showLoading(false);
                    originalVideoAdapter.reportExposure();
                }
            }
        } else {
            // On failure the loading indicator always stops. A failed first page hides the list
            // and shows a detail with the code for codes outside ErrorCodeRange, or a share error
            // for codes inside; a later page only shows a toast and keeps the list.
            originalTipView.showLoading(false);
            if (isFirstPage) {
                isNeedTry = true;
                originalVideoRecycler.setVisibility(View.GONE);
                originalTipView.setVisibility(View.VISIBLE);
                if (!ErrorCodeRange.isErrorCode(errCode)) {
                    originalTipView.showNetworkErrorDetail(String.valueOf(errCode));
                } else {
                    originalTipView.showShareError(errCode);
                }
            } else {
                ToastUtil.showLongToastRes(this, R.string.refresh_no_net);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; if the player was not full screen, it clears the panel
        // container; the page closes only when neither had anything to undo.
        if (playerView.exitFullScreen() || this.panelController.clearContainer()) {
            return;
        }
        super.onBackPressed();
    }

    public void onDoAction(String uri) {
        doAction(uri, false);
    }

    @Override
    public void changeToOrientation(int screenOrientation) {
        // Values follow ActivityInfo screen orientations: 1 portrait gives the small player
        // window, 0 landscape and 8 reverse landscape give full-screen landscape; any other value
        // is ignored.
        if (screenOrientation == 1 && playerView != null) {
            setRequestedOrientation(screenOrientation);
            playerView.applyWindowState(PlayerWindowType.WINDOW_STATE_SMALL);
        } else if ((screenOrientation == 0 || screenOrientation == 8) && playerView != null) {
            setRequestedOrientation(screenOrientation);
            playerView.applyWindowState(PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN);
        }
    }

    @Override
    public int getPlayerSupportRotation() {
        return surpportRotation;
    }

    private void showNoFeatureView(Boolean show, ExternalPlaySourceList playSourceList, BookFilm bookFilm) {
        // The player is set INVISIBLE, not GONE, so it keeps its layout space while the no-feature
        // view shows the play sources and book info.
        if (show) {
            this.noFeatureLayout.setData(playSourceList, bookFilm);
            this.noFeatureLayout.setVisibility(View.VISIBLE);
            this.playerView.setVisibility(View.INVISIBLE);
            this.noFeatureLayout.setClickListener(OriginalVideoActivityClickListener.create(this));
            this.surpportRotation = 0;
        } else {
            this.noFeatureLayout.setVisibility(View.GONE);
            this.playerView.setVisibility(View.VISIBLE);
            this.surpportRotation = 2;
        }
    }

    static void handleClick(OriginalVideoActivity activity, View view) {
        // Runs the full back chain of onBackPressed, so full screen or an open panel is undone
        // before the page closes.
        activity.onBackPressed();
    }

    @Subscribe
    public void onCommentShow(CommentActionEvent e) {
        // Type 1 opens the panel for a comment and is skipped when the comment data is null; any
        // other type opens it for a reply. Rotation support drops to 0 even when nothing is shown.
        if (e != null && SYNApplication.getTopActivity() == this) {
            this.surpportRotation = 0;
            if (e.getType() == 1) {
                if (e.getCommentData() != null) {
                    this.videoCommentPanelView.showForComment(e.getCommentData(), 2, new OriginalVideoActivityCommentListener(this));
                }
            } else {
                this.videoCommentPanelView.showForReply(e.getReplyData(), 2,
                        new OriginalVideoActivityReplyListener(this));
            }
            this.videoCommentPanelView.createHideAnimator();
        }
    }

    @Subscribe
    public void onNoVideoViewShow(PlaySourceEvent e) {
        if (e != null && this == SYNApplication.getTopActivity()) {
            showNoFeatureView(true, e.getPlaySourceList(), e.getBookFilm());
            // Playback is suspended while the no-feature view is up; onChangeVideoInfo hides that
            // view when a new video arrives.
            playerView.getPlayerHelper().suspend();
        }
    }

    @Subscribe
    public void onRefreshEvent(TitleEvent eventBean) {
        // The event title is treated as an action url and rerun while isNeedTry holds, that is,
        // until a first page has loaded.
        if (eventBean != null && isNeedTry && this == SYNApplication.getTopActivity()) {
            doAction(eventBean.getTitle(), false);
        }
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent e) {
        // Only player events from the ORIGINAL scene apply. The new vid is cached for xcid and
        // saved as a watch record under "_OriginalFilm", the same key doAction and onChangeCid
        // match against.
        if (e != null && e.getVideoInfo() != null && this == SYNApplication.getTopActivity() && e.getPlayerScene() == PlayerInfo.PlayerScene.ORIGINAL) {
            this.vid = e.getVideoInfo().vid;
            showNoFeatureView(false, null, null);
            ShortSeriesCache.getInstance().putVideo(xcid, e.getVideoInfo());
            WatchRecordTasks.saveRecordAsync(this, "_OriginalFilm", xcid, cid, vid);
        }
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /* 点击参与评论*/
    @Override
    public void onInputViewShow(final CommentSubmitData commentBean) {
        // The input bar opens only when the adapter's cid info allows comments, this page is on
        // top and the bar is not already visible.
        if (originalVideoAdapter != null && originalVideoAdapter.getCidInfo() != null && originalVideoAdapter.getCidInfo()
                .commentItem != null && originalVideoAdapter.getCidInfo().commentItem.canComment && this == SYNApplication
                .getTopActivity() && commentInputView.getVisibility() != View.VISIBLE) {
            HashMap<String, String> stringxcidMap = new HashMap<>();
            stringxcidMap.put("xcid", this.xcid);
            UniverseReportWrapper.reportExposeWithParams(105, stringxcidMap);
            // Kept so onLoginFinish can post the same comment once a login succeeds.
            this.commentBean = commentBean;
            commentInputView.setVisibility(View.VISIBLE);

            commentInputView.setTitle(commentBean.content);
            commentInputView.show();
            commentInputView.setOnClickListener(OriginalVideoActivityCommentClickListener.create(this, stringxcidMap, commentBean));
        }
    }

    /**
     * Reports the click with the xcid map, then lets CommentLoginListener handle the comment
     * action built from the stored bean.
     */
    static void handleCommentClick(OriginalVideoActivity activity, HashMap map, CommentSubmitData commentBean, View view) {
        UniverseReportWrapper.reportClickWithParams(11, null, map);
        CommentActionEvent event = new CommentActionEvent("OriginalVideoActivity", commentBean);
        activity.commentLoginListener.handleCommentAction(event);
    }

    @Override
    public void onInputViewHide() {
        if (this == SYNApplication.getTopActivity() && commentInputView.getVisibility() == View.VISIBLE) {
            commentInputView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onChangeCid(ToggleEvent event) {
        // Switches to the target cid and matches its watch record again; isEnabled is passed to
        // the callback as the autoPlay flag.
        if (event != null && this == SYNApplication.getTopActivity()) {
            cid = event.getTargetId();
            boolean autoPlay = event.isEnabled();
            WatchRecordTasks.matchRecord("_OriginalFilm", xcid, cid, new OriginalVideoActivityDbCallback(this, autoPlay));
        }
    }

    @Override
    public void onLoginFinish(int errorCode, String errorMsg) {
        Logger.verboseMessage("onLoginFinish" + ", errCode=" + errorCode + " errMsg=" + errorMsg);
        // On success the pending comment is posted on the PlayDetail bus, where onCommentShow
        // subscribes. Each login callback removes this listener, so it fires at most once per
        // registration.
        if (errorCode == 0) {
            this.eventBus.post(new CommentActionEvent("OriginalVideoActivity", this.commentBean));
        }
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int errorCode, String errorMsg) {
        Logger.verboseMessage("onLogoutFinish" + ", errCode=" + errorCode + " errMsg=" + errorMsg);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancel(int errorCode) {
        Logger.verboseMessage("onLoginCancel" + ", type=" + errorCode);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int errorCode) {
    }
}
