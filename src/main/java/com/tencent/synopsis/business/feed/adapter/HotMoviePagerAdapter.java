/*
 * Shows each HotMovieGroup as a ViewPager page that holds a horizontal RecyclerView of its
 * posters. instantiateItem builds a page through createPageView and records it in pageViews under
 * its position. destroyItem removes the page from both the container and that map, so pageViews
 * holds only the pages the pager currently keeps alive. The scroll methods reach into those live
 * pages to move their poster rows to the first item or to the trailing item.
 * HotMovieItemDecoration spaces the posters and relies on the poster adapter's extra last item.
 */
package com.tencent.synopsis.business.feed.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.HotMovieGroup;
import com.tencent.synopsis.util.AppUtils;

import java.util.ArrayList;

public class HotMoviePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<HotMovieGroup> groups;

    /**
     * Live page views keyed by pager position; positions with no current page have no entry.
     */
    private SparseArray<View> pageViews = new SparseArray<>();

    public HotMoviePagerAdapter(Context context) {
        this.context = context;
    }

    public void setGroups(ArrayList<HotMovieGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == groups ? 0 : groups.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, so setGroups shows the new groups instead of the old pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is looked up by position in pageViews rather than taken from object. Both are
        // the same view, because instantiateItem returns exactly what it stores.
        container.removeView(pageViews.get(position));
        pageViews.remove(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View groupView = createPageView(position);
        pageViews.put(position, groupView);
        container.addView(groupView);
        return groupView;
    }

    public void scrollPagesToStart(int position) {
        // Resets every live page from position to the last one. Pages with no stored view, or
        // without the list view, are skipped.
        for (int i = position; i < getCount(); i++) {
            if (pageViews.indexOfKey(i) >= 0
                    && pageViews.get(i) != null
                    && pageViews.get(i).findViewById(R.id.rlv_hot_movie) != null) {
                RecyclerView recyclerView = pageViews.get(i)
                        .findViewById(R.id.rlv_hot_movie);
                recyclerView.scrollToPosition(0);
            }
        }
    }

    public void scrollPageToStart(int position) {
        if (pageViews.indexOfKey(position) >= 0
                && pageViews.get(position) != null
                && pageViews.get(position).findViewById(R.id.rlv_hot_movie) != null) {
            RecyclerView recyclerView = pageViews.get(position)
                    .findViewById(R.id.rlv_hot_movie);
            recyclerView.scrollToPosition(0);
        }
    }

    public void scrollPagesToEnd(int position) {
        // Walks from position down to 0. Scrolling to posterList.size() targets the trailing item,
        // because the poster adapter reports one more item than there are posters: 3 posters give
        // indices 0 to 3, so the target is 3.
        for (int i = position; i >= 0; i--) {
            if (pageViews.indexOfKey(i) >= 0
                    && pageViews.get(i) != null
                    && pageViews.get(i).findViewById(R.id.rlv_hot_movie) != null) {
                RecyclerView recyclerView = pageViews.get(i)
                        .findViewById(R.id.rlv_hot_movie);
                recyclerView.scrollToPosition(groups.get(i).posterList.size());
            }
        }
    }

    private View createPageView(int position) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the container.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hot_movie_pager, null);
        RecyclerView recyclerView = view.findViewById(R.id.rlv_hot_movie);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        HotMoviePosterAdapter hotMoviePosterAdapter = new HotMoviePosterAdapter(context);
        // groups must be non-null here. This runs only from instantiateItem, which the pager calls
        // for positions below getCount.
        hotMoviePosterAdapter.setPosters(groups.get(position).posterList);
        recyclerView.setAdapter(hotMoviePosterAdapter);
        recyclerView.addItemDecoration(
                new HotMovieItemDecoration(AppUtils.dpToPx(context, 4),
                        hotMoviePosterAdapter));
        return view;
    }

    public class HotMovieItemDecoration extends RecyclerView.ItemDecoration {
        private int margin;
        private RecyclerView.Adapter adapter;

        public HotMovieItemDecoration(int margin, RecyclerView.Adapter adapter) {
            this.margin = margin;
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every poster gets the same top and bottom margin; the horizontal offsets depend on
            // position.
            outRect.bottom = margin;
            outRect.top = margin;

            int position = parent.getChildAdapterPosition(view);
            // The first poster gets a 14dp left inset instead of the regular margin.
            if (position == 0) {
                outRect.left = AppUtils.dpToPx(context, 14);
                outRect.right = margin;
            } else if (null != adapter && position == adapter.getItemCount() - 2) {
                outRect.right = AppUtils.dpToPx(context, 14);
                outRect.left = margin;
            } else if (null != adapter && position == adapter.getItemCount() - 1) {
                outRect.right = 0;
                outRect.left = 0;
            } else {
                outRect.left = margin;
                outRect.right = margin;
            }
        }
    }
}
