/*
 * Shows a provider's profile page: a zoomable header, a title bar that changes as the list
 * scrolls, and a list of the provider's feeds. loadProvider sends the decoded key to
 * ProviderBasicInfoModel, and onLoadFinish routes each result by request type. A basic-info result
 * goes through bindProviderInfo, which builds the feed adapter; the adapter then reports pages
 * back through onNotify. A follow result updates the title-bar buttons and is broadcast through
 * AttentionManager, and a delete result removes the chosen row. The touch listeners share
 * mInitialY, canZoom and animationFinish to run the pull-to-zoom. Views must be bound in
 * onCreateView before any basic-info result is bound.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DensityUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.attention.view.ONAAttentionPlaceholderView;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.business.feed.onaview.ONAFeedsFallView;
import com.tencent.synopsis.business.personal.viewmodel.ModifyInformationActivity;
import com.tencent.synopsis.business.provider.adapter.ProviderChannelDataAdapter;
import com.tencent.synopsis.business.provider.model.FeedDeleteModel;
import com.tencent.synopsis.business.provider.model.ProviderBasicInfoModel;
import com.tencent.synopsis.business.provider.view.ProviderHeadView;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.NotifyBox;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.dialog.OptionDialog;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

public class ProviderFragmentV2 extends CommonFragment implements LoginManager.LoginStateListener, ONAFeedsFallView.OnFeedActionListener, ProviderHeadView.HeadActionListener, DetailEventSubscriber.DetailEventListener, ProtocolRequest.LoadListener, SynopsisCallbacks.NotifyBoxCallback, PullToRefreshBase.RefreshListener {
    private static final String TAG = "ProviderFragmentV2";
    /**
     * Kept after a share click, so the next click closes a dialog that is still showing instead of
     * opening a second one.
     */
    BottomShareDialog commonStyleShareDialog;
    /**
     * Resting header height in pixels, set to 340dp in initRecyclerView. The drag, scale and
     * return-animation code all measure stretch from this value.
     */
    int headerHeight;
    /**
     * Scroll offset at which updateScrollOffset pins the header, hides its info and shows the
     * title and follow layout in the title bar.
     */
    int scrollThreshold;
    ProviderChannelDataAdapter adapter;
    ProviderBasicInfoModel basicInfoModel;
    FeedDeleteModel feedDeleteModel;
    ShareItem shareItem;
    /**
     * Provider key reused by retryLoad. loadProvider replaces it only when the decoded key is
     * non-empty, so an empty key re-requests the previous provider.
     */
    String dataKey = "";
    /**
     * Y of the last ACTION_DOWN that came while no return animation was running; handlePullDrag
     * measures the drag distance from it.
     */
    float mInitialY = 0.0F;
    /**
     * Inflated once in onCreateView; onNotify and onFooterRefreshing decide when it is visible.
     */
    protected View mFooterPlaceHolerView;
    int scrolledY = 0;
    /**
     * Cleared when the item-touch listener claims a downward drag, and set again on ACTION_UP or
     * ACTION_CANCEL.
     */
    Boolean canZoom = true;
    /**
     * False while animateHeaderBack's animator runs. During that time ACTION_DOWN does not record
     * a start point and moves are not intercepted.
     */
    Boolean animationFinish = true;
    protected ONARecyclerView mRecyclerView;
    /**
     * Last clamped scroll offset from updateScrollOffset, in the range 0 to scrollThreshold.
     */
    private int currScrollY = 0;
    /**
     * Starts as an empty object, then bindProviderInfo replaces it with the model's instance, so
     * later writes here also change basicInfoModel.providerInfo.
     */
    private ProviderInfo providerInfo = new ProviderInfo();
    /**
     * Largest extra height a pull can add to the header, set in initRecyclerView.
     */
    private int maxDropHeight;
    private int headerWidth;
    private AttentionModel attentionModel;
    /**
     * Subscribed with the provider's like key in bindProviderInfo; follow changes made elsewhere
     * arrive in onDetailEvent.
     */
    private DetailEventSubscriber mAttentionDataSyncWrapper = new DetailEventSubscriber();
    private FeedsItem feedsItem;
    /**
     * Row chosen in onFeedAction; onLoadFinish removes this position once the delete request
     * succeeds.
     */
    private int position;
    private View viewRoot;
    @BindView(R.id.status)
    RelativeLayout rlStatus;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.head_view)
    ProviderHeadView headView;
    @BindView(R.id.tips_view)
    CommonTipsView tipsView;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshRecyclerView mPullToRefreshView;
    /**
     * Set in bindProviderInfo. It chooses between edit controls and follow controls, is passed to
     * the adapter, and decides whether a FeedDeleteModel is created.
     */
    private boolean isHost = false;

    /**
     * When the fragment has arguments, their actionUrl string is passed to
     * ActionManager.parseQuery as soon as the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ActionManager.parseQuery(arguments.getString("actionUrl"));
        }
    }

    /**
     * Binds the views, creates the models, and shows the loading tips with the list and header
     * hidden; the first non-empty page in onNotify reveals them.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root is inflated only once, so a recreated view reuses the same tree and ButterKnife
        // binds the same views again.
        if (isAdded() && getActivity() != null && this.viewRoot == null) {
            this.viewRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_provider_v2, viewGroup, false);
        }
        ButterKnife.bind(this, this.viewRoot);
        this.attentionModel = new AttentionModel();
        this.attentionModel.setLoadListener(this);
        this.headView.bringToFront();
        this.mRecyclerView = (ONARecyclerView) this.mPullToRefreshView.getRefreshableView();
        this.mPullToRefreshView.setOnRefreshListener(this);
        setupTitleBar();
        initScrollThreshold();
        initRecyclerView();
        // The model may already exist if loadProvider ran before the view was created. Keeping it
        // lets that pending request still report to this fragment.
        if (this.basicInfoModel == null) {
            this.basicInfoModel = new ProviderBasicInfoModel();
            this.basicInfoModel.setLoadListener(this);
        }
        this.tipsView.setVisibility(View.VISIBLE);
        // Retry loading the provider info when the tips view shows an error
        this.tipsView.setOnClickListener(ProviderFragmentV2RetryClickHandler.create(this));
        this.tipsView.showLoading(true);
        this.mRecyclerView.setVisibility(View.GONE);
        this.headView.setVisibility(View.GONE);
        // The footer placeholder is created once with 20dp of vertical padding, passed to the
        // pull-to-refresh view, and left hidden until onNotify shows it.
        if (this.mPullToRefreshView != null && this.mFooterPlaceHolerView == null) {
            this.mFooterPlaceHolerView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
            this.mFooterPlaceHolerView.setPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(), 20.0f), 0, AppUtils.dpToPx(SYNApplication.getAppContext(), 20.0f));
            this.mPullToRefreshView.onHeaderRemoved(this.mFooterPlaceHolerView);
            this.mFooterPlaceHolerView.setVisibility(View.GONE);
        }
        return this.viewRoot;
    }

    /**
     * Sets up a transparent title bar with a white back icon and a share button. Title text and
     * follow layout stay hidden until updateScrollOffset passes the threshold. Divider padding is
     * 4% of screen width, truncated: a 1080 px screen gives 43.2, so 43.
     */
    private void setupTitleBar() {
        int screenWidth = (int) (DisplayUtils.getScreenWidth(SYNApplication.getAppContext()) * 0.04);
        this.titleBar.setRightButtonVisible(true);
        this.titleBar.setDividerPadding(screenWidth);
        this.titleBar.setDividerVisible(false);
        this.titleBar.setTitle(" ");
        this.titleBar.setBackClickListener(ProviderFragmentV2BackClickHandler.create(this));
        this.titleBar.setBackIcon(R.drawable.v2_back_white);
        this.titleBar.setRightButtonClickListener(ProviderFragmentV2ShareClickHandler.create(this));
        this.titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.titleText.setVisibility(View.GONE);
        this.titleBar.attendLayout.setVisibility(View.GONE);
        // Brought to front after the header so the bar stays clickable above it.
        this.titleBar.bringToFront();
    }

    /**
     * Re-requests only while the tips view shows an error, so taps during loading or after content
     * appears do nothing. It reuses the stored dataKey.
     */
    static void retryLoad(ProviderFragmentV2 fragment, View view) {
        if (fragment.tipsView.isShowingError()) {
            fragment.tipsView.showLoading(true);
            fragment.basicInfoModel.requestProviderInfo(fragment.dataKey, "providercenter");
        }
    }

    static void onBackClick(ProviderFragmentV2 fragment, View view) {
        fragment.getActivity().finish();
    }

    /**
     * Does nothing until bindProviderInfo has copied a share item. Each click reports the item's
     * click event, then closes an open dialog or builds a new one on the top activity.
     */
    static void onShareClick(ProviderFragmentV2 fragment, View view) {
        if (fragment.shareItem != null) {
            ReportManager.reportEventBean(fragment.shareItem.clickReport);
            if (fragment.commonStyleShareDialog != null && fragment.commonStyleShareDialog.isShowing()) {
                fragment.commonStyleShareDialog.dismiss();
            } else {
                fragment.commonStyleShareDialog = new BottomShareDialog.Builder(SYNApplication.getTopActivity())
                        .setShareReqInfo(new ShareReqInfo(ShareReqInfo.ShareScence.CP_MODEL_SHARE, fragment.shareItem, ""))
                        .setLandscape(false).build();
                fragment.commonStyleShareDialog.show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Decodes the URL-encoded key as UTF-8, so "abc%2Fd" becomes "abc/d", then requests the
     * provider info. If decoding throws, the error is logged and no request is sent. It creates
     * the model when needed, so it can be called before onCreateView.
     */
    public void loadProvider(String key) {
        try {
            key = URLDecoder.decode(key, "UTF-8");
            if (this.basicInfoModel == null) {
                this.basicInfoModel = new ProviderBasicInfoModel();
                this.basicInfoModel.setLoadListener(this);
            }
            if (!TextUtils.isEmpty(key)) {
                this.dataKey = key;
            }
            this.basicInfoModel.requestProviderInfo(this.dataKey, "providercenter");
        } catch (Exception unused) {
            Logger.error(TAG, "decode datakey error:" + key);
        }
    }

    /**
     * Detaches from basicInfoModel so its later results are not delivered to a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.basicInfoModel.removeLoadListener(this);
    }

    /**
     * Runs after a successful basic-info load. A null providerInfo is logged and everything else
     * is skipped, including hiding the tips view. Otherwise it sets up the title bar for the host
     * or a visitor, builds the feed adapter, and records the share item.
     */
    private void bindProviderInfo() {
        this.providerInfo = this.basicInfoModel.providerInfo;
        if (this.providerInfo == null) {
            Logger.error(TAG, "providerInfo == null");
            return;
        }
        this.titleBar.titleText.setText(this.basicInfoModel.providerInfo.name);
        this.titleBar.titleText.setMaxWidth(DensityUtils.dpToPx(getContext(), 200.0f));
        this.titleBar.titleText.setTextColor(getResources().getColor(R.color.white));
        this.isHost = isCurrentUserProvider(this.providerInfo);
        if (this.isHost) {
            this.titleBar.attendText.setVisibility(View.GONE);
            this.titleBar.haveAttendText.setVisibility(View.GONE);
            this.titleBar.setRightText("编辑");
            this.titleBar.setRightTextColor(R.color.sixty_white);
            this.titleBar.setRightTextSize(16.0f);
            this.titleBar.rightText.setTextColor(getResources().getColor(R.color.sixty_white));
            this.titleBar.rightText.setVisibility(View.GONE);
            this.titleBar.rightText.setOnClickListener(ProviderFragmentV2EditProfileClickHandler.create(this));
        } else {
            this.titleBar.rightText.setVisibility(View.GONE);
            this.titleBar.attendText.setVisibility(View.GONE);
            this.titleBar.haveAttendText.setVisibility(View.GONE);
            if (this.basicInfoModel.providerInfo.attentionItem != null) {
                updateAttentionButtons(this.basicInfoModel.providerInfo.attentionItem);
            }
            this.titleBar.attendText.setOnClickListener(ProviderFragmentV2AttendClickHandler.create(this));
            this.titleBar.haveAttendText.setOnClickListener(ProviderFragmentV2HaveAttendClickHandler.create(this));
        }
        // The feed list is built only from a non-null first navigation item, whose dataKey becomes
        // the adapter's feed key. Without one no feeds load, but the tips view is still hidden
        // below.
        if (this.basicInfoModel.navigation != null && this.basicInfoModel.navigation.listItem != null && !this.basicInfoModel.navigation.listItem.isEmpty()) {
            ProviderListItem providerListItem = this.basicInfoModel.navigation.listItem.get(0);
            if (providerListItem != null) {
                Logger.verbose(TAG, "isHost = " + this.isHost);
                this.adapter = new ProviderChannelDataAdapter(getContext(), 62603, providerListItem.dataKey, this.mRecyclerView, this.isHost, this);
                this.headView.bindProviderInfo(this.providerInfo, this.basicInfoModel.isShowCPFansNumber.booleanValue());
                this.adapter.setFeedsColumn(this.titleBar.getHeight());
                this.adapter.setLoadFinishListener(this);
                this.adapter.setFeedActionListener(this);
                this.headView.setListener(this);
                this.mRecyclerView.setOnaAdapter(this.adapter);
                // Starts the first feed request; the adapter reports pages through the listener
                // set above, and those drive the list and footer state.
                this.adapter.loadData();
                // A delete model exists only for the host, and its results come back to
                // onLoadFinish.
                if (this.isHost) {
                    this.feedDeleteModel = new FeedDeleteModel();
                    this.feedDeleteModel.setLoadListener(this);
                }
            }
        }
        this.tipsView.setVisibility(View.GONE);
        this.shareItem = this.basicInfoModel.shareItem;
        if (this.providerInfo.attentionItem != null) {
            this.mAttentionDataSyncWrapper.subscribe(this.providerInfo.attentionItem.likeKey, this);
        }
    }

    /**
     * Compares the logged-in inner user id with the account's vuid as strings: vuid 12345 matches
     * "12345". A null info, a null account or an empty user id (not logged in) gives false.
     */
    private boolean isCurrentUserProvider(ProviderInfo providerInfo) {
        if (providerInfo == null || providerInfo.account == null) {
            return false;
        }
        String innerUserId = LoginManager.getInstance().getInnerUserId();
        if (!TextUtils.isEmpty(innerUserId) && innerUserId.equals(String.valueOf(providerInfo.account.vuid))) {
            return true;
        }
        return false;
    }

    /**
     * Reports the edit-button operation event, then opens ModifyInformationActivity with request
     * code 1. The provider info is passed as an extra when present.
     */
    final void openEditProfile() {
        StandardReportEvent reportEvent2 = new StandardReportEvent();
        reportEvent2.pageId = "cp_center";
        reportEvent2.moduleId = "title_module";
        reportEvent2.secondModuleId = "cp_center_edit_button";
        ReportManager.reportOperate(reportEvent2);
        Intent intent = new Intent(getContext(), ModifyInformationActivity.class);
        if (this.basicInfoModel.providerInfo != null) {
            intent.putExtra("providerInfo", this.basicInfoModel.providerInfo);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * A logged-out user is sent to LoginFloatActivity, and the fragment registers for login events
     * so onLoginFinish can finish the toggle. With no top activity, nothing happens.
     */
    final void handleAttentionClick() {
        if (!LoginManager.getInstance().isLogined2()) {
            Activity topActivity = SYNApplication.getTopActivity();
            if (topActivity != null) {
                topActivity.startActivity(new Intent(topActivity, LoginFloatActivity.class));
                LoginManager.getInstance().addLoginListener(this);
                return;
            }
            return;
        }
        toggleAttention();
    }

    /**
     * Asks AttentionModel to change the follow state of the one attention item: option 1 when
     * likeState is 0, otherwise option 2. The reply comes to onLoadFinish's AttentionModel branch.
     */
    private void toggleAttention() {
        ArrayList<LikeItem> items;
        byte option;
        if (this.basicInfoModel.providerInfo.attentionItem != null) {
            items = new ArrayList<>();
            items.add(this.providerInfo.attentionItem);
            if (this.providerInfo.attentionItem.likeState == 0) {
                option = 1;
            } else {
                option = 2;
            }
            this.attentionModel.updateLikeOption(items, option);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.info(TAG, "onLoadFinish:errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        // On success, binds the page and broadcasts the current follow state so other subscribers
        // match it. On failure, codes outside ErrorCodeRange show the no-network tips and codes
        // inside it show retry.
        if (protocolRequest instanceof ProviderBasicInfoModel) {
            if (errCode == 0) {
                bindProviderInfo();
                if (this.providerInfo.attentionItem != null) {
                    AttentionManager.getInstance().dispatch(this.providerInfo.attentionItem.likeKey, new LikeItemState(this.providerInfo.attentionItem));
                }
                return;
            }
            this.tipsView.setVisibility(View.VISIBLE);
            if (!ErrorCodeRange.isErrorCode(errCode)) {
                this.tipsView.showNoNet();
            } else {
                this.tipsView.showRetry();
            }
        } else if (protocolRequest instanceof AttentionModel) {
            // An empty reply changes nothing. On success, only the first item whose likeKey
            // matches the provider's is applied, and its count and state are copied onto the
            // provider's own item before being broadcast.
            if (this.attentionModel == null || this.attentionModel.likeItems == null || this.attentionModel.likeItems.isEmpty()) {
                return;
            }
            Iterator<LikeItem> it = this.attentionModel.likeItems.iterator();
            while (true) {
                if (it.hasNext()) {
                    LikeItem next = it.next();
                    if (errCode == 0 && next.likeKey.equals(this.providerInfo.attentionItem.likeKey)) {
                        updateAttentionButtons(next);
                        this.providerInfo.attentionItem.number = next.number;
                        this.providerInfo.attentionItem.likeState = next.likeState;
                        AttentionManager.getInstance().dispatch(this.providerInfo.attentionItem.likeKey, new LikeItemState(this.providerInfo.attentionItem));
                        break;
                    }
                } else {
                    break;
                }
            }
        } else if (protocolRequest instanceof FeedDeleteModel) {
            // After a successful delete the adapter takes the page contexts returned by the
            // delete, so later paging uses them. Then the works count drops, the stored row is
            // removed and a toast is shown. An emptied list turns the background white.
            if (errCode == 0) {
                if (this.adapter != null && this.feedDeleteModel != null) {
                    this.adapter.setPageContext(this.feedDeleteModel.pageContext);
                    this.adapter.setPageContext2(this.feedDeleteModel.pageContext2);
                }
                decrementWorksCount();
                removeFeedAt(this.position);
                ToastUtil.showLongToast(getContext(), "删除成功");
                if (this.adapter != null && this.adapter.isListEmpty()) {
                    this.mPullToRefreshView.setBackgroundResource(R.color.white);
                    return;
                }
                return;
            }
            Logger.debug(TAG, "delete error");
            ToastUtil.showLongToast(getContext(), "删除失败");
        }
    }

    /**
     * Lowers the string worksCount by one and rebinds the header from it, but the header is
     * rebound only once an adapter exists. An empty worksCount skips everything, including the
     * footer change.
     */
    void decrementWorksCount() {
        // An unparsable count leaves count at -1: nothing is written back, and the footer
        // placeholder is hidden as for zero. "3" becomes "2"; "0" stays "0".
        if (!TextUtils.isEmpty(this.basicInfoModel.providerInfo.worksCount)) {
            int count = -1;
            try {
                count = Integer.valueOf(this.basicInfoModel.providerInfo.worksCount).intValue();
            } catch (NumberFormatException unused) {
                Logger.debug(TAG, "ill format");
            }
            if (count > 0) {
                count--;
                this.basicInfoModel.providerInfo.worksCount = String.valueOf(count);
            }
            if (this.adapter != null) {
                this.headView.bindProviderInfo(this.providerInfo, this.basicInfoModel.isShowCPFansNumber.booleanValue());
            }
            if (this.mFooterPlaceHolerView != null && count <= 0) {
                this.mFooterPlaceHolerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The host's buttons are never changed. For a visitor, likeState 0 shows the follow button;
     * any other value shows the followed button.
     */
    private void updateAttentionButtons(LikeItem likeItem) {
        if (!this.isHost) {
            if (likeItem.likeState == 0) {
                this.titleBar.attendText.setVisibility(View.VISIBLE);
                this.titleBar.haveAttendText.setVisibility(View.GONE);
                return;
            }
            this.titleBar.attendText.setVisibility(View.GONE);
            this.titleBar.haveAttendText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A successful login completes the follow toggle the user tapped. Every login outcome (finish,
     * logout, cancel) removes the listener, so a later login does not toggle again.
     */
    @Override
    public void onLoginFinish(int errCode, String message) {
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + message);
        if (errCode == 0) {
            toggleAttention();
        }
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int errCode, String message) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + message);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancel(int type) {
        Logger.verboseMessage("onLoginCancel, type=" + type);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int errCode) {
    }

    /**
     * Ignores the event's payload and takes the updated item from AttentionManager, then refreshes
     * the buttons and posts the provider for attention placeholder views.
     */
    @Override
    public void onDetailEvent(LikeItemState likeItemState) {
        if (this.providerInfo != null && this.providerInfo.attentionItem != null) {
            this.providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(this.providerInfo.attentionItem);
            updateAttentionButtons(this.providerInfo.attentionItem);
            ONAAttentionPlaceholderView.postAttentionEvent(this.providerInfo);
        }
    }

    /**
     * Stores the row and item first, so the delete result can remove the right row, then asks the
     * user to confirm.
     */
    @Override
    public void onFeedAction(int position, FeedsItem feedsItem) {
        this.position = position;
        this.feedsItem = feedsItem;
        Logger.verbose(TAG, "position=" + position + " feedsItem =" + feedsItem.toString());
        confirmDeleteFeed(feedsItem);
    }

    private void confirmDeleteFeed(final FeedsItem feedsItem) {
        showDeleteDialog(new ProviderFragmentV2FeedDeleteListener(this, feedsItem));
    }

    /**
     * Builds a two-item option dialog with ids 0 and 1 and shows it; the given listener handles
     * the choice.
     */
    private void showDeleteDialog(OptionDialog.OptionListener optionListener) {
        ArrayList<OptionDialog.OptionItem> items = new ArrayList<>();
        items.add(new OptionDialog.OptionItem(0, "确定删除这条动态？", R.color.dialog_operate_remind, true, false, 14));
        items.add(new OptionDialog.OptionItem(1, "删除", R.color.dialog_operate_remind, true, false, 16));
        OptionDialog optionDialog = new OptionDialog(getContext(), items, 0);
        optionDialog.setListener(optionListener);
        optionDialog.show();
    }

    private void removeFeedAt(int position) {
        if (this.adapter != null) {
            this.adapter.removeItem(position);
        }
    }

    /**
     * Called by the adapter after each page. A first page completes the header and every call
     * completes the footer. On success, the list and header appear when data exists; an empty
     * result with no items shows the tips view.
     */
    @Override
    public void onNotify(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty, NotifyBox notifyBox, int direction) {
        int visibilityGone = View.GONE;
        if (isFirstPage) {
            this.mPullToRefreshView.completeHeader(isHaveNextPage, errCode);
        }
        this.mPullToRefreshView.completeFooter(isHaveNextPage, errCode);
        if (errCode == 0) {
            if (isEmpty) {
                Logger.info(TAG, "onLoadFinish isEmpty");
                this.mPullToRefreshView.setBackgroundResource(R.color.white);
                if (this.adapter.getItemCount() <= 0) {
                    this.mPullToRefreshView.setVisibility(View.GONE);
                    this.tipsView.setVisibility(View.VISIBLE);
                }
            } else {
                // The list, header and title bar are brought to front in that order, so the title
                // bar ends up on top and the header above the list.
                this.headView.setVisibility(View.VISIBLE);
                this.mRecyclerView.setVisibility(View.VISIBLE);
                this.mRecyclerView.bringToFront();
                this.headView.bringToFront();
                this.titleBar.bringToFront();
                this.tipsView.setVisibility(View.GONE);
                this.mPullToRefreshView.setBackgroundResource(R.color.theme_color);
                this.adapter.notifyDataSetChanged();
            }
            // Pulling and both refresh modes are turned on only after a successful load with
            // isHaveNextPage false.
            if (!isHaveNextPage && this.mPullToRefreshView != null) {
                this.mPullToRefreshView.setPullEnabled(true);
                this.mPullToRefreshView.setHeaderMode(1);
                this.mPullToRefreshView.setFooterMode(1);
            }
        } else {
            Logger.error(TAG, "数据加载出错:" + errCode);
            // Failure UI is shown only while the fragment is attached and either the tips view is
            // on screen or isEmpty is set; otherwise the error is just logged.
            if (isAdded() && (this.tipsView.isShown() || isEmpty)) {
                if (isFirstPage) {
                    // With no data, codes outside ErrorCodeRange other than 180000001 show a
                    // detailed error with the code, and the rest show retry.
                    if (this.adapter.getDataCount() <= 0) {
                        this.mPullToRefreshView.setVisibility(View.GONE);
                        if (!ErrorCodeRange.isErrorCode(errCode) && errCode != 180000001) {
                            this.tipsView.showNetworkErrorDetail(String.valueOf(errCode));
                        } else {
                            this.tipsView.showRetry();
                        }
                    } else if (errCode == 180000001) {
                        this.mPullToRefreshView.setPullEnabled(false);
                        this.mFooterPlaceHolerView.setVisibility(View.GONE);
                        this.headView.setVisibility(View.VISIBLE);
                        this.mRecyclerView.setVisibility(View.VISIBLE);
                        this.mRecyclerView.bringToFront();
                        this.headView.bringToFront();
                        this.titleBar.bringToFront();
                        this.tipsView.setVisibility(View.GONE);
                    }
                } else {
                    // A failed later page only shows a toast and keeps the current list.
                    ToastUtil.showLongToastRes(getActivity(), R.string.refresh_no_net);
                }
            }
        }
        if (this.mFooterPlaceHolerView != null) {
            View view = this.mFooterPlaceHolerView;
            // The footer placeholder is visible only when isHaveNextPage is false and isFirstPage and
            // isEmpty are not both set. For example, isFirstPage = true, isEmpty = true hides it, and
            // any isHaveNextPage = true hides it.
            if ((!isFirstPage || !isEmpty) && !isHaveNextPage) {
                visibilityGone = View.VISIBLE;
            }
            view.setVisibility(visibilityGone);
        }
    }

    /**
     * Sets the zoom limits and attaches the scroll and touch listeners. maxDropHeight is the
     * smaller of 600dp and two thirds of the screen height, using integer division. For example,
     * at 3x density 600dp is 1800 px and a 1920 px screen gives 1920/3*2 = 1280, so 1280.
     */
    private void initRecyclerView() {
        this.maxDropHeight = Math.min(DisplayUtils.dpToPxSafe(getContext(), 600.0f), (DisplayUtils.getScreenHeight(getContext()) / 3) * 2);
        this.headerHeight = DisplayUtils.dpToPxSafe(getContext(), 340.0f);
        this.headerWidth = AppUtils.getScreenWidth(getContext());
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up while the first item is off screen brings the header back into
                // view.
                if (linearLayoutManager.findViewByPosition(0) == null && dy < 0) {
                    ProviderFragmentV2.this.headView.setVisibility(View.VISIBLE);
                }
                // The header offset is how far the first item's top has moved above the list. A
                // top of -100 gives an offset of 100. While the first item is not laid out, the
                // last offset stays in place.
                View firstItem = linearLayoutManager.findViewByPosition(0);
                if (firstItem != null) {
                    ProviderFragmentV2.this.updateScrollOffset(-firstItem.getTop());
                }
            }
        });
        // The touch slop is read lazily on first use. Touches are claimed only when the list is
        // already at its top.
        this.mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float initY;
            private int touchSlop = -1;

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Only pull-zoom the header while the list is scrolled to its top
                if (recyclerView.canScrollVertically(-1)) {
                    return false;
                }
                if (this.touchSlop == -1) {
                    this.touchSlop = ViewConfiguration.get(ProviderFragmentV2.this.getContext()).getScaledTouchSlop();
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ProviderFragmentV2.this.animationFinish.booleanValue()) {
                            ProviderFragmentV2.this.mInitialY = motionEvent.getY();
                            this.initY = motionEvent.getY();
                        }
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // A downward move past the slop since the recorded start claims the
                        // gesture. Later events then go to onTouchEvent, which resizes the header.
                        if (ProviderFragmentV2.this.animationFinish.booleanValue() && motionEvent.getY() - this.initY > this.touchSlop) {
                            ProviderFragmentV2.this.canZoom = false;
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        ProviderFragmentV2.this.handlePullDrag(motionEvent);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing re-enables zoom and springs the header back only if its height
                        // differs from the resting height.
                        ProviderFragmentV2.this.canZoom = true;
                        if (ProviderFragmentV2.this.headView.getLayoutParams().height != ProviderFragmentV2.this.headerHeight) {
                            ProviderFragmentV2.this.animateHeaderBack();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // While a zoom drag is in progress, ACTION_UP calls performClick on the list; both paths
        // return false.
        this.mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (ProviderFragmentV2.this.canZoom.booleanValue()) {
                    return false;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        view.performClick();
                        break;
                }
                return ProviderFragmentV2.this.canZoom.booleanValue();
            }
        });
    }

    /**
     * Resizes the header for the current drag and moves the content and list down with it. A 300
     * px drag gives 300^0.8, about 95.9, truncated to 95. With a 1020 px header that makes 1115.
     * Dragging above the start point makes the power NaN, which the int cast turns into 0, so the
     * height stays at rest.
     */
    protected boolean handlePullDrag(MotionEvent motionEvent) {
        // Damped drag distance, capped at maxDropHeight
        int pow = (int) Math.pow(motionEvent.getY() - this.mInitialY, 0.8);
        int newHeight = Math.min(this.maxDropHeight + this.headerHeight, pow + this.headerHeight);
        Logger.info(TAG, "newHeight" + newHeight);
        this.headView.getLayoutParams().height = newHeight;
        this.headView.getLayoutParams().width = this.headerWidth;
        updateHeaderScale((float) newHeight);
        // The content and the list move down by the extra height so they follow the header's grown
        // bottom edge.
        this.headView.rlContent.setY(newHeight - this.headerHeight);
        this.mRecyclerView.setY(newHeight - this.headerHeight);
        ViewGroup.LayoutParams layoutParams = this.headView.flContent.getLayoutParams();
        layoutParams.height = newHeight;
        this.headView.flContent.setLayoutParams(layoutParams);
        this.headView.requestLayout();
        return false;
    }

    /**
     * Both the drag and the return animation call this with the current height, so the scale
     * follows the height frame by frame.
     */
    protected void updateHeaderScale(float height) {
        // stretch is the pull as a fraction of the resting height: at height = 1.5 *
        // headerHeight, stretch = 0.5, scaleX = 1.25, scaleY = 1.5. Width grows at half the rate of
        // height, and at rest both scales are exactly 1.
        float stretch = (height - this.headerHeight) / this.headerHeight;
        this.headView.rlHead.setScaleX((stretch / 2.0f) + 1.0f);
        this.headView.rlHead.setScaleY(1.0f + stretch);
        // The cast applies to (height - headerHeight) before dividing, so this is integer
        // division: a 251 px stretch moves the head by 125 px, keeping it centred in the grown area.
        this.headView.rlHead.setY((int) (height - this.headerHeight) / 2);
    }

    /**
     * Animates the header height from its current layout height back to headerHeight over 300 ms.
     * Each frame resets height, offsets and scale. animationFinish is cleared before start and set
     * again on end or cancel, so a new touch cannot reset mInitialY mid-animation.
     */
    protected void animateHeaderBack() {
        ValueAnimator animator = ValueAnimator.ofFloat(this.headView.getLayoutParams().height, this.headerHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ViewGroup.LayoutParams layoutParams = ProviderFragmentV2.this.headView.getLayoutParams();
                layoutParams.height = (int) floatValue;
                ProviderFragmentV2.this.headView.setLayoutParams(layoutParams);
                // The offset shrinks to 0 by the last frame, putting the content and list back at
                // their resting positions.
                float f = floatValue - ProviderFragmentV2.this.headerHeight;
                ProviderFragmentV2.this.headView.rlContent.setY(f);
                ProviderFragmentV2.this.mRecyclerView.setY(f);
                ProviderFragmentV2.this.updateHeaderScale(floatValue);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                ProviderFragmentV2.this.animationFinish = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ProviderFragmentV2.this.animationFinish = true;
            }
        });
        animator.setDuration(300L);
        this.animationFinish = false;
        animator.start();
    }

    private void initScrollThreshold() {
        this.scrollThreshold = DisplayUtils.intToPxRounded(getContext(), 226);
    }

    /**
     * Negative offsets are treated as 0. Below the threshold the header is padded up by the offset
     * and its info stays visible. At or past it the header is pinned and the title bar shows the
     * title and follow layout. With a 678 px threshold, 300 gives padding -300 and 700 gives -678.
     */
    final void updateScrollOffset(int offset) {
        if (offset < 0) {
            offset = 0;
        }
        if (offset < this.scrollThreshold) {
            this.headView.setPadding(0, -offset, 0, 0);
            this.headView.setInfoVisible(true);
            this.currScrollY = offset;
            this.titleBar.titleText.setVisibility(View.GONE);
            this.titleBar.attendLayout.setVisibility(View.GONE);
            this.titleBar.setClickable(false);
            return;
        }
        this.headView.setPadding(0, -this.scrollThreshold, 0, 0);
        this.currScrollY = this.scrollThreshold;
        this.headView.setInfoVisible(false);
        this.titleBar.titleText.setVisibility(View.VISIBLE);
        this.titleBar.attendLayout.setVisibility(View.VISIBLE);
        this.titleBar.setClickable(true);
    }

    /**
     * A pull-down refresh reloads through the adapter; before bindProviderInfo creates the adapter
     * it does nothing.
     */
    @Override
    public void onHeaderRefreshing() {
        if (this.adapter != null) {
            this.adapter.refresh();
        }
    }

    /**
     * The placeholder is hidden while more items load; onNotify shows it again when no next page
     * remains.
     */
    @Override
    public void onFooterRefreshing() {
        if (this.mFooterPlaceHolerView != null) {
            this.mFooterPlaceHolerView.setVisibility(View.GONE);
        }
        if (this.adapter != null) {
            this.adapter.loadMore();
        }
    }

    /**
     * Head-view action callback, registered in bindProviderInfo; it opens the profile editor.
     */
    @Override
    public void onAction() {
        openEditProfile();
    }
}
