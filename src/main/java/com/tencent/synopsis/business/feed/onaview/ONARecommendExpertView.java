/*
 * Shows a horizontal strip of recommended experts. initView inflates the layout, binds rlvExpert,
 * and gives it a horizontal LinearLayoutManager, an ExpertSpacingDecoration and an ExpertAdapter.
 * onObjectEvent passes the expertList of an ONARecommendExpertList to that adapter, while any
 * other object leaves the current list in place. The decoration reads the adapter's item count to
 * tell the last card from the rest.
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

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.adapter.ExpertAdapter;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONARecommendExpertList;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;

public class ONARecommendExpertView extends RelativeLayout implements ViewCallback {
    @BindView(R.id.rlv_expert)
    RecyclerView rlvExpert;

    private Context context;
    private ExpertAdapter expertAdapter;

    public ONARecommendExpertView(Context context) {
        super(context);
        initView(context);
    }

    public ONARecommendExpertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context)
                .inflate(R.layout.view_rec_expert, this);
        ButterKnife.bind(this);

        expertAdapter = new ExpertAdapter(context);
        rlvExpert.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The spacing is converted to pixels once here, and the decoration reuses it for every
        // card.
        rlvExpert.addItemDecoration(new ExpertSpacingDecoration(AppUtils.dpToPx(context, 4.0F)));
        // The decoration is added before the adapter, so it is in place for the first layout.
        rlvExpert.setAdapter(expertAdapter);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {
    }

    @Override
    public void onObjectEvent(Object obj_) {
        // Any object other than an ONARecommendExpertList, null included, leaves the adapter
        // unchanged.
        if (obj_ == null || !(obj_ instanceof ONARecommendExpertList)) {
            return;
        }
        expertAdapter.setProviders(((ONARecommendExpertList) obj_).expertList);
    }

    private class ExpertSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ExpertSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int pos = parent.getChildAdapterPosition(view);
            // Every card except the last gets a left gap only, and the last also gets a right gap.
            // For example, with 8 px and three cards the strip reads 8, card, 8, card, 8, card, 8.
            // A view with no adapter position (-1) counts as a non-last card.
            if (pos < expertAdapter.getItemCount() - 1) {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
