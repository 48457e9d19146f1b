/*
 * Displays a recommended provider row like the list item view and adds a horizontal list of the
 * provider's videos. bindData registers the like key and fills the widgets inline. It then builds
 * a RecyclerView with a horizontal LinearLayoutManager and a RecommendVideoAdapter, which receives
 * this view. After that it loads the follow state and sets a scroll listener. Clicks and loads go
 * through a LikeStateLoader, as in the list row. onLoadFinish here only updates attentionItem and
 * posts a LikeEvent. onLikeEvent syncs the item from LikeManager, redraws the icon and forwards
 * the provider to the placeholder bus.
 */
package com.tencent.synopsis.business.personal.view.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.tencent.synopsis.component.protocol.bean.synopsis.AttentionRecommandCPVideoInfoItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionRecommandCPItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

public class ONAAttentionRecommendCPItemView extends RelativeLayout implements LikeListener, ProtocolCallback, ONAView {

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

    @BindView(R.id.video_recycler_view)
    RecyclerView recyclerView;

    boolean loadPending = true;

    /**
     * Starts as an empty list, so it is not null before the first bind. bindData replaces it with
     * the bound item's own list rather than a copy.
     */
    ArrayList<AttentionRecommandCPVideoInfoItem> videoInfos = new ArrayList<>();

    ProviderInfo providerInfo;

    Context context;

    /**
     * A new adapter is created on every bind.
     */
    private RecommendVideoAdapter adapter;

    /**
     * Holds the latest loader. onLoadFinish clears it only when the finishing loader is still this
     * one.
     */
    LikeStateLoader likeLoader;

    private LikeRegistry likeRegistry;

    public ONAAttentionRecommendCPItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ONAAttentionRecommendCPItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.view_ona_attention_recommand, this);
        ButterKnife.bind(this);
        // The click listener is set once, at construction, whereas the list row sets it on every
        // bind. onAttentionClick checks providerInfo, so a tap before the first bind does nothing.
        ivAttention.setOnClickListener(v -> onAttentionClick());
        this.likeRegistry = new LikeRegistry();
    }

    // Toggles the follow state: 1 follows, 2 unfollows
    private void onAttentionClick() {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            loadPending = false;
            // Each click creates a new loader. An older loader that is still running keeps
            // reporting to this view until it finishes.
            likeLoader = new LikeStateLoader();
            likeLoader.addListener(this);
            ArrayList<LikeItem> items = new ArrayList<>();
            items.add(providerInfo.attentionItem);
            // Any nonzero state counts as followed. For example, likeState 0 sends 1 and likeState
            // 1 sends 2.
            if (providerInfo.attentionItem.likeState == 0) {
                likeLoader.changeLikeState(items, (byte) 1);
            } else {
                likeLoader.changeLikeState(items, (byte) 2);
            }
        }
    }

    @Override
    public final void onDataEvent(ActionEvent actionEvent) {
    }

    @Override
    public final void bindData(Object dataItem) {
        if (dataItem != null && dataItem instanceof ONAAttentionRecommandCPItem) {
            ONAAttentionRecommandCPItem itemData = (ONAAttentionRecommandCPItem) dataItem;
            // Reads providerInfo.attentionItem.likeKey with no checks, so the bound item must
            // carry both a providerInfo and an attentionItem.
            likeRegistry.register(itemData.providerInfo.attentionItem.likeKey, this);

            // This is the same object as itemData.providerInfo. Later changes to attentionItem
            // therefore happen on the bound item itself.
            providerInfo = ((ONAAttentionRecommandCPItem) dataItem).providerInfo;
            if (txivAvatar != null) {
                txivAvatar.setImageUrl(providerInfo.faceImageURL, R.drawable.circle_bg);
                // These lambdas read the providerInfo field when the click happens, so they always
                // use the latest bound provider.
                txivAvatar.setOnClickListener(v -> ActionManager.doAction2(providerInfo.action, context));
            }

            if (rlCPinfo != null) {
                rlCPinfo.setOnClickListener(v -> ActionManager.doAction2(providerInfo.action, context));
            }

            if (tvName != null) {
                tvName.setText(providerInfo.name);
            }

            if (tvDescription != null) {
                tvDescription.setText(providerInfo.description);
            }

            updateAttentionIcon(providerInfo.attentionItem);

            videoInfos = itemData.videoInfos;

            // Every bind builds a new layout manager and adapter. setAdapter and
            // notifyDataSetChanged then make the list draw the new item's content.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new RecommendVideoAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(VISIBLE);
            // The state is loaded only after providerInfo is set, because the request and
            // onLoadFinish both read it.
            loadLikeState();

            // setOnScrollListener replaces any earlier listener, so repeated binds leave only one
            // scroll listener in place.
            recyclerView.setOnScrollListener(new RecommendScrollListener(this));
        }
    }

    /**
     * Sends a one-item list holding the live attentionItem, which is the same shape the click path
     * uses.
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
     * likeState 0 shows cp_weiguanzhu, and every other value shows cp_yiguanzhu.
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
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Every time the window becomes visible, the state is fetched again and the provider's
        // report data is passed to ReportApi.
        if (visibility == VISIBLE) {
            loadLikeState();
            ReportApi.report(providerInfo.providerReport);
        }
    }

    @Override
    public void onLoadFinish(LoadResult loader, int errorCode, boolean noMore, boolean loadFromCache) {
        // Only LikeStateLoader results are handled. An error or a null item list leaves the state
        // unchanged.
        if (loader instanceof LikeStateLoader) {
            LikeStateLoader finished = (LikeStateLoader) loader;
            if (errorCode == 0 && finished.items != null) {
                List<LikeItem> items = finished.items;
                for (LikeItem i : items) {
                    // The first item whose likeKey matches is applied. For example, state 1 with
                    // number 5 for key K is copied into attentionItem.
                    if (i.likeKey.equals(providerInfo.attentionItem.likeKey)) {
                        providerInfo.attentionItem.likeState = i.likeState;
                        // No redraw happens in this method; the icon changes in onLikeEvent.
                        providerInfo.attentionItem.number = i.number;

                        LikeEvent event = new LikeEvent(providerInfo.attentionItem);
                        LikeManager.getInstance().post(providerInfo.attentionItem.likeKey, event);
                        break;
                    }
                }
            }
            // The listener is detached on every finish, whether it succeeded or failed, so each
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
            // attentionItem is replaced by the object LikeManager returns, and the icon is redrawn
            // from that object.
            providerInfo.attentionItem = LikeManager.getInstance().sync(providerInfo.attentionItem);
            updateAttentionIcon(providerInfo.attentionItem);
            //通知一下 ONAAttentionPlaceholderView当前关注状态变化
            ONAAttentionPlaceholderView.postAttention(providerInfo);
        }
    }
}
