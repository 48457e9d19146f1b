package com.tencent.qqlive.mediaplayer.plugin;

import android.os.Build;
import android.widget.ImageView;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fades a logo view in over mCount ticks, then cancels its timer on the tick after that.
 */
class SelfTimerTask extends TimerTask {

	int mAlpha;
	ImageView mImageView;
	private static final int mCount = 2;
	int mCurrentAlpha = 1;
	Timer mCurrentTimer = null;
	final LogoMgr logoMgr;
	public  SelfTimerTask(LogoMgr manager,ImageView imageView,int alpha,Timer timer) {
		logoMgr = manager;
		mImageView = imageView;
		// Percent to image alpha: 100 gives 250 and 40 gives 100.
		mAlpha = alpha * 250 / 100;
		mCurrentTimer = timer;
	}

	@Override
	public void run() {
			// The alpha change is posted to the main thread because timer threads must not touch
			// views.
			ThreadUtil.postRunnableOnMainThread(new Runnable() {
				@Override
				public void run() {
					// Ticks 1 and 2 set half and then full alpha. Tick 3 cancels, so at 20 ms the
					// fade lasts about 40 ms.
					if(mCurrentAlpha > mCount && mCurrentTimer != null){
						mCurrentTimer.cancel();
						QLogUtil.printTag(LogoMgr.FILENAME,0, 40, LogoMgr.TAG, "logo timer canceld");
					}else{
						if(Build.VERSION.SDK_INT < 16){
							// An alpha of 0 leaves the view's own alpha unchanged.
							if(mAlpha > 0){
								mImageView.setAlpha(mAlpha * mCurrentAlpha / mCount);
							}
						}else{
							if(mAlpha > 0){
								mImageView.setImageAlpha(mAlpha * mCurrentAlpha / mCount);
							}
						}
						mCurrentAlpha++;
					}
				}
			});
	}
}
