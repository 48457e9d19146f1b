/*
 * RecyclerView adapter that shows a list of tracing videos, followed by an optional footer cell
 * built from a view the caller supplies. getItemViewType marks the position just past the last
 * video as type 0, the footer, and every other position as type 1. The footer is counted only when
 * footerView is set and actionBarInfo has a non-empty action URL. Each video row shows a poster,
 * title, tag and subtitle and sends its show report when bound. Clicking a row hands the video to
 * BingeWatchClickListener, which records the watch and then runs the video's action.
 */
package com.tencent.synopsis.business.feed.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActionBarInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.TracingVideoInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

public class BingeWatchAdapter extends RecyclerView.Adapter {

    Context context;
    private View footerView;
    private List<TracingVideoInfo> videos = new ArrayList<>();
    private ActionBarInfo actionBarInfo;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BingeWatchViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BingeWatchAdapter(Context context) {
        this.context = context;
    }

    public void setFooterView(View view) {
        footerView = view;
        // The footer is announced as inserted only when it is already counted. setActionBarInfo
        // notifies nothing itself, so if it is called after this, the footer appears only on a
        // later refresh such as setVideos.
        if (actionBarInfo != null && videos != null && getItemCount() > videos.size()) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void setVideos(ArrayList<TracingVideoInfo> list) {
        // The list is kept by reference, not copied, and every row is rebound.
        videos = list;
        notifyDataSetChanged();
    }

    public void setActionBarInfo(ActionBarInfo actionBarInfo) {
        this.actionBarInfo = actionBarInfo;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 videos, positions 0 to 4 are type 1 and position 5 is type 0, which exists only
        // when getItemCount counts the footer.
        return (position == videos.size() ? 0 : 1);
    }

    @NonNull
    public BingeWatchAdapter.BingeWatchViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // A type 0 holder reuses the single footer view; if none is set, a normal item layout is
        // inflated instead.
        if (viewType == 0 && footerView != null) {
            view = footerView;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.bing_watch_item, parent, false);
        }
        return new BingeWatchAdapter.BingeWatchViewHolder(view);
    }

    public void bindItem(@NonNull BingeWatchViewHolder holder, int position) {
        // Each field is cleared when its data is missing, so recycled holders do not keep old
        // text.
        if (getItemViewType(position) == 1 && videos != null && position < videos.size()) {
            TracingVideoInfo video = videos.get(position);

            if (TextUtils.isEmpty(video.posterUrl)) {
                Logger.debug("HomeBingeWatchAdapter", "imageUrl -- null");
            }
            holder.posterImage.loadImage(video.posterUrl, R.drawable.hengtu_large_default);
            if (video.title != null) {
                holder.titleText.setText(ONAViewUtil.joinHighlightText(video.title));
            } else {
                holder.titleText.setText("");
            }
            // The tag box is hidden only when both the mark text and the suffix are empty; if
            // either is present, both are set and the box is shown.
            if (TextUtils.isEmpty(video.leftBottomMarkText) && TextUtils.isEmpty(video.leftBottomMarkSuffix)) {
                holder.tagText.setText("");
                holder.suffixText.setText("");
                holder.tagLayout.setVisibility(View.GONE);
            } else {
                holder.tagText.setText(video.leftBottomMarkText);
                holder.suffixText.setText(video.leftBottomMarkSuffix);
                holder.tagLayout.setVisibility(View.VISIBLE);
            }
            if (video.subTitle != null) {
                holder.subText.setText(ONAViewUtil.buildHighlightText(video.subTitle, R.color.theme_title, R.color.theme_script));
            } else {
                holder.subText.setText("");
            }
            // A row whose action has no URL gets no listener, which also clears one left from an
            // earlier binding.
            if (video.action != null && !TextUtils.isEmpty(video.action.url)) {
                holder.itemLayout.setOnClickListener(BingeWatchClickListener.create(this, video));
            } else {
                holder.itemLayout.setOnClickListener(null);
            }
            if (video.showReport != null) {
                ReportManager.reportEventBean(video.showReport);
            }
        } else if (getItemViewType(position) == 0) {
            holder.footerImage.loadImage("", R.drawable.look_all);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 videos with a footer view and a URL give 6. The same videos without the URL
        // give 5, and a null list gives 0.
        if (footerView != null) {
            if (videos != null) {
                return actionBarInfo != null && actionBarInfo.action != null && !TextUtils.isEmpty(actionBarInfo.action.url) ? videos.size() + 1 : videos.size();
            }
        } else if (videos != null) {
            return videos.size();
        }
        return 0;
    }

    public class BingeWatchViewHolder extends RecyclerView.ViewHolder {
        TXImageView posterImage;
        TXImageView footerImage;
        TextView titleText;
        TextView tagText;
        TextView suffixText;
        TextView subText;
        RelativeLayout itemLayout;
        LinearLayout tagLayout;

        public BingeWatchViewHolder(View itemView) {
            super(itemView);
            // The footer is recognised by identity and only its image is looked up; item rows look
            // up all the other views and bold the title and tag.
            if (itemView == footerView) {
                footerImage = itemView.findViewById(R.id.tiv_watch_foot_image);
            } else {
                posterImage = itemView.findViewById(R.id.iv_bing_watch_poster);
                tagText = itemView.findViewById(R.id.tv_bing_watch_tag);
                titleText = itemView.findViewById(R.id.tv_bing_watch_title);
                suffixText = itemView.findViewById(R.id.tv_bing_watch_suffix);
                tagLayout = itemView.findViewById(R.id.ll_bing_watch_tag);
                subText = itemView.findViewById(R.id.tv_bing_watch_sub);
                itemLayout = itemView.findViewById(R.id.rl_bing_watch);

                titleText.getPaint().setFakeBoldText(true);
                tagText.getPaint().setFakeBoldText(true);
            }
        }
    }
}
