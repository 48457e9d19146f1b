/*
 * Click listener for the video category card that runs the category's action through the action
 * manager, using the card view's context.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCategoryInfo;

final class CategoryClickListener implements View.OnClickListener {
    private final SYNDetailVideoCategoryView view;
    /**
     * This is captured when the card binds; each rebind installs a new listener that holds the new
     * info.
     */
    private final VideoCategoryInfo info;
    private CategoryClickListener(SYNDetailVideoCategoryView view, VideoCategoryInfo info) {
        this.view = view;
        this.info = info;
    }

    public static View.OnClickListener create(SYNDetailVideoCategoryView view, VideoCategoryInfo info) {
        return new CategoryClickListener(view, info);
    }

    @Override
    public void onClick(View v) {
        ActionManager.doAction2(info.action, view.getContext());
    }
}
