/*
 * Handles skip gestures from the album poster's drag view. A right skip opens the poster view's
 * moreAction URL through ActionManager with the application context. A left skip does nothing.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.text.TextUtils;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.view.dragView.SkipCallback;

class AlbumPosterDragListener implements SkipCallback {
    final ONAHomeAlbumPosterView posterView;

    AlbumPosterDragListener(ONAHomeAlbumPosterView posterView) {
        this.posterView = posterView;
    }

    @Override
    public void onSkipLeft() {
    }

    @Override
    public void onSkipRight() {
        // Each link is checked in turn: moreAction, then its action, then the URL. A missing
        // object or a null or empty url makes the right skip a no-op.
        if (this.posterView.moreAction != null && this.posterView.moreAction.action != null) {
            if (!TextUtils.isEmpty(this.posterView.moreAction.action.url)) {
                ActionManager.openUrl(this.posterView.moreAction.action.url, SYNApplication.getAppContext());
            }
        }
    }
}
