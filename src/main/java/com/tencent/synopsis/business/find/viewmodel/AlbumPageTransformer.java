/*
 * Scales ViewPager pages vertically by scroll position: the centred page is at full height and
 * pages shrink toward the activity's scale value. For example, with scale 0.8 and position 0.5 the
 * height factor is 0.8 + 0.2 × 0.5 = 0.9.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.support.v4.view.ViewPager;
import android.view.View;

class AlbumPageTransformer implements ViewPager.PageTransformer {
	final AlbumsActivity activity;

	AlbumPageTransformer(AlbumsActivity activity) {
			this.activity = activity;
	}

	@Override
	public void transformPage(View view, float position) {
		if (position >= 0 && position <= 1) {
			view.setScaleY(activity.scale + (1 - activity.scale) * (1 - position));
		} else if (position > -1 && position < 0) {
			view.setScaleY((1 - activity.scale) * position + 1);
		} else {
			view.setScaleY(activity.scale);
		}
	}
}
