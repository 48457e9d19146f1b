package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

/**
 * Click on the AlbumsActivity tips view that reloads the albums after an error.
 */
class AlbumTipsClickListener implements View.OnClickListener {
	final AlbumsActivity activity;

	AlbumTipsClickListener(AlbumsActivity activity) {
			this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Reload only when the tips view is showing an error state
		if (activity.tipsView.isShowingError()) {
			// Hides the album area and shows loading before reloading with the same datakey.
			activity.rlAlbum.setVisibility(View.GONE);
			activity.tipsView.showLoading(true);
			activity.pageAdapter.loadData(activity.datakey);
		}
	}
}
