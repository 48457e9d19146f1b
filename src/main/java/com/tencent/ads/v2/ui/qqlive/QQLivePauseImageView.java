/*
 * Replaces the parent's pause tip with a centered horizontal row. The row holds an icon and a
 * caption, and both are drawn from bundled asset images with the same density-based argument.
 */
package com.tencent.ads.v2.ui.qqlive;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ads.utility.Utils;
import com.tencent.ads.v2.ui.view.PauseImageView;

public class QQLivePauseImageView extends PauseImageView{

	public QQLivePauseImageView(Context context) {
		super(context);
	}

	@Override
	protected void addPauseTipsView(ViewGroup rootView) {
		LinearLayout pauseTipLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams pauseTipLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pauseTipLayoutParams.gravity = Gravity.CENTER;
		// The 20 top margin is in raw pixels and is not scaled by density.
		pauseTipLayoutParams.setMargins(0, 20, 0, 0);
		rootView.addView(pauseTipLayout, pauseTipLayoutParams);
		
		ImageView imgPauseTips = new ImageView(getContext());
		// Both images pass screen density divided by 3, so the icon and the caption background
		// scale together.
		imgPauseTips.setImageDrawable(Utils.drawableFromAssets("images/qqlive/ad_pause_tips_1.png", Utils.sDensity / 3.0f));
		pauseTipLayout.addView(imgPauseTips);
		
		TextView text = new TextView(getContext());
		// The second asset is the caption's background rather than a separate view, so the text
		// sits on top of it; the 10 bottom padding raises the text inside it.
		text.setBackgroundDrawable(Utils.drawableFromAssets("images/qqlive/ad_pause_tips_2.png", Utils.sDensity / 3.0f));
		text.setText("温馨提示: 休息一下，精彩继续...");
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 0, 0, 10);
		// The size is read in scaled pixels, the TextView default unit.
		text.setTextSize(11);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pauseTipLayout.addView(text, textParams);
	}

}
