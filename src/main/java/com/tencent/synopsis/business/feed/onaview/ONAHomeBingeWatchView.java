/*
 * Shows an ONABingeWatch as a horizontal list of posters through BingeWatchAdapter, ending in a
 * footer view, inside a DragAllowSkipLayout. initView builds the list once: layout manager,
 * footer, spacing decoration, adapter and drag skip listener. onObjectEvent hides the whole drag
 * container when the data has no posters. Otherwise it wires the footer click to the more action,
 * hands the action bar info and posters to the adapter, reports the show event and shows the
 * container.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.adapter.BingeWatchAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONABingeWatch;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;

public class ONAHomeBingeWatchView extends RelativeLayout implements ViewCallback {

    @BindView(R.id.rlv_bing_watch)
    RecyclerView rlvBingWatch;
    @BindView(R.id.drag_layout)
    DragAllowSkipLayout dragLayout;
    private BingeWatchAdapter adapter;
    /**
     * Inflated once and handed to the adapter. Its click listener is replaced on every bind that
     * has posters.
     */
    private View footerView;
    /**
     * Holds the last more action, or null when the bound data had none.
     */
    Action moreAction;
    Context context;

    public ONAHomeBingeWatchView(Context context) {
        super(context);
        initView(context);
    }

    public ONAHomeBingeWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_bing_watch, this, true);
        ButterKnife.bind(this);
        this.context = context;
        adapter = new BingeWatchAdapter(context);
        rlvBingWatch.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Inflated with the RecyclerView as parent but not attached, so it gets RecyclerView
        // layout params.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_ona_binge_item_footer, rlvBingWatch, false);
        adapter.setFooterView(footerView);
        // Each side takes half the spacing, so two neighbours sit 10dp apart. With an odd pixel
        // value such as 31, integer halving gives 15 per side and a 30px gap.
        rlvBingWatch.addItemDecoration(new BingeItemDecoration(AppUtils.dpToPx(context, 10.0F)));
        rlvBingWatch.setAdapter(adapter);
        dragLayout.setSkipThreshold(100);
        dragLayout.setSkipListener(new BingeWatchDragListener(this, context));
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener eventListener) {
    }

    @Override
    public void onObjectEvent(Object obj) {
        // instanceof is false for null, so a null object, another type, a null list and an empty
        // list all hide the card.
        if (!(obj instanceof ONABingeWatch) || ((ONABingeWatch) obj).posterList == null || ((ONABingeWatch) obj).posterList.size() <= 0) {
            dragLayout.setVisibility(GONE);
        } else {
            ONABingeWatch bingeWatch = (ONABingeWatch) obj;
            // The footer click and moreAction are set only when an action exists. Without one,
            // both are cleared.
            if (bingeWatch.moreAction != null && bingeWatch.moreAction.action != null) {
                // The lambda captures the local bingeWatch, so a click uses the data from this
                // bind.
                footerView.setOnClickListener(v -> ActionManager.doAction2(bingeWatch.moreAction.action, context));
                moreAction = bingeWatch.moreAction.action;
            } else {
                footerView.setOnClickListener(null);
                moreAction = null;
            }
            // Passed on even when moreAction is null.
            adapter.setActionBarInfo(bingeWatch.moreAction);
            adapter.setVideos(bingeWatch.posterList);
            if (bingeWatch.showReport != null)
                ReportManager.reportEventBean(bingeWatch.showReport);
            dragLayout.setVisibility(VISIBLE);
        }
    }

    private class BingeItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public BingeItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Outer cells get a 16dp edge. A view with no adapter position (-1) falls to the last
         * branch, and so does every cell when adapter is null.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = DisplayUtils.dpToPxDefault(16.0F);
                outRect.right = spacing / 2;
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (position > 0 && adapter != null && position < adapter.getItemCount() - 1) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = spacing / 2;
                outRect.right = DisplayUtils.dpToPxDefault(16.0F);
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }

    }
}
