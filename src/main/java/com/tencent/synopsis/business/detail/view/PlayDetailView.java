/*
 * Builds a detail screen from a video player, a pull-to-refresh list, a tips view, a comment input
 * bar and a web area, and drives it mostly through event-bus messages. A TitleEvent carrying a
 * route URL reaches onRefreshEvent, which calls loadDetail to parse vid, cid and report parameters
 * and build a PlayDetailAdapter. Results come back through onLoadFinish, which swaps the loading
 * tips for the list or an error state and may open the web fragment. The canRefresh flag, shared
 * by onLoadFinish and onRefreshEvent, lets a TitleEvent reload only before the first successful
 * load or after a failed one. Taps on the comment input either show the comment panel or start a
 * login whose outcome returns through the LoginStateListener callbacks.
 */
package com.tencent.synopsis.business.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.ActivityLifecycleListener;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.detail.adapter.PlayDetailAdapter;
import com.tencent.synopsis.business.detail.event.FlagEvent;
import com.tencent.synopsis.business.detail.event.LegacyCommentEvent;
import com.tencent.synopsis.business.detail.event.LegacyEvent;
import com.tencent.synopsis.business.detail.event.PlayDetailOnPanelShowEvent;
import com.tencent.synopsis.business.detail.event.SignalEvent;
import com.tencent.synopsis.business.detail.event.TextEvent;
import com.tencent.synopsis.business.detail.event.TitleEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.jsapi.fragment.JSApiFragment;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoComment;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;
import com.tencent.common.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * @className: PlayDetailView
 * @packageName: com.tencent.synopsis.business.detail.view
 * @description: 视频播放
 */
@Deprecated
public class PlayDetailView extends DetailBaseView implements LoginManager.LoginStateListener,ActivityLifecycleListener , CommentPanelView.PanelListener,SynopsisCallbacks.LoadFinishCallback, PullToRefreshBase.RefreshListener
{

    /**
     * Used as the log tag and as the sender name on the TitleEvent and FlagEvent this view
     * creates.
     */
    private static final String TAG = "PlayDetailView";

    PullToRefreshRecyclerView recyclerView;

    private PlayDetailVideoPlayerView playerView;

    CommonTipsView tipsView;

    CommentPanelView commentPanel;

    FrameLayout loadingView;

    private DetailMorePanelView morePanel;

    private CommentInputView commentInputView;


    private EPInfoDetailView epInfoView;

    private FrameLayout backgroundLayout;

    private FrameLayout webRootView;


    private PlayDetailAdapter detailAdapter;

    private JSApiFragment jsApiFragment;

    Context context;

    /**
     * loadDetail replaces this map with the decoded report_param map, then reduces it to the
     * single entry reportAppParam before the adapter receives it.
     */
    public Map<String, String> reportParams = new HashMap<>();

    private ONADetailVideoComment videoComment;

    /**
     * Starts true. onLoadFinish sets it false on errCode 0 and back to true on any other code, so
     * onRefreshEvent ignores TitleEvents after a success.
     */
    private boolean canRefresh = true;

    public PlayDetailView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context,attrs);

    }

    /**
     * The layout is inflated into this view before super.onPrepare() and before the children are
     * looked up by id. initListeners must come last because it attaches a click handler to
     * commentInputView.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_play_detail_view, this);
        super.onPrepare();
        this.context = context;
        playerView = (PlayDetailVideoPlayerView) findViewById(R.id.player_view);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.video_detail_main_listview);
        tipsView = (CommonTipsView) findViewById(R.id.play_detail_tip_view);
        // Passes 70 dp, converted to pixels with the application context's density, as the first
        // error padding argument.
        tipsView.setErrorPadding(AppUtils.dpToPx(SYNApplication.getAppContext(),70f),0);
        webRootView = (FrameLayout) findViewById(R.id.web_root_view);
        backgroundLayout = (FrameLayout) findViewById(R.id.float_root_view);
        commentPanel.setVisibility(GONE);
        commentPanel.clearInput();
        commentInputView = (CommentInputView) findViewById(R.id.comment_input_view);
        initListeners();
    }

    private void initListeners() {
        // Each tap is reported with clickSceneType 4. A logged-in user gets the comment panel over
        // the loading overlay. Otherwise this view registers for login callbacks before the login
        // screen opens, so that onLoginFinish can open the panel afterwards.
        commentInputView.setOnClickListener(view -> {
            Properties properties = new Properties();
            properties.put("clickSceneType", 4);
            ReportManager.reportEvent("client_universal_click_report", properties);
            if (LoginManager.getInstance().isLogined()) {
                if (commentPanel != null) {
                    loadingView.setVisibility(VISIBLE);
                    commentPanel.show();
                }
            } else {
                LoginManager.getInstance().addLoginListener(this);
                Intent intent = new Intent(getContext(), LoginFloatActivity.class);
                context.startActivity(intent);
                LoginManager.getInstance().addLoginListener(this);
            }
        });
    }

    /**
     * Acts only when the route is "detail" and the query parses to a non-null map; any other URL
     * is ignored without a message. It builds a fresh adapter for vid and cid, configures the
     * list, hides it behind a loading tip, and leaves the outcome to onLoadFinish.
     */
    private void loadDetail(String url){

        String actionName = ActionManager.extractRoute(url);
        if(actionName != null && actionName.equals("detail")){
            HashMap<String,String> params = ActionManager.parseQuery(url);
            if(params != null){
                Logger.info(TAG,url);
                String vid = params.get("vid");

                String cid = params.get("cid");

                String jsonParam = null;
                try
                {

                    // Any exception from decoding or parsing is only logged. reportParams keeps
                    // whatever it held at that point, and the adapter is still built with it.
                    jsonParam = URLDecoder.decode(params.get("report_param"));
                    Gson gson = new Gson();
                    if(jsonParam != null)
                    {
                        reportParams = gson.fromJson(jsonParam, new StringMapTypeToken(this).getType());
                    }
                    // The map is serialized before it is cleared, so afterwards it holds one key
                    // whose value is the JSON of the decoded params plus a millisecond timestamp.
                    // Example: report_param {"a":"1"} ends as reportAppParam =
                    // {"a":"1","listSubPagecrx":"<current millis>"}.
                    reportParams.put("listSubPagecrx",System.currentTimeMillis()+"");
                    String strReportAppParam = gson.toJson(reportParams);
                    Logger.info(TAG,"param"+strReportAppParam);
                    reportParams.clear();
                    reportParams.put("reportAppParam",strReportAppParam);
                }catch (Exception e)
                {
                    Logger.error(TAG, "\u83b7\u53d6param\u9519\u8bef"+e.toString());
                }
                // A new adapter is made on every "detail" route and replaces the previous one;
                // onActivityDestroyed releases only the latest.
                detailAdapter = new PlayDetailAdapter(context,recyclerView.getRefreshableView(),vid,cid,reportParams);
                recyclerView.setAdapter(detailAdapter);
                LinearLayoutManager layoutManager =  new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                layoutManager.setItemPrefetchEnabled(true);
                // An initial prefetch count of 6 lets the layout manager prepare items of a nested
                // list before they scroll into view.
                layoutManager.setInitialPrefetchItemCount(6);
                recyclerView.getRefreshableView().setLinearLayout(layoutManager);
                recyclerView.getRefreshableView().setHasFixedSize(true);
                recyclerView.getRefreshableView().setNestedScrollingEnabled(false);
                // The list stays hidden, with the tips view showing loading, until onLoadFinish
                // decides which of the two to show.
                recyclerView.setVisibility(View.GONE);
                tipsView.setVisibility(VISIBLE);
                tipsView.showLoading(true);
                recyclerView.setOnRefreshListener(this);
                // This view implements both LoadFinishCallback and RefreshListener and is handed
                // to the adapter here.
                detailAdapter.createLoadViewHolder(this);
                // A tap retries only while an error is shown. It posts a TitleEvent with the same
                // URL, and because canRefresh is true after a failure, onRefreshEvent runs
                // loadDetail again.
                tipsView.setOnClickListener(view -> {
                    if (tipsView.isErrorShowing()) {
                        recyclerView.setVisibility(View.GONE);
                        tipsView.showLoading(true);
                        postRefreshEvent(url);
                    }
                });
            }
        }
    }

    /**
     * Sends the URL as the title of a TitleEvent tagged with TAG; onRefreshEvent reads that title
     * back as the URL.
     */
    final void postRefreshEvent(String url){
        eventBus.post(new TitleEvent(TAG,url));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Playback is stopped on resume and the player takes focus. focusableInTouchMode is set first
     * because requestFocus does not succeed in touch mode without it.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        playerView.stopPlayback();
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);
        playerView.requestFocus();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        playerView.pausePlayback();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        playerView.releasePlayback();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        playerView.resumePlayback();
        // The adapter exists only after loadDetail has handled a "detail" URL.
        if (detailAdapter != null) {
            detailAdapter.release();
        }
    }

    /**
     * The fragment is created once and reused; it is added only while not yet added. The context
     * must be a FragmentActivity, or the cast throws ClassCastException.
     */
    private void showWebView(String url)
    {
        if (null == jsApiFragment)
        {
            jsApiFragment = new JSApiFragment();
        }

        FragmentTransaction transaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
        if (!jsApiFragment.isAdded())
        {
            transaction.add(R.id.web_root_view, jsApiFragment);
        }
        transaction.commit();
        // The container is shown here and hidden only by hideWebView, which leaves the fragment
        // attached.
        webRootView.setVisibility(VISIBLE);
        jsApiFragment.loadUrl(url);
    }

    private void hideWebView()
    {
        webRootView.setVisibility(GONE);
    }

    /**
     * Fills the more panel for one of three panel types. The recommend type shows the list stored
     * under the adapter's dataKey, or an empty list if that entry or its list is missing, and does
     * nothing when dataKey is null. The more and series types split the videos of each group in
     * moreGroups into shown and unchecked lists by the group's isShow flag, skipping groups
     * without data. Each case passes the current vid and then builds the hide animator.
     */
    @Subscribe
    public void onPanelShowEvent(PlayDetailOnPanelShowEvent event){
        if(event != null){
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            if(event.getPanelShowType() == PlayDetailOnPanelShowEvent.PANEL_SHOW_TYPE.PANEL_TYPE_RECOMMD){
                ArrayList<VideoInfo> videoInfoList = new ArrayList<>();
                if(detailAdapter.dataKey != null){
                    // Example: if videoDataListMap maps dataKey "k" to an entry whose
                    // videoInfoList has 5 videos, those 5 are shown; if "k" has no entry, the
                    // empty list is shown.
                    videoInfoList = detailAdapter.videoDataListMap.get(detailAdapter.dataKey) != null && detailAdapter.videoDataListMap.get(detailAdapter.dataKey).videoInfoList != null ? detailAdapter.videoDataListMap.get(detailAdapter.dataKey).videoInfoList : videoInfoList;
                    morePanel.showRecommendList(videoInfoList,detailAdapter.videoInfo.vid);
                    morePanel.createHideAnimator();
                }
            }else {
                ArrayList<VideoInfo> videoInfoList = new ArrayList<>();
                ArrayList<VideoInfo> unCheckedList = new ArrayList<>();
                for(DetailListGroup detailListGroup : detailAdapter.moreGroups){
                    if(detailAdapter.videoDataListMap.get(detailListGroup.dataKey) != null && detailAdapter.videoDataListMap.get(detailListGroup.dataKey).videoInfoList != null){
                        if(detailListGroup.isShow){
                            videoInfoList.addAll(detailAdapter.videoDataListMap.get(detailListGroup.dataKey).videoInfoList);
                        }else {
                            unCheckedList.addAll(detailAdapter.videoDataListMap.get(detailListGroup.dataKey).videoInfoList);
                        }
                    }
                }
                if(event.getPanelShowType() == PlayDetailOnPanelShowEvent.PANEL_SHOW_TYPE.PANEL_TYPE_MORE){
                    morePanel.showFeatureList(videoInfoList, unCheckedList, detailAdapter.videoInfo.vid);
                    morePanel.createHideAnimator();
                }else if(event.getPanelShowType() == PlayDetailOnPanelShowEvent.PANEL_SHOW_TYPE.PANEL_TYPE_SERIES){
                    // The series panel also receives the full group list and data map, besides the
                    // two lists split above.
                    morePanel.showSeriesList(detailAdapter.groupList, detailAdapter.videoDataListMap, videoInfoList, unCheckedList, detailAdapter.videoInfo.vid);
                    morePanel.createHideAnimator();
                }
            }
        }
    }


    /**
     * Acts only when this view's context is the top activity, so detail screens lower on the back
     * stack ignore the broadcast. It shows the event text in the EP view in place of the list.
     */
    @Subscribe
    public void onShowEPView(TextEvent event){
        if(event != null && context == SYNApplication.getTopActivity()){
            epInfoView.showTips(event.getText());
            epInfoView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        }
    }

    /**
     * Reverses onShowEPView under the same top-activity check and refreshes the EP view.
     * onChangeVideoInfo also calls it directly.
     */
    @Subscribe
    public void onHideEPView(FlagEvent event){
        if(context == SYNApplication.getTopActivity()){
            recyclerView.setVisibility(VISIBLE);
            epInfoView.setVisibility(GONE);
            epInfoView.refresh();
        }
    }

    /**
     * Resets the background to transparent, as the show handler does, and tolerates a null
     * backgroundLayout.
     */
    @Subscribe
    public void onPanelHideEvent(SignalEvent event){
        if(event != null){
            if(backgroundLayout != null){
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
    }


    /**
     * For a non-null VideoInfo on the top activity, closes the EP view, hides the loading overlay
     * and hides the comment panel.
     */
    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event){
        if (event != null)
        {
            VideoInfo videoInfo = event.getVideoInfo();
            if (videoInfo != null)
            {
                if (context == SYNApplication.getTopActivity())
                {
                    onHideEPView(new FlagEvent(TAG));
                    loadingView.setVisibility(GONE);
                    commentPanel.hide();
                }
            }
        }
    }

    /**
     * The event title is treated as the detail URL. The event is dropped once a load has
     * succeeded.
     */
    @Subscribe
    public void onRefreshEvent(TitleEvent event){
        if(event != null && canRefresh){
            loadDetail(event.getTitle());
        }
    }

    /**
     * Stores the comment, shows the input bar titled with the comment's tip, and replaces the
     * click listener from initListeners with one that reports the tap and then opens the panel or
     * the login screen.
     */
    @Subscribe
    public void onShowInputView(LegacyCommentEvent event){
        if(event != null){
            videoComment = event.getComment();
            commentInputView.setVisibility(VISIBLE);
            commentInputView.setTitle(videoComment.commentTip);
            commentInputView.show();
            commentInputView.setOnClickListener(view -> {
                Properties properties = new Properties();
                properties.put("clickSceneType", 4);
                ReportManager.reportEvent("client_universal_click_report", properties);
                if (LoginManager.getInstance().isLogined()) {
                    if (commentPanel != null) {
                        loadingView.setVisibility(VISIBLE);
                        commentPanel.show();
                    }
                } else {
                    LoginManager.getInstance().addLoginListener(this);
                    Intent intent = new Intent(getContext(), LoginFloatActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Freezes the list layout and shows the overlay, but only when this screen is the top
     * activity; onHide undoes both without that check.
     */
    @Override
    public void onShow() {
        if(recyclerView != null && context == SYNApplication.getTopActivity())
        {
        	((ONARecyclerView)recyclerView.getRefreshableView()).setLayoutFrozen(true);
            loadingView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onHide() {
        if(recyclerView != null){
        	((ONARecyclerView)recyclerView.getRefreshableView()).setLayoutFrozen(false);
            loadingView.setVisibility(GONE);
        }
    }

    @Subscribe
    public void onHideInputView(LegacyEvent event){
        if(event != null){
            commentInputView.setVisibility(GONE);

        }
    }

    /**
     * A pull on the header reloads through the adapter; before loadDetail has created an adapter,
     * nothing happens.
     */
    @Override
    public void onHeaderRefreshing() {
        if (detailAdapter != null) {
            detailAdapter.reload();
        }
    }

    /**
     * A pull on the footer is handed to the adapter's pauseComments.
     */
    @Override
    public void onFooterRefreshing() {
        if(detailAdapter != null){
            detailAdapter.pauseComments();
        }
    }


    /**
     * The header is completed only for a first page; the footer is completed every time. On
     * errCode 0, refresh is blocked. An empty first page shows tips with empty text; otherwise the
     * list appears with pull enabled, and the web area opens when the adapter has a detailKey and
     * is hidden when it does not. Any other code re-enables refresh and ends loading. A failed
     * first page hides the list and shows retry for codes ErrorCodeRange accepts, or no-net
     * otherwise; a failed later page only shows a toast.
     */
    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean hasNextPage,boolean isEmptyResult) {
        Logger.info(TAG,"errCode"+errCode+"isFirstPage"+isFirstPage+"isHaveNextPage"+hasNextPage);
        if(isFirstPage) {
            recyclerView.completeHeader(hasNextPage, errCode);
        }
        recyclerView.completeFooter(hasNextPage, errCode);
        if(errCode == 0)
        {
            canRefresh = false;
            if (isFirstPage ) {
                if(isEmptyResult){
                    tipsView.setVisibility(VISIBLE);
                    tipsView.showTips("");
                }else{
                    recyclerView.setPullEnabled(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    tipsView.showLoading(false);
                    tipsView.setVisibility(View.GONE);
                    if(!StringUtil.isEmptyString(detailAdapter.detailKey)){
                        showWebView(detailAdapter.detailKey);
                    }else{
                        hideWebView();
                    }
                }
            }
        }else
        {
            canRefresh = true;
            tipsView.showLoading(false);
            if (isFirstPage) {
                recyclerView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                if (ErrorCodeRange.isErrorCode(errCode)) {
                    tipsView.showRetry();
                } else {
                    tipsView.showNoNet();
                }
            } else {
                ToastUtil.showLongToastRes(context, R.string.refresh_no_net);
            }
        }
    }

    /**
     * The listener is removed after every login result, so it fires once per attempt. loginType 0
     * is treated as success: the panel is shown, and its input focus is requested 100 ms later
     * through a posted runnable.
     */
    @Override
    public void onLoginFinish(int loginType, String desc) {
        Logger.verboseMessage("onLoginFinish, errCode=" + loginType + " errMsg=" + desc);

        if (loginType == 0) {
            if (null != commentPanel) {
                loadingView.setVisibility(VISIBLE);
                commentPanel.setVisibility(VISIBLE);
                commentPanel.postDelayed(() -> commentPanel.requestInputFocus(), 100);
            }
        }

        LoginManager.getInstance().removeLoginListener(this);
    }

    /**
     * Logout, like cancel below, also unregisters, which ends the attempt without opening the
     * panel.
     */
    @Override
    public void onLogoutFinish(int loginType, String desc) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + loginType + " errMsg=" + desc);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancel(int loginType) {
        Logger.verboseMessage("onLoginCancel, type=" + loginType);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int isVip)
    {

    }

}
