/*
 * Row view for one content provider in the attention list, with avatar, bold name, description and
 * a pair of follow and followed buttons. onObjectEvent binds the provider: it subscribes to detail
 * events for the provider's like key, fills the views and sets the click listeners, then reports
 * and queries the current follow state. A tap on either button sends follow option 1 or unfollow
 * option 2 through a new AttentionModel. Both query and toggle results arrive in onLoadFinish,
 * which copies the returned state into providerInfo.attentionItem, refreshes the views and
 * dispatches a LikeItemState through AttentionManager. onDetailEvent refreshes the buttons and
 * posts a ProviderEvent that the placeholder's provider strip uses to add or remove this provider.
 */
package com.tencent.synopsis.business.attention.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextPaint;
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
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionListCPItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class ONAAttentionListCPItemView extends ConstraintLayout implements DetailEventSubscriber.DetailEventListener, ProtocolRequest.LoadListener, ViewCallback {
    Context context;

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

    /**
     * Set by fillViews, and null until the first bind, so the request and event methods check it
     * before use.
     */
    private ProviderInfo providerInfo;

    private DetailEventSubscriber likeManager;

    /**
     * Holds the latest request; onLoadFinish clears it only if the finishing model is still this
     * one, so a newer request stays referenced.
     */
    private AttentionModel attentionModel;

    /**
     * Set to true before a state query and to false before a toggle request.
     */
    private boolean canRequest = true;

    public ONAAttentionListCPItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ONAAttentionListCPItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_ona_attention_provider, this);
        ButterKnife.bind(this);
        likeManager = new DetailEventSubscriber();
        TextPaint tp = tvName.getPaint();
        // Bold is faked through the paint, not set through a typeface.
        tp.setFakeBoldText(true);
        Drawable drawable = getResources().getDrawable(R.drawable.attention_add_orange_icon);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first, here to
        // a 16dp square, or the icon is drawn with no size.
        drawable.setBounds(0, 0, DisplayUtils.dpToPxDefault(16.0F), DisplayUtils.dpToPxDefault(16.0F));
        tvFollow.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object obj) {
        if (obj != null && obj instanceof ONAAttentionListCPItem) {
            ONAAttentionListCPItem attentionListCPItem = (ONAAttentionListCPItem) obj;
            bindProvider(attentionListCPItem.providerInfo);
            // Reports the provider's report bean on each bind, before the state query is sent.
            ReportManager.reportEventBean(attentionListCPItem.providerInfo.providerReport);
            // Must run after bindProvider, because loadFollowState reads the providerInfo that
            // fillViews stores.
            loadFollowState();
        }
    }

    /**
     * Asks for the bound provider's current follow state, on bind and whenever the window becomes
     * visible; the answer arrives in onLoadFinish like a toggle's.
     */
    private void loadFollowState() {
        if (providerInfo == null || providerInfo.attentionItem == null) {
            return;
        }
        canRequest = true;
        // A fresh model per request, with this view as its listener until onLoadFinish removes it.
        attentionModel = new AttentionModel();
        attentionModel.addLoadListener(this);
        ArrayList<LikeItem> tmplikes = new ArrayList<>();
        tmplikes.add(providerInfo.attentionItem);
        // Queries the state of the one-item list; the reply is matched by likeKey in onLoadFinish.
        attentionModel.followItems(tmplikes);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Re-queries each time the window becomes visible, so a state changed elsewhere shows when
        // the row is seen again.
        if (visibility == VISIBLE) {
            loadFollowState();
        }
    }

    /**
     * Precondition: providerInfo and its attentionItem are non-null, because the like key is read
     * before anything else. The subscription is made before fillViews stores the provider.
     */
    public void bindProvider(final ProviderInfo providerInfo) {
        likeManager.subscribe(providerInfo.attentionItem.likeKey, this);
        fillViews(providerInfo);
        tvFollow.setOnClickListener(FollowClickListener.create(this));
        tvHaveFollow.setOnClickListener(HaveFollowClickListener.create(this));
    }

    /**
     * Both buttons run the same toggle; the direction comes from the stored likeState, not from
     * which button was tapped.
     */
    static void onFollowClick(ONAAttentionListCPItemView view, View clickedView) {
        view.toggleFollow();
    }

    static void onHaveFollowClick(ONAAttentionListCPItemView view, View clickedView) {
        view.toggleFollow();
    }

    final void toggleFollow() {
        if (providerInfo == null || providerInfo.attentionItem == null) {
            return;
        }
        canRequest = false;
        attentionModel = new AttentionModel();
        attentionModel.addLoadListener(this);
        ArrayList<LikeItem> tmplikes = new ArrayList<>();
        tmplikes.add(providerInfo.attentionItem);
        // Example: likeState 0 at the tap sends option 1, any other value sends 2; the stored
        // likeState does not change until onLoadFinish copies the returned item.
        if (providerInfo.attentionItem.likeState == 0) {
            attentionModel.updateLikeOption(tmplikes, (byte) 1);
        } else {
            attentionModel.updateLikeOption(tmplikes, (byte) 2);
        }
    }

    /**
     * Stores the provider first; the request, load and event methods read it from the field rather
     * than from a parameter.
     */
    private void fillViews(ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
        if (txivAvatar != null) {
            txivAvatar.loadImage(providerInfo.faceImageURL, R.drawable.head_place_holder);
            txivAvatar.setOnClickListener(CPAvatarClickListener.create(this, providerInfo));
        }
        if (tvName != null) {
            // The name passes through AppUtils.wrapLtr before it is shown.
            tvName.setText(AppUtils.wrapLtr(providerInfo.name));
            tvName.setOnClickListener(CPNameClickListener.create(this, providerInfo));
        }
        if (tvDescription != null) {
            ONAViewUtil.setTextOrHide(tvDescription, providerInfo.description);
            tvDescription.setOnClickListener(AttentionListCpClickListener.create(this, providerInfo));
        }
        updateFollowState(providerInfo.attentionItem);
    }

    /**
     * Avatar, name and description taps each run the provider's action with this view's context.
     */
    static void onCPAvatarClick(ONAAttentionListCPItemView view, ProviderInfo providerInfo, View clickedView) {
        ActionManager.doAction2(providerInfo.action, view.context);
    }

    static void onCPDetailClick(ONAAttentionListCPItemView view, ProviderInfo providerInfo, View clickedView) {
        ActionManager.doAction2(providerInfo.action, view.context);
    }

    static void handleCpClick(ONAAttentionListCPItemView view, ProviderInfo providerInfo, View clickedView) {
        ActionManager.doAction2(providerInfo.action, view.context);
    }

    /**
     * If the logged-in inner user id equals the account's vuid as a string, both buttons are
     * hidden. Example: userId "123" and vuid 123 hide both. Otherwise likeState 0 shows follow and
     * any other value shows followed.
     */
    private void updateFollowState(LikeItem likeItem) {
        if (providerInfo != null && providerInfo.account != null) {
            String userId = LoginManager.getInstance().getInnerUserId();
            // An empty user id never matches, so logged-out users always see a button.
            if (!TextUtils.isEmpty(userId) && userId.equals(String.valueOf(providerInfo.account.vuid))) {
                tvFollow.setVisibility(GONE);
                tvHaveFollow.setVisibility(GONE);
                return;
            }
        }
        if (likeItem.likeState == 0) {
            tvFollow.setVisibility(VISIBLE);
            // INVISIBLE keeps the hidden button's space in the layout, unlike GONE in the
            // own-account case.
            tvHaveFollow.setVisibility(INVISIBLE);
        } else {
            tvFollow.setVisibility(INVISIBLE);
            tvHaveFollow.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int retCode, boolean isFromCache, boolean isReportOk) {
        if (request instanceof AttentionModel) {
            AttentionModel model = (AttentionModel) request;
            // Only retCode 0 updates state; any other code skips straight to removing the
            // listener.
            switch (retCode) {
                case 0:
                    if (model.likeItems == null || model.likeItems.isEmpty()) {
                        break;
                    }
                    for (LikeItem likeItem : model.likeItems) {
                        // Matches the returned item to the bound provider by likeKey, copies
                        // likeState and number, refills the views and dispatches the new state;
                        // the break stops at the first match.
                        if (likeItem.likeKey.equals(providerInfo.attentionItem.likeKey)) {
                            providerInfo.attentionItem.likeState = likeItem.likeState;
                            providerInfo.attentionItem.number = likeItem.number;
                            fillViews(providerInfo);
                            AttentionManager.getInstance().dispatch(this.providerInfo.attentionItem.likeKey, new LikeItemState(this.providerInfo.attentionItem));
                            break;
                        }
                    }
            }
            // The listener is removed on every outcome, so each model reports to this view at most
            // once.
            model.removeLoadListener(this);
            // A newer request made in the meantime has replaced the field and is left in place.
            if (attentionModel == model) {
                attentionModel = null;
            }
        }
    }

    @Override
    public void onDetailEvent(LikeItemState likeItemState) {
        if (providerInfo == null || providerInfo.attentionItem == null) {
            return;
        }
        // The item is replaced by whatever AttentionManager returns for it, and the buttons are
        // redrawn from that.
        providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(providerInfo.attentionItem);
        updateFollowState(this.providerInfo.attentionItem);
        // Lets the placeholder's provider strip add or remove this provider according to the new
        // likeState.
        ONAAttentionPlaceholderView.postAttentionEvent(providerInfo);
    }
}
