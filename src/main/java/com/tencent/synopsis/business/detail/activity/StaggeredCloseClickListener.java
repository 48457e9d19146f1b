/*
 * Click listener that closes the staggered stage photo screen by calling finish on its activity,
 * whichever view was clicked.
 */
package com.tencent.synopsis.business.detail.activity;

import android.view.View;

class StaggeredCloseClickListener implements View.OnClickListener {
    final StaggeredStagePhotoActivity activity;

    StaggeredCloseClickListener(StaggeredStagePhotoActivity staggeredStagePhotoActivity) {
        this.activity = staggeredStagePhotoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
