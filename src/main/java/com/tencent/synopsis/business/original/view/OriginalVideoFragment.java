/*
 * Shows an original-film screen with a player on top, a pull-to-refresh list below, and floating
 * comment and series panels. loadOriginalVideo takes vid, cid, xcid and from from an action URL
 * and lets a stored record for the xcid override vid and cid. It then builds the list at once for
 * a guest, or waits for the account refresh to report VIP state through onGetVipInfo. Adapter
 * results come back through onDataLoaded, which switches between tips, the list and playback of
 * the selected video. Events on the "Original" EventBus update vid and cid, save them through
 * OriginalFilmStore and reload; each event handler acts only when this fragment's activity is the
 * top activity.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.AccountHelper;
import com.tencent.common.account.LoginListener;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.ChangeVideoInfoEvent;
import com.tencent.synopsis.business.detail.event.EventBusFactory;
import com.tencent.synopsis.business.detail.event.HideInputEvent;
import com.tencent.synopsis.business.detail.event.RefreshEvent;
import com.tencent.synopsis.business.detail.event.ShowInputEvent;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.business.detail.view.CommentPanelListener;
import com.tencent.synopsis.business.detail.view.CommentPanelView;
import com.tencent.synopsis.business.detail.view.onaview.NoFeatureMovieTipView;
import com.tencent.synopsis.business.original.adapter.OriginalVideoAdapter;
import com.tencent.synopsis.business.original.event.ChangeCidEvent;
import com.tencent.synopsis.business.original.event.HideSeriesEvent;
import com.tencent.synopsis.business.original.event.ShowSeriesEvent;
import com.tencent.synopsis.business.original.manager.OriginalSeriesManager;
import com.tencent.synopsis.business.player.model.PlayInfoFactory;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.component.action.ActionUrlParser;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoComment;
import com.tencent.synopsis.component.reporter.base.ExposureReporter;
import com.tencent.synopsis.database.OriginalFilmRecord;
import com.tencent.synopsis.database.OriginalFilmStore;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.ErrorCodeUtil;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.DataLoadListener;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Properties;

/**
 * Serves as listener for account login and VIP results, comment panel show/hide, adapter data
 * loads and pull-to-refresh gestures. It adds itself to AccountHelper only while waiting for one
 * account result.
 */
public class OriginalVideoFragment extends CommonFragment implements LoginListener, CommentPanelListener,
                                                                     DataLoadListener, PullRefreshListener {
    /**
     * These views are assigned by the binding in onCreateView, and the binding's unbind sets them
     * back to null.
     */
    @BindView(R.id.player_view) PlayDetailVideoPlayerView playerView;
    @BindView(R.id.original_tip_view) CommonTipsView originalTipView;
    @BindView(R.id.original_video_recycler) PullToRefreshRecyclerView originalVideoRecycler;
    @BindView(R.id.comment_input_view) CommentInputView commentInputView;
    @BindView(R.id.fl_input) FrameLayout flInput;
    @BindView(R.id.video_comment_panel_view) CommentPanelView videoCommentPanelView;
    @BindView(R.id.fl_comment) FrameLayout flComment;
    @BindView(R.id.original_series_more_view) OriginalSeriesPanelView originalSeriesMoreView;
    @BindView(R.id.float_root_view) FrameLayout floatRootView;
    @BindView(R.id.no_feature_layout) NoFeatureMovieTipView mNoFeatureMovieTipView;
    private View root;
    OriginalVideoAdapter originalVideoAdapter;
    protected EventBus mEventBus;
    /**
     * True until a load succeeds with code 0 or the no-feature code, and set back to true by any
     * other code. onRefreshEvent reloads only while it is true.
     */
    private boolean isNeedTry = true;
    /**
     * May be null. When set, it is told after each first-page load whether the feature film is
     * available.
     */
    private FeatureListener mIFeatureListener;
    /**
     * Comment target saved by onShowInputView, so that onLoginFinish can bind the panel to it
     * after a login started from the input bar.
     */
    private ONADetailVideoComment detailVideoComment;
    /**
     * These ids start as empty strings. loadOriginalVideo overwrites only those whose key appears
     * in the parsed URL, so a missing key keeps its value from an earlier load.
     */
    String vid = "";
    String cid = "";
    String xcid = "";
    String from = "";
    /**
     * Last URL loaded, rebuilt from the stored record when one exists. The tip view's retry posts
     * it in a RefreshEvent.
     */
    String url = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be set before the first page finishes loading, or that first availability result is
     * never reported.
     */
    public final void setFeatureListener(FeatureListener featureListener) {
        this.mIFeatureListener = featureListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once. A later onCreateView call on the same instance reuses the
        // existing root and the views inside it.
        if (isAdded() && getActivity() != null && root == null) {
            root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_original_video, container, false);
        }
        ButterKnife.bind(this, root);
        // The isRegistered check matters because onCreateView can run again while this instance is
        // still registered, and EventBus rejects registering the same subscriber twice.
        this.mEventBus = EventBusFactory.getEventBus("Original");
        if (!this.mEventBus.isRegistered(this)) {
            this.mEventBus.register(this);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback follows the fragment lifecycle: it resumes in onResume and pauses in onPause.
        this.playerView.resumePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.playerView.pausePlay();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus first so that no event handler runs against the adapter or
        // player released next. The account listener is dropped last in case a login or VIP
        // request is still pending.
        super.onDestroy();
        if (this.mEventBus != null) {
            this.mEventBus.unregister(this);
        }
        if (originalVideoAdapter != null) {
            originalVideoAdapter.destroy();
        }
        if (playerView != null) {
            playerView.releasePlayer();
        }
        if (videoCommentPanelView != null) {
            videoCommentPanelView.clearInput();
        }
        AccountHelper.getInstance().removeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Example: if the parsed map holds cid=c1 and xcid=x1 but no vid, vid keeps its old value. If
     * a record then exists for x1 with cid c2 and vid v2, cid and vid become c2 and v2, and url is
     * rebuilt to carry them.
     */
    public final void loadOriginalVideo(String url) {
        HashMap<String, String> params = ActionUrlParser.parse(url);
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
        this.url = url;
        // A saved record for this xcid wins over the URL, so reopening returns to the vid last
        // saved by onChangeVideoInfo or onChangeCid.
        OriginalFilmRecord record = OriginalFilmStore.getRecord("_OriginalFilm", xcid);
        if (record != null) {
            vid = record.vid;
            cid = record.cid;
            this.url = "txsyn://views/originFilm?cid=" + cid + "&vid=" + vid + "&xcid=" + xcid + "&from=synopsis";
        }
        // A logged-in user needs fresh VIP state before the adapter is built, so list setup waits
        // for onGetVipInfo. A guest gets a non-VIP list right away.
        if (AccountHelper.getInstance().isLogin()) {
            AccountHelper.getInstance().refreshAccount();
            AccountHelper.getInstance().addListener(this);
        } else {
            setupRecyclerView(false);
        }
    }

    /**
     * Runs once per load or VIP callback, so it can run many times. The previous adapter is
     * destroyed before a new one is built with the current ids and VIP flag.
     */
    private void setupRecyclerView(Boolean isVIP) {
        Logger.debug("OriginalVideoFragment", "vid" + vid + "cid" + cid + "xcid" + xcid);
        if (originalVideoAdapter != null) {
            originalVideoAdapter.destroy();
        }
        originalVideoAdapter = new OriginalVideoAdapter(getContext(), (ONARecyclerView) originalVideoRecycler
                                                            .getListView(), cid, vid, xcid, isVIP, from);
        originalVideoRecycler.setAdapter(originalVideoAdapter);
        // Starts the first-page request, whose outcome is reported to onDataLoaded.
        originalVideoAdapter.refresh();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(true);
        // The layout manager prefetches items, six of them when the list is first laid out.
        layoutManager.setInitialPrefetchItemCount(6);
        ((ONARecyclerView) originalVideoRecycler.getListView()).setLayoutManager(layoutManager);
        ((ONARecyclerView) originalVideoRecycler.getListView()).setHasFixedSize(true);
        ((ONARecyclerView) originalVideoRecycler.getListView()).setNestedScrollingEnabled(false);
        // The list stays hidden behind a loading tip until onDataLoaded decides what to show.
        originalVideoRecycler.setVisibility(View.GONE);
        originalTipView.setVisibility(View.VISIBLE);
        originalTipView.setLoading(true);
        originalVideoRecycler.setOnRefreshListener(this);
        originalVideoAdapter.setDataLoadListener(this);
        // Each tap reports click scene 11. A logged-in user gets the comment panel; a guest is
        // sent to the login screen, and this fragment listens so onLoginFinish can open the panel
        // afterwards. onShowInputView later replaces this handler with one bound to a specific
        // comment.
        commentInputView.setOnClickListener(v -> {
            Properties properties = new Properties();
            properties.put("clickSceneType", 11);
            ExposureReporter.report("client_universal_click_report", properties);
            if (AccountHelper.getInstance().isLogin()) {
                if (videoCommentPanelView != null) {
                    flComment.setVisibility(View.VISIBLE);
                    videoCommentPanelView.show();
                }
            } else {
                Intent intent = new Intent(getContext(), LoginFloatActivity.class);
                getActivity().startActivity(intent);
                AccountHelper.getInstance().addListener(this);
            }
        });
        // Retry loading only when the tip view is showing an error
        originalTipView.setOnClickListener(v -> {
            if (originalTipView.isErrorState()) {
                originalVideoRecycler.setVisibility(View.GONE);
                originalTipView.setLoading(true);
                originalVideoAdapter.refresh();
                // Besides refreshing this adapter, it posts the current url on the same bus.
                // onRefreshEvent then reloads through loadOriginalVideo, because isNeedTry is
                // still true after the failed first page that put the tip in its error state.
                String currentUrl = url;
                mEventBus.post(new RefreshEvent("OriginalVideoFragment", currentUrl));
            }
        });

    }

    /**
     * Pull-to-refresh gestures are ignored until the first adapter exists.
     */
    @Override
    public final void onRefresh() {
        if (originalVideoAdapter != null) {
            originalVideoAdapter.refresh();
        }
    }

    /**
     * Load-more requests are ignored until the first adapter exists.
     */
    @Override
    public final void onLoadMore() {
        if (originalVideoAdapter != null) {
            originalVideoAdapter.loadMore();
        }
    }

    /**
     * Example: code 0 on a first page with items hides the tip, shows the list and plays the
     * adapter's selected video; on a later page it only finishes load-more. Any other code except
     * the no-feature one shows a network or empty tip on the first page, and only a toast on later
     * pages.
     */
    @Override
    public final void onDataLoaded(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.debug("OriginalVideoFragment",
                "errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage + "isEmpty" +
                isEmpty);
        if (isFirstPage) {
            // Only the first page finishes the refresh state, while finishLoadMore below runs for
            // every page.
            originalVideoRecycler.finishRefresh(isHaveNextPage, errCode);
            // 50905: the feature film is not available, show the no-feature tip instead of the player
            Boolean isFeature = errCode == 50905;
            if (isFeature) {
                mNoFeatureMovieTipView
                    .setData(originalVideoAdapter.getFeatureInfo().featureTitle,
                             originalVideoAdapter.getFeatureInfo().featureDesc);
                mNoFeatureMovieTipView.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.INVISIBLE);
                // Here the tip's retry button leaves the screen through back navigation instead of
                // reloading.
                mNoFeatureMovieTipView.setRetryListener(v -> getActivity().onBackPressed());
            } else {
                mNoFeatureMovieTipView.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
            }
            if (mIFeatureListener != null) {
                // Receives true when the film is available and false for the no-feature code.
                mIFeatureListener.onFeatureState(!isFeature);
            }
        }
        originalVideoRecycler.finishLoadMore(isHaveNextPage, errCode);
        // The no-feature code counts as success: the list is still shown and isNeedTry is cleared.
        if (errCode == 0 || errCode == 50905) {
            isNeedTry = false;
            if (isFirstPage) {
                if (isEmpty) {
                    originalTipView.setVisibility(View.VISIBLE);
                    originalTipView.showEmpty("");
                } else {
                    originalVideoRecycler.showContent();
                    originalVideoRecycler.setVisibility(View.VISIBLE);
                    originalTipView.setLoading(false);
                    if (originalVideoAdapter.getSelectedVideo() != null) {
                        // vid follows the adapter's selection, so later saves and the series panel
                        // use the video that is playing.
                        vid = originalVideoAdapter.getSelectedVideo().vid;
                        playerView.play(PlayInfoFactory
                                            .create(originalVideoAdapter.getSelectedVideo(),
                                                    originalVideoAdapter.getPlayInfoSource()));
                    }
                }
            }
        } else {
            isNeedTry = true;
            originalTipView.setLoading(false);
            if (isFirstPage) {
                originalVideoRecycler.setVisibility(View.GONE);
                originalTipView.setVisibility(View.VISIBLE);
                if (ErrorCodeUtil.isNetError(errCode)) {
                    originalTipView.showNetError();
                } else {
                    originalTipView.showEmpty();
                }
            } else {
                ToastUtil.show(R.string.refresh_no_net);
            }
        }
    }

    /**
     * Reached after a tap on the comment input started a login. On success the panel opens bound
     * to detailVideoComment, and input focus is requested 100 ms later instead of immediately.
     */
    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        Logger.info("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        if (errCode == 0
            && videoCommentPanelView != null) {
            flComment.setVisibility(View.VISIBLE);
            videoCommentPanelView.setVisibility(View.VISIBLE);
            videoCommentPanelView.bindComment(detailVideoComment, this);
            videoCommentPanelView.postDelayed(() -> videoCommentPanelView.requestInputFocus(), 100);
        }
        // The account listener is one-shot: any login result, logout or cancel removes it.
        AccountHelper.getInstance().removeListener(this);
    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Logger.info("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        AccountHelper.getInstance().removeListener(this);
    }

    @Override
    public void onLoginCancel(int platId) {
        Logger.info("onLoginCancel, type=" + platId);
        AccountHelper.getInstance().removeListener(this);
    }

    /**
     * Completes the logged-in path of loadOriginalVideo. isVip is false when there is no user
     * info, and the list is built whatever errCode is.
     */
    @Override
    public void onGetVipInfo(int errCode) {
        Boolean isVIP = false;
        if (AccountHelper.getInstance().getUserInfo() != null) {
            isVIP = AccountHelper.getInstance().getUserInfo().isVip;
        }
        setupRecyclerView(isVIP);
        AccountHelper.getInstance().removeListener(this);
    }

    /**
     * Saves the newly chosen vid under xcid and cid, where loadOriginalVideo and onChangeCid read
     * it back.
     */
    @Subscribe
    public void onChangeVideoInfo(ChangeVideoInfoEvent event) {
        if (event != null && event.getVideo() != null) {
            if (getActivity() == SYNApplication.getTopActivity()) {
                vid = event.getVideo().vid;
                OriginalFilmStore.saveRecord("_OriginalFilm", xcid, cid, vid);
            }
        }
    }

    /**
     * Ignored after a successful load, because isNeedTry is then false.
     */
    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        if (event != null && isNeedTry) {
            if (getActivity() == SYNApplication.getTopActivity()) {
                loadOriginalVideo(event.getUrl());
            }
        }
    }

    /**
     * Freezing the list's layout keeps it from laying out or scrolling while the comment container
     * is shown over it.
     */
    @Override
    public final void onCommentPanelShow() {
        if (originalVideoRecycler != null) {
            if (getActivity() == SYNApplication.getTopActivity()) {
                ((ONARecyclerView) originalVideoRecycler.getListView()).setLayoutFrozen(true);
                flComment.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the show path, this runs whichever activity is on top.
     */
    @Override
    public final void onCommentPanelHide() {
        if (originalVideoRecycler != null) {
            ((ONARecyclerView) originalVideoRecycler.getListView()).setLayoutFrozen(false);
            flComment.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onHideInputView(HideInputEvent event) {
        if (null != event) {
            if (getActivity() == SYNApplication.getTopActivity()) {
                commentInputView.setVisibility(View.GONE);
            }

        }
    }

    @Subscribe
    public void onHideSerisView(HideSeriesEvent event) {
        if (event != null && getActivity() == SYNApplication.getTopActivity()) {
            floatRootView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    @Subscribe
    public void onShowSerisView(ShowSeriesEvent event) {
        if (event != null && floatRootView != null) {
            if (getActivity() == SYNApplication.getTopActivity()) {
                floatRootView.setBackgroundColor(getResources().getColor(R.color.transparent));
                // The panel gets the series content for the current cid, plus the current vid and
                // the event's series id, title and order.
                originalSeriesMoreView
                    .setData(OriginalSeriesManager.getInstance().setSeriesConetnt(cid), vid,
                             event.getSeriesId(), event.getSeriesTitle(), event.getSeriesOrder());
                originalSeriesMoreView.show();
            }
        }
    }

    /**
     * Shows the input bar only when the adapter's play info has a comment item that allows
     * comments. The event's comment is stored for onLoginFinish, and the tap handler is rebound so
     * the panel opens on that comment.
     */
    @Subscribe
    public void onShowInputView(ShowInputEvent event) {
        if (event != null && originalVideoAdapter != null && originalVideoAdapter.getPlayInfoSource() != null
            && originalVideoAdapter.getPlayInfoSource().commentItem != null
            && originalVideoAdapter.getPlayInfoSource().commentItem.canComment) {
            if (getActivity() == SYNApplication.getTopActivity()) {
                ONADetailVideoComment comment = event.getComment();
                this.detailVideoComment = comment;
                commentInputView.setVisibility(View.VISIBLE);
                commentInputView.setTip(comment.commentTip);
                commentInputView.showInput();
                commentInputView.setOnClickListener(v -> {
                    Properties properties = new Properties();
                    properties.put("clickSceneType", 11);
                    ExposureReporter.report("client_universal_click_report", properties);
                    if (AccountHelper.getInstance().isLogin()) {
                        if (commentInputView != null) {
                            flComment.setVisibility(View.VISIBLE);
                            videoCommentPanelView.bindComment(comment, this);
                            videoCommentPanelView.show();
                        }
                    } else {
                        Intent intent = new Intent(getContext(), LoginFloatActivity.class);
                        getActivity().startActivity(intent);
                        AccountHelper.getInstance().addListener(this);
                    }
                });
            }
        }
    }

    /**
     * Looks up the record for xcid and the new cid. If none exists, the previous vid is kept and
     * saved under the new cid, and the list is rebuilt from a URL carrying all three ids.
     */
    @Subscribe
    public void onChangeCid(ChangeCidEvent event) {
        if (event != null && getActivity() == SYNApplication.getTopActivity()) {
            cid = event.getCid();
            OriginalFilmRecord record = OriginalFilmStore
                .getRecord("_OriginalFilm", xcid, cid);
            if (record != null) {
                vid = record.vid;
            }
            OriginalFilmStore.saveRecord("_OriginalFilm", xcid, cid, vid);
            loadOriginalVideo("txsyn://views/originFilm?cid=" + cid + "&xcid=" + xcid + "&vid=" + vid +
                              "&from=synopsis");
        }
    }
}
