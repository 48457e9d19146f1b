/*
 * Lays out recommended posters in a three-column vertical grid, with cell sizes computed from the
 * screen width. onObjectEvent copies the incoming poster list into its own list and refreshes the
 * adapter. GridAdapter creates cells whose image and title widths are fixed from the sizes
 * computed in the constructor, and PosterViewHolder fills each cell and attaches its click
 * listener. Every bind reports the poster's show event.
 */
package com.tencent.synopsis.business.search.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONASearchRecommandGridView;
import com.tencent.synopsis.component.protocol.bean.synopsis.RankItem;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

public class ONASearchResultRecommandGridView extends FrameLayout implements ViewCallback {
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    /**
     * Pixel sizes computed once in the constructor and applied to each new cell in
     * createPosterViewHolder.
     */
    private int posterWidth;
    private int posterHeight;
    private int screenWidth;
    private int columnWidth;
    private int itemPaddingLeft;
    private int itemPaddingRight;

    /**
     * The view's own list, which onObjectEvent clears and refills, so the adapter never holds the
     * caller's list.
     */
    private List<RankItem> posters;
    private GridAdapter gridAdapter;
    private RecyclerView.LayoutManager layoutManager;

    public ONASearchResultRecommandGridView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_ona_search_recommand_grid_layout, this, true);
        ButterKnife.bind(this, this);

        posters = new ArrayList<>();
        // 9dp on each side, 18dp in total, which the column width below subtracts.
        setPadding(DisplayUtils.dpToPxDefault(9f), 0, DisplayUtils.dpToPxDefault(9f), 0);
        layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        gridAdapter = new GridAdapter();

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Worked example at density 3 on a 1080px screen: (1080 - 54) / 3 = 342px per column.
        // Minus 15px of padding on each side, the poster is 312px wide, and 312 × 1.4862… gives
        // 463px tall after truncation.
        columnWidth = (screenWidth - DisplayUtils.dpToPxDefault(18f)) / 3;
        itemPaddingLeft = DisplayUtils.dpToPxDefault(5f);
        itemPaddingRight = DisplayUtils.dpToPxDefault(5f);
        posterWidth = columnWidth - itemPaddingLeft - itemPaddingRight;
        posterHeight = (int) (posterWidth * 1.4862385321100917);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gridAdapter);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object data) {
        if (data != null && data instanceof ONASearchRecommandGridView) {
            ONASearchRecommandGridView viewData = (ONASearchRecommandGridView) data;
            // Replaces the previous contents instead of appending to them.
            posters.clear();
            posters.addAll(viewData.posterList);
            gridAdapter.notifyDataSetChanged();
        }
    }

    private class GridAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createPosterViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindPoster((PosterViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return posters == null ? 0 : posters.size();
        }

        @NonNull
        public PosterViewHolder createPosterViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ona_search_recommand_grid_item_layout, parent, false);
            // Applied to each new cell, because the sizes depend on the screen width. The image
            // gets RelativeLayout params and the title gets LinearLayout params, which must match
            // their parents' types in the item layout.
            view.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
            view.findViewById(R.id.tv_poster_image).setLayoutParams(new RelativeLayout.LayoutParams(posterWidth, posterHeight));
            view.findViewById(R.id.tv_poster_title).setLayoutParams(new LinearLayout.LayoutParams(posterWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new PosterViewHolder(view);
        }

        public void bindPoster(@NonNull PosterViewHolder holder, int position) {
            holder.bind(posters.get(position));
            // Reported on every bind, so a cell that is recycled and rebound reports again.
            ReportManager.reportEventBean(posters.get(position).poster.showReport);
        }
    }

    class PosterViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TXImageView posterImage;
        private TextView scoreText;
        private TextView titleText;
        private View scoreBackground;

        public PosterViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            posterImage = itemView.findViewById(R.id.tv_poster_image);
            scoreText = itemView.findViewById(R.id.tv_score);
            titleText = itemView.findViewById(R.id.tv_poster_title);
            scoreBackground = itemView.findViewById(R.id.v_score_bg);
        }

        public void bind(RankItem item) {
            posterImage.loadImage(item.poster.imageUrl, R.drawable.shutu_large_default);
            // A null or empty score label hides both the score text and its background. Both views
            // are switched together, so one never shows without the other.
            if (TextUtils.isEmpty(item.markLabel.content)) {
                scoreText.setVisibility(View.GONE);
                scoreBackground.setVisibility(View.GONE);
            } else {
                scoreBackground.setVisibility(View.VISIBLE);
                scoreText.setVisibility(View.VISIBLE);
                scoreText.setText(item.markLabel.content);
            }

            titleText.setText(item.poster.title);

            itemView.setClickable(true);
            // A new listener is created on each bind from this holder and the current item, so a
            // recycled cell acts on the item it now shows.
            itemView.setOnClickListener(ClickListenerFactory.create(this, item));
        }
    }
}
