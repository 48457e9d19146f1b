/*
 * Retries a failed image load on the stage photo screen.
 */
package com.tencent.synopsis.business.detail.activity;

import android.view.View;

class StaggeredRetryClickListener implements View.OnClickListener {
    final StaggeredStagePhotoActivity activity;

    StaggeredRetryClickListener(StaggeredStagePhotoActivity staggeredStagePhotoActivity) {
        this.activity = staggeredStagePhotoActivity;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored unless the tips view is showing an error; in that case the loading
        // state is shown and images are requested again with the activity's stored key.
        if (this.activity.mTipsView.isShowingError()) {
            this.activity.mTipsView.showLoading(true);
            this.activity.mAdapter.loadImages(this.activity.mRequestDataKey);
        }
    }
}
