/*
 * Shows a drawer with a related-album header, holding the attention count and title action, above
 * a vertical list of poster items built from RelativeAlbums. setRelativeAlbums may be called
 * before or after the view exists: refreshContent returns early until the views are bound, and
 * onCreateView calls it again after binding. The list adapter is created once and kept, so posters
 * set on it persist if the view is recreated. Show reports are enqueued for the header in
 * refreshContent and for each poster every time it is bound.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.PosterBanner;
import com.tencent.synopsis.component.protocol.bean.synopsis.RelativeAlbums;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.view.TXImageView;

import java.util.List;

/**
 * Handles clicks on its own root view and forwards them to the host through
 * OnDrawerBackClickListener.
 */
public class SelectionDrawerFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "DrawerFragment";
    @BindView(R.id.ll_watch_all_now)
    LinearLayout mWatchAllNow;
    @BindView(R.id.tv_found_number)
    TextView mFoundNumber;
    @BindView(R.id.play_title)
    TextView mTvPlayTitle;
    @BindView(R.id.rcy_drawer_content_list)
    RecyclerView mDrawerContentList;
    private MovieListAdapter mMovieListAdapter;
    private OnDrawerBackClickListener mIDrawerBackClickListener;
    /**
     * Source of both the header and the list; null until setRelativeAlbums is called.
     */
    RelativeAlbums mRelativeAlbums;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_selection_drawer_layout, container, false);
        // The root is made clickable with this fragment as its listener; onClick forwards only for
        // the id rl_drawer_content.
        contentView.setClickable(true);
        contentView.setOnClickListener(this);
        ButterKnife.bind(this, contentView);
        setupList();
        refreshContent();
        return contentView;
    }

    private void setupList() {
        // Reuses the existing adapter when the view is recreated, so it keeps its posters.
        if (mMovieListAdapter == null) {
            mMovieListAdapter = new MovieListAdapter();
        }
        mDrawerContentList.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mDrawerContentList.setAdapter(mMovieListAdapter);
    }

    public void setRelativeAlbums(RelativeAlbums relativeAlbums) {
        this.mRelativeAlbums = relativeAlbums;
        refreshContent();
    }

    private void refreshContent() {
        // A null mFoundNumber means onCreateView has not bound the views yet.
        if (mRelativeAlbums == null || mFoundNumber == null) {
            return;
        }
        // Without a title action the whole header is hidden and the poster list is not updated.
        if (mRelativeAlbums.titleAction == null) {
            mWatchAllNow.setVisibility(View.GONE);
        } else {
            mWatchAllNow.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int count into text; setText with a
            // bare int would be read as a resource id.
            mFoundNumber.setText("" + mRelativeAlbums.attentionCount);
            mTvPlayTitle.setText(mRelativeAlbums.titleAction.title);
            if (mMovieListAdapter != null && mRelativeAlbums != null && mRelativeAlbums.posters != null) {
                mMovieListAdapter.setPosters(mRelativeAlbums.posters);
            }
            // The header stays visible, and its show report is enqueued, only when the action has
            // a non-empty title; each refresh enqueues the report again.
            if (mRelativeAlbums.titleAction != null && !TextUtils.isEmpty(mRelativeAlbums.titleAction.title)) {
                mWatchAllNow.setVisibility(View.VISIBLE);
                ReportManager.enqueueEvent(mRelativeAlbums.titleAction.showReport);
            } else {
                mWatchAllNow.setVisibility(View.GONE);
            }
        }
        // A new click listener replaces the previous one on every refresh, including when the
        // header is hidden.
        mWatchAllNow.setOnClickListener(new RelativeAlbumsClickListener(this));
    }

    public void setDrawerBackClickListener(OnDrawerBackClickListener iDrawerBackClickListener) {
        mIDrawerBackClickListener = iDrawerBackClickListener;
    }

    public interface OnDrawerBackClickListener {
        public void onDrawerBackLick();
    }

    @Override
    public void onClick(View v) {
        // Only the rl_drawer_content id triggers the callback; clicks from any other view are
        // ignored.
        switch (v.getId()) {
        case R.id.rl_drawer_content:
            if (mIDrawerBackClickListener != null) {
                mIDrawerBackClickListener.onDrawerBackLick();
            }
            break;
        }
    }

    /**
     * A non-static inner class, so its holders can reach the fragment. It keeps the list reference
     * passed to setPosters, and an unset list counts as empty.
     */
    private class MovieListAdapter extends RecyclerView.Adapter {

        List<PosterBanner> posters;

        @NonNull
        @Override
        public DrawerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((DrawerItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return posters != null ? posters.size() : 0;
        }

        public void setPosters(List<PosterBanner> posters) {
            // Redraws every row instead of computing the differences.
            this.posters = posters;
            notifyDataSetChanged();
        }

        @NonNull
        public DrawerItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DrawerItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_drawer_movie_list_item_layout, parent, false));
        }

        public void bindItem(@NonNull DrawerItemViewHolder holder, int position) {
            holder.posterImage.loadImage(posters.get(position).poster.imageUrl, R.drawable.shutu_large_default);
            holder.scoreText.setText(posters.get(position).poster.subTitle);
            holder.titleText.setText(posters.get(position).poster.title);
            // The tag views are cleared first because holders are recycled; otherwise a row with
            // fewer tags would keep text from an earlier item. Up to two tags from tagSort are
            // shown, in order.
            holder.firstSubtitleText.setText("");
            holder.secondSubtitleText.setText("");
            if (posters.get(position).tagSort != null && posters.get(position).tagSort.size() > 0) {
                String tag1 = posters.get(position).tagSort.get(0);
                holder.firstSubtitleText.setText(tag1);
            }
            if (posters.get(position).tagSort != null && posters.get(position).tagSort.size() > 1) {
                String tag2 = posters.get(position).tagSort.get(1);
                holder.secondSubtitleText.setText(tag2);
            }

            // available and action are stored on the holder so per-item data travels with the
            // recycled view; the play icon shows only for available items.
            holder.available = posters.get(position).isAvailable;
            if (holder.available) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
            holder.action = posters.get(position).poster.action;
            // This show report is enqueued on every bind, so scrolling an item back into view
            // enqueues it again.
            ReportManager.enqueueEvent(posters.get(position).poster.showReport);
        }
    }

    class DrawerItemViewHolder extends RecyclerView.ViewHolder {

        public TXImageView posterImage;
        public TextView scoreText;
        public TextView titleText;
        public TextView firstSubtitleText;
        public TextView secondSubtitleText;
        public ImageView playIcon;
        public boolean available;
        public Action action;

        public DrawerItemViewHolder(View itemView) {
            super(itemView);
            posterImage = (TXImageView) itemView.findViewById(R.id.tx_iv_movie_image);
            scoreText = (TextView) itemView.findViewById(R.id.tv_movie_score);
            titleText = (TextView) itemView.findViewById(R.id.tv_movie_title);
            firstSubtitleText = (TextView) itemView.findViewById(R.id.tv_first_sub_title);
            secondSubtitleText = (TextView) itemView.findViewById(R.id.tv_second_sub_title);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play_icon);
            // The listener is attached once per holder rather than on each bind, and it receives
            // both the holder and the fragment.
            itemView.setOnClickListener(new TitleActionClickListener(this, SelectionDrawerFragment.this));
        }
    }
}
