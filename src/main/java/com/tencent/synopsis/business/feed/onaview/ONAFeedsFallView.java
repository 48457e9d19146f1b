/*
 * Displays one feed entry in an inflated layout and keeps its follow button and embedded player in
 * step with outside events. onObjectEvent first resets the child views to defaults, then stores
 * the feed, its item and provider in fields and fills the poster, operation bar and comments. It
 * calls applyShowScene before bindCpTitle, because the scene sets isCompactMode, which decides
 * where the source tag appears. A follow tap sends a request through attentionModel, and
 * onLoadFinish copies the reply into the provider's attention item and dispatches it. Fragment
 * lifecycle callbacks go to the poster's player and the feedback popup, and notifyAction reports
 * the stored position and feed to a listener.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.business.feed.view.FeedbackPopupView;
import com.tencent.synopsis.business.feed.view.FeedsCommentView;
import com.tencent.synopsis.business.feed.view.FeedsCommonInfoView;
import com.tencent.synopsis.business.feed.view.FeedsOperationView;
import com.tencent.synopsis.business.feed.view.FeedsUpdateView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.ExpandOrShrinkTextView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.TitleWithColorTagView;

import java.util.ArrayList;

/**
 * One instance serves as data sink, follow-event listener, request listener and fragment state
 * listener, so all these callbacks read and write the same fields.
 */
public class ONAFeedsFallView extends ConstraintLayout implements DetailEventSubscriber.DetailEventListener, ProtocolRequest.LoadListener, CommonFragment.StateListener, ViewCallback {

    private static final String TAG = "ONAFeedsFallView";
    @BindView(R.id.tiv_head)
    TXImageView tivHead;
    @BindView(R.id.tv_cp_name)
    TitleWithColorTagView tvCpName;
    @BindView(R.id.tv_cp_script)
    TitleWithColorTagView tvCpScript;
    @BindView(R.id.tv_poster)
    ExpandOrShrinkTextView tvPoster;
    @BindView(R.id.tv_push_time)
    TextView tvPushTime;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ctl_poster)
    FeedsCommonInfoView ctlPoster;
    @BindView(R.id.ctl_operation)
    FeedsOperationView ctlOperation;
    @BindView(R.id.tv_update)
    FeedsUpdateView tvUpdate;
    @BindView(R.id.tiv_bottom_head)
    TXImageView tivBottomHead;
    @BindView(R.id.tv_bottom_title)
    TitleWithColorTagView tvBottomTitle;
    @BindView(R.id.ctl_bottom_head)
    ConstraintLayout ctlBottomHead;
    @BindView(R.id.ctl_top_head)
    ConstraintLayout ctlTopHead;
    @BindView(R.id.ctl_comment_list)
    FeedsCommentView ctlCommentList;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.iv_report)
    ImageView ivReport;

    Context context;
    //数据
    ONAFeedsFalls feedsFalls;
    ProviderInfo providerInfo;
    //订阅
    AttentionModel attentionModel;
    /**
     * Uptime in milliseconds of the last accepted follow tap; it starts at 0, so the first tap
     * passes once the device has been up for more than a second.
     */
    long lastClickTime = 0;
    /**
     * The lifecycle callbacks check it for null: they dismiss it when hidden and switch its
     * animation style on pause and resume.
     */
    FeedbackPopupView moreDialog;
    private FeedsItem feedsItem;
    private DetailEventSubscriber likeManager;
    /**
     * Set by applyShowScene on every bind and read by bindCpTitle to move the source tag between
     * the name line and the script line.
     */
    private boolean isCompactMode;
    //点击举报的监听事件
    private View.OnClickListener reportClickListener = new FeedsFallMenuClickListener(this);
    /**
     * Read only in scene 3, where it swaps the report icon for the delete icon; set it through
     * setPositionAndDeleteMode before onObjectEvent for it to take effect.
     */
    private boolean deleteMode = false; //删除模式
    /**
     * -1 until setPosition or setPositionAndDeleteMode is called; passed as is to the feed action
     * listener.
     */
    int position = -1;
    OnFeedActionListener actionListener;

    public ONAFeedsFallView(Context context) {
        super(context);
        init(context);
    }

    public ONAFeedsFallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because binding looks up the child ids
     * that inflation adds; the attention model reports back to this view's onLoadFinish.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ona_feed_view, this);
        ButterKnife.bind(this);
        attentionModel = new AttentionModel();
        attentionModel.setLoadListener(this);
        likeManager = new DetailEventSubscriber();
    }

    /**
     * Restores default visibility, padding, text and images so that scene changes from an earlier
     * bind do not carry over: top header shown, bottom header hidden, 25 dp side padding on the
     * operation bar, report icon shown.
     */
    private void resetViews() {
        tivHead.loadImage("", R.drawable.head_place_holder);
        tvCpName.setTitleWithState("", 0, 0);
        tvCpScript.setTitle("");
        ONAViewUtil.setFeatureText(tvPoster, context, "", null);
        ctlBottomHead.setVisibility(GONE);
        ctlTopHead.setVisibility(VISIBLE);
        ctlOperation.setPadding(AppUtils.dpToPx(context, 25), 0, AppUtils.dpToPx(context, 25), 0);
        ctlPoster.setPadding(0, 0, 0, 0);
        ctlCommentList.setPadding(0, 0, 0, 0);
        tvUpdate.setVisibility(GONE);
        ivDelete.setVisibility(GONE);
        tvPushTime.setVisibility(GONE);
        ivReport.setVisibility(VISIBLE);
        tvAttention.setVisibility(GONE);
    }

    @Override
    public void onObjectEvent(Object object) {
        resetViews();
        // Objects of any other type leave the view in its reset state.
        if (object instanceof ONAFeedsFalls) {
            feedsFalls = (ONAFeedsFalls) object;
            if (feedsFalls.feedsItem != null) {
                Logger.verbose(TAG, "feedsId =" + feedsFalls.feedsItem.feedsId);
                feedsItem = feedsFalls.feedsItem;
                if (feedsItem.providerInfo != null) {
                    providerInfo = feedsItem.providerInfo;
                }
                // The push time is formatted here but stays hidden unless scene 1 makes it
                // visible.
                tvPushTime.setText(DateTextUtils.formatDate(feedsItem.pushTime));
            }

            ctlPoster.bindFeeds(feedsFalls);
            ctlOperation.bind(feedsFalls);

            //外部监听本身的举报事件
            ivReport.setOnClickListener(reportClickListener);
            //将监听事件传递给headtitle
            ctlPoster.setFeedbackListener(reportClickListener);

            // bind 头像和昵称的点击事件
            bindHeadClicks();
            // apply show scene
            applyShowScene();
            // bind cp script,cp name
            bindCpTitle();

            // Without a feed item the comment list is still bound, with null in place of the
            // item's commentItem.
            if (feedsItem != null) {
                ctlCommentList.bindComments(feedsFalls.commentList, feedsFalls.feedsItem.commentItem);
            } else {
                ctlCommentList.bindComments(feedsFalls.commentList, null);
            }

            // Registers this view under the provider's attention likeKey, the same key that
            // onLoadFinish dispatches with.
            if (feedsFalls.feedsItem != null && feedsFalls.feedsItem.providerInfo != null) {
                likeManager.subscribe(feedsFalls.feedsItem.providerInfo.attentionItem.likeKey, this);
            }
            //上报事件
            ReportManager.reportEvents(feedsFalls.showReports);
        }
    }

    // bind 头像和昵称的点击事件
    private void bindHeadClicks() {
        // With no provider nothing here runs and the header keeps its placeholder image; the four
        // click targets all run the provider's action.
        if (providerInfo != null) {
            tivHead.loadImage(providerInfo.faceImageURL, R.drawable.head_place_holder);
            tivHead.setOnClickListener(v -> ActionManager.doAction(providerInfo.action, context));
            tvCpName.setOnClickListener(v -> ActionManager.doAction(providerInfo.action, context));
            tvCpScript.setOnClickListener(v -> ActionManager.doAction(providerInfo.action, context));
            tivBottomHead.loadImage(providerInfo.faceImageURL, R.drawable.head_place_holder);
            ctlBottomHead.setOnClickListener(v -> ActionManager.doAction(providerInfo.action, context));
        }
    }

    // apply show scene
    private void applyShowScene() {
        // Scene 1 shows push time and the update link, 2 shows the follow button, 3 disables
        // header clicks and may show delete, 4 shows the bottom header instead of the top one, 5
        // shows follow and indents content by 48 dp; any other value keeps the reset layout in
        // non-compact mode.
        switch (feedsFalls.showScenes) {
            case 1:
                tvAttention.setVisibility(GONE);
                // With scriptType 1 the push time already fills the script line in bindCpTitle, so
                // the separate label is hidden.
                tvPushTime.setVisibility((feedsFalls.scriptType == 1) ? GONE : VISIBLE);
                tvUpdate.bind(feedsFalls.updateLink);
                // Compact only when the item's sourceShowType is 1.
                isCompactMode = (feedsFalls.feedsItem.sourceShowType == 1);
                break;
            case 2:
                updateAttention(providerInfo);
                isCompactMode = false;
                break;
            case 3:
                tvAttention.setVisibility(GONE);
                if (deleteMode) {
                    // 删除模式下显示删除按钮，隐藏举报按钮
                    ivReport.setVisibility(GONE);
                    ivDelete.setVisibility(VISIBLE);
                    ivDelete.setOnClickListener(v -> notifyAction());
                }
                // Must run after bindHeadClicks, because setOnClickListener makes a view clickable
                // again; swapping the two calls would undo these lines.
                tivHead.setClickable(false);
                tvCpName.setClickable(false);
                tvCpScript.setClickable(false);
                ctlOperation.setClickable(false);
                isCompactMode = true;
                break;
            case 4:
                ctlBottomHead.setVisibility(VISIBLE);
                ctlTopHead.setVisibility(GONE);
                ctlOperation.setPadding(0, 0, 0, 0);
                isCompactMode = true;
                break;
            case 5:
                updateAttention(providerInfo);
                ctlPoster.setPadding(AppUtils.dpToPx(context, 48), 0, 0, 0);
                ctlOperation.setPadding(AppUtils.dpToPx(context, 48), 0, 0, 0);
                ctlCommentList.setPadding(AppUtils.dpToPx(context, 48), 0, 0, 0);
                isCompactMode = true;
                break;
            default:
                isCompactMode = false;
                break;
        }
    }

    private void bindCpTitle() {
        // Starts empty, so any scriptType other than 0 or 1 leaves the script line blank.
        String cpScript = "";
        switch (feedsFalls.scriptType) {
            case 0:
                cpScript = providerInfo != null ? providerInfo.description : "";
                break;
            case 1:
                cpScript = DateTextUtils.formatDate(feedsItem.pushTime);
                break;

            default:
                break;
        }
        // Scene 3 shows the push time whatever scriptType says.
        if (feedsFalls.showScenes == 3) {
            cpScript = DateTextUtils.formatDate(feedsItem.pushTime);
        }
        String cpName = providerInfo != null ? providerInfo.name : "";
        // Example: with isCompactMode true the name gets tag 0 and the script line gets sourceTag;
        // scene 2 sets it false, so the tag sits beside the name and the script line gets 0.
        tvCpName.setTitleWithState(AppUtils.wrapLtr(cpName),
                isCompactMode ? 0 : feedsItem.sourceTag,
                feedsFalls.reviewingStatus);
        tvBottomTitle.setTitle(AppUtils.wrapLtr(cpName), feedsItem.sourceTag);
        tvCpScript.setTitle(cpScript, isCompactMode ? feedsItem.sourceTag : 0);
    }

    // 根据关注状态显示或隐藏关注按钮
    private void updateAttention(ProviderInfo provider) {
        // A null provider changes nothing.
        if (provider != null) {
            //是自己不显示
            if (null != provider.account) {
                // The provider's vuid is converted to a string to compare with the signed-in
                // user's id; an empty id never matches, so the button can still appear.
                String selfVuid = LoginManager.getInstance().getInnerUserId();
                if (!TextUtils.isEmpty(selfVuid) && selfVuid.equals(String.valueOf(provider.account.vuid))) {
                    tvAttention.setVisibility(GONE);
                    return;
                }
            }
            // This check matters on the onDetailEvent path: applyShowScene calls this only for
            // scenes 2 and 5, but events can arrive in any scene, and scenes 1 and 3 must not show
            // the button.
            if (feedsFalls.showScenes != 3 && feedsFalls.showScenes != 1) {
                // Stores back the item AttentionManager returns, so the state check below and the
                // tap handler use it.
                provider.attentionItem = AttentionManager.getInstance()
                        .updateLikeItem(provider.attentionItem);
                // Any non-zero likeState hides the button; only 0 shows it.
                if (provider.attentionItem.likeState != 0) {
                    tvAttention.setVisibility(GONE);
                } else {
                    tvAttention.setVisibility(VISIBLE);
                    tvAttention.setOnClickListener(v -> {
                        // 一秒内的重复点击忽略
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Example: with the last accepted tap at 5000 ms, a tap at 5800 is dropped
                        // (800 ≤ 1000) and one at 6100 is sent and becomes the new mark.
                        if (uptimeMillis - lastClickTime > 1000L) {
                            lastClickTime = uptimeMillis;
                            ArrayList<LikeItem> likeItems = new ArrayList<>();
                            likeItems.add(provider.attentionItem);
                            // Sends option 1 while likeState is 0 and 2 otherwise; the result
                            // comes back in onLoadFinish.
                            attentionModel.updateLikeOption(likeItems,
                                    provider.attentionItem.likeState == 0 ? (byte) 1 : (byte) 2);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDetailEvent(LikeItemState likeItemState) {
        // Ignores events before the first bind or for feeds without an item.
        if (feedsFalls != null && feedsFalls.feedsItem != null) {
            updateAttention(feedsFalls.feedsItem.providerInfo);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest model, int errCode, boolean isExpired, boolean reachEnd) {
        Logger.info(TAG, "model--" + model + " && errCode--" + errCode);
        // Only replies from the attention model are handled; a non-zero errCode or an empty result
        // leaves the item unchanged.
        if (model instanceof AttentionModel) {
            if (errCode == 0) {
                if (!StringUtil.isEmptyCollection(attentionModel.getLikeItems())) {
                    // Only the first returned item is read, matching the single item the tap
                    // handler sends; its state and count are copied into the provider's item
                    // before it is dispatched.
                    LikeItem item = (LikeItem) attentionModel.getLikeItems().get(0);
                    feedsFalls.feedsItem.providerInfo.attentionItem.likeState = item.likeState;
                    feedsFalls.feedsItem.providerInfo.attentionItem.number = item.number;
                    AttentionManager.getInstance().dispatch(feedsFalls.feedsItem.providerInfo.attentionItem.likeKey, new LikeItemState(feedsFalls.feedsItem.providerInfo.attentionItem));
                }
            }
        }
    }

    /**
     * deleteMode is read only when scene 3 is applied, so call this before onObjectEvent.
     */
    public void setPositionAndDeleteMode(int pos, boolean deleteMode) {
        this.deleteMode = deleteMode;
        position = pos;
    }

    public void setPosition(int pos) {
        position = pos;
    }

    /**
     * Starts the poster's player when the host fragment becomes visible; onHidden stops it and
     * also dismisses any open popup.
     */
    @Override
    public void onShown() {
        Logger.verbose(TAG, "onFragmentVisible");
        ctlPoster.startPlayer();
    }

    @Override
    public void onHidden() {
        Logger.verbose(TAG, "onFragmentInvisible");
        ctlPoster.stopPlayer();
        if (moreDialog != null) {
            moreDialog.dismiss();
        }
    }

    @Override
    public void onDestroyed() {
        ctlPoster.releasePlayer();
    }

    /**
     * Resume and pause mirror each other: the popup's animation style flag is false on resume and
     * true on pause.
     */
    @Override
    public void onResumed() {
        ctlPoster.resumePlayer();
        if (moreDialog != null) {
            moreDialog.scheduleAnimationStyle(false);
        }
    }

    @Override
    public void onPaused() {
        ctlPoster.pausePlayer();
        if (moreDialog != null) {
            moreDialog.scheduleAnimationStyle(true);
        }
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener actionListener) {

    }

    public void setOnFeedActionListener(OnFeedActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Called by the delete icon in scene 3; does nothing without a listener and sends -1 if no
     * position was set.
     */
    final void notifyAction() {
        if (actionListener != null) {
            actionListener.onFeedAction(position, feedsFalls.feedsItem);
        }
    }

    /**
     * Passes the list and this row's position to the poster's player.
     */
    public void attachRecyclerView(RecyclerView recyclerView, int pos) {
        ctlPoster.bindPlayer(recyclerView, pos);
    }

    /**
     * Receives the row position and feed item from notifyAction.
     */
    public interface OnFeedActionListener {
        void onFeedAction(int position, FeedsItem feed);
    }
}
