package com.tencent.synopsis.business.detail.view.onaview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.view.DetailFeaturedItemView;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

/**
 * The videos of the selected featured group, as many as the group's revealed count. The playing
 * video (matched by uvid) is tagged; a tap asks the detail page to play the tapped video.
 */
class FeaturedVideoAdapter extends RecyclerView.Adapter<FeaturedVideoAdapter.VideoHolder> {

    private final DetailFeaturedView featuredView;

    FeaturedVideoAdapter(DetailFeaturedView featuredView) {
        this.featuredView = featuredView;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DetailFeaturedItemView itemView = new DetailFeaturedItemView(parent.getContext(), null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final VideoInfo info = featuredView.videoItems.get(position).info;
        holder.featuredItem.bind(info, info.uvid != null && info.uvid.equals(featuredView.currentUvid));
        holder.featuredItem.setOnClickListener(v -> {
            if (featuredView.eventBus != null) {
                featuredView.eventBus.post(new VideoPlayEvent("DetailFeaturedView", info, PlayerInfo.PlayerScene.DETAIL));
            }
        });
    }

    /**
     * Never more than the revealed count of the selected group.
     */
    @Override
    public int getItemCount() {
        Integer shown = featuredView.showCounts.get(featuredView.currentDataKey);
        int size = featuredView.videoItems.size();
        return shown == null ? size : Math.min(shown, size);
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final DetailFeaturedItemView featuredItem;

        VideoHolder(DetailFeaturedItemView itemView) {
            super(itemView);
            this.featuredItem = itemView;
        }
    }
}
