/*
 * Draws a page indicator: a row of inactive dots, four by default or three when
 * UIconfig.mUseNewsRecommand is set, plus one active dot. The active dot sits over dot mViewId and
 * is shifted by how far the hosted FrameLayout has scrolled. The host must call setViewFlow before
 * onScrolled, because onScrolled reads the stored layout's width. Fading is optional: when
 * fadeOutTime is above zero, a background FadeTimer counts up and then fades the view out and
 * hides it. Both constructors set fadeOutTime to 0, so no timer starts unless it is changed.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.recommendController;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;

public class CircleFlowIndicator extends View implements Animation.AnimationListener,
		FlowIndicator {
	
	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;
	Animation animation;
	/**
	 * Default only; both constructors replace it before any drawing.
	 */
	private float radius = 4;
	private FadeTimer timer;
	/**
	 * Number of one-millisecond sleep steps before the fade; 0 or less turns fading off.
	 */
	int fadeOutTime = 0;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private FrameLayout viewFlow;
	private int currentScroll = 0;
	private int flowWidth = 0;


	/**
	 * Index of the dot the active circle is drawn over.
	 */
	private int mViewId = 0;
	/**
	 * One-shot flag: true makes the next onDraw snap the active dot to mViewId with no scroll
	 * offset.
	 */
	private boolean mIsChange = false;
	
	/**
	 * Default constructor
	 * 
	 * @param context
	 */
	public CircleFlowIndicator(Context context) {
		super(context);
		Utils.getScreenOrientation(context);  
		// Radius scales with screen density, e.g. density 2 gives 9 px.
		radius = 4.5f * Utils.sDensity;
		fadeOutTime = 0;
		initColors(0xFFFFFFFF,0x4DFFFFFF, STYLE_FILL, STYLE_FILL);
	}
	
    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        // attrs is neither passed to super nor read, and this radius is a fixed 10 px with no
        // density scaling.
        super(context);
        radius = 10.0f;
        fadeOutTime = 0;
        initColors(0xFFFFFFFF,0xFFFFFF88, STYLE_FILL, STYLE_FILL);
    }
	

	private void initColors(int activeColor, int inactiveColor,
			int activeType, int inactiveType) {
		// Unknown style values fall back to STROKE for the inactive paint but to FILL for the
		// active paint.
		switch (inactiveType) {
		case STYLE_FILL:
			mPaintInactive.setStyle(Paint.Style.FILL);
			break;
		case STYLE_STROKE:
		default:
			mPaintInactive.setStyle(Paint.Style.STROKE);
			break;
		}
		mPaintInactive.setColor(inactiveColor);

		switch (activeType) {
		case STYLE_STROKE:
			mPaintActive.setStyle(Paint.Style.STROKE);
			break;
		case STYLE_FILL:
		default:
			mPaintActive.setStyle(Paint.Style.FILL);
			break;
		}
		mPaintActive.setColor(activeColor);

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = 4;
		// Spacing between dot centres is 3×radius, or 4×radius in news mode; e.g. radius 9 gives
		// four centres at paddingLeft + 9, 36, 63, 90.
		float spaceBetween = radius * 2 + radius;
		if(UIconfig.mUseNewsRecommand) {
		    count = 3;
		    spaceBetween = radius * 3 + radius;
		}
		
		
		final int paddingLeft = getPaddingLeft();
		for (int iLoop = 0; iLoop < count; iLoop++) {
			final float dX = paddingLeft + radius + iLoop * spaceBetween;
			final float dY = getPaddingTop() + radius;
			canvas.drawCircle(dX+0, dY, radius, mPaintInactive);
		}

		// scroll offset of the active circle within one step
		float cx = (currentScroll * spaceBetween)+0;
		if (flowWidth != 0) {
			// Scales the scroll onto one dot step: currentScroll 360, flowWidth 720 and spacing 27
			// give a 13.5 px shift. A zero width, as before layout, gives no shift and avoids
			// dividing by zero.
			cx /= (flowWidth);
		} else {
			cx = 0;
		}

		if(mIsChange){
			// The flag is cleared here so the next redraw goes back to using the scroll offset.
			mIsChange = false;
			float dX = paddingLeft+radius +mViewId* spaceBetween +0;
			float dY = getPaddingTop() + radius;
			canvas.drawCircle(dX, dY, radius, mPaintActive);
			
		}else{
			float dX = paddingLeft+radius + cx +mViewId* spaceBetween +0;
			float dY = getPaddingTop() + radius;
			canvas.drawCircle(dX, dY, radius, mPaintActive);
		}
	}

	public void onSwitched(View view, int position) {
	}

	/**
	 * the FrameLayout that hosts the views
	 */
	public void setViewFlow(FrameLayout view) {
		resetTimer();
		viewFlow = view;
		// The width may still be 0 if the layout has not been measured yet; onScrolled reads it
		// again on each call.
		flowWidth = viewFlow.getWidth();
		invalidate();
	}

	public void onScrolled(int currentPosition, int lastPosition,
			boolean bScrolled) {
		// Makes the view visible again in case an earlier fade set it to GONE.
		setVisibility(View.VISIBLE);
		resetTimer();
		this.mIsChange = bScrolled;
		currentScroll = currentPosition;
		
		mViewId = lastPosition;
		// Throws a NullPointerException if setViewFlow has not been called first.
		flowWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// 11×radius is exactly the span of four dots at 3×radius spacing, i.e. 3 gaps of 3r
			// plus 2r; radius 9 gives 100 px plus padding. Three news-mode dots need 10r, so they
			// also fit.
			result = (int) (getPaddingLeft() + getPaddingRight()
					+ (radius * 8) + (radius *3)+ 1);
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// One dot diameter plus vertical padding, plus 1 px.
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * 
	 * @param color
	 */
	public void setFillColor(int color) {
		// Despite the name, this changes the active dot's paint; setStrokeColor changes the
		// inactive dots.
		mPaintActive.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		mPaintInactive.setColor(color);
		invalidate();
	}

	
	 /**
     * Counts up to fadeOutTime on a background thread, then starts a
     * fade-out animation on the FlowIndicator
     */
    private class FadeTimer extends AsyncTask<Void, Void, Void> {

        /**
         * Counts sleep steps; resetTimer sets it back to 0 so the countdown starts over.
         */
        private int timer = 0;
        boolean _run = true;
        final CircleFlowIndicator owner;
        FadeTimer(CircleFlowIndicator self) {
            super();
            owner = self;
        }

        public void resetTimer() {
            timer = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Sleeps about 1 ms per step until the count equals fadeOutTime; after that _run is
            // false and onPostExecute runs on the UI thread.
            while (_run) {
                try {
                    Thread.sleep(1);
                    timer++;
                    if (timer == owner.fadeOutTime)
                        _run = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Loads the platform fade-out animation and attaches the owner as its listener, so
            // onAnimationEnd can hide the view.
            owner.animation = AnimationUtils.loadAnimation(owner.getContext(),
                    android.R.anim.fade_out);
            owner.animation.setAnimationListener(owner.animationListener);
            owner.startAnimation(owner.animation);
        }
    }

    /**
     * Create the animationlistener and add it to the animation
     */
    public Animation.AnimationListener animationListener = this;

    /**
     * Restarts the fade-out countdown when fading is enabled
     */
    private void resetTimer() {
        // A timer that is still running is reused by zeroing its count, because an AsyncTask can
        // only be executed once; a missing or finished timer is replaced with a new task.
        if (fadeOutTime > 0) {
            if (timer != null && timer._run)
                timer.resetTimer();
            else {
                timer = new FadeTimer(this);
                timer.execute();
            }
        }
    }

    /**
     * Hides the view once the fade finishes; the next onScrolled shows it again.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
       
    }

    @Override
    public void onAnimationStart(Animation animation) {
       
    }
}
