/*
 * Shows a horizontally scrolling row of poster cards filled from an ONAHomeDailySelectionPoster
 * item. The outer posters list is created once and handed by reference to PosterAdapter.
 * onObjectEvent therefore refills that same list and calls notifyDataSetChanged instead of
 * building a new adapter, and SpacingDecoration reads the same list to find the last card. Each
 * bound card shows an image, a title and an optional subtitle mark, stores its Action on the
 * holder for the click listener, and sends its own show report. The row's show report goes out on
 * each onObjectEvent.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.DailySelectionPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeDailySelectionPoster;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向可滑动推荐海报控件
 *
 * @deprecated 已废弃
 */
@Deprecated
public class ONAHomeDailySelectionPosterView extends FrameLayout implements ViewCallback {


    /**
     * Single backing list shared with the adapter and SpacingDecoration. It is only cleared and
     * refilled, never replaced, so every reader sees the current data.
     */
    private List<DailySelectionPoster> posters;
    private PosterAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.rcyc_selection)
    RecyclerView mRecyclerView;

    public ONAHomeDailySelectionPosterView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ONAHomeDailySelectionPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ONAHomeDailySelectionPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_home_daily_selection_poster_view_layout, ONAHomeDailySelectionPosterView.this, true);
        // Adds 19dp of padding below the row; the other sides stay zero.
        setPadding(0, 0, 0, DisplayUtils.dpToPxDefault(19));
        ButterKnife.bind(this);
        // Must exist before initRecycler, because setPosters stores this exact reference.
        posters = new ArrayList<>();
        initRecycler(context);
    }

    private void initRecycler(Context context) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The base gap between cards is 10dp, which SpacingDecoration splits in half on each side
        // of neighbouring cards.
        mRecyclerView.addItemDecoration(new SpacingDecoration(AppUtils.dpToPx(getContext(), 10)));
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PosterAdapter();
        adapter.setPosters(posters);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener clickListener) {

    }

    @Override
    public void onObjectEvent(Object itemObject) {
        if (itemObject != null && itemObject instanceof ONAHomeDailySelectionPoster) {
            ONAHomeDailySelectionPoster dailySelectionPoster = (ONAHomeDailySelectionPoster) itemObject;
            // Clears first, so a null posterList leaves the row empty rather than keeping the
            // previous item's cards.
            posters.clear();
            if (dailySelectionPoster.posterList != null) {
                posters.addAll(dailySelectionPoster.posterList);
            }
            adapter.notifyDataSetChanged();

            // The row-level show report is sent on every call, even when the same data arrives
            // again.
            ReportManager.reportOperate(dailySelectionPoster.showReport);
        }
    }

    /**
     * Holds the card views and the Action of the poster the holder currently shows; bindHolder
     * overwrites action on every bind, so a recycled holder carries its new item's action.
     */
    class PosterViewHolder extends RecyclerView.ViewHolder {

        private TXImageView image;
        private TextView title;
        private TextView subTitle;
        private LinearLayout markContainer;

        Action action;

        public PosterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.txiv_item_header_background);
            title = itemView.findViewById(R.id.tv_item_title);
            subTitle = itemView.findViewById(R.id.tv_left_bottom_mark_title);
            markContainer = itemView.findViewById(R.id.ll_mark_label_container);
            itemView.setClickable(true);
            // The listener is given the holder itself, whose action field bindHolder keeps
            // current.
            itemView.setOnClickListener(new DailySelectionClickListener(this, ONAHomeDailySelectionPosterView.this));
        }
    }

    public class PosterAdapter extends RecyclerView.Adapter {

        /**
         * Set by initRecycler to the outer posters list before the adapter is attached, so
         * getItemCount and bindHolder read the live data.
         */
        private List<DailySelectionPoster> posters;

        public void setPosters(List<DailySelectionPoster> posters) {
            this.posters = posters;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @NonNull
        public PosterViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            return new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_daily_selection_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((PosterViewHolder) holder, position);
        }

        public void bindHolder(@NonNull PosterViewHolder holder, int position) {
            // data.poster is dereferenced without a check, so every entry must carry a non-null
            // poster.
            DailySelectionPoster data = posters.get(position);
            holder.image.loadImage(data.poster.imageUrl, R.drawable.horizontal_bg);
            holder.title.setText(data.poster.title);
            // An empty or null subtitle hides the whole mark container. Otherwise the container is
            // made visible again, since a recycled holder may have hidden it.
            if (TextUtils.isEmpty(data.poster.subTitle)) {
                holder.markContainer.setVisibility(GONE);
            } else {
                holder.markContainer.setVisibility(VISIBLE);
                holder.subTitle.setText(data.poster.subTitle);
            }
            holder.action = data.poster.action;

            // Sent on each bind, so a card scrolled off and back into view reports again.
            ReportManager.reportOperate(data.poster.showReport);
        }

        @Override
        public int getItemCount() {
            return posters.size();
        }
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // RecyclerView.NO_POSITION (-1) fails the first two tests and takes the last-card
            // branch.
            int position = parent.getChildAdapterPosition(view);
            // The first card gets 14dp on its outer left edge. With only one card this branch
            // still wins, so that card has spacing/2 on its right instead of 14dp.
            if (position == 0) {
                outRect.left = DisplayUtils.dpToPxDefault(14);
                outRect.right = spacing / 2;
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (position > 0 && position < posters.size() - 1) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                // The last card mirrors the first, with 14dp on its outer right edge.
                outRect.left = spacing / 2;
                outRect.right = DisplayUtils.dpToPxDefault(14);
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

}
