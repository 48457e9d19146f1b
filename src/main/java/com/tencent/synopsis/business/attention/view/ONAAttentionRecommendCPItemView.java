/*
 * Shows one recommended content provider as a card, with its avatar, name and description, a
 * follow/followed button pair and a horizontal strip of the provider's videos. onObjectEvent feeds
 * a recommendation item in: it registers for the provider's like key, binds the header, rebuilds
 * the video strip and starts a follow-state query. Both the initial query and a toggle go through
 * a fresh AttentionModel whose reply reaches onLoadFinish, which copies the matching like state
 * into providerInfo and publishes it through AttentionManager. onDetailEvent rebinds the buttons
 * from AttentionManager's stored item. providerInfo and videoInfos are the state shared by the
 * header, the click handlers and the adapter.
 */
package com.tencent.synopsis.business.attention.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.AttentionRecommandCPVideoInfoItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionRecommandCPItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class ONAAttentionRecommendCPItemView extends RelativeLayout implements DetailEventSubscriber.DetailEventListener, ProtocolRequest.LoadListener, ViewCallback {
    Context                          context;
    private ProviderInfo             providerInfo;
    private DetailEventSubscriber    likeObserver;
    private AttentionModel           presenter;
    private CpItemAdapter            adapter;
    /**
     * Videos shown in the strip; onObjectEvent replaces this list with the item's own, and every
     * adapter method indexes into it.
     */
    ArrayList<AttentionRecommandCPVideoInfoItem> videoInfos = new ArrayList<>();
    @BindView(R.id.v_line)
    View         vLine;
    @BindView(R.id.provider_avatar)
    TXImageView  txivAvatar;
    @BindView(R.id.tv_provider_name)
    TextView     tvName;
    @BindView(R.id.tv_provider_description)
    TextView     tvDescription;
    @BindView(R.id.tv_follow)
    TextView     tvFollow;
    @BindView(R.id.tv_have_follow)
    TextView     tvHaveFollow;
    @BindView(R.id.video_recycler_view)
    RecyclerView recyclerView;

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

    private boolean autoLoad = true;

    /**
     * Both constructors run this, so the bound fields exist before any event arrives; the divider
     * starts INVISIBLE, which keeps its space in the layout.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_ona_attention_recommand, this);
        ButterKnife.bind(this);
        tvName.getPaint().setFakeBoldText(true);
        vLine.setVisibility(INVISIBLE);
        // One subscriber per view; onObjectEvent registers this view with it under the provider's
        // like key.
        likeObserver = new DetailEventSubscriber();
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {
    }

    @Override
    public void onObjectEvent(Object object) {
        // Any other object is ignored, and the card keeps its previous content.
        if (object != null && object instanceof ONAAttentionRecommandCPItem) {
            ONAAttentionRecommandCPItem item = (ONAAttentionRecommandCPItem) object;
            // Registers this view with likeObserver for this provider's like key.
            likeObserver.subscribe(item.providerInfo.attentionItem.likeKey, this);
            bindProviderInfo(((ONAAttentionRecommandCPItem) object).providerInfo);
            // The list is assigned by reference, so the adapter reads the item's own list.
            videoInfos = item.videoInfos;
            // A new horizontal layout manager and a new adapter are set on every bind, so nothing
            // from the previous item's strip carries over.
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            adapter = new CpItemAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(VISIBLE);
            // Must come after bindProviderInfo, because loadAttentionState only queries when
            // providerInfo, set there, has an attentionItem.
            loadAttentionState();
            initScrollListener();
        }

    }

    private void initScrollListener() {
        recyclerView.setOnScrollListener(new RecommendCpScrollListener(this));
    }

    /**
     * Each query gets a new AttentionModel stored in presenter. onLoadFinish reads the result from
     * the model that answers, then detaches it.
     */
    private void loadAttentionState() {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            // 联网请求状态
            presenter = new AttentionModel();
            presenter.setLoadListener(this);
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(providerInfo.attentionItem);
            presenter.followItems(likeItems);
            autoLoad = true;
        }
    }

    /**
     * Sends the opposite follow request for the current provider through a new AttentionModel, and
     * onLoadFinish applies the reply. A likeState of 0 sends option byte 1, and any other state
     * (for example 1) sends option byte 2. Nothing happens until bindProviderInfo has set a
     * provider with an attentionItem.
     */
    final void toggleFollow() {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            autoLoad = false;
            presenter = new AttentionModel();
            presenter.setLoadListener(this);
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(providerInfo.attentionItem);
            if (providerInfo.attentionItem.likeState == 0) {
                presenter.updateLikeOption(likeItems, (byte) 1);
            } else {
                presenter.updateLikeOption(likeItems, (byte) 2);
            }

        }

    }

    /**
     * Stores the provider, gives the two buttons and the three header views their listeners, fills
     * the header and then shows the button that matches the current like state.
     */
    private void bindProviderInfo(ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
        tvFollow.setOnClickListener(RecommendCpFollowClickListener.create(this, providerInfo));
        tvHaveFollow.setOnClickListener(RecommendCpUnfollowClickListener.create(this, providerInfo));
        if (txivAvatar != null) {
            txivAvatar.loadImage(providerInfo.faceImageURL, R.drawable.circle_bg);
            txivAvatar.setOnClickListener(RecommendCpProviderClickListener.create(this, providerInfo));
        }

        if (tvName != null) {
            tvName.setText(providerInfo.name);
            tvName.setOnClickListener(RecommendCpProviderClickListener.create(this, providerInfo));
        }

        if (tvDescription != null) {
            tvDescription.setText(providerInfo.description);
            tvDescription.setOnClickListener(RecommendCpProviderClickListener.create(this, providerInfo));
        }

        bindLikeState(providerInfo.attentionItem);
    }

    /**
     * Both follow handlers call toggleFollow, so the current likeState chooses the request, not
     * the button that was pressed.
     */
    static void handleFollowClick(ONAAttentionRecommendCPItemView view, ProviderInfo providerInfo, View clickedView) {
        view.toggleFollow();
    }

    static void handleUnfollowClick(ONAAttentionRecommendCPItemView view, ProviderInfo providerInfo, View clickedView) {
        view.toggleFollow();
    }

    /**
     * Performs the provider's action with this view's context.
     */
    static void handleProviderClick(ONAAttentionRecommendCPItemView view, ProviderInfo providerInfo, View clickedView) {
        ActionManager.doAction2(providerInfo.action, view.context);
    }

    /**
     * Exactly one of the two buttons is visible: likeState 0 shows follow, and any other value
     * shows followed. INVISIBLE rather than GONE keeps both buttons' space, so the layout does not
     * shift when they swap.
     */
    private void bindLikeState(LikeItem item) {
        if (item.likeState == 0) {
            tvFollow.setVisibility(VISIBLE);
            tvHaveFollow.setVisibility(INVISIBLE);
        } else {
            tvFollow.setVisibility(INVISIBLE);
            tvHaveFollow.setVisibility(VISIBLE);
        }

    }

    /**
     * Each time the window becomes visible, the follow state is queried again and the provider's
     * report bean is sent, so a state changed elsewhere is picked up when the card reappears.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            loadAttentionState();
            ReportManager.reportEventBean(providerInfo.providerReport);
        }

    }

    @Override
    public void onLoadFinish(
            ProtocolRequest protocolRequest,
            int errorCode,
            boolean isFromCache,
            boolean isRefresh
    ) {
        // Replies from other request types are ignored.
        if (protocolRequest instanceof AttentionModel) {
            AttentionModel model = (AttentionModel) protocolRequest;
            if (errorCode == 0 && model.likeItems != null) {
                // Only the entry whose like key equals the current provider's is applied, and the
                // loop stops at the first match; an empty list changes nothing.
                for (LikeItem item : model.likeItems) {
                    if (item.likeKey.equals(providerInfo.attentionItem.likeKey)) {
                        providerInfo.attentionItem.likeState = item.likeState;
                        providerInfo.attentionItem.number = item.number;
                        // The buttons are not rebound here; the new state is published through
                        // AttentionManager under this like key.
                        AttentionManager.getInstance().dispatch(providerInfo.attentionItem.likeKey,
                                new LikeItemState(providerInfo.attentionItem));

                        break;
                    }
                }
            }

            // The answering model is detached whatever the errorCode, and presenter cleared if it
            // is that model. A failed request therefore leaves the buttons unchanged.
            model.removeLoadListener(this);
            // A later request may already have replaced presenter, and this identity check stops a
            // stale reply from clearing the newer model.
            if (presenter == model) {
                presenter = null;
            }
        }
    }

    /**
     * The event payload is not read. The view fetches the stored item from
     * AttentionManager.updateLikeItem, rebinds the buttons from it and posts an attention event
     * for the provider.
     */
    @Override
    public void onDetailEvent(LikeItemState likeItemState) {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            providerInfo.attentionItem =
                    AttentionManager.getInstance().updateLikeItem(providerInfo.attentionItem);
            bindLikeState(providerInfo.attentionItem);
            ONAAttentionPlaceholderView.postAttentionEvent(providerInfo);
        }
    }

    /**
     * An inner class, so it reads the outer view's videoInfos and context directly instead of
     * keeping its own copy.
     */
    public class CpItemAdapter extends RecyclerView.Adapter {
        public CpItemAdapter(Context context) {
            super();
        }

        public CpItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.layout_recommand_cp_item, parent, false);
            return new CpItemViewHolder(convertView);
        }

        /**
         * Fills one cell from videoInfos at this position. The click listener is created with the
         * position, so a click reports the position the cell had when it was bound.
         */
        public void bindItemViewHolder(CpItemViewHolder holder, int position) {
            holder.titleView.setText(videoInfos.get(position).poster.title);
            holder.markLabelView.setText(videoInfos.get(position).markLabel.content);
            holder.itemLayout.setOnClickListener(CpItemClickListener.create(this, position));
            holder.posterView.loadImage(videoInfos.get(position).poster.imageUrl, R.drawable.vertical_bg);
        }

        /**
         * Rejects positions outside 0 to getItemCount()-1 and entries with no poster before
         * running the poster's action; with three videos, for example, position 3 is ignored.
         */
        void onItemClick(int position) {
            if (position >= 0 && position < getItemCount() && videoInfos.get(position).poster != null) {
                ActionManager.doAction2(videoInfos.get(position).poster.action, context);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when ListUtil.isEmpty reports the list empty, which gives an empty strip.
            return ListUtil.isEmpty(videoInfos) ? 0 : videoInfos.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions themselves, so an id stays with a video only while the list
            // order stays the same.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * The cast holds because createItemViewHolder is the only source of holders and it always
         * returns a CpItemViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((CpItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * Finds the cell's child views once, when the holder is created, so binding only has to set
     * content.
     */
    public class CpItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView       titleView;
        TXImageView    posterView;
        TextView       markLabelView;

        private CpItemViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            posterView = (TXImageView) view.findViewById(R.id.txiv_poster);
            markLabelView = (TextView) view.findViewById(R.id.tv_marklable);
        }
    }
}
