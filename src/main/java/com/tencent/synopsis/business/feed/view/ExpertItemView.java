/*
 * Shows one expert provider in a feed row, with avatar, badge, name, description and an attention
 * button. bindProvider clears the views and fills them from a ProviderInfo. It points avatar and
 * name taps at the provider's action, binds the button and subscribes to the item's likeKey. A tap
 * sends the item through the view's single AttentionModel. onLoadFinish copies the returned state
 * into the bound item and dispatches it, while onDetailEvent redraws the button from providerInfo.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class ExpertItemView extends ConstraintLayout
        implements DetailEventSubscriber.DetailEventListener, ProtocolRequest.LoadListener {
    private DetailEventSubscriber detailEventSubscriber;

    /**
     * Indexed directly by LikeItem.likeState in bindAttention: state 0 picks the first drawable
     * and 1 the second; any other state throws ArrayIndexOutOfBoundsException.
     */
    private int[] attentionIcons = {
            R.drawable.attention_button_icon,
            R.drawable.attention_already_icon
    };

    /**
     * One request object per view, reused for every tap; its load listener is this view, and
     * onLoadFinish reads back the item list it last sent.
     */
    AttentionModel pendingRequest;

    Context context;
    ProviderInfo providerInfo;

    @BindView(R.id.tiv_expert_head)
    TXImageView tivExpertHead;
    @BindView(R.id.tiv_expert_badge)
    TXImageView tivExpertBadge;
    @BindView(R.id.tv_expert_name)
    TextView tvExpertName;
    @BindView(R.id.tv_expert_sub)
    TextView tvExpertSub;
    @BindView(R.id.btn_expert_attention)
    Button btnExpertAttention;

    public ExpertItemView(Context context) {
        super(context);
        initView(context);
    }

    public ExpertItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflation and ButterKnife.bind must come before any use of the bound fields; the
     * setFakeBoldText call below already dereferences tvExpertName.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.rec_expert_item, this);
        ButterKnife.bind(this);

        pendingRequest = new AttentionModel();
        pendingRequest.setLoadListener(this);

        detailEventSubscriber = new DetailEventSubscriber();

        tvExpertName.getPaint().setFakeBoldText(true);
    }

    /**
     * Empty URLs leave only the placeholders, so a reused row shows no leftover avatar, badge or
     * text, even when bindProvider receives null.
     */
    private void resetViews() {
        tivExpertHead.loadImage("", R.drawable.head_place_holder);
        tvExpertName.setText("");
        tvExpertSub.setText("");
        tivExpertBadge.loadImage("", R.color.cp_badge_transparent);
    }

    public void bindProvider(ProviderInfo providerInfo) {
        resetViews();
        if(providerInfo != null) {
            this.providerInfo = providerInfo;

            tivExpertBadge.loadImage(this.providerInfo.badgeUrl, R.color.cp_badge_transparent);
            tivExpertHead.loadImage(this.providerInfo.faceImageURL, R.drawable.head_place_holder);
            tvExpertName.setText(this.providerInfo.name);
            tvExpertSub.setText(this.providerInfo.description);
            // Both listeners read this.providerInfo at tap time, so they follow whichever provider
            // was bound last.
            tivExpertHead.setOnClickListener(v -> ActionManager.doAction(this.providerInfo.action, this.context));
            tvExpertName.setOnClickListener(v -> ActionManager.doAction(this.providerInfo.action, this.context));

            bindAttention(this.providerInfo);

            if (this.providerInfo.attentionItem != null) {
                detailEventSubscriber.subscribe(this.providerInfo.attentionItem.likeKey, this);
            }
        }
    }

    private void bindAttention(ProviderInfo providerInfo) {
        if (providerInfo.attentionItem != null) {
            // The icon and later taps work from the item AttentionManager.updateLikeItem returns,
            // not the one the feed delivered.
            providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(providerInfo.attentionItem);

            btnExpertAttention.setBackgroundResource(attentionIcons[providerInfo.attentionItem.likeState]);
            // The lambda reads attentionItem at tap time. For example, likeState 0 sends option 1
            // and likeState 1 sends option 2.
            btnExpertAttention.setOnClickListener(v -> {
                ArrayList<LikeItem> likeItems = new ArrayList<>();
                likeItems.add(providerInfo.attentionItem);
                // the operation sent depends on the current like state
                pendingRequest.updateLikeOption(likeItems,
                        providerInfo.attentionItem.likeState == 0 ? (byte) 1 : (byte) 2);
            });
        }
    }

    /**
     * Ignores the event payload and rebuilds the button from providerInfo; nothing is drawn before
     * a provider is bound.
     */
    @Override
    public void onDetailEvent(LikeItemState likeItemState) {
        if (providerInfo != null) {
            bindAttention(providerInfo);
        }
    }

    /**
     * Only errCode 0 changes state; on failure the result is just logged and the button keeps its
     * icon.
     */
    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isFirstPage, boolean hasNextPage) {
        Logger.info("ExpertItemView", "model--" + protocolRequest + " && errCode--" + errCode);
        if (errCode == 0) {
            // Index 0 is enough because each tap sends a one-element list.
            LikeItem updatedItem = (LikeItem) pendingRequest.getLikeItems().get(0);
            // The key check drops a response for an expert this row no longer shows, for example
            // after a rebind while the request was in flight.
            if(updatedItem.likeKey.equals(providerInfo.attentionItem.likeKey)){
                providerInfo.attentionItem.likeState = updatedItem.likeState;
                providerInfo.attentionItem.number = updatedItem.number;
                AttentionManager.getInstance().dispatch(providerInfo.attentionItem.likeKey,
                    new LikeItemState(providerInfo.attentionItem));
            }
        }
    }
}
