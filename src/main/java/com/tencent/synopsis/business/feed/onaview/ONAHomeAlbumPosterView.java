/*
 * Shows an ONAHomeAlbumPoster as a title above a horizontal RecyclerView of album posters, which
 * can end in a look-all footer cell, all inside a DragAllowSkipLayout with a skip listener. Setup
 * inflates the layout, binds the views, and builds the list with PosterAdapter, its footer and a
 * spacing decoration. onObjectEvent reports the show event, refills the shared posters list,
 * stores moreAction and refreshes the adapter. The adapter reads the outer moreAction both to
 * count the footer and to decide whether it is visible, so moreAction has to be in place before
 * the refresh.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActionBarInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.AlbumPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeAlbumPoster;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.RoundRelativeLayout;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ONAHomeAlbumPosterView extends FrameLayout implements ViewCallback {

    @BindView(R.id.rcyc_selection)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.drag_layout)
    DragAllowSkipLayout dragLayout;

    private RecyclerView.LayoutManager layoutManager;
    private PosterAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so clearing and refilling it here changes
     * the adapter's data directly.
     */
    private List<AlbumPoster> posters;
    /**
     * Set by onComponentEvent, replaced on every call, and possibly null.
     */
    OnViewActionClickListener eventListener;
    /**
     * Read by PosterAdapter in getItemCount and bindItemViewHolder to decide whether a footer cell
     * exists and whether it is shown.
     */
    ActionBarInfo moreAction;
    private Context context;

    public ONAHomeAlbumPosterView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ONAHomeAlbumPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ONAHomeAlbumPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaching to this view must come before ButterKnife.bind, which finds the bound fields
        // among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_ona_home_album_poster, this, true);
        ButterKnife.bind(this);
        posters = new ArrayList<>();
        setupRecyclerView(context);
        dragLayout.setSkipThreshold(100);
        dragLayout.setSkipListener(new AlbumPosterDragListener(this));
    }

    private void setupRecyclerView(Context context) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.addItemDecoration(new ItemSpacingDecoration(AppUtils.dpToPx(getContext(), 4.0F)));
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PosterAdapter();
        // The footer is inflated with the RecyclerView as parent but not attached, so it gets
        // RecyclerView layout params. At this point items is empty and moreAction is null, so
        // getItemCount is 0 and setFooterView sends no insert notification.
        adapter.setFooterView(LayoutInflater.from(this.context).inflate(R.layout.view_ona_home_album_item_footer, mRecyclerView, false));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onObjectEvent(Object obj) {
        // A null or other object returns early and leaves the previous content, listeners and
        // moreAction in place.
        if (obj == null || !(obj instanceof ONAHomeAlbumPoster)) return;

        ONAHomeAlbumPoster homeAlbumPoster = (ONAHomeAlbumPoster) obj;
        Logger.verbose("ONAHomeAlbumPosterView", "SetData homeAlbumPoster =" + homeAlbumPoster);
        Logger.verbose("ONAHomeAlbumPosterView", "SetData homeAlbumPoster.albumAction =" + homeAlbumPoster.albumAction);
        Logger.verbose("ONAHomeAlbumPosterView", "SetData homeAlbumPoster.moreAction =" + homeAlbumPoster.moreAction);
        ReportManager.reportEventBean(homeAlbumPoster.showReport);
        // A null posterList leaves the list empty rather than keeping the previous posters.
        posters.clear();
        if (homeAlbumPoster.posterList != null)
            posters.addAll(homeAlbumPoster.posterList);
        // Assigned before notifyDataSetChanged so the recount includes or drops the footer cell to
        // match the new data.
        moreAction = homeAlbumPoster.moreAction;
        adapter.setItems(posters);
        adapter.notifyDataSetChanged();
        tvTitle.setText(homeAlbumPoster.title);
        // The title listener is only set when albumAction is present. Otherwise any listener from
        // an earlier bind is cleared.
        if (homeAlbumPoster.albumAction != null)
            tvTitle.setOnClickListener(new AlbumPosterClickListener(this, homeAlbumPoster));
        else
            tvTitle.setOnClickListener(null);
    }

    /**
     * Gives the first cell a 14dp left edge, the last cell a 14dp right edge, and every inner side
     * the given spacing. With three cells and 4dp spacing, position 0 gets 14dp left and 4dp
     * right, position 1 gets 4dp on both sides, and position 2 gets 4dp left and 14dp right, so
     * neighbours sit 8dp apart.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = DisplayUtils.dpToPxDefault(14.0F);
                outRect.right = spacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (position > 0 && position < ONAHomeAlbumPosterView.this.adapter.getItemCount() - 1) {
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = spacing;
                outRect.right = DisplayUtils.dpToPxDefault(14.0F);
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }

    }

    /**
     * A raw adapter whose holders are all PosterViewHolder. Poster cells come from items, and an
     * optional footer cell is appended after them.
     */
    public class PosterAdapter extends RecyclerView.Adapter {

        /**
         * The card that owns this adapter; the click listeners read its listener and moreAction.
         */
        final ONAHomeAlbumPosterView posterView = ONAHomeAlbumPosterView.this;
        private List<AlbumPoster> items = new ArrayList<>();
        private View footerView;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemViewHolder returns only PosterViewHolder.
            bindItemViewHolder((PosterViewHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public void setItems(List<AlbumPoster> items) {
            // Keeps the reference without copying it and sends no notification, so the caller must
            // refresh afterwards.
            this.items = items;
        }

        public void setFooterView(View headerView) {
            this.footerView = headerView;
            // Notifies an insert only when the footer is already counted, that is, when
            // getItemCount exceeds the poster count.
            if (getItemCount() > items.size())
                notifyItemInserted(getItemCount() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks the footer. With no posters but a moreAction URL, the single counted
            // cell at position 0 is the footer.
            return footerView != null && position == items.size() ? 1 : 0;
        }

        @NonNull
        public PosterViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The one footerView instance becomes the footer holder's itemView, and getItemCount
            // adds at most one footer cell.
            if (footerView != null && viewType == 1)
                return new PosterViewHolder(footerView);
            else
                return new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ona_home_album_item, parent, false));
        }

        public void bindItemViewHolder(@NonNull PosterViewHolder holder, int position) {
            Logger.verbose("ONAHomeAlbumPosterView", "onBindViewHolder position =" + position);

            int viewType = getItemViewType(position);
            if (viewType == 0 && position < items.size()) {
                AlbumPoster poster = items.get(position);
                // Both images load the same poster.imageUrl and differ only in their placeholder.
                holder.headerBackground.loadImage(poster.poster.imageUrl, R.drawable.horizontal_bg);
                holder.titleView.setText(poster.poster.subTitle);
                holder.markTitle.setText(poster.poster.title);
                holder.markIcon.loadImage(poster.poster.imageUrl, R.drawable.control_point);
                holder.action = poster.poster.action;
                // The prefix is shown only when non-empty and hidden otherwise, so a recycled
                // holder drops an earlier prefix.
                if (!TextUtils.isEmpty(poster.prefix)) {
                    holder.prefixView.setText(poster.prefix);
                    holder.prefixView.setVisibility(View.VISIBLE);
                } else {
                    holder.prefixView.setVisibility(View.GONE);
                }
            } else if (viewType == 1) {
                // The footer container shows only for a moreAction whose action carries a
                // non-empty url; otherwise it is hidden.
                if (ONAHomeAlbumPosterView.this.moreAction != null && ONAHomeAlbumPosterView.this.moreAction.action != null && !StringUtil.isEmptyString(ONAHomeAlbumPosterView.this.moreAction.action.url)) {
                    holder.footerContainer.setVisibility(VISIBLE);
                    holder.footerImage.loadImage("", R.drawable.look_all);
                    // A new listener is attached each time the footer is bound.
                    holder.footerContainer.setOnClickListener(new AlbumPosterItemClickListener(this, holder));
                } else {
                    holder.footerContainer.setVisibility(GONE);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Example: three posters with a moreAction url give 4 cells, the last one being the
            // footer. Without a url, or without a footerView, they give 3. Null items give 0.
            if (footerView != null) {
                return items != null ? (ONAHomeAlbumPosterView.this.moreAction != null && ONAHomeAlbumPosterView.this.moreAction.action != null && !TextUtils.isEmpty(ONAHomeAlbumPosterView.this.moreAction.action.url)) ? items.size() + 1 : items.size() : 0;
            } else {
                return items != null ? items.size() : 0;
            }

        }

        /**
         * Fills only one group of fields. Footer holders get footerImage and footerContainer,
         * poster holders get the rest, and the other group stays null.
         */
        public class PosterViewHolder extends RecyclerView.ViewHolder {
            private TXImageView headerBackground;
            private TextView titleView;
            private TextView prefixView;
            private TextView markTitle;
            private TXImageView markIcon;
            /**
             * Set from the bound poster on each bind; only poster holders receive one.
             */
            Action action;

            TXImageView footerImage;
            RoundRelativeLayout footerContainer;
            RelativeLayout itemLayout;

            public PosterViewHolder(View itemView) {
                super(itemView);
                // Identity with the adapter's footerView is what tells the footer holder apart
                // from poster holders.
                if (itemView == footerView) {
                    footerImage = itemView.findViewById(R.id.tiv_watch_foot_image);
                    footerContainer = itemView.findViewById(R.id.cd_watch_footer);
                } else {
                    itemLayout = itemView.findViewById(R.id.rl_home_item);
                    headerBackground = itemView.findViewById(R.id.txiv_item_header_background);
                    titleView = itemView.findViewById(R.id.tv_item_title);
                    markIcon = itemView.findViewById(R.id.txiv_left_bottom_mark_icon);
                    markTitle = itemView.findViewById(R.id.tv_left_bottom_mark_title);
                    prefixView = itemView.findViewById(R.id.tv_feed_prefix);
                    itemView.setClickable(true);
                    // The listener receives this holder and the adapter, and it is set once per
                    // holder rather than on every bind.
                    itemView.setOnClickListener(new AlbumPosterPanelClickListener(this, PosterAdapter.this));
                }
            }
        }
    }
}
