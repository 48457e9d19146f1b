/*
 * Binds HotMoviePoster entries into a row and appends one extra item after them. getItemCount adds
 * one to the poster count, getItemViewType marks that last position as type 1, and
 * onCreateViewHolder inflates a separate layout for it. The holder reads the view's tag to decide
 * whether to look up the poster widgets. Binding fills the title, subtitle, label, image and click
 * action, then sends the poster's show report.
 */
package com.tencent.synopsis.business.feed.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.HotMoviePoster;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class HotMoviePosterAdapter extends RecyclerView.Adapter<HotMoviePosterAdapter.PosterViewHolder> {
    private Context context;
    private ArrayList<HotMoviePoster> posters;

    public HotMoviePosterAdapter(Context context) {
        this.context = context;
    }

    public void setPosters(ArrayList<HotMoviePoster> posters) {
        this.posters = posters;
        // A null or empty list is swapped for a fresh empty list. After any setPosters call,
        // getItemCount is therefore at least 1, which is the trailing item alone.
        if (ListUtil.isEmptyList(this.posters)) {
            this.posters = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The final position is always the appended item. With 3 posters, positions 0 to 2 are
        // type 0 and position 3 is type 1.
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PosterViewHolder posterViewHolder;
        if (viewType == 1) {
            View lineView = LayoutInflater.from(context).inflate(R.layout.view_hot_movie_line, parent, false);
            // The tag is set before the holder is built because the PosterViewHolder constructor
            // reads it to choose which child views to find.
            lineView.setTag(1);
            posterViewHolder = new PosterViewHolder(lineView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_hot_movie_poster, parent, false);
            view.setTag(0);
            posterViewHolder = new PosterViewHolder(view);
        }
        return posterViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
        // Type 1 holders have no widget fields set, so only type 0 rows are filled.
        if (getItemViewType(position) == 0) {
            if (null == posters.get(position)) {
                return;
            }
            HotMoviePoster hotMoviePoster = posters.get(position);
            holder.titleText.setText(hotMoviePoster.poster.title);
            ONAViewUtil.setTextOrHide(holder.timeText, hotMoviePoster.poster.subTitle);
            ONAViewUtil.setTextOrHide(holder.tagText, hotMoviePoster.markLabel);
            ONAViewUtil.setActionClick(hotMoviePoster.poster.action, holder.posterLayout);
            if (StringUtil.isEmptyString(hotMoviePoster.poster.imageUrl)) {
                Logger.debug("HotMovieAdapter", "imageUrl -- null");
            }
            holder.posterImage.loadImage(hotMoviePoster.poster.imageUrl, R.drawable.vertical_bg);
            // The show report is sent on every bind, so a poster scrolled back into view is
            // reported again.
            ReportManager.reportEventBean(hotMoviePoster.poster.showReport);
        }
    }

    @Override
    public int getItemCount() {
        // Before setPosters runs, posters is null and the count is 0. Afterwards the count is the
        // number of posters plus the trailing item.
        return null == posters ? 0 : posters.size() + 1;
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TXImageView posterImage;
        TextView tagText;
        TextView titleText;
        RelativeLayout posterLayout;

        private PosterViewHolder(View itemView) {
            super(itemView);
            // For the trailing view the tag is 1, and every widget field stays null.
            if ((int) itemView.getTag() == 0) {
                timeText = itemView.findViewById(R.id.tv_hot_time);
                posterImage = itemView.findViewById(R.id.iv_hot_movie);
                tagText = itemView.findViewById(R.id.tv_hot_tag);
                titleText = itemView.findViewById(R.id.tv_hot_movie);
                posterLayout = itemView.findViewById(R.id.rl_hot_poster);
            }
        }
    }
}
