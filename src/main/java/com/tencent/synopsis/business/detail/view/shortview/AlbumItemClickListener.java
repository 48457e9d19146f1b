/*
 * Runs the action of a short-video album category when its item is clicked. The listener keeps the
 * item view and its VideoCategoryInfo, and each click passes the stored action and the item view's
 * context to ActionManager.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCategoryInfo;

final class AlbumItemClickListener implements View.OnClickListener {
    private final ShortVideoAlbumItemView albumItemView;
    private final VideoCategoryInfo categoryInfo;

    private AlbumItemClickListener(ShortVideoAlbumItemView albumItemView, VideoCategoryInfo categoryInfo) {
        this.albumItemView = albumItemView;
        this.categoryInfo = categoryInfo;
    }

    public static View.OnClickListener create(ShortVideoAlbumItemView albumItemView, VideoCategoryInfo categoryInfo) {
        return new AlbumItemClickListener(albumItemView, categoryInfo);
    }

    @Override
    public void onClick(View view) {
        // categoryInfo.action is read when the click happens, so later changes to the same info
        // object are picked up.
        ActionManager.doAction(categoryInfo.action, albumItemView.context);
    }
}
