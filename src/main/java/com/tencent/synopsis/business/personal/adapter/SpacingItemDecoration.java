/*
 * Horizontal spacing for RecyclerView items: the first item gets the 15dp edge spacing on its
 * left, the last item gets it on its right, and every other side gets 3dp.
 */
package com.tencent.synopsis.business.personal.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.synopsis.util.AppUtils;

/**
 * 横向滑动 item 间 spacing item decoration
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView.Adapter adapter;
    private int innerSpacing;
    private int edgeSpacing;

    public SpacingItemDecoration(Context context, RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        this.innerSpacing = AppUtils.dpToPx(context, 3.0F);
        this.edgeSpacing = AppUtils.dpToPx(context, 15.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 is tested first, so a single-item list gets the edge spacing only on the
        // left. A view with no adapter position (-1), or a null adapter, falls through to inner
        // spacing on both sides.
        if (position == 0) {
            outRect.left = edgeSpacing;
            outRect.right = innerSpacing;
        } else if (adapter != null && position == adapter.getItemCount() - 1) {
            outRect.right = edgeSpacing;
            outRect.left = innerSpacing;
        } else {
            outRect.left = innerSpacing;
            outRect.right = innerSpacing;
        }
    }
}
