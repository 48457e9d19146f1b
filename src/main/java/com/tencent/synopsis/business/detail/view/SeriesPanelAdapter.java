package com.tencent.synopsis.business.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the series panel: the videos of the selected group, the playing one highlighted. A tap
 * on a row asks the detail page to play that video, as the other series lists do.
 */
class SeriesPanelAdapter extends RecyclerView.Adapter<SeriesPanelViewHolder> {

    private final DetailSeriesPanelView panelView;
    private String currentVid;
    private DetailListGroup group;

    SeriesPanelAdapter(DetailSeriesPanelView panelView, String currentVid, DetailListGroup group) {
        this.panelView = panelView;
        this.currentVid = currentVid == null ? "" : currentVid;
        this.group = group;
    }

    final void selectGroup(DetailListGroup group) {
        this.group = group;
        notifyDataSetChanged();
    }

    final void selectVideo(String vid) {
        this.currentVid = vid == null ? "" : vid;
        notifyDataSetChanged();
    }

    /**
     * The selected group's videos; empty when the group or its data list is missing.
     */
    private List<VideoInfo> videos() {
        if (group == null || panelView.videoDataMap == null) {
            return new ArrayList<>();
        }
        VideoDataList dataList = panelView.videoDataMap.get(group.dataKey);
        if (dataList == null || dataList.videoInfoList == null) {
            return new ArrayList<>();
        }
        return dataList.videoInfoList;
    }

    @Override
    public SeriesPanelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_series_panel_item, parent, false);
        return new SeriesPanelViewHolder(panelView, itemView, (byte) 0);
    }

    @Override
    public void onBindViewHolder(SeriesPanelViewHolder holder, int position) {
        final VideoInfo info = videos().get(position);
        holder.tvSetinfo.setText(String.valueOf(info.setInfo));
        holder.tvTitle.setText(info.commonInfo != null ? info.commonInfo.title : "");
        holder.bindState(currentVid.equals(info.vid));
        holder.llItem.setOnClickListener(v -> {
            selectVideo(info.vid);
            EventBusRegistry.get("PlayDetail").post(new VideoPlayEvent("DetailSeriesPanelView", info, PlayerInfo.PlayerScene.DETAIL));
        });
    }

    @Override
    public int getItemCount() {
        return videos().size();
    }
}
