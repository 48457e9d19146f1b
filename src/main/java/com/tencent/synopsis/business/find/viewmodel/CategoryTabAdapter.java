/*
 * Builds and styles tabs for the navigation tab layout. Each tab is a centred 14sp TextView
 * showing the title at its index, sized 56 × 25 dp. Selecting a tab gives it white text on a
 * main-text-coloured background; deselecting it gives dark text on white.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.view.NavigationTabLayout;

import java.util.List;

class CategoryTabAdapter implements NavigationTabLayout.TabMaker {
	final CategoryActivity activity;
	final List tabTitles;

	CategoryTabAdapter(CategoryActivity activity, List tabTitles) {
			this.activity = activity;
			this.tabTitles = tabTitles;
	}

	@Override
	public View createTab(int index) {
		TextView tv = new TextView(activity);
		tv.setTextSize(14);
		// Elements of the raw list are cast one by one, so each title must be a CharSequence and
		// index must lie within tabTitles.
		tv.setText((CharSequence) this.tabTitles.get(index));
		// Both sizes are converted from dp to pixels through the application context, so tabs keep
		// the same physical size at any screen density.
		int units1 = DisplayUtils.dpToPxSafe(SYNApplication.getAppContext(), 56);
		int units2 = DisplayUtils.dpToPxSafe(SYNApplication.getAppContext(), 25);
		tv.setTextColor(activity.getResources().getColor(R.color.main_text));
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(new ViewGroup.LayoutParams(units1, units2));
		return tv;
	}

	@Override
	public void onTabSelected(View view) {
		((TextView)view).setTextColor(-1);
		// The text colour -1 set just above is the ARGB int 0xFFFFFFFF, which is opaque white.
		view.setBackgroundColor(activity.getResources().getColor(R.color.main_text));
	}

	@Override
	public void onTabDeselected(View view) {
		((TextView)view).setTextColor(Color.parseColor("#1A1A1A"));
		view.setBackgroundColor(Color.WHITE);
	}
}
