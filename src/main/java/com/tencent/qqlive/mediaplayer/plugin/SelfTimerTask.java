package com.tencent.qqlive.mediaplayer.plugin;

import android.os.Build;
import android.widget.ImageView;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fades one logo view in over mCount steps on the main thread, then cancels the timer it was
 * given. Built by a LogoMgr or by a DynamicsLogoMgr (logoMgr null); the log names the owner.
 */
class SelfTimerTask extends TimerTask {

	int mAlpha;
	private static final int mCount = 2;
	int mCurrentAlpha = 1;
	ImageView mImageView;
	Timer mCurrentTimer = null;
	final LogoMgr logoMgr;
	
	public SelfTimerTask(ImageView imageView,int alpha,Timer timer) {
	    logoMgr = null;
	    mImageView = imageView;
	    // Maps a percentage to view alpha, e.g. 80 gives 200.
	    mAlpha = (alpha*250)/100;
	    mCurrentTimer = timer;
	}

	public  SelfTimerTask(LogoMgr manager,ImageView imageView,int alpha,Timer timer) {
		logoMgr = manager;
		mImageView = imageView;
		// Percent to image alpha: 100 gives 250 and 40 gives 100.
		mAlpha = alpha * 250 / 100;
		mCurrentTimer = timer;
	}
	
	@Override
	public void run() {
		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			@Override
			public void run() {
				// With mCount 2, step 1 sets half and step 2 full alpha (80: 100 then 200). The
				// third tick cancels, about 40 ms at a 20 ms period.
				if (mCurrentAlpha > mCount && mCurrentTimer != null) {
					mCurrentTimer.cancel();
					if (logoMgr != null) {
						QLogUtil.printTag(LogoMgr.FILENAME,0, 40, LogoMgr.TAG, "logo timer canceld");
					} else {
						QLogUtil.printTag(DynamicsLogoMgr.FILENAME,0,40, DynamicsLogoMgr.TAG, "logo timer canceld");
					}
				} else {
				  // setImageAlpha exists only from API 16. An alpha of 0 leaves the view's alpha
				  // unchanged.
				  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
				    if (mAlpha > 0) {
				      mImageView.setAlpha((mAlpha*mCurrentAlpha)/mCount);
				    }
				  } else {
				    if (mAlpha > 0) {
				      mImageView.setImageAlpha((mAlpha*mCurrentAlpha)/mCount);
				    }
				  }
				  mCurrentAlpha++;
		       }
			  }  
			});
	    }
	}
