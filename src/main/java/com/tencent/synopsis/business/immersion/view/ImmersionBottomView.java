/*
 * Renders the bottom panel of an immersion feed item: provider avatar and name, analysis text,
 * theme tags, an original-film row, and like, comment and share counters, each wired to a click
 * handler. bindFeedItem fills the views and subscribes this view to updates for the item's like,
 * attention and share keys. Taps send requests through LikeOptionModel or AttentionModel, and
 * their results come back in onLoadFinish, which rebinds the views and dispatches the new state to
 * the shared managers. Changes made elsewhere arrive through onLikeEvent, onDetailEvent and
 * onShareItemEvent, which refresh from the managers' copies. setActionListener must be called
 * before any comment or detail tap, because those handlers call the listener without a null check.
 */
package com.tencent.synopsis.business.immersion.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.attention.view.ONAAttentionPlaceholderView;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.business.personal.request.LikeOptionModel;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.ShareManager;
import com.tencent.synopsis.component.sync.ShareItemSyncData;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.like.event.LikeEventSubscriber;
import com.tencent.synopsis.component.like.event.ShareItemSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ThemeTagAction;
import com.tencent.synopsis.component.protocol.bean.synopsis.TitleAction;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.ClickReportData;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.ImageUtils;
import com.tencent.synopsis.view.SynopsisTextView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.TitleWithColorTagView;
import com.tencent.synopsis.view.flowlayout.FlowLayout;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements five listener interfaces so one instance receives login results, attention (detail)
 * events, like events, share-count events and request completions. Each handler checks the request
 * class or its own fields to decide what to refresh.
 */
public class ImmersionBottomView extends RelativeLayout implements LoginManager.LoginStateListener, DetailEventSubscriber.DetailEventListener, LikeEventSubscriber.LikeEventListener, ShareItemSubscriber.ShareItemListener, ProtocolRequest.LoadListener {
    @BindView(R.id.txiv_avatar)
    TXImageView txivAvatar;
    @BindView(R.id.tv_cp_name)
    TitleWithColorTagView tvCpName;
    @BindView(R.id.info_text)
    SynopsisTextView infoText;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.like_num)
    TextView likeNum;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.comment_num)
    TextView commentNum;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.share_num)
    TextView shareNum;
    @BindView(R.id.ll_share)
    RelativeLayout llShare;
    @BindView(R.id.rl_bottom_operate)
    RelativeLayout rlBottomOperate;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout tagFlowlayout;
    /**
     * Rebuilt on every bindFeedItem from the feed's theme tag actions. The tag click handler looks
     * tags up in it by position, so it must stay the same list that was passed to the adapter.
     */
    ArrayList<ThemeTag> themeTags = new ArrayList<>();
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    /**
     * Replaced in bindShareItem by the item ShareManager returns, so it can be a different
     * instance from the one in the feed item.
     */
    ShareItem shareItem;
    /**
     * Kept so onConfigurationChanged can dismiss the dialog while it is showing; a new dialog is
     * built on every share tap.
     */
    BottomShareDialog shareDialog;
    @BindView(R.id.rl_original)
    RelativeLayout rlOriginal;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(R.id.rl_content_text)
    RelativeLayout rlContentText;
    /**
     * Receives comment and action opens; most click lambdas in bindFeedItem call it directly
     * without a null check.
     */
    ActionListener actionListener;
    /**
     * Non-null only when the last bound item had a film action with a non-empty URL;
     * reportOriginalExposure reads it.
     */
    TitleAction originalAction;
    /**
     * The pending like request. requestLike replaces it on each tap, and onLoadFinish detaches and
     * clears it after a like result.
     */
    private LikeOptionModel profileLikeRequest;
    private LikeItem likeItem;
    /**
     * Tracks attention state for the current provider's key; it is subscribed only when the
     * provider is not the logged-in user.
     */
    private DetailEventSubscriber attentionHandler;
    /**
     * Tracks the current like key. It is unsubscribed before each new subscribe so a rebound view
     * stops receiving events for the previous item.
     */
    private LikeEventSubscriber likeHandler;
    private ProviderInfo providerInfo;
    private AttentionModel attentionRequest;
    /**
     * Set only when bindFeedItem received a callback; openComments does nothing while it is null.
     */
    private CommentSubmitData commentCallback;
    /**
     * Set by requestLike and cleared by the first liked-state bind that plays the scale animation,
     * so the animation plays at most once per tap.
     */
    private boolean shouldAnimateLike;
    private ShareItemSubscriber shareHandler;
    Context context;

    /**
     * Both constructors start with the animation flag off and defer to initView.
     */
    public ImmersionBottomView(Context context) {
        super(context);
        this.shouldAnimateLike = false;
        initView(context, null);
    }

    public ImmersionBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.shouldAnimateLike = false;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_immersion_bottom, this);
        ButterKnife.bind(this);
        this.likeHandler = new LikeEventSubscriber();
        this.attentionHandler = new DetailEventSubscriber();
        this.shareHandler = new ShareItemSubscriber();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Fills every view from one feed item and replaces the click handlers, so a reused view shows
     * the new item. A null feedItem leaves the previous binding in place. callback decides whether
     * comment and detail taps are enabled: with it the bottom bar is fully opaque; without it
     * those handlers are removed and the bar drops to 0.3 alpha.
     */
    public void bindFeedItem(ImmersionFeedItem feedItem, CommentSubmitData callback) {
        if (feedItem == null) {
            return;
        }
        this.providerInfo = feedItem.feedItem.providerInfo;
        this.likeItem = feedItem.feedItem.likeItem;
        this.shareItem = feedItem.feedItem.shareItem;
        if (this.likeItem != null) {
            // requestLike reads the likeItem field at tap time, not the value captured here.
            this.llLike.setOnClickListener(v -> requestLike());
            this.likeHandler.unsubscribe();
            this.likeHandler.subscribe(this.likeItem.likeKey, this);
            bindLikeItem(this.likeItem);
            ONAViewUtil.setCappedNum(this.likeNum, feedItem.feedItem.likeItem.number, "点赞");
        }
        if (this.shareItem != null) {
            this.shareHandler.subscribe(this.shareItem.dataKey, this);
            bindShareItem(this.shareItem);
            // The share request is built at tap time, so it carries the shareItem field as last
            // updated by bindShareItem, together with this binding's vid and feed id.
            this.llShare.setOnClickListener(v -> {
                ShareReqInfo info = new ShareReqInfo(ShareReqInfo.ShareScence.DETAIL_SHARE, this.shareItem, feedItem.vid);
                info.feedID = feedItem.feedItem.feedsId;
                this.shareDialog = new BottomShareDialog.Builder(this.context).setShareReqInfo(info).setShowCopyLink(true).setShowReport(true).build();
                this.shareDialog.show();
            });
        }
        // Set in both branches below, so tapping the bar opens comments through the listener even
        // when no callback was given and the bar is only dimmed.
        this.rlBottomOperate.setOnClickListener(v -> this.actionListener.onCommentOpen());
        // Cleared first so tags from a previously bound item do not remain.
        this.themeTags.clear();
        if (feedItem.themeTags != null && feedItem.themeTags.size() > 0) {
            Iterator<ThemeTagAction> it = feedItem.themeTags.iterator();
            while (it.hasNext()) {
                ThemeTagAction action = it.next();
                // Types 1, 2 and 3 each choose a different icon and share one color; any other
                // type is dropped. For example, types [1, 5, 3] produce two tags, with the topic
                // and star icons.
                if (action.themeType == 1) {
                    this.themeTags.add(new ThemeTag(action.tagAction, getResources().getDrawable(R.drawable.immersion_tag_topic), R.color.video_bottom_tag));
                } else if (action.themeType == 2) {
                    this.themeTags.add(new ThemeTag(action.tagAction, getResources().getDrawable(R.drawable.immersion_tag_video), R.color.video_bottom_tag));
                } else if (action.themeType == 3) {
                    this.themeTags.add(new ThemeTag(action.tagAction, getResources().getDrawable(R.drawable.immersion_tag_star), R.color.video_bottom_tag));
                }
            }
        }
        if (callback != null) {
            this.commentCallback = callback;
            this.rlComment.setOnClickListener(v -> {
                this.actionListener.onCommentVisibilityChanged(true);
                EventBusRegistry.get("PlayDetail").post(new CommentActionEvent("ImmersionBottomView", callback));
            });
            // Reads commentItem unguarded, so a callback should only come with a feed item that
            // has a comment item.
            ONAViewUtil.setCappedNum(this.commentNum, feedItem.feedItem.commentItem.number, "评论");
            // Reports the click with the feed id, then calls onCommentVisibilityChanged(false);
            // the info-text tap further down does the same.
            this.tvDetail.setOnClickListener(v -> {
                ReportManager.reportClick(new ClickReportData("immersion_detail", "imm_feed_item", "detailButton", "", 0, 16, feedItem.feedItem.feedsId, ""));
                this.actionListener.onCommentVisibilityChanged(false);
            });
            // Moves the detail button to the top of its parent's child order, so it is drawn over
            // overlapping siblings and receives their taps.
            this.tvDetail.bringToFront();
            this.llComment.setOnClickListener(v -> {
                this.actionListener.onCommentVisibilityChanged(true);
                ClickReportData reportData = new ClickReportData();
                reportData.page = "immersion_detail";
                reportData.module = "imm_feed_item";
                reportData.element = "comment";
                ReportManager.reportClick(reportData);
            });
            this.rlBottomOperate.setAlpha(1.0f);
        } else {
            this.commentCallback = null;
            this.rlComment.setOnClickListener(null);
            this.tvDetail.setOnClickListener(null);
            this.llComment.setOnClickListener(null);
            this.rlBottomOperate.setAlpha(0.3f);
        }
        // With at least one tag, the flow layout is shown and limited to two lines. A tap finds
        // the tag by position and runs its action through ActionManager.
        if (themeTags != null && themeTags.size() > 0) {
            this.tagFlowlayout.setVisibility(View.VISIBLE);
            this.tagFlowlayout.setMaxLines(2);
            this.tagFlowlayout.setTagSelectListener((View view, int position, FlowLayout parent) -> {
                ActionManager.doAction(this.themeTags.get(position).action.action, this.context);
                return true;
            });
            this.tagFlowlayout.setAdapter(new ImmersionTagAdapter(this, themeTags));
        } else {
            this.tagFlowlayout.setVisibility(View.GONE);
        }
        // The original-film row needs the whole chain cidInfo, filmAction, action and a non-empty
        // url. Any gap hides the row and clears originalAction, so no exposure is reported for it.
        if (feedItem.cidInfo == null || feedItem.cidInfo.filmAction == null || feedItem.cidInfo.filmAction.action == null || StringUtil.isEmptyString(feedItem.cidInfo.filmAction.action.url)) {
            this.rlOriginal.setVisibility(View.GONE);
            this.originalAction = null;
        } else {
            this.rlOriginal.setVisibility(View.VISIBLE);
            this.rlOriginal.setOnClickListener(v -> openAction(feedItem.cidInfo.filmAction.action));
            // An empty title leaves tvOriginal with whatever text it already shows.
            if (!StringUtil.isEmptyString(feedItem.cidInfo.filmAction.title)) {
                this.tvOriginal.setText(feedItem.cidInfo.filmAction.title);
            }
            this.originalAction = feedItem.cidInfo.filmAction;
        }
        if (this.providerInfo != null) {
            ImageUtils.setImageWithPlaceholder(this.txivAvatar, feedItem.feedItem.providerInfo.faceImageURL, R.drawable.head_place_holder);
            this.tvCpName.setTitle(feedItem.feedItem.providerInfo.name, feedItem.feedItem.sourceTag);
            this.txivAvatar.setOnClickListener(v -> ActionManager.doAction(feedItem.feedItem.providerInfo.action, this.context));
            this.tvCpName.setOnClickListener(v -> ActionManager.doAction(feedItem.feedItem.providerInfo.action, this.context));
            // uid stays -1 when the inner user id cannot be parsed as a number.
            long uid = -1;
            try {
                uid = Long.parseLong(LoginManager.getInstance().getInnerUserId());
            } catch (Exception e) {
                Logger.error("ImmersionBottomView", "转换VUID失败");
            }
            // On the provider's own feed the attention button is hidden and no attention
            // subscription is made.
            if (this.providerInfo.account.vuid == uid) {
                this.ivAttention.setVisibility(INVISIBLE);
            } else {
                // Replaces the feed's attention item with the one AttentionManager returns, then
                // subscribes to its key and binds it.
                this.providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(this.providerInfo.attentionItem);
                this.attentionHandler.unsubscribe();
                this.attentionHandler.subscribe(this.providerInfo.attentionItem.likeKey, this);
                bindAttentionItem(this.providerInfo.attentionItem);
                this.ivAttention.setOnClickListener(v -> handleAttentionClick());
            }
        }
        // With no analysis text, the name gets a 12dp top margin and the text view is hidden.
        // Returning here skips the info-text click wiring below.
        if (StringUtil.isEmptyString(feedItem.feedItem.analyzeText)) {
            LayoutParams layoutParams = (LayoutParams) this.tvCpName.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dpToPxSafe(this.context, 12.0f), 0, 0);
            this.tvCpName.setLayoutParams(layoutParams);
            this.infoText.setVisibility(GONE);
            return;
        }
        if (callback != null) {
            this.infoText.setOnClickListener(v -> {
                ReportManager.reportClick(new ClickReportData("immersion_detail", "imm_feed_item", "detailButton", "", 0, 16, feedItem.feedItem.feedsId, ""));
                this.actionListener.onCommentVisibilityChanged(false);
            });
        } else {
            this.infoText.setOnClickListener(null);
        }
        // With analysis text present, the name's top margin shrinks to 1dp.
        LayoutParams layoutParams = (LayoutParams) this.tvCpName.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtils.dpToPxSafe(this.context, 1.0f), 0, 0);
        this.tvCpName.setLayoutParams(layoutParams);
        this.infoText.setVisibility(GONE);
        this.infoText.setVisibility(VISIBLE);
        showAnalyzeText(feedItem.feedItem.analyzeText);
    }

    /**
     * Does the same as tapping the comment row, but only when the last bind had a callback;
     * actionListener must also be set.
     */
    public void openComments() {
        if (this.commentCallback != null) {
            this.actionListener.onCommentVisibilityChanged(true);
            EventBusRegistry.get("PlayDetail").post(new CommentActionEvent("ImmersionBottomView", this.commentCallback));
        }
    }

    /**
     * Unlike most handlers here, this one checks for a null listener, so an original-row tap does
     * nothing without one.
     */
    private void openAction(Action action) {
        if (this.actionListener != null && action != null) {
            this.actionListener.onActionOpen(action);
        }
    }

    /**
     * Callbacks to the hosting screen. onCommentVisibilityChanged receives true from comment taps
     * and openComments, and false from detail and info-text taps.
     */
    public interface ActionListener {
        void onActionOpen(Action action);

        void onCommentOpen();

        void onCommentVisibilityChanged(Boolean bool);
    }

    /**
     * Wraps the content with AppUtils.wrapLtr, strips HTML through Html.fromHtml, and sets the
     * result with a fixed suffix. The view is left INVISIBLE, so it still takes part in layout,
     * and a global layout listener given the plain text runs after the next layout pass.
     */
    private void showAnalyzeText(String content) {
        String source = Html.fromHtml(AppUtils.wrapLtr(content)).toString();
        this.infoText.setText(source + "__ ___");
        this.infoText.setVisibility(INVISIBLE);
        this.infoText.getViewTreeObserver().addOnGlobalLayoutListener(new InfoTextLayoutListener(this, source));
    }

    /**
     * When logged in, this sends the attention request at once. Otherwise it registers for login
     * results and opens LoginFloatActivity over the top activity; onLoginFinish then calls
     * requestAttention on success.
     */
    final void handleAttentionClick() {
        if (!LoginManager.getInstance().isLogined2()) {
            LoginManager.getInstance().addLoginListener(this);
            Activity activity = SYNApplication.getTopActivity();
            if (activity != null) {
                activity.startActivity(new Intent(activity, LoginFloatActivity.class));
                LoginManager.getInstance().addLoginListener(this);
                return;
            }
            return;
        }
        requestAttention();
    }

    /**
     * Sends the provider's attention item in a one-element list, with option 1 when its likeState
     * is 0 and 2 otherwise. A new model is created on each call, and its result returns through
     * the AttentionModel branch of onLoadFinish.
     */
    private void requestAttention() {
        if (this.providerInfo != null && this.providerInfo.attentionItem != null) {
            this.attentionRequest = new AttentionModel();
            this.attentionRequest.addLoadListener(this);
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(this.providerInfo.attentionItem);
            if (this.providerInfo.attentionItem.likeState == 0) {
                this.attentionRequest.updateLikeOption(likeItems, (byte) 1);
            } else {
                this.attentionRequest.updateLikeOption(likeItems, (byte) 2);
            }
        }
    }

    /**
     * Swaps in the item ShareManager returns and shows its number, so the field tracks that copy.
     */
    private void bindShareItem(ShareItem item) {
        this.shareItem = ShareManager.getInstance().updateShareItem(item);
        this.shareNum.setText(this.shareItem.number);
    }

    /**
     * Any non-zero likeState is drawn as liked. The scale animation runs only on the first liked
     * bind after a tap, and the count is written through ONAViewUtil.setCappedNum with its label.
     */
    private void bindLikeItem(LikeItem item) {
        if (item.likeState == 0) {
            this.ivLike.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.immersion_bottom_like));
        } else {
            this.ivLike.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.immersion_bottom_liked));
            if (this.shouldAnimateLike) {
                ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(SYNApplication.getAppContext(), R.anim.like_scale);
                ivLike.startAnimation(animation);
                this.shouldAnimateLike = false;
            }
        }
        ONAViewUtil.setCappedNum(this.likeNum, item.number, "点赞");
    }

    /**
     * Detaches any earlier pending like request before replacing it, so only the newest model's
     * result reaches onLoadFinish. It sends the current item with option 1 when likeState is 0 and
     * 2 otherwise.
     */
    final void requestLike() {
        if (this.likeItem != null) {
            this.shouldAnimateLike = true;
            if (this.profileLikeRequest != null) {
                this.profileLikeRequest.removeLoadListener(this);
            }
            this.profileLikeRequest = new LikeOptionModel();
            this.profileLikeRequest.addLoadListener(this);
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(this.likeItem);
            if (this.likeItem.likeState == 0) {
                this.profileLikeRequest.updateLike(likeItems, (byte) 1);
            } else {
                this.profileLikeRequest.updateLike(likeItems, (byte) 2);
            }
        }
    }

    /**
     * State 0 shows a clickable attention button. Any other state hides it with INVISIBLE, which
     * keeps its space, and makes it unclickable.
     */
    private void bindAttentionItem(LikeItem item) {
        if (this.ivAttention != null) {
            if (item.likeState == 0) {
                this.ivAttention.setVisibility(VISIBLE);
                this.ivAttention.setClickable(true);
                return;
            }
            this.ivAttention.setVisibility(INVISIBLE);
            this.ivAttention.setClickable(false);
        }
    }

    /**
     * One displayed tag: the title action that runs on tap and supplies the exposure report, its
     * icon, and a color resource id.
     */
    class ThemeTag {
        TitleAction action;
        int color;
        Drawable icon;

        public ThemeTag(TitleAction action, Drawable icon, int color) {
            this.action = action;
            this.icon = icon;
            this.color = color;
        }
    }

    /**
     * Reports the original-film row first, then every bound tag's showReport; both use state from
     * the last bindFeedItem.
     */
    public void reportExposure() {
        reportOriginalExposure();
        reportTagExposure();
    }

    private void reportTagExposure() {
        if (this.themeTags != null && this.themeTags.size() > 0) {
            Iterator<ThemeTag> it = this.themeTags.iterator();
            while (it.hasNext()) {
                ReportManager.reportExpose(it.next().action.showReport);
            }
        }
    }

    private void reportOriginalExposure() {
        if (this.originalAction != null) {
            ReportManager.reportExpose(this.originalAction.showReport);
        }
    }

    /**
     * Routes by request class. For likes, on success each returned item whose key matches the
     * current likeItem replaces it, is rebound and is dispatched through LikeManager. For
     * attention, the first matching item's state and count are copied into the provider's own
     * item, which is then rebound and dispatched through AttentionManager.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean hasNextPage, boolean isFromCache) {
        if (request instanceof LikeOptionModel) {
            if (errCode == 0) {
                if (this.profileLikeRequest == null || this.profileLikeRequest.likeItems == null || this.profileLikeRequest.likeItems.isEmpty()) {
                    return;
                }
                Iterator<LikeItem> it = this.profileLikeRequest.likeItems.iterator();
                while (it.hasNext()) {
                    LikeItem item = it.next();
                    if (item.likeKey.equals(this.likeItem.likeKey)) {
                        this.likeItem = item;
                        bindLikeItem(item);
                        LikeManager.getInstance().dispatch(item.likeKey, new LikeItemRecord(item));
                    }
                }
            }
            // Also runs when errCode is non-zero, so a failed like request is detached and
            // released too.
            this.profileLikeRequest.removeLoadListener(this);
            this.profileLikeRequest = null;
        } else if (request instanceof AttentionModel) {
            if (errCode == 0) {
                if (this.attentionRequest == null || this.attentionRequest.likeItems == null || this.attentionRequest.likeItems.isEmpty()) {
                    return;
                }
                Iterator<LikeItem> it = this.attentionRequest.likeItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    LikeItem item = it.next();
                    // Compared with the provider's own key, so results for any other item are
                    // ignored.
                    if (item.likeKey.equals(this.providerInfo.attentionItem.likeKey)) {
                        this.providerInfo.attentionItem.likeState = item.likeState;
                        this.providerInfo.attentionItem.number = item.number;
                        bindAttentionItem(this.providerInfo.attentionItem);
                        AttentionManager.getInstance().dispatch(this.providerInfo.attentionItem.likeKey, new LikeItemState(this.providerInfo.attentionItem));
                        break;
                    }
                }
            }
            if (this.attentionRequest != null) {
                this.attentionRequest.removeLoadListener(this);
            }
        }
    }

    /**
     * Ignores the event's payload and reloads the current item from LikeManager before rebinding;
     * if a tap set the animation flag, the animation can play here.
     */
    @Override
    public void onLikeEvent(LikeItemRecord likeItemRecord) {
        this.likeItem = LikeManager.getInstance().updateLikeItem(this.likeItem);
        bindLikeItem(this.likeItem);
    }

    /**
     * Refreshes the attention item from AttentionManager, rebinds the button, and passes the
     * provider to ONAAttentionPlaceholderView.postAttentionEvent.
     */
    @Override
    public void onDetailEvent(LikeItemState likeItemState) {
        if (!(this.providerInfo == null || this.providerInfo.attentionItem == null)) {
            this.providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(this.providerInfo.attentionItem);
            bindAttentionItem(this.providerInfo.attentionItem);
            ONAAttentionPlaceholderView.postAttentionEvent(this.providerInfo);
        }
    }

    /**
     * Stops the pending like result from reaching this view; the field itself keeps its value.
     */
    public void cancelLikeRequest() {
        if (this.profileLikeRequest != null) {
            this.profileLikeRequest.removeLoadListener(this);
        }
    }

    /**
     * Finishes an attention tap that started a login: errCode 0 sends the request. The listener is
     * removed on any result.
     */
    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        if (errCode == 0) {
            requestAttention();
        }
        LoginManager.getInstance().removeLoginListener(this);
    }

    /**
     * Logout and cancel results also remove the listener, so the login flow leaves nothing
     * registered.
     */
    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancel(int reason) {
        Logger.verboseMessage("onLoginCancel, type=" + reason);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int result) {
    }

    /**
     * Requires a non-empty number in the event but does not use it; it rebinds from ShareManager
     * through the current shareItem instead.
     */
    @Override
    public void onShareItemEvent(ShareItemSyncData event) {
        if (event != null && !TextUtils.isEmpty(event.number) && this.shareItem != null) {
            bindShareItem(this.shareItem);
        }
    }

    /**
     * Dismisses an open share dialog when the configuration changes, for example on rotation.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.shareDialog != null && this.shareDialog.isShowing()) {
            this.shareDialog.dismiss();
        }
    }
}
