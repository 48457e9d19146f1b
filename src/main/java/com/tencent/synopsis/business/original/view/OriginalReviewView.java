/*
 * Detail-page card that previews up to two professional reviews in a vertical RecyclerView that
 * does not scroll on its own, with a "more" row. The constructor inflates the layout, binds the
 * views through ButterKnife and then attaches the adapter; bindReview fills the card from an
 * OriginalFilmReview. Tapping "more" posts a ReferenceEvent carrying the review key on the
 * "PlayDetail" bus.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.adapter.FilmReviewAdapter;
import com.tencent.synopsis.business.original.d.ReferenceEvent;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmReview;

import java.util.ArrayList;

/**
 * Description 原创剧集评论的主模块
 */
public class OriginalReviewView extends RelativeLayout {
    private Context context;
    private FilmReviewAdapter adapter;
    @BindView(R.id.iv_review_more)
    ImageView ivReviewMore;
    @BindView(R.id.tv_review_title)
    TextView tvReviewTitle;
    @BindView(R.id.rv_review_list)
    RecyclerView rvReviewList;
    @BindView(R.id.tv_review_num)
    TextView tvReviewNum;
    @BindView(R.id.rl_review_num)
    RelativeLayout rlReviewNum;
    @BindView(R.id.rl_review_title)
    RelativeLayout rlReviewTitle;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;

    public OriginalReviewView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_original_review_view, this);
        ButterKnife.bind(this);
        // The adapter is set up after ButterKnife.bind because rvReviewList is assigned only
        // during binding.
        adapter = new FilmReviewAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvReviewList.setLayoutManager(layoutManager);
        rvReviewList.setAdapter(adapter);
        // With nested scrolling off, the list scrolls with the scrolling parent instead of on its
        // own.
        rvReviewList.setNestedScrollingEnabled(false);
        rvReviewList.setHasFixedSize(true);


    }


    /**
     * 绑定专业影评的数据
     *
     * @param review
     */
    public void bindReview(OriginalFilmReview review) {
        // A null review leaves the card exactly as it was.
        if (review != null) {
            //无更多时不显示更多按钮
            tvReviewTitle.setText("专业影评");
            ivReviewMore.setVisibility(View.GONE);
            // The more row appears when the reported count is above 2, which is more than the two
            // preview rows can show. It depends on count, not on the list size.
            if (review.count > 2) {
                rlMore.setVisibility(View.VISIBLE);
            } else {
                rlMore.setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);
            // An empty review list hides the whole card, overriding the VISIBLE set just above.
            if (review.reviews.size() == 0) {
                setVisibility(View.GONE);
            } else if (review.reviews.size() > 2) {
                ArrayList list = new ArrayList<>();
                list.add(review.reviews.get(0));
                list.add(review.reviews.get(1));
                adapter.setReviews(list);
            } else {
                adapter.setReviews(review.reviews);
            }
            // Without a key, the click listener is cleared, so the more row does nothing even when
            // it is visible.
            if (review.filmReviewKey != null) {
                rlMore.setOnClickListener(ReviewClickListener.create(review));
            } else {
                rlMore.setOnClickListener(null);
            }

        }
    }

    /**
     * Static click target; it posts a ReferenceEvent tagged "OriginalReviewView" with the review's
     * key.
     */
    static void onReviewClick(OriginalFilmReview review, View view) {
        EventBusRegistry.get("PlayDetail").post(new ReferenceEvent("OriginalReviewView", review.filmReviewKey));
    }
}
