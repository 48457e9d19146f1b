/*
 * A click listener that hands every click, with the clicked view, to OptionGridView.onScrollClick.
 * Because the constructor is private, create is the only way to build one.
 */
package com.tencent.synopsis.business.find.view;

import android.view.View;

final class GridFilterScrollListener implements View.OnClickListener {
    private final OptionGridView gridView;

    private GridFilterScrollListener(OptionGridView gridView) {
        this.gridView = gridView;
    }

    public static View.OnClickListener create(OptionGridView gridView) {
        return new GridFilterScrollListener(gridView);
    }

    @Override
    public void onClick(View view) {
        gridView.onScrollClick(view);
    }
}
