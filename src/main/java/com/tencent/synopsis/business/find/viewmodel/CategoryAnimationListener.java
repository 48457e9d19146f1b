/*
 * Animation listener that hides the category activity's ftbUp view once the animation it is
 * attached to ends. Start and repeat events are ignored, so the view stays visible while the
 * animation runs.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;
import android.view.animation.Animation;

class CategoryAnimationListener implements Animation.AnimationListener {
	final CategoryActivity activity;

	CategoryAnimationListener(CategoryActivity activity) {
			this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.ftbUp.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
