/*
 * Shows a titled vertical list of film reviews whose rows come from a FilmReviewAdapter. The owner
 * feeds the view through setReviews, setKeyword, setHeaderTitle and refresh, and registers a
 * FilmReviewCallback. The adapter reports page loads back through onLoadFinish, which forwards the
 * result and the adapter's current review list to that callback.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.adapter.FilmReviewAdapter;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.List;

public class ONAFilmReviewView extends RelativeLayout implements ViewCallback, SynopsisCallbacks.LoadFinishCallback{

    @BindView(R.id.tv_header_title) TextView tvHeaderTitle;
    @BindView(R.id.rv_file_review_list) RecyclerView rvFileReviewList;

    private FilmReviewAdapter adapter;
    private FilmReviewCallback callback;
    private String keyword;

    public ONAFilmReviewView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_ona_film_review_view, this);
        ButterKnife.bind(this);
        adapter = new FilmReviewAdapter();
        // The adapter gets this view as its load-finish listener, which is how onLoadFinish is
        // reached.
        adapter.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvFileReviewList.setLayoutManager(manager);
        rvFileReviewList.setAdapter(adapter);
        // Nested scrolling is turned off, so scroll gestures in this list are not passed on to a
        // nested-scrolling parent.
        rvFileReviewList.setNestedScrollingEnabled(false);
        rvFileReviewList.setHasFixedSize(true);

    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object object) {

    }

    public void setReviews(List<FilmReviewInfo> infoList) {
        adapter.setReviews(infoList);
    }

    /**
     * The key is kept in keyword as well as given to the adapter, because refresh reapplies it
     * later.
     */
    public void setKeyword(String key) {
        adapter.setFilterKey(key);
        keyword = key;
    }

    public void setHeaderTitle(String title) {
        tvHeaderTitle.setText(title);
    }

    public void setCallback(FilmReviewCallback callback) {
        this.callback = callback;
    }

    /**
     * When the adapter reports more pages it is released; otherwise the stored keyword is applied
     * again through setFilterKey. If setKeyword was never called, the key passed is null.
     */
    public void refresh() {
        if (adapter != null) {
            if (adapter.isHasMore()) {
                adapter.release();
            } else {
                adapter.setFilterKey(keyword);
            }
        }
    }

    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean loadSucLast) {
        Logger.info("ONAFilmReviewView", "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        if (errCode == 0) {
            if (callback != null) {
                callback.onPageLoaded(errCode, isHaveNextPage, loadSucLast);
                callback.onReviewsLoaded(adapter.getReviews());
            }
        } else {
           if (callback != null) {
                callback.onPageLoaded(errCode, isHaveNextPage, false);
                callback.onReviewsLoaded(adapter.getReviews());
            }
        }
    }

    public interface FilmReviewCallback {

        void onReviewsLoaded(List<FilmReviewInfo> infoList);

        void onPageLoaded(int errCode, boolean hasMore, boolean loadSucLast);
    }
}
