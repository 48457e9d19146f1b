/*
 * Shows the original-film list for one set of ids (vid, cid, xcid, from) along with its comment
 * input. A film link is parsed into those ids, and when no vid is known the saved watch record for
 * xcid and cid is looked up first. The login and VIP state then chooses the flag for a freshly
 * built OriginalVideoAdapter. Results come back through onLoadFinish, which switches between the
 * tip view and the list. The "PlayDetail" event bus carries refresh, cid-change, play and comment
 * events that re-enter this path, and most handlers act only while the host activity is the top
 * activity.
 */
package com.tencent.synopsis.business.original.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.comment.CommentLoginListener;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.detail.event.PlayerSceneChangeEvent;
import com.tencent.synopsis.business.detail.event.PlayerSceneStartEvent;
import com.tencent.synopsis.business.detail.event.TitleEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.business.original.OriginalViewTools;
import com.tencent.synopsis.business.original.adapter.OriginalVideoAdapter;
import com.tencent.synopsis.business.original.d.ToggleEvent;
import com.tencent.synopsis.business.original.e.OriginalFilmModel;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

public class OriginalVideoFragment extends CommonFragment implements LoginManager.LoginStateListener, CommentTextUtils.InputViewListener, SynopsisCallbacks.LoadFinishCallback, PullToRefreshBase.RefreshListener {
  private static final String TAG = "OriginalVideoFragment";
  /**
   * True until a first page finishes with a non-error code; onRefreshEvent reloads only while it
   * holds, and a first-page error sets it back to true.
   */
  private boolean isNeedTry = true;
  @BindView(R.id.original_tip_view)
  CommonTipsView originalTipView;
  @BindView(R.id.original_video_recycler)
  PullToRefreshRecyclerView originalVideoRecycler;
  @BindView(R.id.comment_input_view)
  CommentInputView commentInputView;
  @BindView(R.id.fl_input)
  FrameLayout flInput;
  /**
   * Model handed in through addStateListener; when set, a non-refresh list build gives it to the
   * adapter instead of starting a load.
   */
  private OriginalFilmModel originalFilmModel;
  /**
   * The ids start as empty strings rather than null, and loadFilmData replaces only those present
   * in a parsed link.
   */
  String vid = "";
  String cid = "";
  String xcid = "";
  String from = "";
  String action = "";
  /**
   * Given to each new adapter; setAction sets it and a play event from another scene clears it.
   */
  boolean autoPlay = false;
  private CommentSubmitData commentBean;
  /**
   * Fetched and registered on the first onCreateView only, and unregistered in onDestroy.
   */
  protected EventBus mEventBus;
  CommentLoginListener commentPresenter;
  OriginalVideoAdapter originalVideoAdapter;
  /**
   * Inflated on the first onCreateView and reused afterwards, so a recreated view returns the same
   * root.
   */
  private View root;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (this.root == null) {
      this.root = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_original_video, container, false);
    }

    Logger.verbose(TAG, "onCreateView");
    ButterKnife.bind(this, this.root);
    // Registering only while the field is null keeps repeated view creation from registering this
    // fragment twice.
    if (this.mEventBus == null) {
      this.mEventBus = EventBusRegistry.get("PlayDetail");
      this.mEventBus.register(this);
    }

    this.commentPresenter = new CommentLoginListener(this.getContext());
    // Each view creation loads the film named by the action last stored through setAction.
    this.loadFilmUrl(this.action);
    return this.root;
  }

  @Override
  public void onResume() {
    Logger.verbose(TAG, "onResume");
    super.onResume();
    // The adapter exists only after a list build, so a resume before any load does nothing here.
    if (this.originalVideoAdapter != null) {
      this.originalVideoAdapter.onShow();
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    Logger.verbose(TAG, "onPause");
  }

  @Override
  public void onDestroy() {
    Logger.verbose(TAG, "onDestroy");
    super.onDestroy();
    if (this.mEventBus != null) {
      this.mEventBus.unregister(this);
    }

    if (this.originalVideoAdapter != null) {
      this.originalVideoAdapter.onDestroy();
    }

    // The login listener is also removed in each login callback; removing it here covers a
    // fragment destroyed while still listening.
    LoginManager.getInstance().removeLoginListener(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Logger.verbose(TAG, "onDestroyView");
  }

  /**
   * Stores the link that onCreateView loads and the autoplay flag for the next adapter, without
   * reloading by itself.
   */
  public void setAction(String url, boolean auto) {
    this.autoPlay = auto;
    this.action = url;
  }

  /**
   * A null model is ignored, which keeps any model set earlier.
   */
  public void addStateListener(OriginalFilmModel filmModel) {
if(filmModel != null){
    this.originalFilmModel = filmModel;
}}

  /**
   * Hides the list and shows the tip view before loading. Only keys present in the link replace
   * stored ids. For example, a link with just cid=a&xcid=b keeps an earlier non-empty vid and goes
   * straight to loadFilmForCurrentUser. With an empty vid, the watch record for xcid and cid may
   * supply vid and cid through FilmLoadCallback first.
   */
  private void loadFilmData(String url, boolean refresh) {
    this.originalVideoRecycler.setVisibility(View.GONE);
    this.originalTipView.setVisibility(View.VISIBLE);
    HashMap<String, String> query = ActionManager.parseQuery(url);
    if(query != null){
      if(query.containsKey("vid")) {
        this.vid = query.get("vid");
      }

      if(query.containsKey("cid")) {
        this.cid = query.get("cid");
      }

      if(query.containsKey("xcid")) {
        this.xcid = query.get("xcid");
      }

      if(query.containsKey("from")) {
        this.from = query.get("from");
      }}

    if(!StringUtil.isEmptyString(this.vid)) {
      this.loadFilmForCurrentUser(refresh);
    } else {
      WatchRecordTasks.matchRecord("_OriginalFilm", this.xcid, this.cid, new FilmLoadCallback(this, refresh));
    }

  }

  /**
   * Loads a link with refresh false, which leads showFilmList to a model hand-over or a fresh load
   * rather than loadMore.
   */
  public void loadFilmUrl(String url) {
    this.loadFilmData(url, false);
  }

  public void loadFilmFromUrl(String url, boolean refresh) {
    this.loadFilmData(url, refresh);
  }

  /**
   * The VIP flag is true only when isLogined2 reports a login and getVipUserInfo returns info
   * whose isVip is set; every other case passes false.
   */
  void loadFilmForCurrentUser(boolean refresh) {
    if(LoginManager.getInstance().isLogined2()) {
      Boolean vip = Boolean.valueOf(false);
      if(LoginManager.getInstance().getVipUserInfo() != null) {
        vip = Boolean.valueOf(LoginManager.getInstance().getVipUserInfo().isVip);
      }

      this.showFilmList(vip, refresh);
    } else {
      this.showFilmList(Boolean.valueOf(false), refresh);
    }

  }

  /**
   * Posts the url as a TitleEvent on the shared bus, which this fragment's own onRefreshEvent also
   * receives.
   */
  final void postRefreshEvent(String url) {
    this.mEventBus.post(new TitleEvent(TAG, url));
  }

  /**
   * A new adapter is built on every call and replaces the field, after the earlier one is
   * destroyed. onResume and onDestroy therefore act only on the latest adapter.
   */
  private void showFilmList(Boolean isVip, boolean refresh) {
    Logger.info(TAG, "vid" + this.vid + "cid" + this.cid + "xcid" + this.xcid);
    if (this.originalVideoAdapter != null) {
      this.originalVideoAdapter.onDestroy();
    }
    this.originalVideoAdapter = new OriginalVideoAdapter(this.getContext(), (ONARecyclerView)this.originalVideoRecycler.getRefreshableView(), this.cid, this.vid, this.xcid, isVip, this.autoPlay, this.from, this);
    this.originalVideoRecycler.setAdapter(this.originalVideoAdapter);
    LinearLayoutManager linearLayout = new LinearLayoutManager(this.getContext());
    // Orientation 1 is LinearLayoutManager's vertical layout, and prefetch starts with
    // OriginalViewTools.viewTypeCount items.
    linearLayout.setOrientation(1);
    linearLayout.setItemPrefetchEnabled(true);
    linearLayout.setInitialPrefetchItemCount(OriginalViewTools.viewTypeCount);
    ((ONARecyclerView)this.originalVideoRecycler.getRefreshableView()).setLinearLayout(linearLayout);
    ((ONARecyclerView)this.originalVideoRecycler.getRefreshableView()).setHasFixedSize(true);
    ((ONARecyclerView)this.originalVideoRecycler.getRefreshableView()).setNestedScrollingEnabled(false);
    // Loading shows in the tip view, and the list stays hidden until onLoadFinish reports a
    // non-empty first page.
    this.originalTipView.showLoading(true);
    this.originalVideoRecycler.setOnRefreshListener(this);
    this.originalVideoAdapter.setLoadFinishCallback(this);
    // Taps retry only while the tip view shows an error. A retry hides the list, shows loading,
    // reloads the adapter and posts the current action as a TitleEvent.
    this.originalTipView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(originalTipView.isShowingError()) {
          originalVideoRecycler.setVisibility(View.GONE);
          originalTipView.showLoading(true);
          originalVideoAdapter.loadData();
          postRefreshEvent(OriginalVideoFragment.this.action);
        }

      }
    });
    // A refresh asks the adapter for loadMore; otherwise a model from addStateListener is handed
    // over, and failing that a fresh load starts.
    if(refresh) {
      this.originalVideoAdapter.loadMore(refresh);
    } else if(this.originalFilmModel != null){
      this.originalVideoAdapter.setModel(this.originalFilmModel);
    }else {
      this.originalVideoAdapter.loadData();
    }

  }
    /**
     * Pulling the header reloads the adapter from the start; nothing happens before the first list
     * build.
     */
    @Override
    public void onHeaderRefreshing () {
        if (this.originalVideoAdapter != null) {
            this.originalVideoAdapter.loadData();
        }
    }

    /**
     * Pulling the footer calls the adapter's resetComment rather than a page load.
     */
    @Override
    public void onFooterRefreshing () {
        if (this.originalVideoAdapter != null) {
            this.originalVideoAdapter.resetComment();
        }
    }

    /**
     * Any code other than 0 and 50905 counts as an error. A first-page error shows the error in
     * the tip view and sets isNeedTry. Codes that ErrorCodeRange.isErrorCode rejects get the
     * network-error detail, and the rest get the share error. A later-page error only shows a
     * toast. Without an error, a first page shows empty tips or reveals the list, enables pull and
     * reports exposure. A later page only completes the footer.
     */
    @Override
    public void onLoadFinish ( int errCode, boolean isFirstPage, boolean isHaveNextPage,boolean isEmpty){
        Logger.info(TAG, "errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage + "isEmpty" + isEmpty);
        if (isFirstPage) {
            // Header completion applies only to a first page, while footer completion runs for
            // every result.
            this.originalVideoRecycler.completeHeader(isHaveNextPage, errCode);
        }
        this.originalVideoRecycler.completeFooter(isHaveNextPage, errCode);
        if (errCode != 0 && errCode != 50905) {
            this.originalTipView.showLoading(false);
            if (isFirstPage) {
                this.isNeedTry = true;
                this.originalVideoRecycler.setVisibility(View.GONE);
                this.originalTipView.setVisibility(View.VISIBLE);
                if (!ErrorCodeRange.isErrorCode(errCode)) {
                    this.originalTipView.showNetworkErrorDetail(String.valueOf(errCode));
                } else {
                    this.originalTipView.showShareError(errCode);
                }
            } else {
                ToastUtil.showLongToastRes(this.getContext(), R.string.refresh_no_net);
            }
        } else if (isFirstPage) {
            this.isNeedTry = false;
            if (isEmpty) {
                this.originalTipView.setVisibility(View.VISIBLE);
                this.originalTipView.showTips("");
            } else {
                this.originalVideoRecycler.setPullEnabled(true);
                this.originalVideoRecycler.setVisibility(View.VISIBLE);
                this.originalTipView.showLoading(false);
                this.originalVideoAdapter.reportExposure();
            }
        }
    }

    @Override
    public void reportExposeDuration () {
    }

    /**
     * On becoming visible, a scene-start event is posted only when the cached short-series video
     * for xcid has a vid different from this fragment's, and an exposure report is sent every
     * time. On becoming hidden, a sticky scene-change event is posted, which subscribers that
     * register later also receive.
     */
    @Override
    public void setUserVisibleHint ( boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            VideoInfo videoInfo = ShortSeriesCache.getInstance().getVideo(this.xcid);
            if (videoInfo != null && !this.vid.equals(videoInfo.vid)) {
                this.mEventBus.post(new PlayerSceneStartEvent(TAG, PlayerInfo.PlayerScene.ORIGINAL));
            }
            Logger.verbose("OriginalVideoFragment", "do ExposeSceneType_ORIGINALVIDEO_SHOW report " + this.xcid);
            ReportManager.reportExpose(new StandardReportEvent("original_film", "original_module", "module_expose", "", 0, 2, this.xcid, ""));
        } else if (this.mEventBus != null) {
            this.mEventBus.postSticky(new PlayerSceneChangeEvent(TAG, PlayerInfo.PlayerScene.ORIGINAL));
        }
    }

    /**
     * Only events carrying video info, while this activity is on top, count. A play in the
     * ORIGINAL scene adopts its vid and saves it as the watch record for xcid and cid, which later
     * vid-less loads can find. A play in any other scene turns autoPlay off for the next adapter.
     */
    @Subscribe
    public void onChangeVideoInfo (VideoPlayEvent videoPlayEvent){
        if (videoPlayEvent != null && videoPlayEvent.getVideoInfo() != null && this.getActivity() == SYNApplication.getTopActivity()) {
            if (videoPlayEvent.getPlayerScene() == PlayerInfo.PlayerScene.ORIGINAL) {
                this.vid = videoPlayEvent.getVideoInfo().vid;
                WatchRecordTasks.saveRecordAsync(this.getContext(), "_OriginalFilm", this.xcid, this.cid, this.vid);
            } else {
                this.autoPlay = false;
            }

        }
    }

    /**
     * The event's title is treated as a film link and reloaded with refresh false. This happens
     * only while isNeedTry holds and this activity is on top.
     */
    @Subscribe
    public void onRefreshEvent (TitleEvent titleEvent){
        if (titleEvent != null && this.isNeedTry) {
            if (this.getActivity() == SYNApplication.getTopActivity()) {
                this.loadFilmUrl(titleEvent.getTitle());
            }

        }
    }

    public void setVid (String vid){
        this.vid = vid;
    }

    public void setCid (String cid){
        this.cid = cid;
    }

    /**
     * Shows the comment input only when the adapter's cid info allows comments, this activity is
     * on top and the input is not already visible (0 is View.VISIBLE). The data is kept in
     * commentBean for onLoginFinish. Tapping the input reports the tap and passes a
     * CommentActionEvent to commentPresenter.
     */
    @Override
    public void onInputViewShow (final CommentSubmitData commentSubmitData){
        if (this.originalVideoAdapter != null && this.originalVideoAdapter.getCidInfo() != null && this.originalVideoAdapter.getCidInfo().commentItem != null && this.originalVideoAdapter.getCidInfo().commentItem.canComment) {
            if (this.getActivity() == SYNApplication.getTopActivity() && this.commentInputView.getVisibility() != 0) {
                ReportManager.reportExpose(new StandardReportEvent("video_detail", "comment_module", "module_expose", "", 0, 2, this.cid, ""));
                this.commentBean = commentSubmitData;
                this.commentInputView.setVisibility(View.VISIBLE);
                this.commentInputView.setTitle(commentSubmitData.content);
                this.commentInputView.show();
                this.commentInputView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportManager.reportOperate(new StandardReportEvent("original_film", "comment_module", "comment_entrance", "", 0, 2, xcid, ""));
                        CommentActionEvent actionEvent = new CommentActionEvent(TAG, commentSubmitData);
                        commentPresenter.reportInfo(actionEvent);
                    }
                });
            }
        }
    }

    /**
     * Hides the input only while this activity is on top and the input is visible.
     */
    @Override
    public void onInputViewHide () {
        if (this.getActivity() == SYNApplication.getTopActivity() && this.commentInputView.getVisibility() == 0) {
            this.commentInputView.setVisibility(View.GONE);
        }
    }

    /**
     * The toggle's target id becomes cid at once, before the watch record for it is looked up.
     * CidChangeCallback then reloads the list with the toggle's enabled flag as refresh.
     */
    @Subscribe
    public void onChangeCid (ToggleEvent toggleEvent){
        if (toggleEvent != null) {
            if (this.getActivity() == SYNApplication.getTopActivity()) {
                this.cid = toggleEvent.getTargetId();
                final boolean force = toggleEvent.isEnabled();
                WatchRecordTasks.matchRecord("_OriginalFilm", this.xcid, this.cid, new CidChangeCallback(this, force));
            }
        }
    }

    /**
     * On success, the comment data kept by onInputViewShow is posted as a CommentActionEvent. The
     * listener is removed after any result.
     */
    @Override
    public void onLoginFinish ( int errCode, String errMsg){
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        if (errCode == 0) {
            CommentActionEvent commentActionEvent = new CommentActionEvent(TAG, this.commentBean);
            this.mEventBus.post(commentActionEvent);
        }

        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo ( int result){
    }

    /**
     * Removes the listener whatever the logout result.
     */
    @Override
    public void onLogoutFinish ( int errCode, String errMsg){
        Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        LoginManager.getInstance().removeLoginListener(this);
    }

    /**
     * A cancelled login also removes the listener, so no comment event is posted for it.
     */
    @Override
    public void onLoginCancel ( int type){
        Logger.verboseMessage("onLoginCancel, type=" + type);
        LoginManager.getInstance().removeLoginListener(this);
    }
}
