/*
 * Fills one detail row of an immersion feed from an ImmersionFeedItem: provider avatar and name,
 * analysis text, an original poster block, a source line and a follow button. bind fills each
 * section and hides any section whose data is missing. It then subscribes this view to like events
 * for the provider's attention key, so the follow button tracks changes made elsewhere. A follow
 * tap either opens a login screen and waits for onLoginFinish, or sends an AttentionModel request.
 * onLoadFinish copies the returned state back and dispatches it to other subscribers. Views are
 * null until init has run, and the constructors run it.
 */
package com.tencent.synopsis.business.immersion.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.attention.view.ONAAttentionPlaceholderView;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionSourceCPInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.TitleWithColorTagView;

import java.util.ArrayList;

public class ImmersionDetailItemView
        extends RelativeLayout
        implements LoginManager.LoginStateListener, DetailEventSubscriber.DetailEventListener,
        ProtocolRequest.LoadListener {

    Context context;
    @BindView(R.id.txiv_avatar)
    TXImageView txivAvatar;
    @BindView(R.id.rl_attention)
    RelativeLayout rlAttention;
    @BindView(R.id.tv_cp_name)
    TitleWithColorTagView tvCpName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.txiv_orginal_poster)
    TXImageView txivOrginalPoster;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_original_title)
    TextView tvOriginalTitle;
    @BindView(R.id.tv_original_tag)
    TextView tvOriginalTag;
    @BindView(R.id.rl_original)
    RelativeLayout rlOriginal;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.rl_source)
    RelativeLayout rlSource;
    /**
     * Starts as an empty ProviderInfo rather than null and is replaced only when an item carries a
     * provider, so a later bind without one keeps the previous provider.
     */
    private ProviderInfo providerInfo = new ProviderInfo();
    /**
     * Holds the latest follow request; onLoadFinish reads its likeItems and detaches this listener
     * from it.
     */
    private AttentionModel attentionManager;
    /**
     * Kept so onVisibilityChanged can send the source block's show report.
     */
    private ImmersionSourceCPInfo sourceCpInfo;
    private ReportEvent posterReportEvent;
    /**
     * Holds at most one like-key subscription; bind unsubscribes before subscribing, so a reused
     * row only follows its current provider.
     */
    private DetailEventSubscriber likeRegistry;

    public ImmersionDetailItemView(Context context) {
        super(context);
        init(context);
    }

    public ImmersionDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout into this view and binds the annotated fields, so it must run before
     * bind or any click handler touches a view.
     */
    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_immersion_bottom_detail_item, this);
        ButterKnife.bind(this);
        likeRegistry = new DetailEventSubscriber();
    }

    public void bind(ImmersionFeedItem item) {
        // The avatar and the name both run the provider's action on tap.
        if (item.feedItem != null && item.feedItem.providerInfo != null) {
            providerInfo = item.feedItem.providerInfo;
            txivAvatar.loadImage(item.feedItem.providerInfo.faceImageURL,
                    R.drawable.head_place_holder);
            tvCpName.setTitle(item.feedItem.providerInfo.name, item.feedItem.sourceTag);
            txivAvatar.setOnClickListener(
                    v -> ActionManager.doAction(item.feedItem.providerInfo.action, context));
            tvCpName.setOnClickListener(
                    v -> ActionManager.doAction(item.feedItem.providerInfo.action, context));
        }
        if (item.feedItem != null && !StringUtil.isEmptyString(item.feedItem.analyzeText)) {
            tvContent.setVisibility(VISIBLE);
            tvContent.setText(item.feedItem.analyzeText);
        } else {
            tvContent.setVisibility(GONE);
        }
        // The poster block shows only when the poster has both a non-empty image URL and a
        // non-empty title; otherwise it is hidden.
        if (item.cidInfo != null && item.cidInfo.poster != null && item.cidInfo.poster.imageUrl
                != null && !StringUtil.isEmptyString(item.cidInfo.poster.imageUrl)
                        && item.cidInfo.poster.title != null && !StringUtil.isEmptyString(
                        item.cidInfo.poster.title)) {
            txivOrginalPoster.loadImage(item.cidInfo.poster.imageUrl,
                    R.drawable.horizontal_bg);
            posterReportEvent = item.cidInfo.poster.showReport;
            tvOriginalTitle.setText(item.cidInfo.poster.title);
            ONAViewUtil.setSortTitles(tvOriginalTag, item.cidInfo.videoSort, " | ",
                    R.color.item_text_transparent);
            rlOriginal.setVisibility(View.VISIBLE);
            rlOriginal.setOnClickListener(
                    v -> ActionManager.doAction(item.cidInfo.poster.action, context));
        } else {
            rlOriginal.setVisibility(View.GONE);
        }
        // A deleted source takes precedence over a named one. It shows a fixed notice, and any
        // earlier click action is cleared in this branch.
        if (item.sourceCPInfo != null && item.sourceCPInfo.isDelete) {
            sourceCpInfo = item.sourceCPInfo;
            rlSource.setVisibility(View.VISIBLE);
            rlSource.setOnClickListener(null);
            tvSource.setText("原动态已经被删除");
        } else if (item.sourceCPInfo != null && !StringUtil.isEmptyString(
                item.sourceCPInfo.name) && !StringUtil.isEmptyString(
                item.sourceCPInfo.videoTitle)) {
            // The source line needs both a name and a video title, and a tap runs the source's own
            // action.
            sourceCpInfo = item.sourceCPInfo;
            setSourceText(tvSource, item.sourceCPInfo);
            rlSource.setVisibility(View.VISIBLE);
            rlSource.setOnClickListener(
                    v -> ActionManager.doAction(item.sourceCPInfo.action, context));
        } else {
            rlSource.setVisibility(View.GONE);
        }
        if (providerInfo != null) {
            long curVuid = -1;
            // If the user id is missing or not numeric, curVuid stays -1 and the failure is only
            // logged.
            try {
                curVuid = Long.parseLong(LoginManager.getInstance().getInnerUserId());
            } catch (Exception e) {
                Logger.error("zPlay.ImmersionDetailItemView", "转换VUID失败");
            }
            // 当前登录者的视频不进行展示关注按钮
            if (providerInfo.account != null && providerInfo.account.vuid == curVuid) {
                rlAttention.setVisibility(View.GONE);
            } else {
                // Replaces the attention item with the copy from AttentionManager so the button
                // starts from the latest state known across the app.
                providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(
                        providerInfo.attentionItem);
                likeRegistry.unsubscribe();
                likeRegistry.subscribe(providerInfo.attentionItem.likeKey, this);
                updateAttentionState(providerInfo.attentionItem);
                // The button state is set before the click handler, so a rebind shows the right
                // state right away.
                rlAttention.setOnClickListener(v -> onAttentionClicked());
            }
        }
    }

    private void setSourceText(TextView tvSource, ImmersionSourceCPInfo sourceCPInfo) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("视频来自");
        tvSource.setTextColor(Color.parseColor("#B3FFFFFF"));
        spannableStringBuilder.append(contentBuilder);
        ImmersionSourceCpSpan ImmersionSourceCPSpan =
                new ImmersionSourceCpSpan(ImmersionDetailItemView.this, sourceCPInfo);
        spannableStringBuilder.append("@" + sourceCPInfo.name);
        spannableStringBuilder.setSpan(ImmersionSourceCPSpan, contentBuilder.length(),
                spannableStringBuilder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(sourceCPInfo.videoTitle);
        MovementMethod m = CommentTextUtils.ReplyLinkMovementMethod.getInstance();
        tvSource.setMovementMethod(m);
        tvSource.setText(spannableStringBuilder);
    }

    /**
     * A user who is not logged in gets the login screen from the top activity, and this view
     * listens so onLoginFinish can send the request. If there is no top activity, nothing opens.
     */
    final void onAttentionClicked() {
        if (!LoginManager.getInstance().isLogined2()) {
            LoginManager.getInstance().addLoginListener(this);
            Activity topActivity = SYNApplication.getTopActivity();
            if (topActivity != null) {
                Intent intent = new Intent(topActivity, LoginFloatActivity.class);
                topActivity.startActivity(intent);
                LoginManager.getInstance().addLoginListener(this);
            }
        } else {
            requestAttention();
        }
    }

    /**
     * Returns without a request when there is no attention item.
     */
    private void requestAttention() {
        if (providerInfo == null || providerInfo.attentionItem == null) {
            return;
        }
        // Creates a new model for each tap and sends option 1 when the current state is 0,
        // otherwise option 2.
        attentionManager = new AttentionModel();
        attentionManager.addLoadListener(this);
        ArrayList<LikeItem> lickyArray = new ArrayList<>();
        lickyArray.add(providerInfo.attentionItem);
        if (providerInfo.attentionItem.likeState == 0) {// 以前是关闭态
            attentionManager.updateLikeOption(lickyArray, (byte) 1);
        } else {// 以前是开启态
            attentionManager.updateLikeOption(lickyArray, (byte) 2);
        }
    }

    /**
     * The button shows only while likeState is 0, and any other state hides it. The null check
     * covers calls that arrive after the views were unbound.
     */
    private void updateAttentionState(LikeItem likeItem) {
        if (rlAttention == null) {
            return;
        }
        if (likeItem.likeState == 0) {
            rlAttention.setVisibility(View.VISIBLE);
        } else {
            rlAttention.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only AttentionModel replies. On errCode 0 it finds the returned item with the same
     * likeKey and copies its state and count. It then refreshes the button and dispatches a
     * LikeItemState so other views with that key update. On any other code the local state is left
     * unchanged. Every AttentionModel reply, success or not, detaches this listener.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isLocal,
            boolean isNormal) {
        if (request instanceof AttentionModel) {
            if (errCode == 0) {
                if (attentionManager == null || attentionManager.likeItems == null
                        || attentionManager.likeItems.isEmpty()) {
                    if (attentionManager != null) {
                        attentionManager.removeLoadListener(this);
                    }
                    return;
                }
                for (LikeItem likeItemRet : attentionManager.likeItems) {
                    if (likeItemRet.likeKey.equals(providerInfo.attentionItem.likeKey)) {
                        providerInfo.attentionItem.likeState = likeItemRet.likeState;
                        providerInfo.attentionItem.number = likeItemRet.number;
                        updateAttentionState(providerInfo.attentionItem);
                        AttentionManager.getInstance().dispatch(providerInfo.attentionItem.likeKey,
                                new LikeItemState(providerInfo.attentionItem));
                        break;
                    }
                }
            }
            if (attentionManager != null) {
                attentionManager.removeLoadListener(this);
            }
        }
    }

    /**
     * Each change to VISIBLE sends the show reports again for the source and poster blocks that
     * are currently shown.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if ((rlSource != null && rlSource.getVisibility() == View.VISIBLE) && (sourceCpInfo
                    != null && sourceCpInfo.showEvent != null)) {
                ReportManager.reportEventBean(sourceCpInfo.showEvent);
            }
            if ((rlOriginal != null && rlOriginal.getVisibility() == View.VISIBLE)
                    && posterReportEvent != null) {
                ReportManager.reportEventBean(posterReportEvent);
            }
        }
    }

    /**
     * Ignores the event payload and re-reads the item from AttentionManager, then updates the
     * button and forwards the provider through ONAAttentionPlaceholderView.
     */
    @Override
    public void onDetailEvent(LikeItemState data) {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(
                    providerInfo.attentionItem);
            updateAttentionState(providerInfo.attentionItem);
            ONAAttentionPlaceholderView.postAttentionEvent(providerInfo);
        }
    }

    @Override
    public void onGetVipInfo(int errCode) {

    }

    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        if (errCode == 0) {
            requestAttention();
        }
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancel(int type) {
        Logger.verboseMessage("onLoginCancel, type=" + type);
        LoginManager.getInstance().removeLoginListener(this);
    }
}
