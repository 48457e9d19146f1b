/*
 * Adapter for the full-screen player's side list of videos, shown either as image rows or as
 * numbered series cells. The SideBarType passed to the constructor picks the layout once. The
 * caller then supplies the list and the playing video with setData, which rebinds every row, and
 * that rebind is how the playing highlight moves. Binding compares each row's ids with the playing
 * video. When a click listener is registered, each bound row gets an ItemClickListener that reads
 * videoList and itemClickListener back from this adapter.
 */
package com.tencent.synopsis.business.player.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.view.EllipsizingTextView;
import com.tencent.synopsis.view.TXImageView;

import java.util.List;

/**
 * can bind viewholder from different views
 */
public class FullScreenVidListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible, like itemClickListener, so ItemClickListener can reach it. It holds the
     * caller's list itself and is null until setData runs.
     */
    List<VideoInfo> videoList;
    /**
     * The playing video; every bind reads it, so setData must supply a non-null one before rows
     * are bound.
     */
    private XVideoInfo currentVideo;
    private SideBarType sideBarType;
    OnItemClickListener itemClickListener;

    public FullScreenVidListAdapter(SideBarType type) {
        sideBarType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is a LIST_TYPE ordinal: IMAGE inflates the video-row layout, and any other
        // value inflates the series cell.
        if (viewType == LIST_TYPE.IMAGE.ordinal()) {
            return new VidItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_vid_list_item, parent, false));
        } else {
            return new SeriesItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_series_list_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on sideBarType, so all rows share one type. VID_LIST gives IMAGE;
        // any other type, or a null one, gives TEXT.
        if(sideBarType == null) {
            return LIST_TYPE.TEXT.ordinal();
        }

        return sideBarType == SideBarType.VID_LIST ? LIST_TYPE.IMAGE.ordinal() : LIST_TYPE.TEXT.ordinal();
    }

    /**
     * 设置全屏数据
     */
    public void setData(List<VideoInfo> videos, XVideoInfo xVideoInfo) {

        // The list is kept by reference, and every row is rebound, including its playing marks.
        videoList = videos;
        currentVideo = xVideoInfo;
        notifyDataSetChanged();
    }

    /**
     * Takes effect at the next bind; rows bound before this call keep their previous click state
     * until they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds nothing when the list is null or the position falls outside it.
        if (videoList != null && position >= 0 && position < videoList.size()) {
            boolean isPlaying;
            VideoInfo videoInfo = videoList.get(position);
            if (holder instanceof VidItemViewHolder) {
                VidItemViewHolder vidViewHolder = (VidItemViewHolder) holder;
                vidViewHolder.indexView.setText(videoInfo.verInfo);
                if (videoInfo.commonInfo != null) {
                    // An empty image URL is only logged; loadImage still runs with
                    // R.drawable.horizontal_bg as its second argument.
                    if (TextUtils.isEmpty(videoInfo.commonInfo.image)) {
                        Logger.debug("FullScreenVidListAdapter", "imageUrl -- null");
                    }
                    vidViewHolder.coverImage.loadImage(videoInfo.commonInfo.image, R.drawable.horizontal_bg);
                    vidViewHolder.titleView.setText(videoInfo.commonInfo.title);
                    vidViewHolder.playCountView.setText(SYNApplication.getAppContext().getResources()
                            .getString(R.string.player_video_play_count, videoInfo.playNum));
                }
                // Rows with a uvid match on the playing video's extra tag line, and rows without
                // one match on the vid. Example: a row with uvid "u1" counts as playing only if
                // getExtraTagLine() returns "u1", whatever its vid.
                if (videoInfo.uvid == null) {
                    isPlaying = videoInfo.vid.equals(currentVideo.getVideoId());
                } else {
                    isPlaying = videoInfo.uvid.equals(currentVideo.getExtraTagLine());
                }
                // Each playing mark is set in both directions, so a recycled row never keeps a
                // stale highlight.
                vidViewHolder.playingHint.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
                vidViewHolder.titleView.setTextColor(SYNApplication.getAppContext().getResources().getColor(isPlaying
                        ? R.color.tab_red : R.color.white));
                vidViewHolder.selectedLayer.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
                vidViewHolder.indexView.setSelected(isPlaying);
            } else if (holder instanceof SeriesItemViewHolder) {
                SeriesItemViewHolder seriesViewHolder = (SeriesItemViewHolder) holder;
                seriesViewHolder.numberView.setText(String.valueOf(videoInfo.setInfo));

                // Series cells match on vid only and ignore uvid.
                if (videoInfo.vid.equals(currentVideo.getVideoId())) {
                    seriesViewHolder.numberView.setSelected(true);
                    seriesViewHolder.numberView.setTextColor(SYNApplication.getAppContext().getResources().getColor
                            (R.color.tab_red));
                } else {
                    seriesViewHolder.numberView.setSelected(false);
                    seriesViewHolder.numberView.setTextColor(SYNApplication.getAppContext().getResources().getColor
                            (R.color.white));
                }

                // Preview takes priority over VIP. With neither flag the badge is cleared, so a
                // recycled cell drops its old tag.
                if (videoInfo.isPreview) {
                    seriesViewHolder.tagImage.setImageDrawable(SYNApplication.getAppContext()
                            .getResources().getDrawable(R.drawable.series_preview));
                } else if (videoInfo.isVIP) {
                    seriesViewHolder.tagImage.setImageDrawable(SYNApplication.getAppContext()
                            .getResources().getDrawable(R.drawable.series_vip));
                } else {
                    seriesViewHolder.tagImage.setImageDrawable(null);
                }
            }

            // Each bind attaches a fresh listener that holds this holder, and the listener reads
            // the row's position at click time.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a non-null list.
        return videoList != null ? videoList.size() : 0;
    }

    /**
     * Holder for the image-row layout; it looks up its views once at creation and limits the title
     * to two lines.
     */
    public class VidItemViewHolder extends RecyclerView.ViewHolder {
        public TXImageView coverImage;
        public TextView playingHint;
        public View selectedLayer;
        public TextView playCountView;
        public EllipsizingTextView titleView;
        public TextView indexView;

        public VidItemViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.vid_item_cover);
            playingHint = itemView.findViewById(R.id.video_item_playing_hint);
            selectedLayer = itemView.findViewById(R.id.video_item_selected_layer);
            playCountView = itemView.findViewById(R.id.text_video_play_count);
            titleView = itemView.findViewById(R.id.text_video_title);
            indexView = itemView.findViewById(R.id.text_vid_index);
            titleView.setMaxLines(2);
        }
    }

    /**
     * Holder for the series-cell layout: an episode number and a tag badge.
     */
    public class SeriesItemViewHolder extends RecyclerView.ViewHolder {

        public TextView numberView;
        public ImageView tagImage;

        public SeriesItemViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_series_num);
            tagImage = itemView.findViewById(R.id.tag_series);
        }
    }

    /**
     * The ordinals serve as view types: IMAGE is 0 and TEXT is 1.
     */
    private enum LIST_TYPE {
        IMAGE, TEXT
    }

    /**
     * Receives the VideoInfo of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(VideoInfo videoInfo);
    }
}
