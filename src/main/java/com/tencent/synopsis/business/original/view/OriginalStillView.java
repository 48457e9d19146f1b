/*
 * Shows a horizontal strip of film stills, optionally led by a video item, under a header and a
 * count text. bindStill picks one of three states from an OriginalFilmStill and an ImageAction,
 * feeds StillInfoListAdapter and records stillCount for StillItemDecoration. It also wires one
 * StillClickListener to the count text, the arrow icon and the trailing more footer. Those clicks,
 * and a right skip on dragLayout handled by StillDragListener, reach openStillsPage, which starts
 * StaggeredStagePhotoActivity for the bound filmStill.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.activity.StaggeredStagePhotoActivity;
import com.tencent.synopsis.business.detail.adapter.StillInfoListAdapter;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImageAction;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmStill;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;

public class OriginalStillView extends RelativeLayout {
    @BindView(R.id.tv_still_num)
    TextView tvStillMore;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.iv_still_more)
    ImageView ivStillMore;
    @BindView(R.id.recyclerview_still)
    RecyclerView recyclerViewStill;
    @BindView(R.id.drag_layout)
    DragAllowSkipLayout dragLayout;
    /**
     * Last bound still data, read by openStillsPage and StillDragListener; stays null until
     * bindStill first receives an OriginalFilmStill.
     */
    OriginalFilmStill filmStill;
    private StillInfoListAdapter stillAdapter;
    /**
     * -1 means no count is recorded. Both visible branches of bindStill set it, and the
     * item decoration reads it to give the last still its trailing inset.
     */
    private int stillCount = -1;
    /**
     * Inflated once in the constructor and kept as the adapter footer; only its click listener is
     * replaced on each bind.
     */
    private View moreView; // 更多剧照View
    private Context context;

    public OriginalStillView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_ona_ep_still_info_view, this);
        // Must follow the inflate, because the bound fields used below exist only after the layout
        // is attached to this view.
        ButterKnife.bind(this);
        this.context = context;
        stillAdapter = new StillInfoListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewStill.setLayoutManager(linearLayoutManager);
        recyclerViewStill.setAdapter(stillAdapter);
        // The decoration is an inner class that reads stillCount at layout time, so one instance
        // serves every later bind.
        recyclerViewStill.addItemDecoration(new StillItemDecoration(AppUtils.dpToPx(context, 0.0F)));
        moreView = LayoutInflater.from(context).inflate(R.layout.layout_actor_productions_more, recyclerViewStill, false);
        stillAdapter.setFooterView(moreView);
        // Drags past this threshold on dragLayout are reported to StillDragListener.
        dragLayout.setSkipThreshold(100);
        dragLayout.setSkipListener(new StillDragListener(this));
    }

    /**
     * Any object that is not an OriginalFilmStill is ignored, leaving the previous data,
     * visibility and listeners in place.
     */
    public void bindStill(Object object, ImageAction imageAction) {
        if (object instanceof OriginalFilmStill) {
            OriginalFilmStill stillInfo = (OriginalFilmStill) object;
            filmStill = stillInfo;
            // The video variant needs a non-null imageUrl and action, a non-empty title and at
            // least one still; if any of these is missing, the code falls through to the plain
            // stills case.
            if (imageAction != null && imageAction.imageUrl != null && imageAction.action != null && !StringUtil.isEmptyString(imageAction.title) && stillInfo.count > 0) {
                // 展示带有视频的剧照
                tvHeaderTitle.setText("视频/剧照");
                // stillCount is updated here too, so a recycled view does not keep a stale value.
                // The video item comes first, so the last still sits one place further on.
                stillAdapter.appendStillsWithMore(stillInfo.stills, imageAction);
                stillCount = stillInfo.count + 1;
                setVisibility(VISIBLE);
            } else if (stillInfo.count > 0) {
                tvHeaderTitle.setText("剧照");
                stillAdapter.setStills(stillInfo.stills);
                stillCount = stillInfo.count;
                setVisibility(VISIBLE);
            } else {
                // Only hides the view; the count text and click listeners below are still set for
                // the hidden state.
                setVisibility(GONE);
            }

            // Fills the count text from the raw count, even when the view has just been hidden.
            tvStillMore.setText(getResources().getString(R.string.ep_info_stills_num, stillInfo.count));
            // One listener instance is shared by three views, so a click on any of them opens the
            // same page and enqueues the same report.
            View.OnClickListener stillClickListener = StillClickListener.create(this, stillInfo.waterReport);
            ivStillMore.setOnClickListener(stillClickListener);
            tvStillMore.setOnClickListener(stillClickListener);
            moreView.setOnClickListener(stillClickListener);
        }
    }

    final void openStillsPage() {
        // Does nothing before any still data is bound, or when there is no top activity to start
        // the page from.
        if (filmStill == null || SYNApplication.getTopActivity() == null) {
            return;
        }
        // The stills page receives the data key and the still count; it is started from the top
        // activity, not from this view's context.
        Intent intent = new Intent(SYNApplication.getAppContext(), StaggeredStagePhotoActivity.class);
        intent.putExtra("request_data_key", filmStill.dataKey);
        intent.putExtra("stills_num", filmStill.count);
        SYNApplication.getTopActivity().startActivity(intent);
    }

    public class StillItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public StillItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
            outRect.top = spacing;
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == 0) {
                outRect.left = AppUtils.dpToPx(context, 14.0F);
                outRect.right = spacing;
            } else {
                // A position of -1, which RecyclerView returns for a view without an adapter
                // position, also lands in the middle case because stillCount is positive here.
                if (stillCount > 0 && adapterPosition == stillCount - 1) {
                    outRect.right = AppUtils.dpToPx(context, 14.0F);
                    outRect.left = spacing;
                } else {
                    outRect.left = spacing;
                    outRect.right = spacing;
                }
            }
        }
    }
}
