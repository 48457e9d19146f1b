/*
 * Runs a screen that plays a video above a pull-to-refresh list and offers a comment panel and a
 * comment input bar. An actionUrl from the launching intent, or from a later TitleEvent, is parsed
 * into vid, cid, xcid and from. If no vid results, a stored watch record for xcid and cid is
 * matched first; otherwise the list adapter is built at once with the user's VIP state and starts
 * loading. Load results come back through onLoadFinish, which switches between the list and the
 * tip view. Events on the "PlayDetail" bus are acted on only while this activity is the top
 * activity, and they update vid, cid, the no-feature page and the rotation value read by the
 * rotation controller.
 */
package com.tencent.synopsis.business.original.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.comment.CommentLoginListener;
import com.tencent.synopsis.business.comment.CommentPanelView;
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

@Deprecated
public class OriginalActivity extends BaseActivity
    implements LoginManager.LoginStateListener, CommentTextUtils.InputViewListener,
    RotationTipController.PlayerOrientationHost, SynopsisCallbacks.LoadFinishCallback,
    PullToRefreshBase.RefreshListener {
  private static final String TAG = "OriginalActivity";
  @BindView(R.id.iv_player_rotation_lock)
  PlayerRotationLock ivPlayerRotationLock;
  @BindView(R.id.player_view)
  PlayDetailVideoPlayerView playerView;
  @BindView(R.id.fl_panel)
  FrameLayout flPanel;
  @BindView(R.id.video_comment_panel_view)
  CommentPanelView videoCommentPanelView;
  @BindView(R.id.comment_view)
  FrameLayout flComment;
  @BindView(R.id.comment_input_view)
  CommentInputView commentInputView;
  @BindView(R.id.fl_input)
  FrameLayout flInput;
  @BindView(R.id.original_video_recycler)
  PullToRefreshRecyclerView originalVideoRecycler;
  @BindView(R.id.original_tip_view)
  CommonTipsView originalTipView;
  @BindView(R.id.no_feature_layout)
  NoFeatureMovieTipView noFeatureLayout;
  CommentLoginListener commentController;
  OriginalVideoAdapter originalVideoAdapter;
  /**
   * Returned to the rotation controller through getPlayerSupportRotation. Only 0 and 2 are
   * assigned here: 0 while the no-feature page or a comment panel is up, and 2 once
   * updateNoFeatureLayout(false, ...) shows the player again.
   */
  int surpportRotation = 2;
  private PlayDetailPanelController panelController;
  private RotationTipController mRotationTipController;
  private EventBus eventBus;
  /**
   * Set in onPause when a visible, non-publishing comment panel was hidden, and read in onResume
   * to show that panel again.
   */
  private boolean       isNeedShowCommentPanelAfterResume = false;
  /**
   * Holds the last bean passed to onInputViewShow, so a successful login can re-post it as a
   * CommentActionEvent.
   */
  private CommentSubmitData commentBean;
  /**
   * Filled from the actionUrl query in doAction. A key missing from a new URL keeps its previous
   * value. vid must stay non-null, because doAction tests it to decide between matching a watch
   * record and loading directly.
   */
  String vid = "";
  String cid = "";
  String xcid = "";
  String from = "";
  String actionUrl = "";
  /**
   * Passed to the adapter in setupVideoList and changed only by setAction, unlike the autoplay
   * parameters of doAction.
   */
  boolean autoPlay = true;
  /**
   * Stays true until a first page loads without error, and becomes true again after a first-page
   * failure. onRefreshEvent re-runs doAction only while it is true.
   */
  private Boolean isNeedTry = true;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the display awake while this window is shown.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().setBackgroundDrawable(null);
    setContentView(R.layout.acitivity_original);
    // Must run before any bound field is used; the next line already needs videoCommentPanelView.
    ButterKnife.bind(this);
    //设置为隐藏，底部面板处于收起状态
    videoCommentPanelView.setVisibility(View.GONE);
    mRotationTipController =
        new RotationTipController(SYNApplication.getAppContext(), ivPlayerRotationLock, this);
    videoCommentPanelView.setVisibility(View.GONE);
    panelController = new PlayDetailPanelController(flPanel, this);
    commentController = new CommentLoginListener(this);
    // The initial load runs before eventBus is assigned. The doAction path does not post, but
    // postActionEvent must not run before the next line.
    handleIntent(getIntent());
    // Subscribe methods below receive events from the shared "PlayDetail" bus until onDestroy
    // unregisters this activity.
    eventBus = EventBusRegistry.get("PlayDetail");
    eventBus.register(this);
  }

  @Override protected void onStop() {
    super.onStop();
    playerView.releasePlayback();
  }

  @Override protected void onDestroy() {
    playerView.resumePlayback();
    panelController.release();
    // Unregistering stops bus events from reaching views that are released right after.
    if (eventBus != null) {
      eventBus.unregister(this);
    }
    if (noFeatureLayout != null) {
      noFeatureLayout.release();
    }
    if (videoCommentPanelView != null) {
      videoCommentPanelView.onDestroy();
    }
    if (originalVideoAdapter != null) originalVideoAdapter.onDestroy();
    // The cast selects the LoginStateListener overload of removeLoginListener.
    LoginManager.getInstance().removeLoginListener((LoginManager.LoginStateListener) this);
    super.onDestroy();
  }

  @Override protected void onPause() {
    super.onPause();
    mRotationTipController.stop();
    playerView.pausePlayback();
    // A panel that is publishing is left alone and not restored in onResume.
    if (videoCommentPanelView != null
        && videoCommentPanelView.getVisibility() == View.VISIBLE
        && !videoCommentPanelView.isPublishing()) {
      //显示当前正在显示评论bottom页面或者在回复评论bottom页面
      isNeedShowCommentPanelAfterResume = true;
      // Hidden while paused; onResume shows it again after a 100 ms delay.
      videoCommentPanelView.hide();
    } else {
      // Cleared so an older true value cannot reopen the panel on the next resume.
      isNeedShowCommentPanelAfterResume = false;
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stored so later getIntent calls return the newest intent.
    setIntent(intent);
    handleIntent(intent);
  }

  /**
   * 读取intent中的actionUrl并执行
   */
  private void handleIntent(@Nullable final Intent intent) {
    if (intent != null) {
      // Intents always load with autoplay false, which makes setupVideoList call loadData.
      doAction(intent.getStringExtra("actionUrl"), false);
    }
  }

  /**
   * Only stores the values and does not load anything. The autoPlay stored here is the one passed
   * to the next adapter.
   */
  public void setAction(String action, boolean autoPlay) {
    this.autoPlay = autoPlay;
    this.actionUrl = action;
  }

  /**
   * A null or empty action is ignored. Otherwise the list is hidden and the tip view shown until
   * onLoadFinish. Example: a query with cid and xcid but no vid, and vid still empty, makes
   * matchRecord look up "_OriginalFilm" for that xcid and cid. A query with vid goes straight to
   * loadVideoList.
   */
  public void doAction(String action, Boolean autoplay) {
    if (!TextUtils.isEmpty(action)) {
      originalVideoRecycler.setVisibility(View.GONE);
      originalTipView.setVisibility(View.VISIBLE);
      HashMap<String, String> params = ActionManager.parseQuery(action);
      if (params != null) {
        if (params.containsKey("vid")) vid = params.get("vid");
        if (params.containsKey("cid")) cid = params.get("cid");
        if (params.containsKey("xcid")) xcid = params.get("xcid");
        if (params.containsKey("from")) from = params.get("from");
      }
      if (StringUtil.isEmptyString(vid)) {
        WatchRecordTasks.matchRecord("_OriginalFilm", xcid, cid,
            new ActivityFilmLoadCallback(this, autoplay));
      } else {
        loadVideoList(autoplay);
      }
    }
  }

  /**
   * loadVideoList is private, so other classes in the package start the load through this static
   * method.
   */
  static void loadVideoWithVip(OriginalActivity activity, Boolean autoplay) {
    activity.loadVideoList(autoplay);
  }

  private void loadVideoList(boolean autoplay) {
    // VIP is true only when logged in and getVipUserInfo() is non-null with isVip set; every other
    // case passes false.
    if (LoginManager.getInstance().isLogined2()) {
      Boolean isVip = false;
      setupVideoList(LoginManager.getInstance().getVipUserInfo() != null
          ? LoginManager.getInstance().getVipUserInfo().isVip
          : isVip, autoplay);
    } else {
      setupVideoList(false, autoplay);
    }
  }

  /**
   * Posts a TitleEvent carrying the action; onRefreshEvent on this activity can pick it up and run
   * doAction again.
   */
  private void postActionEvent(String action) {
    eventBus.post(new TitleEvent(TAG, action));
  }

  private void setupVideoList(Boolean isVip, boolean autoplay) {
    Logger.info(TAG, "vid" + vid + "cid" + cid + "xcid" + xcid);
    // The adapter receives the field autoPlay, set only by setAction. The autoplay parameter only
    // chooses between loadMore and loadData.
    if (originalVideoAdapter != null) originalVideoAdapter.onDestroy();
    originalVideoAdapter =
        new OriginalVideoAdapter(this, (ONARecyclerView) originalVideoRecycler.getRefreshableView(), cid, vid, xcid,
            isVip, autoPlay, from, OriginalActivity.this);
    originalVideoRecycler.setAdapter(originalVideoAdapter);
    LinearLayoutManager layoutManage = new LinearLayoutManager(this);
    layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
    layoutManage.setItemPrefetchEnabled(true);
    // Prefetches as many items as OriginalViewTools.viewTypeCount.
    layoutManage.setInitialPrefetchItemCount(OriginalViewTools.viewTypeCount);
    ((ONARecyclerView) originalVideoRecycler.getRefreshableView()).setLinearLayout(layoutManage);
    ((ONARecyclerView) originalVideoRecycler.getRefreshableView()).setHasFixedSize(true);
    ((ONARecyclerView) originalVideoRecycler.getRefreshableView()).setNestedScrollingEnabled(false);
    // The loading state stays up until onLoadFinish reports a result.
    originalTipView.showLoading(true);
    originalVideoRecycler.setOnRefreshListener(this);
    originalVideoAdapter.setLoadFinishCallback(this);
    //出错时点击提示页重新加载
    originalTipView.setOnClickListener(OriginalActivityClickListener.create(this));
    if (autoplay) {
      originalVideoAdapter.loadMore(autoplay);
    } else {
      originalVideoAdapter.loadData();
    }
  }

  /**
   * Acts only while the tip view shows an error. It reloads the first page and posts actionUrl,
   * which is the field set by setAction or setActionUrl, not the URL doAction last parsed.
   */
  static void handleOriginalClick(OriginalActivity activity, View v) {
    if (activity.originalTipView.isShowingError()) {
      activity.originalVideoRecycler.setVisibility(View.GONE);
      activity.originalTipView.showLoading(true);
      activity.originalVideoAdapter.loadData();
      activity.postActionEvent(activity.actionUrl);
    }
  }

  /**
   * Static bridge so the delayed runnable posted in onResume can reopen the panel.
   */
  static void showCommentPanelDelayed(OriginalActivity activity) {
    activity.videoCommentPanelView.onDelayedShow();
  }

  @Override public void onHeaderRefreshing() {
    if (originalVideoAdapter != null) originalVideoAdapter.loadData();
  }

  /**
   * A footer pull resets comments instead of loading another page.
   */
  @Override public void onFooterRefreshing() {
    if (originalVideoAdapter != null) originalVideoAdapter.resetComment();
  }

  @Override protected void onResume() {
    super.onResume();
    playerView.stopPlayback();
    playerView.setFocusable(true);
    playerView.setFocusableInTouchMode(true);
    // Focus moves to the player each time the activity resumes.
    playerView.requestFocus();
    mRotationTipController.start();
    if (isNeedShowCommentPanelAfterResume && videoCommentPanelView != null && !videoCommentPanelView
        .isPublishing()) {
      videoCommentPanelView.createHideAnimator();
      // The panel is shown 100 ms later through the runnable, after its hide animator is rebuilt.
      videoCommentPanelView.postDelayed(OriginalActivityPanelShowRunnable.create(this), 100);
    }
    if (originalVideoAdapter != null) originalVideoAdapter.onShow();
    //页面曝光上报
    Properties ppt = new Properties();
    // Page exposure is reported with scene 108 and the current xcid.
    ppt.put("SceneType", 108);
    HashMap<String, String> jsonMap = new HashMap<>();
    jsonMap.put("xcid", xcid);
    ReportManager.reportEventWithMap("client_expose_report", ppt, jsonMap);
  }

  /**
   * Trace: errCode 0, first page, not empty → the list is shown, pull is enabled, exposure is
   * reported, and isNeedTry becomes false. A non-zero code on the first page → the list is hidden
   * and an error tip is shown. A non-zero code on a later page → only a toast appears and the list
   * stays.
   */
  @Override public void onLoadFinish(int errCode, boolean isFistPage, boolean isHaveNextPage,
      boolean isEmpty) {
    Logger.info(TAG,
        "errCode" + errCode + "isFirstPage" + isFistPage + "isHaveNextPage" + isHaveNextPage
            + "isEmpty" + isEmpty);
    // The header finishes only for first-page loads; the footer finishes on every load.
    if (isFistPage) originalVideoRecycler.completeHeader(isHaveNextPage, errCode);
    originalVideoRecycler.completeFooter(isHaveNextPage, errCode);
    //错误码50905与成功同样处理
    if (errCode == 0 || errCode == 50905) {
      if (isFistPage) {
        // A successful first page stops further TitleEvent retries.
        isNeedTry = false;
        if (isEmpty) {
          //空页面文案为空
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
      originalTipView.showLoading(false);
      if (isFistPage) {
        isNeedTry = true;
        originalVideoRecycler.setVisibility(View.GONE);
        originalTipView.setVisibility(View.VISIBLE);
        // Codes that ErrorCodeRange does not recognise are shown as a network error with the
        // number; recognised codes go to showShareError.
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

  @Override public void onBackPressed() {
    // Back first leaves full screen, then clears the panel container, and finishes the activity
    // only if neither of those applied.
    if (!playerView.exitFullScreen() && !panelController.clearContainer()) {
      super.onBackPressed();
    }
  }

  @Override public String getActivityName() {
    return TAG;
  }

  /**
   * Public entry that always loads with autoplay false.
   */
  public void onDoAction(String actionUrl) {
    doAction(actionUrl, false);
  }

  /**
   * Only portrait, landscape and reverse landscape are handled; any other value, or a null player,
   * changes nothing.
   */
  @Override public void changeToOrientation(int orientation) {
    //切换竖屏
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && playerView != null) {
      setRequestedOrientation(orientation);
      playerView.applyWindowState(PlayerWindowType.WINDOW_STATE_SMALL);
    }
    //切换横屏
    else if ((orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        && playerView != null) {
      setRequestedOrientation(orientation);
      playerView.applyWindowState(PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN);
    }
  }

  @Override public int getPlayerSupportRotation() {
    return surpportRotation;
  }

  /**
   * Switches between the no-feature page and the player and updates surpportRotation to match.
   */
  private void updateNoFeatureLayout(Boolean isShow, ExternalPlaySourceList externalPlaySourceList,
      BookFilm bookFilm) {
    if (isShow) {
      //显示无正片提示页面
      noFeatureLayout.setData(externalPlaySourceList, bookFilm);
      noFeatureLayout.setVisibility(View.VISIBLE);
      playerView.setVisibility(View.INVISIBLE);
      noFeatureLayout.setClickListener(CommentEntryClickListener.create(this));
      surpportRotation = 0;
    } else {
      //隐藏无正片提示页面
      noFeatureLayout.setVisibility(View.GONE);
      playerView.setVisibility(View.VISIBLE);
      //支持旋转
      surpportRotation = 2;
    }
  }

  //弹出评论面板
  @Subscribe public void onCommentShow(CommentActionEvent event) {
    // The bus is shared, so events are ignored unless this activity is on top.
    if (event == null) return;
    Activity activity = SYNApplication.getTopActivity();
    if (activity != this) return;
    //禁止旋转
    surpportRotation = 0;
    // Type 1 opens the comment view, and any other type opens the reply view. A type 1 event with
    // null data shows nothing but still disables rotation.
    if (event.getType() == 1) {
      //视频评论显示
      if (event.getCommentData() != null) {
        videoCommentPanelView.showForComment(event.getCommentData(), 2, new CommentPanelListener(this));
      }
    } else {
      //评论回复显示
      videoCommentPanelView.showForReply(event.getReplyData(), 2, new OriginalActivityReplyListener(this));
    }
    videoCommentPanelView.createHideAnimator();
  }

  /**
   * A tap on the no-feature page is treated as a back press.
   */
  static void handleCommentEntry(OriginalActivity activity, View v) {
    activity.onBackPressed();
  }

  @Subscribe public void onNoVideoViewShow(PlaySourceEvent event) {
    if (event == null) return;
    Activity activity = SYNApplication.getTopActivity();
    if (OriginalActivity.this == activity) {
      //显示无正片提示页面
      updateNoFeatureLayout(true, event.getPlaySourceList(), event.getBookFilm());
      // The player is suspended while the no-feature page covers it.
      playerView.getPlayerHelper().suspend();
    }
  }

  @Subscribe public void onRefreshEvent(TitleEvent event) {
    Activity activity = SYNApplication.getTopActivity();
    // Retries the parsed title only while isNeedTry is set, meaning no first page has loaded yet
    // or the last one failed.
    if (event != null && isNeedTry && OriginalActivity.this == activity) {
      doAction(event.getTitle(), false);
    }
  }

  @Subscribe public void onChangeVideoInfo(final VideoPlayEvent event) {
    if (event != null && event.getVideoInfo() != null && OriginalActivity.this == SYNApplication
        .getTopActivity()) {
      // Only the ORIGINAL scene is handled. It records the new vid, caches the video under xcid
      // and saves a watch record, so a later doAction without vid can match it.
      if (event.getPlayerScene() == PlayerInfo.PlayerScene.ORIGINAL) {
        vid = event.getVideoInfo().vid;
        updateNoFeatureLayout(false, null, null);
        ShortSeriesCache.getInstance().putVideo(xcid, event.getVideoInfo());
        WatchRecordTasks
            .saveRecordAsync(this, "_OriginalFilm", xcid, cid,
                vid);
      }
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

  @Override public void onInputViewShow(CommentSubmitData bean) {
    // The input bar opens only when the current cid info allows comments, this activity is on top,
    // and the bar is not already visible.
    if (originalVideoAdapter != null
        && originalVideoAdapter.getCidInfo() != null
        && originalVideoAdapter.getCidInfo().commentItem != null
        && originalVideoAdapter.getCidInfo().commentItem.canComment
        && this == SYNApplication.getTopActivity()
        && commentInputView.getVisibility() != View.VISIBLE) {
      HashMap<String, String> map = new HashMap<>();
      map.put("xcid", xcid);
      UniverseReportWrapper.reportExposeWithParams(105, map);
      commentBean = bean;
      commentInputView.setVisibility(View.VISIBLE);
      commentInputView.setTitle(bean.content);
      commentInputView.show();
      // A tap sends the report map and this bean to handleMapComment.
      commentInputView.setOnClickListener(MapCommentClickListener.create(this, map, bean));
    }
  }

  /**
   * Reports click 11, then passes a CommentActionEvent built from the bean to commentController.
   */
  static void handleMapComment(OriginalActivity activity, HashMap map, CommentSubmitData bean,
      View v) {
    UniverseReportWrapper.reportClickWithParams(11, null, map);
    CommentActionEvent event = new CommentActionEvent(TAG, bean);
    activity.commentController.handleCommentAction(event);
  }

  @Override public void onInputViewHide() {
    if (this == SYNApplication.getTopActivity() && commentInputView.getVisibility()
        == View.VISIBLE) {
      commentInputView.setVisibility(View.GONE);
    }
  }

  /**
   * Switches cid and matches the watch record for xcid and the new cid; vid is not changed here.
   */
  @Subscribe public void onChangeCid(ToggleEvent event) {
    if (event != null && this == SYNApplication.getTopActivity()) {
      cid = event.getTargetId();
      boolean isAutoplay = event.isEnabled();
      WatchRecordTasks.matchRecord("_OriginalFilm", xcid, cid,
          new OriginalActivityDbCallback(this, isAutoplay));
    }
  }

  /**
   * 登录完成
   *
   * @param errCode errCode
   * @param msg msg
   */
  @Override public void onLoginFinish(int errCode, String msg) {
    Logger.debug("onLoginFinish, errCode=" + errCode + " errMsg=" + msg);
    // On success the saved bean is posted as a CommentActionEvent, which onCommentShow on this
    // activity receives. The listener is removed after any result.
    if (errCode == 0) {
      //登陆成功打开面板
      eventBus.post(new CommentActionEvent(TAG, commentBean));
    }
    LoginManager.getInstance().removeLoginListener((LoginManager.LoginStateListener) this);
  }

  @Override public void onGetVipInfo(int errCode) {

  }

  @Override public void onLogoutFinish(int errCode, String msg) {
    Logger.debug("onLogoutFinish, errCode=" + errCode + " errMsg=" + msg);
    LoginManager.getInstance().removeLoginListener((LoginManager.LoginStateListener) this);
  }

  @Override public void onLoginCancel(int loginMethod) {
    Logger.debug("onLoginCancel, type=" + loginMethod);
    LoginManager.getInstance().removeLoginListener((LoginManager.LoginStateListener) this);
  }
}
