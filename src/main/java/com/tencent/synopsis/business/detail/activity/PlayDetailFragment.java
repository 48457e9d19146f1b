/*
 * Runs the short-video detail list. It takes an action url, pulls vid, cid and reporting
 * parameters out of it, then builds a ShortVideoAdapter over a pull-to-refresh recycler view and
 * waits for the adapter's onLoadFinish callback. When the url carries no vid, the watch record for
 * the cid is queried first and the result goes to PlayDetailFragmentLoadCallback. onLoadFinish
 * switches between the tips view and the list, and it sets isNeedTry, which decides whether a
 * later TitleEvent on the shared "PlayDetail" bus reloads the url. The fragment also sends
 * exposure reports, shows the comment input bar and records which video is playing.
 */
package com.tencent.synopsis.business.detail.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.comment.CommentLoginListener;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.adapter.ShortVideoAdapter;
import com.tencent.synopsis.business.detail.event.TitleEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.model.ShortVideoModel;
import com.tencent.synopsis.business.detail.util.ShortViewTools;
import com.tencent.synopsis.business.detail.view.CommentInputView;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.jsapi.fragment.JSApiFragment;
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

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PlayDetailFragment extends CommonFragment implements
        LoginManager.LoginStateListener,
        CommentTextUtils.InputViewListener,
        SynopsisCallbacks.LoadFinishCallback,
        PullToRefreshBase.RefreshListener {

    private static final String TAG = "PlayDetailFragment";

    /**
     * Inflated once and reused when the view is recreated, so bindings and listeners attach to the
     * same view tree each time onCreateView runs.
     */
    private View root;
    @BindView(R.id.video_detail_main_listview)
    PullToRefreshRecyclerView detailRecyclerView;
    @BindView(R.id.web_root_view)
    FrameLayout flWeb;
    @BindView(R.id.float_root_view)
    FrameLayout floatRootView;
    @BindView(R.id.play_detail_tip_view)
    CommonTipsView tipsView;

    @BindView(R.id.comment_input_view)
    CommentInputView inputView;
    /**
     * Handles clicks on the comment bar. It is rebuilt on every onCreateView.
     */
    CommentLoginListener commentPresenter;
    private ShortVideoAdapter playDetailAdapter;
    /**
     * Bus shared under the name "PlayDetail". It is registered once in onCreateView and
     * unregistered in onDestroy.
     */
    protected EventBus mEventBus;
    /**
     * Reporting parameters taken from the url. After a successful parse it holds a single
     * reportAppParam entry with the re-serialized JSON.
     */
    public Map<String, String> reportParams = new HashMap<>();
    /**
     * Gates onRefreshEvent. It stays true until a first page loads without error, and it is set
     * back to true after a first-page failure or a retry tap.
     */
    private boolean isNeedTry = true;

    /**
     * Route handled when the view is created and re-posted on retry. It stays empty if
     * setActionUrl was never given a non-empty url.
     */
    String actionUrl = "";//url字符串

    String vid = "";
    String cid = "";
    String reportParam = "";

    boolean isAutoPlay = false;
    private CommentSubmitData commentBean;
    private JSApiFragment jsApiFragment;
    private ShortVideoModel shortVideoModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_detail_view, container, false);
        }
        ButterKnife.bind(this, root);
        // The null check keeps the fragment from registering twice when its view is recreated.
        // EventBus rejects a second registration of the same subscriber with an exception.
        if (mEventBus == null) {
            mEventBus = EventBusRegistry.get("PlayDetail");
            mEventBus.register(this);
        }
        commentPresenter = new CommentLoginListener(getContext());
        // The url is parsed on every view creation. setActionUrl must therefore be called before
        // the view is created for its url to take effect.
        handleActionUrl(actionUrl);
        return root;
    }

    /**
     * 设置路由地址和是否自动播放
     */
    public void setActionUrl(String url, boolean isAutoPlay) {
        // An empty url is logged and ignored, and any earlier url is kept. The autoplay flag is
        // updated either way.
        if (!TextUtils.isEmpty(url)) {
            this.actionUrl = url;
        } else {
            Logger.error(TAG, "action url null");
        }
        this.isAutoPlay = isAutoPlay;
    }

    /**
     * A non-null model supplies cid and vid, and setupRecyclerView later hands it to the adapter
     * in place of a network load. A null model is ignored.
     */
    public void bindShortVideo(ShortVideoModel model) {
        if (model != null) {
            this.shortVideoModel = model;
            this.cid = model.xcid;
            this.vid = model.vid;
        }
    }

    public void handleActionUrl(String url) {
        // The list stays hidden behind the tips view until onLoadFinish reports a non-empty first
        // page.
        detailRecyclerView.setVisibility(View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        //分析路由地址
        String mUrlPath = ActionManager.extractRoute(url);

        // Only the "detail" route is handled. Any other route is logged and leaves the list
        // hidden.
        if (mUrlPath != null && mUrlPath.equals("detail")) {
            HashMap<String, String> mParamsMap = ActionManager.parseQuery(url);
            if (mParamsMap != null) {
                Logger.info(TAG, url);
                vid = mParamsMap.get("vid");
                // xcid takes priority. cid is read only when xcid is missing or empty.
                cid = mParamsMap.get("xcid");
                if (StringUtil.isEmptyString(cid)) {
                    cid = mParamsMap.get("cid");
                }

                // Example: report_param holds URL-encoded JSON such as an encoded {"a":"1"}. It is
                // decoded, parsed into a map, gains listSubPagecrx set to the current time in
                // milliseconds, and is serialized back to a string. The map is then replaced by
                // the single entry reportAppParam holding that string.
                reportParam = mParamsMap.get("report_param");
                if (!StringUtil.isEmptyString(reportParam)) {
                    try {
                        //reportParam已经是url编码格式，需要解码进行业务分析
                        reportParam = URLDecoder.decode(reportParam);
                        Gson gson = new Gson();

                        if (reportParam != null) {
                            Type type = new TypeToken<Map<String, String>>() {
                            }.getType();
                            reportParams = gson.fromJson(reportParam, type);
                        }
                        reportParams.put("listSubPagecrx", String.valueOf(System.currentTimeMillis()));
                        reportParam = gson.toJson(reportParams);
                        Logger.info(TAG, "param" + reportParam);
                        reportParams.clear();
                        reportParams.put("reportAppParam", reportParam);
                    } catch (Exception e) {
                        Logger.error(TAG, "获取param错误" + e.toString());
                    }
                }


                // Without a vid, the "_ShortVideo" watch record for the cid is queried and the
                // result goes to PlayDetailFragmentLoadCallback. With a vid, the list is built
                // right away.
                if (StringUtil.isEmptyString(vid)) {
                    WatchRecordTasks.queryRecord("_ShortVideo", cid, new PlayDetailFragmentLoadCallback(this));
                } else {
                    setupRecyclerView(cid, vid);
                }
            }
        } else {
            Logger.error(TAG, "actionurl error" + url);
        }

    }

    void setupRecyclerView(String cid, String vid) {
        // A new adapter is created on every call, so each handled url or retry replaces the
        // previous adapter.
        playDetailAdapter = new ShortVideoAdapter(getActivity(), (ONARecyclerView) detailRecyclerView.getRefreshableView(), vid,
                cid, isAutoPlay, this);
        detailRecyclerView.setAdapter(playDetailAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //预抓取，缓存
        linearLayoutManager.setItemPrefetchEnabled(true);
        // The initial prefetch count equals the number of short-view item types.
        linearLayoutManager.setInitialPrefetchItemCount(ShortViewTools.SHORT_VIEW_TYPE_COUNT);
        ((ONARecyclerView) detailRecyclerView.getRefreshableView()).setLinearLayout(linearLayoutManager);
        ((ONARecyclerView) detailRecyclerView.getRefreshableView()).setHasFixedSize(true);
        ((ONARecyclerView) detailRecyclerView.getRefreshableView()).setNestedScrollingEnabled(false);
        // The loading state stays up until onLoadFinish changes it.
        tipsView.showLoading(true);

        detailRecyclerView.setOnRefreshListener(this);
        // The fragment is both the pull listener and the adapter's load callback, so every load
        // ends in onLoadFinish.
        playDetailAdapter.setLoadListener(this);//刷新监听

        // Tapping retries only while an error is showing. The retry goes through the bus, and
        // isNeedTry is set first so onRefreshEvent handles it.
        tipsView.setOnClickListener(v -> {
            if (tipsView.isErrorShowing()) {
                detailRecyclerView.setVisibility(View.GONE);
                tipsView.showLoading(true);
                isNeedTry = true;
                postDetailEvent(actionUrl);
            }
        });
        // A model given through bindShortVideo is used directly. Otherwise the adapter fetches its
        // own data.
        if (this.shortVideoModel != null) {
            playDetailAdapter.setDetailModel(this.shortVideoModel);
        } else {
            playDetailAdapter.loadData();
        }
    }

    /**
     * The url travels as the event title, and onRefreshEvent reads it back as the url to handle.
     * Every subscriber on the same bus receives the event as well.
     */
    final void postDetailEvent(String url) {
        mEventBus.post(new TitleEvent("PlayDetailFragment", url));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if setup never ran, for example after an unknown route or before a
        // vid-less lookup has built the list.
        if (playDetailAdapter != null) {
            playDetailAdapter.release();
        }
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    /**
     * The JSApiFragment is created once and added to the web container only while it is not yet
     * added. Later calls reuse it and just load the new url.
     */
    private void showWebFragment(String url) {
        if (jsApiFragment == null) {
            jsApiFragment = new JSApiFragment();
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (!jsApiFragment.isAdded()) {
            transaction.add(R.id.web_root_view, jsApiFragment);
        }
        transaction.commit();
        flWeb.setVisibility(View.VISIBLE);
        jsApiFragment.loadUrl(url);
    }

    private void hideWebFragment() {
        flWeb.setVisibility(View.GONE);
    }

    /**
     * 收到EventBus消息，刷新当前页面应该显示内容。
     */
    @Subscribe
    public void onRefreshEvent(TitleEvent eventData) {
        if (eventData == null) {
            return;
        }
        // After a successful first page isNeedTry is false, so TitleEvents are ignored until a
        // failure or a retry tap sets it again.
        if (isNeedTry) {
            handleActionUrl(eventData.getTitle());
        }
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent eventData) {
        if (eventData == null) {
            return;
        }
        if (eventData.getVideoInfo() == null) {
            return;
        }
        // Events are ignored when this fragment's activity is not the top activity, or when they
        // come from another player scene.
        if (getActivity() != SYNApplication.getTopActivity()) {
            return;
        }
        if (eventData.getPlayerScene() != PlayerInfo.PlayerScene.DETAIL) {
            return;
        }
        this.vid = eventData.getVideoInfo().vid;
        // Saves the new vid under "_ShortVideo" and the cid. This is the record that
        // handleActionUrl queries when a url has no vid.
        WatchRecordTasks.saveRecordAsync(getContext(), "_ShortVideo", this.cid, this.cid, vid);
        if (playDetailAdapter != null) {
            playDetailAdapter.updateCommentKey(eventData.getVideoInfo());
        }
    }

    @Override
    public void reportExposeDuration() {
        // do nothing
    }

    @Override
    public void onInputViewShow(CommentSubmitData submitData) {
        Logger.verbose(TAG, "input show");
        //只针对当前展示生效
        if (getActivity() != SYNApplication.getTopActivity()) {
            return;
        }
        // A repeat call while the bar is visible does nothing, so the expose report is sent once
        // per showing.
        if (inputView.getVisibility() == View.VISIBLE) {
            return;
        }
        StandardReportEvent reportEvent = new StandardReportEvent("video_detail", "comment_module", "module_expose", "", 0, 2, cid, "");
        ReportManager.reportExpose(reportEvent);
        // Kept so that onLoginFinish can re-post the comment action after the user logs in.
        commentBean = submitData;
        inputView.setVisibility(View.VISIBLE);
        inputView.setTitle(submitData.content);
        inputView.show();
        // The click listener captures this call's submitData, not the commentBean field.
        inputView.setOnClickListener(v -> {
            ReportManager.reportOperate(new StandardReportEvent("video_detail", "comment_module", "comment_entrance", "", 0, 2, cid, ""));
            CommentActionEvent actionEvent = new CommentActionEvent("PlayDetailFragment", submitData);
            commentPresenter.handleCommentAction(actionEvent);
        });

    }

    @Override
    public void onInputViewHide() {
        //只针对当前展示生效
        if (getActivity() != SYNApplication.getTopActivity()) {
            return;
        }
        if (inputView.getVisibility() == View.VISIBLE) {
            inputView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeaderRefreshing() {
        if (playDetailAdapter != null) {
            playDetailAdapter.loadData();
        }
    }

    @Override
    public void onFooterRefreshing() {
        // Pulling at the footer only pauses the comment view. No further page is requested here.
        if (playDetailAdapter != null) {
            playDetailAdapter.pauseCommentView();
        }
    }

    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.info(TAG, "errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        // The header is completed only for the first page. The footer is completed on every call.
        if (isFirstPage) {
            detailRecyclerView.completeHeader(isHaveNextPage, errCode);
        }
        detailRecyclerView.completeFooter(isHaveNextPage, errCode);
        if (errCode == 0) {
            if (isFirstPage) {
                isNeedTry = false;
                // An empty first page shows the coming-soon message and keeps the list hidden.
                // isNeedTry has already been cleared, so TitleEvents no longer reload.
                if (isEmpty) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.showError("速看视频即将上架，敬请期待", "");
                } else {
                    detailRecyclerView.setPullEnabled(true);
                    detailRecyclerView.setVisibility(View.VISIBLE);
                    tipsView.showLoading(false);
                    tipsView.setVisibility(View.GONE);
                    // A non-empty source id from the adapter is loaded as a url in the web
                    // container. Otherwise the container is hidden.
                    if (!StringUtil.isEmptyString(playDetailAdapter.getSourceId())) {
                        showWebFragment(playDetailAdapter.getSourceId());
                    } else {
                        hideWebFragment();
                    }
                }
            }
        } else if (errCode == 50104) {
            // This code gets the same coming-soon message as an empty page but leaves isNeedTry
            // unchanged.
            tipsView.setVisibility(View.VISIBLE);
            tipsView.showError("速看视频即将上架，敬请期待", "");
        } else {
            tipsView.showLoading(false);
            // A first-page failure hides the list, shows an error the user can tap to retry, and
            // sets isNeedTry again. A failure on a later page only shows a toast.
            if (isFirstPage) {
                isNeedTry = true;
                detailRecyclerView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                // Codes outside ErrorCodeRange show the network error detail with the code as
                // text. Codes inside the range use the share error display.
                if (!ErrorCodeRange.isErrorCode(errCode)) {
                    tipsView.showNetworkErrorDetail(String.valueOf(errCode));
                } else {
                    tipsView.showShareError(errCode);
                }
            } else {
                ToastUtil.showLongToastRes(getActivity(), R.string.refresh_no_net);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 登录完成回调
     */
    @Override
    public void onLoginFinish(int resultCode, String resultMsg) {
        Logger.debug("onLoginFinish, errCode=" + resultCode + " errMsg=" + resultMsg);
        // After login the stored comment data is re-posted on the bus. The listener is removed
        // after login, logout or cancel, so each registration fires only once.
        mEventBus.post(new CommentActionEvent("PlayDetailFragment", commentBean));
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int resultCode, String resultMsg) {
        Logger.debug("onLogoutFinish, errCode=" + resultCode + " errMsg=" + resultMsg);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int status) {

    }

    @Override
    public void onLoginCancel(int resultCode) {
        Logger.debug("onLoginCancel, type=" + resultCode);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // An exposure report carrying the cid is sent each time the fragment becomes visible to
        // the user.
        if (isVisibleToUser) {
            Logger.verbose(TAG, "do ExposeSceneType_SHORTVIDEO_SHOW report " + cid);
            //上报
            StandardReportEvent reportEvent = new StandardReportEvent("video_detail", "detail_module", "module_expose", "", 0, 2, cid, "");
            ReportManager.reportExpose(reportEvent);
        }
    }
}
