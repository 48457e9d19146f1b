/*
 * Places watermark logos over a video view, either by painting bitmaps onto a transparent overlay
 * SurfaceView when the player displays through a SurfaceView, or by adding image views into the
 * view group otherwise. Player events come in through onEvent and become messages for
 * mLogoHandler, which runs on a thread obtained from HandlerThreadPool. downloadLogo builds logo
 * entries per definition and starts their image downloads, addLogo records the video size and
 * queues a redraw 300 ms later, and reDrawLogo picks the list that fits the video size, scales it
 * with calculate and draws it. mLogoShowState, mSurfaceReady and needdraw decide when a redraw may
 * be queued, and resetLogo and release remove the views and return the draw thread to the pool.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.ImageMgr;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class LogoMgr implements PluginBase {
	static String TAG = "Mediaplayermgr";
	static String FILENAME = "LogoMgr.java";
	/**
	 * Display states: addLogo only proceeds from IDLE or FINISHED, and every completed draw sets
	 * FINISHED.
	 */
	private static final int LOGO_SHOW_IDLE = 1;
	private static final int LOGO_SHOW_PREPARING = 2;
	private static final int LOGO_SHOW_FINISHED = 3; // show logo ok
	private static final int LOGO_SHOW_STOP = 4; // logo hidden
	private static final int LOGO_SHOW_RELEASE = 5; // release logo view anyway

	/**
	 * Message codes that onEvent sends to mLogoHandler.
	 */
	private static final int LOGO_DOWNLOAD = 1;
	private static final int LOGO_REFRESH = 2;
	private static final int LOGO_RESET = 3;
	private static final int LOGO_SETMODE = 4;
	private static final int LOGO_RELEASE = 5;
	private static final int LOGO_REDRAW = 6;
	private static final int LOGO_UPDATE_VIEW = 7;

	int mLogoShowState = LOGO_SHOW_IDLE;
	EventHandler mLogoHandler;
	private static final int DRAW_LOGO_SURFACE = 1;
	/**
	 * Fallback list: the most recently downloaded entries, used when no definition key matches the
	 * video size.
	 */
	private ArrayList<LogoShowInfo> mLogoShowInfos;

	/**
	 * View size at the last draw, which addLogo compares to skip repeat work; zeroed when the
	 * overlay is re-added or reset so that the next addLogo redraws.
	 */
	int mviewW;
	private int mvideoW;

	int mviewH;
	private int mvideoH;
	ViewGroup mViewGroup;
	SurfaceView mBlankSurface = null;

	/**
	 * Definition name to logo entries, filled once per definition by downloadLogo;
	 * getCurrentLogoInfo picks from it by video pixel count.
	 */
	private HashMap<String, ArrayList<LogoShowInfo>> mLogoRList;

	boolean isInit = false;
	boolean mIsDrawing = false;
	/**
	 * Scaling mode set by setXYaxis; calculate treats 6 and 2 specially and resetLogo sets it back
	 * to 0.
	 */
	private int mType;

	/**
	 * Set by event 107 when switchDefn is "true"; it makes onEvent swallow the next 2001 event
	 * once instead of resetting.
	 */
	private boolean mIsSwitchDefn = false;
	private ViewGroup mLastView;
	Context mContext;
	private HandlerThread mDrawThread = null;

	public interface IDownloadImgCallback {
		public void onSucess(Bitmap bitmap);
		public void onFailure(int statusCode);
	}

	public void downloadLogo(ArrayList<Logo> maData, String defn) {
		// No entry is both shown and sized, so the fallback is cleared and nothing is downloaded.
		if (!isLogoValid(maData)) {
			mLogoShowInfos = null;
			QLogUtil.printTag(FILENAME, 0, 10, TAG, "downloadLogo, isLogoValid");
			return;
		}
		// State goes back to IDLE before the duplicate check, so addLogo is allowed again even
		// when the definition is already cached.
		isLogoShow = false;
		mLogoShowState = LOGO_SHOW_IDLE;
		if (mLogoRList == null) {
			mLogoRList = new HashMap<String, ArrayList<LogoShowInfo>>();
		}
		// A definition that is already cached keeps its existing entries and image views, and no
		// new download starts.
		if (!TextUtils.isEmpty(defn) && mLogoRList.containsKey(defn)) {
			QLogUtil.printTag(FILENAME, 0, 10, TAG, "downloadLogo, def error, defn: " + defn);
			return;
		}
		QLogUtil.printTag(FILENAME, 0, 40, TAG, "downloadLogo, state error: " + mLogoShowState);
		ArrayList<LogoShowInfo> infos = new ArrayList<LogoShowInfo>();
		// One entry is made per input logo, including hidden or zero-sized ones, since isLogoValid
		// only needs a single usable logo.
		for (int i = 0; i < maData.size(); i++) {
			LogoShowInfo info = new LogoShowInfo(this);
			LogoImageView v = new LogoImageView(mContext);
			info.mLogoInfo = maData.get(i);
			info.mImageView = v;
			// Each download gets the URL, the https URL, the md5 and the id as strings, and all of
			// them share one callback.
			ImageMgr mImageDownloader = new ImageMgr(mContext, callback, v);
			// An OutOfMemoryError is swallowed and the entry is still added without a bitmap;
			// logoShowSurface then sets needdraw when it finds no bitmap.
			try {
				mImageDownloader.execute(new String[] { maData.get(i).getLogoUrl(), maData.get(i).getLogoHttpsUrl(), maData.get(i).getMd5(),
						String.valueOf(maData.get(i).getId()) });
			} catch (OutOfMemoryError err) {

			}
			infos.add(info);
		}
		mLogoShowInfos = infos;
		// An empty definition name only updates the fallback list.
		if(!TextUtils.isEmpty(defn)){
			mLogoRList.put(defn, infos);
		}
		// The draw thread and its handler are created lazily and reused until release returns them
		// to the pool.
		if (mDrawThread == null) {
			mDrawThread = HandlerThreadPool.getInstance().obtain("TVK_draw_logo");
			mLogoHandler = new EventHandler(this, mDrawThread.getLooper());
		}
	}

	private boolean isLogoShow = false;
	/**
	 * When a bitmap arrives in surface mode after an earlier draw was deferred, one redraw is
	 * queued 300 ms later. Clearing needdraw first keeps bitmaps that arrive close together from
	 * queuing several redraws. Failures are ignored.
	 */
	private IDownloadImgCallback callback = new IDownloadImgCallback() {
		@Override
		public void onSucess(Bitmap bitmap) {
			if(mViewGroup != null && (((IVideoViewBase) mViewGroup).getCurrentDisplayView() instanceof SurfaceView)){
				if (needdraw && mSurfaceReady) {
					needdraw = false;
					if (mLogoHandler != null) {
						mLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
						mLogoShowState = LOGO_SHOW_PREPARING;
					}
				}
			}
		}

		@Override
		public void onFailure(int status) {
		}
	};
	/**
	 * Set true and false by the overlay surface's created and destroyed callbacks.
	 */
	boolean mSurfaceReady = false;
	/**
	 * Marks a draw that could not finish (surface not ready, stopped, missing bitmap, or surface
	 * destroyed); the download callback consumes it.
	 */
	boolean needdraw = false; 
	public LogoMgr(Context context) {
		mContext = context;
	}

	/**
	 * Returns true when at least one entry has show set and a positive width and height.
	 */
	private boolean isLogoValid(ArrayList<Logo> logo) {
		boolean flag = false;
		if (logo == null || logo.size() == 0) {
			return flag;
		}

		for (int i = 0; i < logo.size(); i++) {
			if (logo.get(i).getShow() && logo.get(i).getWidth() > 0 && logo.get(i).getHeigth() > 0) {
				flag = true;
			}
		}
		return flag;
	}

	public void addLogo(int w, int h, ViewGroup view) {
		if (view == null || w <= 0 || h <= 0 || view.getHeight() <= 0 || view.getWidth() <= 0) {
			QLogUtil.printTag(FILENAME, 0, 10, TAG, "addLogo, size invalid");
			return;
		}
		// Skips the work when logos are already shown for the same view object, view size and
		// video size.
		if (isLogoShow && view.getWidth() == mviewW && view.getHeight() == mviewH && w == mvideoW && h == mvideoH
				&& mViewGroup == view) {
			QLogUtil.printTag(FILENAME, 0, 10, TAG, "addLogo, size invalid, not equal");
			return;
		}
		if ((mLogoRList == null || mLogoRList.size() == 0) && (mLogoShowInfos == null || mLogoShowInfos.size() == 0)) {
			QLogUtil.printTag(FILENAME, 0, 10, TAG, "addLogo, logosize invalid");
			return;
		}
		// Only IDLE or FINISHED get past this check, so a redraw already queued, a stop or a
		// release blocks new scheduling.
		if (mLogoShowState == LOGO_SHOW_PREPARING || mLogoShowState == LOGO_SHOW_RELEASE
				|| mLogoShowState == LOGO_SHOW_STOP) {
			QLogUtil.printTag(FILENAME, 0, 10, TAG, "addLogo, state error: " + mLogoShowState);
			return;
		}
		mvideoW = w;
		mvideoH = h;
		// The previous group is kept so that logoShowImageView can remove the image views it
		// placed there.
		mLastView = mViewGroup;
		mViewGroup = view;
		// The overlay is created once per reset cycle; resetLogo clears isInit on the main thread.
		if (isInit == false) {
			initView();
			isInit = true;
		}
		// On API 18 a view that is square or portrait (height >= width) gets no logo, and a redraw
		// already pending is dropped so only the newest one runs.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (mViewGroup != null && (mViewGroup.getHeight() >= mViewGroup.getWidth())) {
				QLogUtil.printTag(FILENAME, 0, 10, TAG, "width == height");
				return;
			}
			mLogoHandler.removeMessages(LOGO_REDRAW);
		}
		mLogoShowState = LOGO_SHOW_PREPARING;
		// The 300 ms delay leaves layout time to settle before sizes are read in calculate.
		mLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
	}

	/**
	 * In surface mode only, the main thread creates a transparent SurfaceView that fills the
	 * group, with setZOrderMediaOverlay so it stacks above the video surface.
	 */
	private void initView() {
		if (((IVideoViewBase) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {
			ThreadUtil.postRunnableOnMainThread(new Runnable() {
				@Override
				public void run() {
					try {
						mBlankSurface = new SurfaceView(mContext);
						mBlankSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
						mBlankSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
							@Override
							public void surfaceCreated(SurfaceHolder holder) {
								mSurfaceReady = true;
							}

							@Override
							public void surfaceDestroyed(SurfaceHolder holder) {
								// needdraw lets the next downloaded bitmap trigger a redraw once
								// the surface exists again.
								mSurfaceReady = false;
								needdraw = true;
							}

							@Override
							public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
								// Each surface size change queues a redraw, with the same API 18
								// limits on size and orientation as addLogo.
								needdraw = false;
								if (mLogoHandler != null) {
									QLogUtil.printTag(FILENAME, 0, 40, TAG, "surfaceChanged ");
									if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
										if (mViewGroup == null || width <= 0 || height <= 0
												|| mViewGroup.getHeight() <= 0 || mViewGroup.getWidth() <= 0) {
											QLogUtil.printTag(FILENAME, 0, 10, TAG,
													"asurfaceChanged ddLogo, size invalid");
											return;
										}
										if (height >= width) {
											QLogUtil.printTag(FILENAME, 0, 10, TAG,
													"width = " + width + "= height = " + height);
											return;
										}
										mLogoHandler.removeMessages(LOGO_REDRAW);
									}
									mLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
									mLogoShowState = LOGO_SHOW_PREPARING;
								}
							}
						});
						QLogUtil.printTag(FILENAME, 0, 40, TAG, "initview ");
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT);
						// Removing first keeps the overlay from being added twice, and zeroing the
						// stored size stops addLogo's equality check from skipping the next draw.
						if (mViewGroup != null) {
							mViewGroup.removeView(mBlankSurface);
							mviewW = 0;
							mviewH = 0;
						}
						mViewGroup.addView(mBlankSurface, params);
						mBlankSurface.setZOrderMediaOverlay(true);
					} catch (Exception e) {

					}
				}
			});
		}
	}

	ArrayList<LogoShowInfo> mCurrentShowInfos;

	/**
	 * Picks a definition from the video pixel count with fallbacks per band. For example 1280x720
	 * gives 921600, which lies in (854*480 = 409920, 1280*720 = 921600] and so selects "shd".
	 * 640x360 gives 230400, which lies in (172800, 409920] and selects "hd", or "mp4" if "hd" is
	 * absent. The returned list is new but holds the same LogoShowInfo objects, so calculate
	 * writes into the shared entries.
	 */
	private ArrayList<LogoShowInfo> getCurrentLogoInfo() {
		String defn = "";
		ArrayList<LogoShowInfo> infos = new ArrayList<LogoShowInfo>();
		if (mLogoRList != null && mLogoRList.size() > 0) {
			if (mvideoH * mvideoW > 0 && mvideoH * mvideoW <= 720 * 240) {
				if (mLogoRList.containsKey("msd")) {
					defn = "msd";
				} else if (mLogoRList.containsKey("sd")) {
					defn = "sd";
				}
			} else if (mvideoH * mvideoW > 720 * 240 && mvideoH * mvideoW <= 854 * 480) {
				if (mLogoRList.containsKey("hd")) {
					defn = "hd";
				} else if (mLogoRList.containsKey("mp4")) {
					defn = "mp4";
				}
			} else if (mvideoH * mvideoW > 854 * 480 && mvideoH * mvideoW <= 1280 * 720) {
				if (mLogoRList.containsKey("shd")) {
					defn = "shd";
				}
			} else if (mvideoH * mvideoW > 1280 * 720 && mvideoH * mvideoW <= 1920 * 1080) {
				if (mLogoRList.containsKey("fhd")) {
					defn = "fhd";
				} else if (mLogoRList.containsKey("dolby")) {
					defn = "dolby";
				}
			} else if (mvideoH * mvideoW > 1920 * 1080) {// >1080p
				if (mLogoRList.containsKey("dolby")) {
					defn = "dolby";
				}
			}
		}
		if (!TextUtils.isEmpty(defn) && mLogoRList != null && mLogoRList.size() > 0) {
			infos.addAll(mLogoRList.get(defn)); 
		} else if (mLogoShowInfos != null) {
			infos.addAll(mLogoShowInfos); 
		} else {
			infos = mLogoShowInfos;
		}
		return infos;
	}

	/**
	 * In surface mode the drawing happens on the calling thread; image views are changed on the
	 * main thread. The view size is recorded afterwards for addLogo's comparison.
	 */
	final void reDrawLogo() {
		if (mViewGroup != null && (((IVideoViewBase) mViewGroup).getCurrentDisplayView() instanceof SurfaceView)) {
			logoShowSurface();
			try {
				if (mViewGroup != null) {
					mviewW = mViewGroup.getWidth();
					mviewH = mViewGroup.getHeight();
				}
			} catch (Exception e) {

			}
		} else {
			ThreadUtil.postRunnableOnMainThread(new Runnable() {
				@Override
				public void run() {
					logoShowImageView();
					try {
						if (mViewGroup != null) {
							mviewW = mViewGroup.getWidth();
							mviewH = mViewGroup.getHeight();
						}
					} catch (Exception e) {

					}
				}
			});
		}
	}

	/**
	 * Scales logo geometry from video pixels to view pixels, with mRightX measured from the right
	 * edge and mRightY from the top. x and y are the horizontal and vertical scale factors. When x
	 * exceeds y the video fits by height, so sizes scale by y and half of the side bar is added to
	 * the right offset. For example, view 2000x1000 and video 1000x1000 give x=2 and y=1, so
	 * rightX = X + (2000-1000)/2 = X + 500. Type 2 scales by x with no bar, and type 6 also
	 * multiplies by viewH/((videoW/videoH)*viewH). Otherwise sizes scale by x and half of the top
	 * bar is added to Y.
	 */
	private ArrayList<LogoShowInfo> calculate(ArrayList<LogoShowInfo> infos) {
		if (infos == null || infos.size() == 0 || mViewGroup == null) { 
			return infos;
		} 
		// a logo that cannot be measured keeps the values of the previous one
		int alpha = 0;
		float rightX = 0;
		float rightY = 0;
		float mWidth = 0;
		float mHeight = 0;
		for (int i = 0; i < infos.size(); i++) {
			Logo info = infos.get(i).mLogoInfo;
			if (mvideoH > 0 && mvideoW > 0 && info != null) {
				float x = ((float) mViewGroup.getWidth() / (float) mvideoW);
				float y = ((float) mViewGroup.getHeight() / (float) mvideoH);
				if (x - y > 0.001) {
					alpha = info.getAlpha();
					if (mType == 6) {
						float mRatio = (mViewGroup.getHeight() / ((float) mvideoW / mvideoH * mViewGroup.getHeight()));
						mWidth = info.getWidth() * y * mRatio;
						mHeight = info.getHeigth() * y * mRatio;
						rightX = info.getX() * y * mRatio + (float) (mViewGroup.getWidth() - mvideoW * y * mRatio)
								/ 2;
						rightY = info.getY() * y * mRatio;
					} else if (mType == 2) {
						mWidth = info.getWidth() * x;
						mHeight = info.getHeigth() * x;

						rightX = info.getX() * x;
						rightY = info.getY() * x;
					} else {
						mWidth = info.getWidth() * y;
						mHeight = info.getHeigth() * y;

						rightX = info.getX() * y + (float) (mViewGroup.getWidth() - mvideoW * y) / 2;
						rightY = info.getY() * y;
					}

				} else {
					mWidth = info.getWidth() * x;
					mHeight = info.getHeigth() * x;
					alpha = info.getAlpha();
					rightX = info.getX() * x;
					rightY = info.getY() * x + (float) (mViewGroup.getHeight() - mvideoH * x) / 2;
				}
			}
			infos.get(i).mAlpha = alpha;
			infos.get(i).mHeight = mHeight;
			infos.get(i).mWidth = mWidth;
			infos.get(i).mRightX = rightX;
			infos.get(i).mRightY = rightY;
		}
		return infos;
	}

	/**
	 * Runs on the main thread. Views are removed from the previous group, then each logo is placed
	 * with top-right gravity using right and top margins. A Timer runs a SelfTimerTask for the
	 * view and its alpha every 20 ms. Views that are already attached only get new layout params.
	 */
	final void logoShowImageView() {
		if (mLastView != null && mCurrentShowInfos != null) {
			for (int i = 0; i < mCurrentShowInfos.size(); i++) {
				mLastView.removeView(mCurrentShowInfos.get(i).mImageView);
			}
		}
		mLastView = mViewGroup;
		ArrayList<LogoShowInfo> infos = getCurrentLogoInfo();
		calculate(infos);
		mCurrentShowInfos = infos;
		if (infos != null && infos.size() > 0) {
			try {
				for (int i = 0; i < infos.size(); i++) {
					LogoShowInfo info = infos.get(i);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) info.mWidth, (int) info.mHeight);
					params.setMargins(0, (int) info.mRightY, (int) info.mRightX, 0);
					params.gravity = Gravity.TOP | Gravity.RIGHT;
					Timer timer1 = new Timer();
					timer1.scheduleAtFixedRate(new SelfTimerTask(this, info.mImageView, info.mAlpha, timer1), 0, 20);
					QLogUtil.printTag(FILENAME, 0, 40, TAG, "logoW=" + info.mWidth + "::logoH"
							+ info.mHeight + "x=" + info.mRightX + "y=" + info.mRightY);
					if (info.mImageView.getParent() != null) {
						info.mImageView.setLayoutParams(params);
					} else {
						mViewGroup.addView(info.mImageView, params);
					}
				}
			} catch (Exception e) {

			} catch (OutOfMemoryError er) {

			}

		}
		mLogoShowState = LOGO_SHOW_FINISHED;
		isLogoShow = true;
		QLogUtil.printTag(FILENAME, 0, 40, TAG, "logoShowImageView, done ");
	}

	/**
	 * A surface that is not ready, or a stopped or released state, only marks needdraw; otherwise
	 * the canvas is locked, cleared to transparent and each bitmap is drawn. The left edge is
	 * viewW - rightX - width, so viewW 1920, rightX 40 and width 200 give the rect from 1680 to
	 * 1880.
	 */
	private void logoShowSurface() {
		ArrayList<LogoShowInfo> infos = getCurrentLogoInfo();
		calculate(infos);
		mCurrentShowInfos = infos;
		if (mSurfaceReady == false || mLogoShowState == LOGO_SHOW_STOP || mLogoShowState == LOGO_SHOW_RELEASE) {
			needdraw = true;
		} else {
			Canvas canvas = null;
			try {
				canvas = mBlankSurface.getHolder().lockCanvas();
				if (canvas != null) {
					// mIsDrawing keeps resetLogo from removing the overlay mid-draw and tells the
					// catch block that the canvas is locked.
					mIsDrawing = true;
					if (infos != null && infos.size() > 0) {
						// On API 18 a square view posts the canvas unchanged and returns early,
						// skipping the FINISHED update below.
						if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
							if (mViewGroup.getWidth() == mViewGroup.getHeight()) {
								mBlankSurface.getHolder().unlockCanvasAndPost(canvas);
								return;
							}
						}
						if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
							canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						} else {
							Paint paint = new Paint();
							paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
							canvas.drawPaint(paint);
							paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
						}
						for (int i = 0; i < infos.size(); i++) {
							LogoShowInfo info = infos.get(i);
							Bitmap bitmap = info.mImageView.getmBitmap();
							if (bitmap == null) {
								needdraw = true;
							} else {
								if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
									// On API 18 a logo whose top is at or below the view's bottom
									// is skipped and marked for a later redraw.
									if (mViewGroup.getHeight() <= info.mRightY) {
										needdraw = true;
										continue;
									}
								}
								Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
								Rect dest = new Rect((int) (mViewGroup.getWidth() - info.mRightX - info.mWidth),
										(int) (info.mRightY), (int) (mViewGroup.getWidth() - info.mRightX),
										(int) (info.mRightY + info.mHeight));
								QLogUtil.printTag(FILENAME, 0, 40, TAG,
										"logoW=" + (int) (mViewGroup.getWidth() - info.mRightX - info.mWidth)
												+ "::logoH" + (int) (info.mRightY) + "HH="
												+ (int) (mViewGroup.getWidth() - info.mRightX) + "ww="
												+ (int) (info.mRightY + info.mHeight));
								Paint paint = new Paint();
								// Alpha is a percentage mapped to 0..255; for example 50 gives
								// 50*255/100 = 127.
								paint.setAlpha(info.mAlpha * 255 / 100);
								paint.setFilterBitmap(true);
								canvas.drawBitmap(info.mImageView.getmBitmap(), src, dest, paint);
							}
						}
					}
					mBlankSurface.getHolder().unlockCanvasAndPost(canvas);
					mIsDrawing = false;
				}
			} catch (Throwable e) {
				QLogUtil.printTag(FILENAME, 0, 40, TAG,e.toString());
				// The canvas is unlocked here only if the lock succeeded, so the surface is not
				// left locked after an exception.
				if (canvas != null && mIsDrawing) {
					try {
						mBlankSurface.getHolder().unlockCanvasAndPost(canvas);
					} catch (Throwable t) {
						QLogUtil.printTag(FILENAME, 0, 40, TAG, t.toString());
					}
					mIsDrawing = false;
				}
			}
		}
		// FINISHED is set even when the draw was deferred, so addLogo can queue another attempt.
		mLogoShowState = LOGO_SHOW_FINISHED;
		isLogoShow = true;
		QLogUtil.printTag(FILENAME, 0, 40, TAG, "logoShowSurface, done ");
	}

	/**
	 * STOP is set at once so that queued draws and addLogo back off. The overlay or image views
	 * are removed and release runs on the main thread, while both logo lists are cleared right
	 * away on the calling thread.
	 */
	public void resetLogo() {
		isLogoShow = false;
		mLogoShowState = LOGO_SHOW_STOP;
		needdraw = false;
		mType = 0;
		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (mViewGroup != null){
						if(((IVideoViewBase) mViewGroup).getCurrentDisplayView() instanceof SurfaceView){
							// The overlay stays in place while a draw holds the canvas, and on API
							// 18 it also stays once the state is already RELEASE.
							if(mIsDrawing == false &&mBlankSurface != null && (mLogoShowState != LOGO_SHOW_RELEASE || Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR2)){
								mViewGroup.removeView(mBlankSurface);
							}
						}else{
							if (mCurrentShowInfos != null) {
								for (int i = 0; i < mCurrentShowInfos.size(); i++) {
									if (mViewGroup != null) {
										mViewGroup.removeView(mCurrentShowInfos.get(i).mImageView);
									}
								}
							}
						}
						mviewW = 0;
						mviewH = 0;
					}
					// release runs whether view removal succeeded or threw.
					release();
				} catch (Exception e) {
					release();
				}
				isInit = false;
			}
		});
		if (mLogoShowInfos != null) {
			mLogoShowInfos.clear();
			mLogoShowInfos = null;
		}
		if (mLogoRList != null) {
			mLogoRList.clear();
			mLogoRList = null;
		}
	}

	/**
	 * RELEASE blocks addLogo until downloadLogo sets IDLE again. The draw thread and handler are
	 * recycled together, so a later download obtains new ones.
	 */
	final void release() {
		mLogoShowState = LOGO_SHOW_RELEASE;
		mViewGroup = null;
		mLastView = null;
		mBlankSurface = null;
		mIsSwitchDefn = false;
		if (mDrawThread != null) {
			HandlerThreadPool.getInstance().recycle(mDrawThread, mLogoHandler);
			mDrawThread = null;
			mLogoHandler = null;
		}
		if(mCurrentShowInfos != null){
			mCurrentShowInfos.clear();
			mCurrentShowInfos = null;
		}
	}

	public void setXYaxis(int type) {
		mType = type;
	}

	/**
	 * Ensures the handler exists before onEvent sends a LOGO_DOWNLOAD message at its end.
	 */
	private void initHandlerThread() {
		try {
			if (mDrawThread == null) {
				mDrawThread = HandlerThreadPool.getInstance().obtain("TVK_draw_logo");
				mLogoHandler = new EventHandler(this, mDrawThread.getLooper());
			}
		} catch (OutOfMemoryError er) {

		}

	}

	public void init(Context context) {
		mContext = context;

	}

	/**
	 * Maps player events to handler messages: 0 (VideoInfo) and 1 (LiveProgInfo) become
	 * LOGO_DOWNLOAD with a LogoInfo holding the current definition and logo list; 510, 2001 and
	 * 2002 become LOGO_RESET; 1000 becomes LOGO_RELEASE; 3000 becomes LOGO_REFRESH with both args;
	 * 3001 becomes LOGO_SETMODE; 3002 becomes LOGO_UPDATE_VIEW.
	 */
	@Override
	public void onEvent(int eventID, int arg1, int arg2, String vid, Object extra) {
		Message msg = new Message();
		switch (eventID) {
		case 0:
			if (extra != null && extra instanceof VideoInfo) {
				// An empty logo list clears the fallback list and sends nothing.
				if (((VideoInfo) extra).getmLogoList() == null || ((VideoInfo) extra).getmLogoList().size() <= 0) {
					mLogoShowInfos = null;
					return;
				}
				initHandlerThread();
				msg.what = LOGO_DOWNLOAD;
				LogoInfo info = new LogoInfo(this);
				info.mDefn = ((VideoInfo) extra).getCurDefinition() == null ? null
						: ((VideoInfo) extra).getCurDefinition().getmDefn();
				info.mLogo = ((VideoInfo) extra).getmLogoList();
				msg.obj = info;
			}
			break;
		case 1:
			if (extra != null && extra instanceof LiveProgInfo) {
				if (((LiveProgInfo) extra).getLogoInfo() == null || ((LiveProgInfo) extra).getLogoInfo().size() <= 0) {
					mLogoShowInfos = null;
					return;
				}
				initHandlerThread();
				msg.what = LOGO_DOWNLOAD;
				LogoInfo info = new LogoInfo(this);
				info.mDefn = ((LiveProgInfo) extra).getCurDefinition() == null ? null
						: ((LiveProgInfo) extra).getCurDefinition().getmDefn();
				info.mLogo = ((LiveProgInfo) extra).getLogoInfo();
				msg.obj = info;
			}
			break;
		case 107:
			// Unless the reset_del_view config is set, a pending definition switch is recorded and
			// no message is sent.
			if (extra != null && !MediaPlayerConfig.PlayerConfig.reset_del_view) {
				Map<String, String> externalInfo = (Map<String, String>) extra;
				String value = externalInfo.get("switchDefn");
				if (!TextUtils.isEmpty(value) && value.equals("true")) {
					mIsSwitchDefn = true;
					return;
				}
			}
			break;
		case 510:
			msg.what = LOGO_RESET;
			break;
		case 1000:
			msg.what = LOGO_RELEASE;
			break;
		case 2001:
			// The first 2001 after a recorded switch is swallowed, so the logos are not reset by
			// the definition change.
			if (mIsSwitchDefn && !MediaPlayerConfig.PlayerConfig.reset_del_view) {
				mIsSwitchDefn = false;
				return;
			}
			msg.what = LOGO_RESET;
			msg.obj = extra;
			break;
		case 2002:
			msg.what = LOGO_RESET;
			msg.obj = extra;
			break;
		case 3000:
			msg.what = LOGO_REFRESH;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			msg.obj = extra;
			break;
		case 3001:
			msg.what = LOGO_SETMODE;
			msg.arg1 = arg1;
			break;
		case 3002:
			msg.obj = extra;
			msg.what = LOGO_UPDATE_VIEW;
			break;
		default:
			break;
		}
		// Before any download has created the handler, events are dropped.
		if (mLogoHandler != null) {
			mLogoHandler.sendMessage(msg);
		}
	}
}
