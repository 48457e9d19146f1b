/*
 * Error overlay for the player. initView builds a back button pinned top-left and a centered
 * column holding the error message and a feedback link, and both click listeners pass taps to the
 * UIControllerListener given at construction. Orientation is read once while building, to choose
 * back-button visibility from UIconfig and the text sizes. It is read again on each back tap, to
 * choose between a back response and leaving full screen.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig.RESPANSESTATE;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils.DIRECTORY;

public class Playerror extends FrameLayout {
	/**
	 * Code that picks the message: 102 selects the second text and any other value the default
	 * one; both this and mWhat are appended to the text.
	 */
	private int mModel;
	private int mWhat;


	Context mContext;
	UIControllerListener mPlayerLis;


	/**
	 * The view tree is built at once, so UIconfig.mCurrentConfig and Utils.sDensity must already
	 * be set.
	 */
	public Playerror(Context context, int model, int what, int errorCode,
			String infoCode, Object extendInfo, UIControllerListener plyLis) {
		super(context);

		this.mModel = model;
		this.mWhat = what;
		this.mContext = context;
		this.mPlayerLis = plyLis;
		initView();
	}

	private void initView() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView errorText = new TextView(mContext);
		errorText.setTextColor(Color.WHITE);
		ImageView backHead = new ImageView(mContext);

		// 16 dp scaled by density; with sDensity 2.0 that is 32 px left and (int)(32*0.65)=20 px
		// top, with no right or bottom padding.
		int bpadding = (int) (16 * Utils.sDensity);
		backHead.setPadding(bpadding, (int) (bpadding * 0.65), 0, 0);

		backHead.setImageDrawable(setbg("ic_back_bg_player.png",
				"ic_back_bg_player_s.png", DIRECTORY.COMMON));

		LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		backHead.setScaleType(ScaleType.CENTER);
		this.addView(backHead, fl);

		// Portrait shows the back button only if mHaveBackLiteBtn is set, other orientations only
		// if mHaveBackBtn is set; the choice is made once here.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			if (UIconfig.mCurrentConfig.mHaveBackLiteBtn) {
				backHead.setVisibility(View.VISIBLE);
			} else {
				backHead.setVisibility(View.GONE);
			}
		} else if (UIconfig.mCurrentConfig.mHaveBackBtn) {
			backHead.setVisibility(View.VISIBLE);
		} else {
			backHead.setVisibility(View.GONE);
		}
		backHead.setOnClickListener(mBackListener);

		// With model 102 and what 7, the message becomes the 102 text followed by "(102,7)".
		String errorString = "视频加载失败,请稍后重试";
		switch (mModel) {
		case 102:
			errorString = "节目暂时不提供播放";
			break;
		case 101:
		default:
			break;
		}
		errorString += "(" + mModel + "," + mWhat + ")";

		errorText.setText(errorString);
		layout.addView(errorText, params);

		TextView detailis = new TextView(mContext);
		detailis.setTextColor(Color.rgb(255, 112, 0));
		detailis.setText("反馈问题");

		detailis.setOnClickListener(mdetailis);
		
		// Portrait uses 14/13 dip for link/message, landscape 15/14.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			detailis.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		} else {
			detailis.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}
		
		params.topMargin= (int) (5 * Utils.sDensity);
		layout.addView(detailis, params);

		LinearLayout.LayoutParams fl1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		fl1.gravity = Gravity.CENTER;
		this.addView(layout, fl1);
	}

	/**
	 * Sends FEEDBACK_CLICK to the listener; taps are dropped when no listener was given.
	 */
	OnClickListener mdetailis = new OnClickListener() {
		public void onClick(View v) {
			if (mPlayerLis != null) {
				mPlayerLis.UIClickResponse(RESPANSESTATE.FEEDBACK_CLICK);
			}
		}
	};
	
	
	/**
	 * In portrait the listener handles BACK_CLICK; in any other orientation it gets
	 * exitFullScreen, so the same button leaves full screen in landscape.
	 */
	OnClickListener mBackListener = new OnClickListener() {
		public void onClick(View v) {
			if(Utils.getScreenOrientation(mContext)==Configuration.ORIENTATION_PORTRAIT){
				if (mPlayerLis != null) {
					mPlayerLis.UIClickResponse(RESPANSESTATE.BACK_CLICK);
				}

			}else {
				if (mPlayerLis != null) {
					mPlayerLis.exitFullScreen();
				}

			}
			

		}
	};

	/**
	 * Pressed or focused states show the press image, others the normal one. Images load at 2/5 of
	 * sDensity in portrait or 9/20 otherwise, e.g. sDensity 3.0 gives 1.2 or 1.35.
	 */
	public StateListDrawable setbg(String aNormalPic, String aPressPic,
			DIRECTORY type) {
		StateListDrawable bg = new StateListDrawable();
		float density = 0;
		if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			density = 2 * Utils.sDensity / 5;
		} else {
			density = 9 * Utils.sDensity / 20;
		}
		Drawable normalBtnBackground = Utils.DRAWABLEFROMASSETS(aNormalPic,
				type, mContext, density);
		Drawable selectedBtnBackground = Utils.DRAWABLEFROMASSETS(aPressPic,
				type, mContext, density);
		Drawable selectedBtnBackground1 = Utils.DRAWABLEFROMASSETS(aPressPic,
				type, mContext, density);
		// StateListDrawable takes the first matching entry, so pressed and focused entries must
		// precede ENABLED_STATE_SET, and EMPTY_STATE_SET last matches every remaining state.
		bg.addState(View.PRESSED_ENABLED_STATE_SET, selectedBtnBackground1);
		bg.addState(View.ENABLED_FOCUSED_STATE_SET, selectedBtnBackground);
		bg.addState(View.ENABLED_STATE_SET, normalBtnBackground);
		bg.addState(View.FOCUSED_STATE_SET, selectedBtnBackground);
		bg.addState(View.EMPTY_STATE_SET, normalBtnBackground);
		return bg;
	}

}
