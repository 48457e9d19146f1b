/*
 * Renders one content-provider search result: a header with avatar, highlighted name and subtitle,
 * a follow icon, and a horizontal row of that provider's videos. Data arrives through
 * onObjectEvent, which fills the header, hands the video list to the inner adapter, subscribes to
 * like events for the provider's attention key and reports exposure. Tapping the follow icon sends
 * an update through AttentionModel. Its onLoadFinish stores the returned item, broadcasts it
 * through AttentionManager and redraws the icon, while onDetailEvent redraws the icon when an
 * event arrives for the subscribed key. The click, load and event paths all read the cpItem and
 * providerInfo fields, which onObjectEvent sets.
 */
package com.tencent.synopsis.business.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.AttentionRecommandCPVideoInfoItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONASearchCPItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as a ViewCallback, so the list pushes item data in through onObjectEvent. onComponentEvent
 * is left empty.
 */
public class ONASearchCPItemView extends FrameLayout implements View.OnClickListener, DetailEventSubscriber.DetailEventListener, ProtocolRequest.LoadListener, ViewCallback {

    @BindView(R.id.tx_cp_header_image)
    TXImageView txCpHeaderImage;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.tv_cp_name)
    TextView tvCpName;
    @BindView(R.id.tv_cp_sub_title)
    TextView tvCpSubTitle;
    @BindView(R.id.cyc_cp_video_list)
    RecyclerView mRecyclerView;
    /**
     * Subscribes this view to like events keyed by the provider's attention likeKey, which
     * onObjectEvent supplies. Matching events come back through onDetailEvent.
     */
    private DetailEventSubscriber likeLoader;
    @BindView(R.id.ll_cp_info_content)
    LinearLayout llCpInfoContent;
    private ProviderInfo providerInfo;
    /**
     * The item bound by onObjectEvent. onClick and SpacingItemDecoration both read it.
     */
    private ONASearchCPItem cpItem;
    /**
     * Sends follow changes. Its answers come back to onLoadFinish, which tells them apart by
     * comparing the request with this field.
     */
    private AttentionModel attentionLoader;
    private CpVideoAdapter videoAdapter;

    public ONASearchCPItemView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_search_cp_item_layout, this, true);
        // ButterKnife fills the @BindView fields here through ONASearchCPItemView_ViewBinding, so
        // those fields are null until this line runs.
        ButterKnife.bind(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // A 16dp gap between videos. SpacingItemDecoration splits it in half on each side of the
        // inner items.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dpToPxDefault(16)));
        videoAdapter = new CpVideoAdapter();
        mRecyclerView.setAdapter(videoAdapter);

        // Stays hidden until updateAttentionState finds an attention item.
        ivAttention.setVisibility(GONE);
        ivAttention.setOnClickListener(this);

        likeLoader = new DetailEventSubscriber();

        attentionLoader = new AttentionModel();
        // With this registration, answers to the requests sent by toggleAttention reach
        // onLoadFinish.
        attentionLoader.addLoadListener(this);

    }

    @Override
    public void onObjectEvent(Object object) {
        // Data of any other type is ignored, and the view keeps whatever it showed before.
        if (object != null && object instanceof ONASearchCPItem) {
            this.cpItem = (ONASearchCPItem) object;
            txCpHeaderImage.loadImage(cpItem.cpBasicInfo.providerInfo.faceImageURL, R.drawable.circle_bg);

            txCpHeaderImage.setOnClickListener(this);
            llCpInfoContent.setOnClickListener(this);

            // videoText entry 0 is the name and entry 1 is the subtitle. When an entry is missing,
            // that TextView keeps its current text.
            if (cpItem.cpBasicInfo.videoText != null && cpItem.cpBasicInfo.videoText.size() > 0) {
                tvCpName.setText(ONAViewUtil.buildHighlightText(cpItem.cpBasicInfo.videoText.get(0), R.color.tab_red, R.color.black));
            }
            if (cpItem.cpBasicInfo.videoText != null && cpItem.cpBasicInfo.videoText.size() > 1) {
                tvCpSubTitle.setText(ONAViewUtil.buildHighlightText(cpItem.cpBasicInfo.videoText.get(1), R.color.tab_red, R.color.lego_second_title_color));
            }
            videoAdapter.setVideos(cpItem.videoInfos);

            // Kept for the click, load and event handlers, each of which reads attentionItem from
            // it.
            providerInfo = cpItem.cpBasicInfo.providerInfo;
            if (providerInfo != null && providerInfo.attentionItem != null) {
                // Without an attention item there is no subscription, and the follow icon stays
                // hidden.
                likeLoader.subscribe(providerInfo.attentionItem.likeKey, this);
            }
            // Draws the icon from the freshly bound data before any server answer arrives.
            updateAttentionState();
            // Reports the provider exposure each time an item is bound.
            ReportManager.reportEventBean(cpItem.cpBasicInfo.providerInfo.providerReport);
        }
    }

    /**
     * likeState 0 shows the not-followed icon and any other value shows the followed icon. With no
     * attention item, the icon is hidden.
     */
    private void updateAttentionState() {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            ivAttention.setVisibility(VISIBLE);
            if (providerInfo.attentionItem.likeState == 0) {
                ivAttention.setImageResource(R.drawable.cp_weiguanzhu);
            } else {
                ivAttention.setImageResource(R.drawable.cp_yiguanzhu);
            }
        } else {
            ivAttention.setVisibility(GONE);
            Logger.info(ONASearchCPItemView.class.getSimpleName(), "updateAttentionState, mAttentionItem == null");
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar and the info area both run the provider's action. The follow icon toggles
        // attention instead.
        switch (v.getId()) {
            case R.id.tx_cp_header_image:
            case R.id.ll_cp_info_content:
                ActionManager.doAction2(cpItem.cpBasicInfo.providerInfo.action, getContext());
                break;
            case R.id.iv_attention:
                toggleAttention();
                break;
        }

    }

    /**
     * Reached only from the follow icon, which updateAttentionState shows only when
     * providerInfo.attentionItem is present.
     */
    private void toggleAttention() {
        ArrayList<LikeItem> likeItems = new ArrayList<>();
        likeItems.add(providerInfo.attentionItem);

        // The requested option is the current likeState plus one, cast to a byte; for example,
        // state 0 requests option 1. The icon is not changed here and only updates once
        // onLoadFinish receives the answer.
        attentionLoader.updateLikeOption(likeItems, (byte) (providerInfo.attentionItem.likeState + 1));
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errorCode, boolean isReloadAll, boolean mIsEnd) {
        // Only successful answers to this view's own AttentionModel are handled. A failed request
        // leaves the icon unchanged.
        if (errorCode == 0 && request == attentionLoader) {
            if (attentionLoader.getLikeItems() != null && attentionLoader.getLikeItems().size() > 0) {
                // The first returned item replaces the cached one, so its likeState now decides
                // which icon is drawn.
                providerInfo.attentionItem = (LikeItem) attentionLoader.getLikeItems().get(0);
                // Dispatches the new state under the same likeKey, so any other view subscribed to
                // that key can refresh.
                AttentionManager.getInstance().dispatch(providerInfo.attentionItem.likeKey, new LikeItemState(providerInfo.attentionItem));
                updateAttentionState();
            }
        }
    }

    /**
     * The passed state is not read. Instead, AttentionManager returns an updated copy of the
     * cached item, and the icon is redrawn from that copy.
     */
    @Override
    public void onDetailEvent(LikeItemState state) {
        if (providerInfo.attentionItem != null) {
            providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(providerInfo.attentionItem);
            updateAttentionState();
        }
    }


    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    /**
     * Adapter over the provider's videos. setVideos keeps the given list by reference, and a null
     * list shows no items.
     */
    private class CpVideoAdapter extends RecyclerView.Adapter {
        private List<AttentionRecommandCPVideoInfoItem> videos;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createVideoViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindVideo((VideoViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return videos == null ?
                    0 :
                    videos.size();
        }

        public void setVideos(List<AttentionRecommandCPVideoInfoItem> videos) {
            this.videos = videos;
            // Rebinds every visible card whenever a new list is set.
            notifyDataSetChanged();
        }

        @NonNull
        public VideoViewHolder createVideoViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_search_cp_item_video_list_item_layout, parent, false));
        }

        /**
         * Fills a card from the video at this position. Because the show event is reported on
         * every bind, a card that is rebound after scrolling reports again.
         */
        public void bindVideo(@NonNull VideoViewHolder holder, int position) {
            holder.posterImage.loadImage(videos.get(position).poster.imageUrl, R.drawable.hengtu_large_default);
            holder.leftBottomMark.setText(videos.get(position).markLabel.content);
            holder.rightBottomMark.setText(videos.get(position).rightBottomLabel.content);
            holder.descriptionText.setText(videos.get(position).poster.title);
            // Stored on the holder, and the holder is what the click listener receives. It is
            // reassigned on every bind, so a recycled card carries its current video's action.
            holder.action = videos.get(position).poster.action;
            ReportManager.reportEventBean(videos.get(position).poster.showReport);
        }
    }

    /**
     * An inner (non-static) class, so its constructor can pass the enclosing view to
     * CpItemClickListener.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        TXImageView posterImage;
        TextView leftBottomMark;
        TextView rightBottomMark;
        TextView descriptionText;
        Action action;

        public VideoViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.tx_iv_movie_image);
            leftBottomMark = itemView.findViewById(R.id.tv_left_bottom_mark_title);
            rightBottomMark = itemView.findViewById(R.id.tv_right_bottom_mark_title);
            descriptionText = itemView.findViewById(R.id.tv_video_description);
            itemView.setClickable(true);
            // Built once per holder, not once per bind. The listener gets this holder and the
            // enclosing view.
            itemView.setOnClickListener(new CpItemClickListener(this, ONASearchCPItemView.this));

        }
    }

    /**
     * Sets the horizontal insets of the video row: 14dp margins at the two outer ends and half the
     * spacing on each side of the inner items.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int itemDecoration) {
            spacing = itemDecoration;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Returns NO_POSITION (-1) for a view that is being removed. The position <= 0 test
            // treats that view like the first item.
            int position = parent.getChildAdapterPosition(view);

            // Example with 4 videos and 16dp spacing: item 0 gets 14dp left and 8dp right, items 1
            // and 2 get 8dp on each side, and item 3 gets 0 left and 14dp right. That gives 8dp
            // between items 2 and 3. With a single video, only this first branch applies.
            if (position <= 0) {
                outRect.left = DisplayUtils.dpToPxDefault(14);
                outRect.right = spacing / 2;
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (position < cpItem.videoInfos.size() - 1) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = 0;
                outRect.right = DisplayUtils.dpToPxDefault(14);
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }

    }
}
