/*
 * Displays one content provider row with an avatar, a name, a description and a follow icon, and
 * keeps the follow state current. bindData registers the view in a LikeRegistry under the item's
 * like key, then fills the widgets through bindProvider, then asks a LikeStateLoader for the
 * current state. A tap on the icon sends a change request through a new loader. Either result
 * comes back to onLoadFinish, which copies the matching state into the shared
 * providerInfo.attentionItem, redraws the row and posts a LikeEvent through LikeManager.
 * onLikeEvent syncs the item from LikeManager, redraws the icon and forwards the provider to
 * ONAAttentionPlaceholderView's event bus.
 */
package com.tencent.synopsis.business.personal.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.LikeEvent;
import com.tencent.synopsis.business.personal.model.LikeStateLoader;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.observer.LikeListener;
import com.tencent.synopsis.component.like.observer.LikeRegistry;
import com.tencent.synopsis.component.protocol.base.LoadResult;
import com.tencent.synopsis.component.protocol.base.ProtocolCallback;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionListCPItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * It acts as LikeListener to receive follow broadcasts and as ProtocolCallback to receive loader
 * results, and its ONAView methods bindData and onDataEvent take the data items.
 */
public class ONAAttentionListCPItemView extends RelativeLayout implements LikeListener, ProtocolCallback, ONAView {

    @BindView(R.id.provider_avatar)
    TXImageView txivAvatar;

    @BindView(R.id.tv_provider_name)
    TextView tvName;

    @BindView(R.id.tv_provider_description)
    TextView tvDescription;

    @BindView(R.id.rl_detail_cp_info)
    RelativeLayout rlCPinfo;

    @BindView(R.id.iv_attention)
    ImageView ivAttention;

    boolean loadPending = true;

    /**
     * Holds the provider now on screen, and bindProvider sets it. onLoadFinish and onLikeEvent
     * change it in place. It stays null until the first matching bindData, so the click and load
     * paths check it before use.
     */
    ProviderInfo providerInfo;

    Context context;

    /**
     * Holds the latest loader, and every load or click replaces it. onLoadFinish clears it only
     * when the finishing loader is still this one, so an older request that finishes late does not
     * drop a newer one.
     */
    LikeStateLoader likeLoader;

    private LikeRegistry likeRegistry;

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
        // Passing this as the root attaches the layout's children to this view. This must happen
        // before ButterKnife.bind, which finds those children by id.
        LayoutInflater.from(context).inflate(R.layout.view_ona_attention_provider, this);
        // Fills the @BindView fields through ONAAttentionListCPItemView_ViewBinding. A missing or
        // mistyped id fails here, during construction.
        ButterKnife.bind(this);
        this.likeRegistry = new LikeRegistry();
    }

    @Override
    public final void onDataEvent(ActionEvent actionEvent) {
    }

    @Override
    public final void bindData(Object dataItem) {
        // Items of any other type are ignored, and the view keeps whatever it showed before.
        if (dataItem != null && dataItem instanceof ONAAttentionListCPItem) {
            ONAAttentionListCPItem itemData = (ONAAttentionListCPItem) dataItem;
            // Reads providerInfo.attentionItem.likeKey with no checks, so a bound item must carry
            // both a providerInfo and an attentionItem.
            likeRegistry.register(itemData.providerInfo.attentionItem.likeKey, this);
            bindProvider(itemData.providerInfo);
            // Each bind sets a new click listener in place of the old one. onAttentionClick reads
            // the providerInfo field when the tap happens, so the tap always uses the latest bound
            // provider.
            ivAttention.setOnClickListener(v -> onAttentionClick());
            // bindProvider has already drawn the icon from the item's local likeState. This
            // request fetches the current state, and the result arrives in onLoadFinish.
            loadLikeState();
        }
    }

    // Toggles the follow state: 1 follows, 2 unfollows
    private void onAttentionClick() {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            loadPending = false;
            // Each click creates a new loader. An earlier loader that is still running keeps this
            // view as its listener, so its result still updates the row when it finishes.
            likeLoader = new LikeStateLoader();
            likeLoader.addListener(this);
            ArrayList<LikeItem> items = new ArrayList<>();
            items.add(providerInfo.attentionItem);
            // Any nonzero state counts as followed, the same rule updateAttentionIcon uses. For
            // example, likeState 0 sends 1 and likeState 1 sends 2. The icon does not change here;
            // it changes only when onLoadFinish reports the new state.
            if (providerInfo.attentionItem.likeState == 0) {
                likeLoader.changeLikeState(items, (byte) 1);
            } else {
                likeLoader.changeLikeState(items, (byte) 2);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Every time the window becomes visible, the state is fetched again and the provider's
        // report data is passed to ReportApi.
        if (visibility == VISIBLE) {
            loadLikeState();
            ReportApi.report(providerInfo.providerReport);
        }
    }

    /**
     * Sends a one-item list holding the live attentionItem object, which is the same request shape
     * that onAttentionClick uses.
     */
    private void loadLikeState() {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            likeLoader = new LikeStateLoader();
            likeLoader.addListener(this);
            ArrayList<LikeItem> items = new ArrayList<>();
            items.add(providerInfo.attentionItem);
            likeLoader.load(items);
            loadPending = true;
        }
    }

    /**
     * Stores info before wiring anything, because the click path and the loader results read the
     * field. The lambdas capture info itself, not the field. onLoadFinish also calls this method
     * to redraw the whole row after a state change.
     */
    private void bindProvider(ProviderInfo info) {
        providerInfo = info;
        if (txivAvatar != null) {
            txivAvatar.setImageUrl(info.faceImageURL, R.drawable.circle_bg);
            // The avatar and the info area both run the provider's action with this view's
            // context.
            txivAvatar.setOnClickListener(v -> ActionManager.doAction2(info.action, context));
        }

        if (rlCPinfo != null) {
            rlCPinfo.setOnClickListener(v -> ActionManager.doAction2(info.action, context));
        }

        if (tvName != null) {
            tvName.setText(info.name);
        }
        if (tvDescription != null) {
            tvDescription.setText(info.description);
        }
        updateAttentionIcon(info.attentionItem);
    }

    /**
     * likeState 0 shows cp_weiguanzhu, and every other value shows cp_yiguanzhu. The drawables
     * come from the application context's resources.
     */
    private void updateAttentionIcon(LikeItem infor) {
        if (ivAttention != null) {
            if (infor.likeState == 0) {
                ivAttention.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.cp_weiguanzhu));
            } else {
                ivAttention.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.cp_yiguanzhu));
            }
        }
    }

    @Override
    public void onLoadFinish(LoadResult loader, int errorCode, boolean noMore, boolean loadFromCache) {
        // Only LikeStateLoader results are handled. If the error code is nonzero or the item list
        // is null, the state stays as it was, but the listener is still detached below.
        if (loader instanceof LikeStateLoader) {
            LikeStateLoader finished = (LikeStateLoader) loader;
            if (errorCode == 0 && finished.items != null) {
                List<LikeItem> items = finished.items;
                for (LikeItem i : items) {
                    // Matches items by likeKey, and only the first match is applied. For example,
                    // if key K comes back with state 1 and number 5, attentionItem takes state 1
                    // and number 5, and the icon switches to cp_yiguanzhu.
                    if (i.likeKey.equals(providerInfo.attentionItem.likeKey)) {
                        providerInfo.attentionItem.likeState = i.likeState;
                        providerInfo.attentionItem.number = i.number;
                        bindProvider(providerInfo);

                        // The event is posted after the local copy is updated, so anything that
                        // reads LikeManager after the event sees the new state.
                        LikeEvent event = new LikeEvent(providerInfo.attentionItem);
                        LikeManager.getInstance().post(providerInfo.attentionItem.likeKey, event);
                        break;
                    }
                }
            }
            // The listener is removed on every finish, whether it succeeded or failed, so one
            // loader reports to this view only once.
            finished.removeListener(this);
            if (likeLoader == finished) {
                likeLoader = null;
            }
        }
    }

    @Override
    public final void onLikeEvent(LikeEvent event) {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            // sync swaps attentionItem for the object LikeManager returns. Only the icon is
            // redrawn here; the name, description and avatar stay as they are.
            providerInfo.attentionItem = LikeManager.getInstance().sync(providerInfo.attentionItem);
            updateAttentionIcon(providerInfo.attentionItem);
            //通知一下 ONAAttentionPlaceholderView当前关注状态变化
            ONAAttentionPlaceholderView.postAttention(providerInfo);
        }
    }
}
