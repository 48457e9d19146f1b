/*
 * Row for one recommended provider, showing avatar, name, description and a follow or followed
 * button. bindProvider subscribes to like events for the provider's likeKey, fills the views,
 * wires the clicks and reports exposure. requestFollow sends a follow or unfollow through a new
 * AttentionModel; onLoadFinish copies the returned state into providerInfo, rebinds and dispatches
 * it through AttentionManager. updateFollowState reports each resulting state to the callback with
 * this row's position.
 */
package com.tencent.synopsis.business.attention.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.callback.AttentionCallback;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class RecItemView extends ConstraintLayout
        implements DetailEventSubscriber.DetailEventListener, ProtocolRequest.LoadListener {
    @BindView(R.id.provider_avatar)
    TXImageView txivAvatar;
    @BindView(R.id.tv_provider_name)
    TextView tvName;
    @BindView(R.id.tv_provider_description)
    TextView tvDescription;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_have_follow)
    TextView tvHaveFollow;

    private ProviderInfo providerInfo;
    private AttentionModel attentionModel;

    Context context;

    private DetailEventSubscriber likeManager;
    private AttentionCallback callback;
    private int position;

    public RecItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.view_ona_attention_provider, this);
        ButterKnife.bind(this);
        likeManager = new DetailEventSubscriber();
        tvName.getPaint().setFakeBoldText(true);
        Drawable drawable = getResources().getDrawable(R.drawable.attention_add_orange_icon);
        // setCompoundDrawables uses the drawable's bounds as given, so the icon is sized here to
        // 16 dp square.
        drawable.setBounds(0, 0, DisplayUtils.dpToPxDefault(16.0F), DisplayUtils.dpToPxDefault(16.0F));
        tvFollow.setCompoundDrawables(drawable, null, null, null);
    }

    public void bindProvider(ProviderInfo providerInfo) {
        // providerInfo.attentionItem must be non-null, since its likeKey is read before anything
        // is bound.
        likeManager.subscribe(providerInfo.attentionItem.likeKey, this);
        bindData(providerInfo);
        tvFollow.setOnClickListener(RecItemClickListener.create(this));
        tvHaveFollow.setOnClickListener(RecItemRetryClickListener.create(this));
        ReportManager.reportEventBean(providerInfo.providerReport);
    }

    /**
     * Both buttons call requestFollow(true), so either one toggles the state: unfollowed becomes
     * followed and followed becomes unfollowed.
     */
    static void onFollowClick(RecItemView view, View clickedView) {
        view.requestFollow(true);
    }

    static void onHaveFollowClick(RecItemView view, View clickedView) {
        view.requestFollow(true);
    }

    /**
     * Must be called before bindProvider for the initial follow state to reach the callback, since
     * updateFollowState only reports when a callback is set.
     */
    public void setCallback(AttentionCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    /**
     * With likeState 0, option 1 is always sent. With a non-zero state, option 2 is sent only when
     * changeLike is true, so follow-all (false) never unfollows. Each call builds a fresh model
     * with toasts turned off.
     */
    public void requestFollow(boolean changeLike) {
        if (providerInfo == null || providerInfo.attentionItem == null) {
            return;
        }
        attentionModel = new AttentionModel();
        attentionModel.setLoadListener(this);
        attentionModel.setShowToast(false);
        ArrayList<LikeItem> likeItems = new ArrayList<>();
        likeItems.add(providerInfo.attentionItem);
        if (providerInfo.attentionItem.likeState == 0) {
            attentionModel.updateLikeOption(likeItems, (byte) 1);
        } else if (changeLike) {
            attentionModel.updateLikeOption(likeItems, (byte) 2);
        }
    }

    /**
     * Each view is null-checked before use; the description goes through
     * ONAViewUtil.setTextOrHide.
     */
    private void bindData(ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
        if (txivAvatar != null) {
            txivAvatar.loadImage(providerInfo.faceImageURL, R.drawable.head_place_holder);
            txivAvatar.setOnClickListener(RecItemProviderClickListener.create(this, providerInfo));
        }
        if (tvName != null) {
            tvName.setText(providerInfo.name);
            tvName.setOnClickListener(RecProviderNameClickListener.create(this, providerInfo));
        }
        if (tvDescription != null) {
            ONAViewUtil.setTextOrHide(tvDescription, providerInfo.description);
            tvDescription.setOnClickListener(RecProviderDescriptionClickListener.create(this, providerInfo));
        }
        updateFollowState(providerInfo.attentionItem);
    }

    static void onProviderAvatarClick(RecItemView view, ProviderInfo providerInfo, View clickedView) {
        ActionManager.doAction2(providerInfo.action, view.context);
    }

    static void onProviderNameClick(RecItemView view, ProviderInfo providerInfo, View clickedView) {
        ActionManager.doAction2(providerInfo.action, view.context);
    }

    static void onProviderSubtitleClick(RecItemView view, ProviderInfo providerInfo, View clickedView) {
        ActionManager.doAction2(providerInfo.action, view.context);
    }

    /**
     * When the logged-in inner user id equals the provider's vuid as text, for example "123" and
     * 123, both buttons are hidden and the callback is not told.
     */
    private void updateFollowState(LikeItem likeItem) {
        if (providerInfo != null && providerInfo.account != null) {
            String uid = LoginManager.getInstance().getInnerUserId();
            if (!TextUtils.isEmpty(uid) && uid.equals(String.valueOf(providerInfo.account.vuid))) {
                tvFollow.setVisibility(View.GONE);
                tvHaveFollow.setVisibility(View.GONE);
                return;
            }
        }
        if (likeItem.likeState == 0) {
            tvFollow.setVisibility(VISIBLE);
            tvHaveFollow.setVisibility(View.INVISIBLE);
            if (callback != null) {
                callback.onUnfollow(position);
            }
        } else {
            tvFollow.setVisibility(View.INVISIBLE);
            tvHaveFollow.setVisibility(View.VISIBLE);
            if (callback != null) {
                callback.onFollow(position);
            }
        }
    }

    /**
     * Only a returned item with the same likeKey updates state, triggers a rebind and dispatches
     * the event. The listener is removed whatever the result, and the field is cleared only if
     * this is still the latest model, so an older reply cannot drop a newer pending request.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isCache, boolean finish) {
        if (request instanceof AttentionModel) {
            AttentionModel model = (AttentionModel) request;
            if (errCode == 0 && model.likeItems != null) {
                boolean find = false;
                for (LikeItem item : model.likeItems) {
                    if (item.likeKey.equals(providerInfo.attentionItem.likeKey)) {
                        providerInfo.attentionItem.likeState = item.likeState;
                        providerInfo.attentionItem.number = item.number;
                        find = true;
                        break;
                    }
                }
                if (find) {
                    bindData(providerInfo);
                    AttentionManager.getInstance().dispatch(providerInfo.attentionItem.likeKey, new LikeItemState(providerInfo.attentionItem));
                }
            }
            model.removeLoadListener(this);
            if (attentionModel == model) {
                attentionModel = null;
            }
        }
    }

    /**
     * Takes the current item from AttentionManager.updateLikeItem, refreshes the buttons and
     * callback, then posts the provider through ONAAttentionPlaceholderView.
     */
    @Override
    public void onDetailEvent(LikeItemState likeItemState) {
        if (providerInfo == null || providerInfo.attentionItem == null) {
            return;
        }
        providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(providerInfo.attentionItem);
        updateFollowState(providerInfo.attentionItem);
        ONAAttentionPlaceholderView.postAttentionEvent(providerInfo);
    }
}
