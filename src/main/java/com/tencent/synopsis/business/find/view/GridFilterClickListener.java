package com.tencent.synopsis.business.find.view;

import android.view.View;

/**
 * Forwards every click to OptionGridView.collapse, as the grid's "all" controls do. Instances come
 * only from create, because the constructor is private.
 */
final class GridFilterClickListener implements View.OnClickListener {
    private final OptionGridView gridView;

    private GridFilterClickListener(OptionGridView gridView) {
        this.gridView = gridView;
    }

    public static View.OnClickListener create(OptionGridView gridView) {
        return new GridFilterClickListener(gridView);
    }

    @Override
    public void onClick(View view) {
        gridView.collapse();
    }
}
