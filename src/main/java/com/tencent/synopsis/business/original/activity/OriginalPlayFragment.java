/*
 * Runs the original-film screen: a video player above a pull-to-refresh list fed by
 * OriginalVideoAdapter, with a comment input bar, a comment panel, a "no feature" tip and a tip
 * view for loading, empty and error states. loadFromUrl reads vid, cid, xcid and from out of a URL
 * query. When no vid is given, a watch-record lookup supplies the video; loadWithVipState then
 * picks the VIP flag, and setupVideoList builds a new adapter that reports back through
 * onLoadFinish. The fragment subscribes to the "PlayDetail" EventBus for comment, play-source,
 * title, video-play and toggle events, and each handler acts only while its activity is the top
 * activity. Views are bound in onCreateView, which must run before any other method here touches
 * them.
 */
package com.tencent.synopsis.business.original.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentLoginListener;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.cache.PlayDetailPanelController;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.detail.event.PlaySourceEvent;
import com.tencent.synopsis.business.detail.event.PlayerSceneStartEvent;
import com.tencent.synopsis.business.detail.event.TitleEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.util.RotationTipController;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.business.detail.view.PlayerRotationLock;
import com.tencent.synopsis.business.detail.view.onaview.NoFeatureMovieTipView;
import com.tencent.synopsis.business.original.OriginalViewTools;
import com.tencent.synopsis.business.original.adapter.OriginalVideoAdapter;
import com.tencent.synopsis.business.original.d.ToggleEvent;
import com.tencent.synopsis.business.original.e.OriginalFilmModel;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilm;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExternalPlaySourceList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.database.WatchRecordTasks;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

import java.util.HashMap;

public class OriginalPlayFragment extends CommonFragment implements LoginManager.LoginStateListener, CommentTextUtils.InputViewListener, RotationTipController.PlayerOrientationHost, SynopsisCallbacks.LoadFinishCallback, PullToRefreshBase.RefreshListener {
  private static final String TAG = "OriginalPlayFragment";
  /**
   * Created in onCreateView; handleCommentClick hands comment-entry clicks to it as
   * CommentActionEvents.
   */
  CommentLoginListener commentController;

  @BindView(R.id.fl_original_input)
  FrameLayout flOriginaInput;

  @BindView(R.id.original_comment_view)
  FrameLayout flOriginalComment;

  @BindView(R.id.fl_original_panel)
  FrameLayout flOriginalPanel;

  @BindView(R.id.iv_player_original_rotation_lock)
  PlayerRotationLock ivOriginalPlayerRotationLock;

  @BindView(R.id.original_no_feature_layout)
  NoFeatureMovieTipView noFeatureLayout;

  @BindView(R.id.comment_original_input_view)
  CommentInputView originalCommentInputView;

  @BindView(R.id.original_player_view)
  PlayDetailVideoPlayerView originalPlayerView;

  @BindView(R.id.original_video_comment_panel_view)
  CommentPanelView originalVideoCommentPanelView;

  @BindView(R.id.original_video_recycler)
  PullToRefreshRecyclerView originalVideoRecycler;

  @BindView(R.id.original_tip_view)
  CommonTipsView originalTipView;

  OriginalVideoAdapter originalVideoAdapter;

  private View root;

  private PlayDetailPanelController panelController;
  private RotationTipController mRotationTipController;
  /**
   * Holds 2 while the player is shown and 0 while the no-feature tip or the comment panel is up.
   * RotationTipController reads it through getPlayerSupportRotation.
   */
  int surpportRotation;
  /**
   * Set by onPause when it hides a visible comment panel that is not publishing, so onResume knows
   * to reopen that panel.
   */
  private boolean isNeedShowCommentPanelAfterResume = false;

  /**
   * Query values from loadFromUrl, later replaced by events: videoId by VideoPlayEvent and cid by
   * ToggleEvent. xcid keys the ShortSeriesCache entry and the watch records. All four start as
   * empty strings.
   */
  String videoId = "";
  String cid = "";
  String xcid = "";
  String fromSource = "";
  String pageSource = "";

  /**
   * Submit data from the last time the input bar was shown; onLoginFinish posts it again after a
   * successful login.
   */
  private CommentSubmitData commentBean;
  /**
   * Stays true until a first page loads without error; onRefreshEvent reloads only while it is
   * true. The constructor starts it as true.
   */
  private Boolean isNeedTry;
  private EventBus eventBus;
  private OriginalFilmModel originalFilmModel;

  /**
   * Keeps a preloaded model, which setupVideoList hands to the adapter instead of fetching. A null
   * argument is ignored, so any earlier model stays.
   */
  public void addStateListener(OriginalFilmModel originalFilmModel2) {
    if (originalFilmModel2 != null) {
      this.originalFilmModel = originalFilmModel2;
    }
  }

  public OriginalPlayFragment() {
    this.surpportRotation = 2;
    this.isNeedTry = true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view tree is inflated only once and reused if the view is created again. Binding still
    // runs every time, so the fields point at the reused views.
    if (this.root == null) {
      this.root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_original_play, container, false);
    }
    ButterKnife.bind(this, this.root);
    this.originalVideoCommentPanelView.setVisibility(View.GONE);
    this.noFeatureLayout.setClickListener(OriginalPlayFragmentClickListener.create(this));
    this.mRotationTipController = new RotationTipController(SYNApplication.getAppContext(), this.ivOriginalPlayerRotationLock, this);
    this.originalVideoCommentPanelView.setVisibility(View.GONE);
    this.panelController = new PlayDetailPanelController(this.flOriginalPanel, getActivity());
    this.commentController = new CommentLoginListener(getActivity());
    // The guard matters because onCreateView can run more than once on the same instance, and
    // greenrobot EventBus rejects a second register of the same subscriber.
    this.eventBus = EventBusRegistry.get("PlayDetail");
    if (!this.eventBus.isRegistered(this)) {
      this.eventBus.register(this);
    }
    return this.root;
  }

  @Override
  public void onStop() {
    super.onStop();
    this.originalPlayerView.releasePlayback();
  }

  @Override
  public void onDestroy() {
    if (this.originalPlayerView != null) {
      this.originalPlayerView.resumePlayback();
    }
    if (this.panelController != null) {
      this.panelController.release();
      this.panelController = null;
    }
    if (this.eventBus != null) {
      this.eventBus.unregister(this);
    }
    if (this.noFeatureLayout != null) {
      this.noFeatureLayout.release();
    }
    if (this.originalVideoCommentPanelView != null) {
      this.originalVideoCommentPanelView.onDestroy();
    }
    if (this.originalVideoAdapter != null) {
      this.originalVideoAdapter.onDestroy();
    }
    // The login callbacks below also remove this listener, so it is removed on every way out.
    LoginManager.getInstance().removeLoginListener(this);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    Logger.verbose(TAG, "onPause");
    super.onResume();
    this.originalPlayerView.stopPlayback();
    this.originalPlayerView.setFocusable(true);
    this.originalPlayerView.setFocusableInTouchMode(true);
    this.originalPlayerView.requestFocus();
    this.mRotationTipController.start();
    // The panel is reopened only if onPause hid it and no publish is running. The show is posted
    // on the panel itself with a 100 ms delay.
    if (this.isNeedShowCommentPanelAfterResume && this.originalVideoCommentPanelView != null && !this.originalVideoCommentPanelView.isPublishing()) {
      this.originalVideoCommentPanelView.createHideAnimator();
      this.originalVideoCommentPanelView.postDelayed(OriginalPlayFragmentPanelShowRunnable.create(this), 100);
    }
    if (this.originalVideoAdapter != null) {
      this.originalVideoAdapter.onShow();
    }
    // A start event is posted when the cache holds a different video for this xcid than videoId.
    // Example: cached vid "b" with videoId "a" posts a PlayerSceneStartEvent for the ORIGINAL
    // scene; cached vid "a" posts nothing.
    VideoInfo video = ShortSeriesCache.getInstance().getVideo(this.xcid);
    if (video != null && !this.videoId.equals(video.vid)) {
      this.eventBus.post(new PlayerSceneStartEvent("OriginalPlayFragment", PlayerInfo.PlayerScene.ORIGINAL));
    }
    ReportManager.reportExpose(new StandardReportEvent("original_film", "original_module", "module_expose", "", 0, 2, this.xcid, ""));
  }

  @Override
  public void onPause() {
    super.onPause();
    this.mRotationTipController.stop();
    this.originalPlayerView.pausePlayback();
    if (this.originalVideoCommentPanelView != null && this.originalVideoCommentPanelView.getVisibility() == View.VISIBLE && !this.originalVideoCommentPanelView.isPublishing()) {
      this.isNeedShowCommentPanelAfterResume = true;
      this.originalVideoCommentPanelView.hide();
    } else {
      this.isNeedShowCommentPanelAfterResume = false;
    }
    // elapsedTime is inherited from the base class. Only a positive value is reported, as dataId
    // of a page_expose_duration event with dataType 10000, after which the field is overwritten
    // with SystemClock.elapsedRealtime().
    if (elapsedTime > 0) {
      Logger.verbose(TAG, "doReportelapsedtime" + elapsedTime);
      StandardReportEvent event = new StandardReportEvent();
      event.pageId = "original_film";
      event.moduleId = "page_expose_duration";
      event.dataType = 10000;
      event.dataId = elapsedTime + "";
      elapsedTime = SystemClock.elapsedRealtime();
      ReportManager.reportExpose(event);
    }
  }

  @Override
  public void reportExposeDuration() {
  }

  public void setPageSource(String pageSource2) {
    this.pageSource = pageSource2;
  }

  /**
   * An empty url does nothing. Each query key replaces its field only when present, so missing
   * keys keep their earlier values. Example: "…?cid=c1&xcid=x1" leaves videoId unchanged; if
   * videoId is still empty, the watch record for x1/c1 is looked up and the callback receives
   * isFromflt. On the direct path isFromflt is unboxed, so it must not be null.
   */
  public void loadFromUrl(String url, Boolean isFromflt) {
    if (!TextUtils.isEmpty(url)) {
      this.originalVideoRecycler.setVisibility(View.GONE);
      this.originalTipView.setVisibility(View.VISIBLE);
      HashMap<String, String> hashMap = ActionManager.parseQuery(url);
      if (hashMap != null) {
        if (hashMap.containsKey("vid")) {
          this.videoId = hashMap.get("vid");
        }
        if (hashMap.containsKey("cid")) {
          this.cid = hashMap.get("cid");
        }
        if (hashMap.containsKey("xcid")) {
          this.xcid = hashMap.get("xcid");
        }
        if (hashMap.containsKey("from")) {
          this.fromSource = hashMap.get("from");
        }
      }
      if (StringUtil.isEmptyString(this.videoId)) {
        WatchRecordTasks.matchRecord("_OriginalFilm", this.xcid, this.cid, new OriginalPlayFragmentBoxedDbCallback(this, isFromflt));
      } else {
        loadWithVipState(isFromflt.booleanValue());
      }
    }
  }

  /**
   * The flag is true only for a logged-in user whose VIP info exists and says isVip; every other
   * case passes false.
   */
  public void loadWithVipState(boolean isFromflt) {
    boolean isVip = false;
    if (LoginManager.getInstance().isLogined2()) {
      if (LoginManager.getInstance().getVipUserInfo() != null) {
        isVip = LoginManager.getInstance().getVipUserInfo().isVip;
      }
      setupVideoList(Boolean.valueOf(isVip), isFromflt);
      return;
    }
    setupVideoList(Boolean.valueOf(false), isFromflt);
  }

  /**
   * This fragment's own onRefreshEvent receives the TitleEvent. While isNeedTry is true, it passes
   * the title to loadFromUrl, so the string given here is loaded again as a URL.
   */
  final void postRefreshEvent(String title) {
    this.eventBus.post(new TitleEvent("OriginalPlayFragment", title));
  }

  private void setupVideoList(Boolean isVip, boolean isFromflt) {
    Logger.info(TAG, "vid" + this.videoId + "cid" + this.cid + "xcid" + this.xcid);
    // The old adapter's onDestroy runs before it is replaced, so only one adapter is left
    // reporting to this fragment.
    if (this.originalVideoAdapter != null) {
      this.originalVideoAdapter.onDestroy();
    }
    this.originalVideoAdapter = new OriginalVideoAdapter(getActivity(), (ONARecyclerView) this.originalVideoRecycler.getRefreshableView(), this.cid, this.videoId, this.xcid, isVip, true, this.fromSource, this);
    this.originalVideoRecycler.setAdapter(this.originalVideoAdapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    // 1 is RecyclerView's vertical orientation. Prefetch is set to warm up as many items as
    // OriginalViewTools.viewTypeCount.
    layoutManager.setOrientation(1);
    layoutManager.setItemPrefetchEnabled(true);
    layoutManager.setInitialPrefetchItemCount(OriginalViewTools.viewTypeCount);
    ((ONARecyclerView) this.originalVideoRecycler.getRefreshableView()).setLinearLayout(layoutManager);
    ((ONARecyclerView) this.originalVideoRecycler.getRefreshableView()).setHasFixedSize(true);
    ((ONARecyclerView) this.originalVideoRecycler.getRefreshableView()).setNestedScrollingEnabled(false);
    // The loading state stays until onLoadFinish reports the first page.
    this.originalTipView.showLoading(true);

    this.originalVideoRecycler.setOnRefreshListener(this);
    this.originalVideoAdapter.setLoadFinishCallback(this);
    // Retry loading when the tip view shows an error
    this.originalTipView.setOnClickListener(OriginalPlayFragmentActionClickListener.create(this));
    // There are three load paths. isFromflt calls loadMore(true); failing that, a model from
    // addStateListener is handed over with setModel; otherwise loadData fetches from scratch.
    if (isFromflt) {
      this.originalVideoAdapter.loadMore(isFromflt);
    } else if (this.originalFilmModel != null) {
      this.originalVideoAdapter.setModel(this.originalFilmModel);
    } else {
      this.originalVideoAdapter.loadData();
    }
  }


  /**
   * Acts only while the tip view shows an error, so clicks during loading or on the empty tip do
   * nothing. It hides the list, shows loading, reloads the adapter and posts a TitleEvent carrying
   * pageSource.
   */
  static void handleActionClick(OriginalPlayFragment fragment, View view) {
    if (fragment.originalTipView.isShowingError()) {
      fragment.originalVideoRecycler.setVisibility(View.GONE);
      fragment.originalTipView.showLoading(true);
      fragment.originalVideoAdapter.loadData();
      fragment.postRefreshEvent(fragment.pageSource);
    }
  }

  /**
   * Finishes the host activity.
   */
  static void handleClick(OriginalPlayFragment fragment, View view) {
    fragment.getActivity().finish();
  }

  /**
   * Runs after the 100 ms delay that onResume posts on the comment panel.
   */
  static void showCommentPanelDelayed(OriginalPlayFragment fragment) {
    fragment.originalVideoCommentPanelView.onDelayedShow();
  }

  /**
   * Pulling down reloads from the first page. Pulling up (onFooterRefreshing) only calls
   * resetComment on the adapter.
   */
  @Override
  public void onHeaderRefreshing() {
    if (this.originalVideoAdapter != null) {
      this.originalVideoAdapter.loadData();
    }
  }

  @Override
  public void onFooterRefreshing() {
    if (this.originalVideoAdapter != null) {
      this.originalVideoAdapter.resetComment();
    }
  }

  /**
   * The header is completed only for a first page; the footer is completed on every call. Error
   * codes 0 and 50905 both count as success. Example: errCode 50905, first page, not empty:
   * isNeedTry becomes false, the list is shown and exposure is reported. A first page that is
   * empty shows an empty tip and leaves the list hidden. A failed later page only shows a toast.
   */
  @Override
  public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
    Logger.info(TAG, "errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage + "isEmpty" + isEmpty);
    if (isFirstPage) {
      this.originalVideoRecycler.completeHeader(isHaveNextPage, errCode);
    }
    this.originalVideoRecycler.completeFooter(isHaveNextPage, errCode);
    if (errCode == 0 || errCode == 50905) {
      if (isFirstPage) {
        this.isNeedTry = false;
        if (isEmpty) {
          this.originalTipView.setVisibility(View.VISIBLE);
          this.originalTipView.showTips("");
          return;
        }
        this.originalVideoRecycler.setPullEnabled(true);
        this.originalVideoRecycler.setVisibility(View.VISIBLE);
        this.originalTipView.showLoading(false);
        this.originalVideoAdapter.reportExposure();
      }
      // After any successful page, xcid is taken from the adapter's vid.
      this.xcid = this.originalVideoAdapter.vid;
    } else {
      this.originalTipView.showLoading(false);
      if (isFirstPage) {
        this.isNeedTry = true;
        this.originalVideoRecycler.setVisibility(View.GONE);
        this.originalTipView.setVisibility(View.VISIBLE);
        // Codes that ErrorCodeRange recognises get showShareError; any other code is shown as
        // network-error detail text.
        if (!ErrorCodeRange.isErrorCode(errCode)) {
          this.originalTipView.showNetworkErrorDetail(String.valueOf(errCode));
          return;
        } else {
          this.originalTipView.showShareError(errCode);
          return;
        }
      }
      ToastUtil.showLongToastRes(getActivity(), R.string.refresh_no_net);
    }
  }


  /**
   * Because of the short-circuit, the panel container is cleared only when exitFullScreen returned
   * false. A true result means one of the two was closed.
   */
  public boolean isFullScreenOrPanelShowing() {
    return this.originalPlayerView.exitFullScreen() || this.panelController.clearContainer();
  }

  @Override
  public void changeToOrientation(int orientation) {
    // The values follow Android's requested-orientation constants: 1 is portrait and gives the
    // small player, 0 (landscape) or 8 (reverse landscape) gives landscape full screen. Any other
    // value, or a missing player, changes nothing.
    if (orientation == 1 && this.originalPlayerView != null) {
      getActivity().setRequestedOrientation(orientation);
      this.originalPlayerView.applyWindowState(PlayerWindowType.WINDOW_STATE_SMALL);
    } else if ((orientation == 0 || orientation == 8) && this.originalPlayerView != null) {
      getActivity().setRequestedOrientation(orientation);
      this.originalPlayerView.applyWindowState(PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN);
    }
  }

  @Override
  public int getPlayerSupportRotation() {
    return this.surpportRotation;
  }

  /**
   * Showing the tip makes the player INVISIBLE, so it keeps its space, and sets rotation support
   * to 0. Hiding the tip restores the player and sets rotation support back to 2.
   */
  private void showNoFeatureLayout(Boolean isShow, ExternalPlaySourceList playSourceList, BookFilm bookFilm) {
    if (isShow.booleanValue()) {
      this.noFeatureLayout.setData(playSourceList, bookFilm);
      this.noFeatureLayout.setVisibility(View.VISIBLE);
      this.originalPlayerView.setVisibility(View.INVISIBLE);
      this.surpportRotation = 0;
      return;
    }
    this.noFeatureLayout.setVisibility(View.GONE);
    this.originalPlayerView.setVisibility(View.VISIBLE);
    this.surpportRotation = 2;
  }

  /**
   * Rotation support drops to 0 for any comment action. Type 1 opens the comment panel only when
   * comment data exists; every other type opens the reply panel with the event's reply data.
   */
  @Subscribe
  public void onCommentShow(CommentActionEvent event) {
    if (event != null && SYNApplication.getTopActivity() == getActivity()) {
      this.surpportRotation = 0;
      if (event.getType() == 1) {
        if (event.getCommentData() != null) {
          this.originalVideoCommentPanelView.showForComment(event.getCommentData(), 2, new OriginalPlayFragmentCommentListener(this));
        }
      } else {
        this.originalVideoCommentPanelView.showForReply(event.getReplyData(), 2, new OriginalPlayFragmentReplyListener(this));
      }
      this.originalVideoCommentPanelView.createHideAnimator();
    }
  }

  /**
   * Shows the no-feature tip with the event's play sources and book info, then suspends the player
   * helper.
   */
  @Subscribe
  public void onNoVideoViewShow(PlaySourceEvent event) {
    if (event != null && getActivity() == SYNApplication.getTopActivity()) {
      showNoFeatureLayout(true, event.getPlaySourceList(), event.getBookFilm());
      this.originalPlayerView.getPlayerHelper().suspend();
    }
  }

  @Subscribe
  public void onRefreshEvent(TitleEvent event) {
    if (event != null && this.isNeedTry && getActivity() == SYNApplication.getTopActivity()) {
      loadFromUrl(event.getTitle(), false);
    }
  }

  /**
   * Handles only events for the ORIGINAL scene. The new vid is cached under xcid and saved as the
   * watch record; onResume compares against that cache, and loadFromUrl matches that record when
   * the URL has no vid.
   */
  @Subscribe
  public void onChangeVideoInfo(VideoPlayEvent event) {
    if (event != null && event.getVideoInfo() != null && getActivity() == SYNApplication.getTopActivity() && event.getPlayerScene() == PlayerInfo.PlayerScene.ORIGINAL) {
      this.videoId = event.getVideoInfo().vid;
      showNoFeatureLayout(false, null, null);
      ShortSeriesCache.getInstance().putVideo(this.xcid, event.getVideoInfo());
      WatchRecordTasks.saveRecordAsync(getActivity(), "_OriginalFilm", this.xcid, this.cid, this.videoId);
    }
  }

  public void setVideoId(String videoId2) {
    this.videoId = videoId2;
  }

  public void setCid(String cid2) {
    this.cid = cid2;
  }

  @Override
  public void onInputViewShow(CommentSubmitData data) {
    // The bar appears only when the adapter's cidInfo allows comments. The visibility check (0 is
    // VISIBLE) stops a second call from replacing commentBean and the click listener while the bar
    // is already shown.
    if (this.originalVideoAdapter != null && this.originalVideoAdapter.getCidInfo() != null && this.originalVideoAdapter.getCidInfo().commentItem != null && this.originalVideoAdapter.getCidInfo().commentItem.canComment && getActivity() == SYNApplication.getTopActivity()) {
      if (this.originalCommentInputView.getVisibility() != 0) {
        ReportManager.reportExpose(new StandardReportEvent("video_detail", "comment_module", "module_expose", "", 0, 2, this.cid, ""));
        this.commentBean = data;
        this.originalCommentInputView.setVisibility(View.VISIBLE);
        this.originalCommentInputView.setTitle(data.content);
        this.originalCommentInputView.show();
        this.originalCommentInputView.setOnClickListener(OriginalPlayFragmentCommentClickListener.create(this, data));
      }
    }
  }

  /**
   * Reports the click, wraps the data in a CommentActionEvent and hands it to commentController.
   */
  static void handleCommentClick(OriginalPlayFragment fragment, CommentSubmitData data, View view) {
    ReportManager.reportOperate(new StandardReportEvent("original_film", "comment_module", "comment_entrance", "", 0, 2, fragment.xcid, ""));
    CommentActionEvent event = new CommentActionEvent("OriginalPlayFragment", data);
    fragment.commentController.handleCommentAction(event);
  }

  @Override
  public void onInputViewHide() {
    if (getActivity() == SYNApplication.getTopActivity() && this.originalCommentInputView.getVisibility() == View.VISIBLE) {
      this.originalCommentInputView.setVisibility(View.GONE);
    }
  }

  /**
   * Switches to the event's target cid and looks up the watch record for xcid with that cid. The
   * event's enabled flag goes to the callback.
   */
  @Subscribe
  public void onChangeCid(ToggleEvent event) {
    if (event != null && getActivity() == SYNApplication.getTopActivity()) {
      this.cid = event.getTargetId();
      WatchRecordTasks.matchRecord("_OriginalFilm", this.xcid, this.cid, new OriginalPlayFragmentDbCallback(this, event.isEnabled()));
    }
  }

  @Override
  public void onLoginFinish(int errCode, String errMsg) {
    Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
    // A successful login posts the saved commentBean on the same bus, where onCommentShow opens
    // the panel.
    if (errCode == 0) {
      this.eventBus.post(new CommentActionEvent("OriginalPlayFragment", this.commentBean));
    }
    LoginManager.getInstance().removeLoginListener(this);
  }

  @Override
  public void onLogoutFinish(int errCode, String errMsg) {
    Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
    LoginManager.getInstance().removeLoginListener(this);
  }

  @Override
  public void onGetVipInfo(int ret) {
  }

  @Override
  public void onLoginCancel(int loginType) {
    Logger.verboseMessage("onLoginCancel, type=" + loginType);
    LoginManager.getInstance().removeLoginListener(this);
  }
}
