/*
 * Overlays watermark logos on a video view: logo descriptions reach onEvent, are downloaded and
 * kept per definition, scaled to the current view and video size, and drawn either onto a
 * transparent overlay SurfaceView or as ImageViews added to the view group. onEvent turns player
 * events into messages for EventHandler, which runs on a shared "TVK_DrawLogo" handler thread and
 * calls downloadLogo, addLogo, resetLogo, setXYaxis or release; drawing happens later, through a
 * delayed LOGO_REDRAW message. View changes are posted to the main thread, so fields such as
 * mViewGroup, mLogoShowState, mDrawing and mNeedDraw are read and written from both threads. A
 * logo appears only after a download message has filled the logo lists and a refresh message has
 * supplied a video size and a view; a reset clears the lists and leaves the state at STOP until
 * the next download.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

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
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TVKLogoMgr implements ITVKPluginBase {

    static String TAG = "Mediaplayermgr";

    private static String FILENAME = "TVKLogoMgr.java";

    /**
     * Message codes handled by EventHandler; onEvent maps player event ids onto them.
     */
    private static final int LOGO_DOWNLOAD = 1;

    private static final int LOGO_REFRESH = 2;

    private static final int LOGO_RESET = 3;

    private static final int LOGO_SETMODE = 4;

    private static final int LOGO_RELEASE = 5;

    private static final int LOGO_REDRAW = 6;

    private static final int LOGO_UPDATE_VIEW = 7;

    /**
     * Progress of the logo display: addLogo refuses to run while the state is PREPARING, STOP or
     * RELEASE, downloadLogo returns it to IDLE, and a completed draw pass sets FINISHED.
     */
    private static final int LOGO_SHOW_IDLE = 1;
    private static final int LOGO_SHOW_PREPARING = 2;
    private static final int LOGO_SHOW_FINISHED = 3;
    private static final int LOGO_SHOW_STOP = 4;
    private static final int LOGO_SHOW_RELEASE = 5;

    /**
     * View size recorded after the last draw; addLogo compares it with the current view to skip a
     * redraw when nothing changed, and it is zeroed whenever the overlay is rebuilt or removed.
     */
    int mViewW;

    int mViewH;

    /**
     * View group currently showing the logos; it is cast to ITVKRenderSurface to learn whether
     * video is rendered on a SurfaceView, which decides between the overlay-surface path and the
     * ImageView path.
     */
    ViewGroup mViewGroup;

    /**
     * Previous view group, kept so the ImageView path and removeLogoView can take logos off it
     * after the player moves to another view.
     */
    ViewGroup mLastView;

    /**
     * Video size from the last accepted refresh; calculate scales logo coordinates by the ratio of
     * view size to this size, and getCurrentLogoInfo matches it against the per-definition sizes.
     */
    private int mVideoW;

    private int mVideoH;

    /**
     * Entries currently placed on screen, kept so they can be removed on reset, view change or the
     * next redraw.
     */
    ArrayList<LogoShowInfo> mCurrentShowInfos;

    Context mContext;

    int mLogoShowState = LOGO_SHOW_IDLE;

    EventHandler mLogoHandler;

    private boolean mLogoShow = false; // 是否已经显示logo

    /**
     * Logo list from the most recent download, used when no per-definition entry matches the video
     * size.
     */
    private ArrayList<LogoShowInfo> mLogoShowInfos;

    private HashMap<String, LogoInfoForDefn> mLogoRList; // 保存不同码率对应的LOGO信息

    public TVKLogoMgr(Context context) {
        mContext = context;
    }

    /**
     * Logo list of one definition together with the video size it was described for, so
     * getCurrentLogoInfo can pick it by size.
     */
    private class LogoInfoForDefn {

        String defn;

        ArrayList<LogoShowInfo> logoList;

        int width;

        int height;

    }

    /**
     * One logo plus the image view that receives its downloaded bitmap and the on-screen geometry
     * that calculate writes.
     */
    static class LogoShowInfo {

        TVKLogoImageView mImageView;

        private TVKLogo mLogoInfo;

        /**
         * Distance of the logo's right edge from the view's right edge; both draw paths place the
         * logo from the right, with mRightY as the offset from the top.
         */
        private float mRightX = 0;

        private float mRightY = 0;

        private float mWidth = 0;

        private float mHeight = 0;

        /**
         * Opacity copied from TVKLogo and treated as a percentage: the surface path maps it to
         * 0..255 with alpha * 255 / 100.
         */
        private int mAlpha = 0;

        private LogoShowInfo() {
        }
    }

    /**
     * Transparent overlay created by initView when video is on a SurfaceView; logos are drawn into
     * its canvas.
     */
    SurfaceView mBlankSurface = null;

    /**
     * Set by the overlay's surface callbacks; lockCanvas is attempted only while it is true.
     */
    boolean mSurfaceReady = false;

    /**
     * Whether the overlay has been set up for the current view; cleared by resetLogo and by
     * detaching the view, so the next addLogo builds it again.
     */
    boolean mInit = false;

    private HandlerThread mDrawThread = null;

    /**
     * True while the overlay canvas is locked; the removal code leaves mBlankSurface in place
     * during a draw.
     */
    boolean mDrawing = false;

    /**
     * Set when event 107 reports a definition switch, so the next event 2001 is swallowed instead
     * of resetting the logos.
     */
    private boolean mSwitchDefn = false;

    /**
     * Set when a draw could not be done (surface not ready or destroyed, bitmap not yet
     * downloaded); a later successful download then schedules a redraw.
     */
    boolean mNeedDraw = false;

    /**
     * Render mode read from getViewRenderMode in calculate; the values 2 and 6 select other
     * scaling rules when the view is wider than the video.
     */
    private int mType;

    /**
     * Pixel tolerance when matching the video size to a definition's size in getCurrentLogoInfo.
     */
    private int mDefaultOffset = 25;

    /**
     * Takes logos off the previous view group on the main thread after EventHandler detached the
     * view: the overlay surface when video uses a SurfaceView, otherwise each image view in
     * mCurrentShowInfos.
     */
    private void removeLogoView() {

        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLastView != null) {
                        if (((ITVKRenderSurface) mLastView).getCurrentDisplayView() instanceof SurfaceView) {
                            // The surface is not removed while its canvas is locked; it then stays
                            // attached, but mLastView is cleared anyway.
                            if (!mDrawing) {
                                mLastView.removeView(mBlankSurface);
                            }
                            mLastView = null;
                        } else {

                            if (mCurrentShowInfos != null) {
                                for (int i = 0; i < mCurrentShowInfos.size(); i++) {
                                    if (mLastView != null) {
                                        mLastView.removeView(mCurrentShowInfos.get(i).mImageView);
                                    }
                                }
                            }
                            mLastView = null;
                        }

                    }
                } catch (Exception e) {
                    TVKLogUtil.w(TAG, e.getMessage());
                }
            }
        });


    }


    /**
     * Returns true if at least one logo is marked to show and has a positive width and height; a
     * null or empty list gives false.
     */
    private boolean isLogoValid(ArrayList<TVKLogo> mLogoInfos) {
        boolean flag = false;
        if (mLogoInfos != null && mLogoInfos.size() != 0) { // 判断logo是否有效，只要有一个有效，就画上去
            for (int i = 0; i < mLogoInfos.size(); i++) {
                if (mLogoInfos.get(i).getShow()
                        && mLogoInfos.get(i).getWidth() > 0
                        && mLogoInfos.get(i).getHeight() > 0) {
                    flag = true;
                }
            }


        }
        return flag;
    }


    /**
     * Starts a download for every logo in the list, not only the valid ones, and records the
     * resulting entries as the latest list and, when a definition name is present, under that
     * name. Runs on the handler thread from LOGO_DOWNLOAD.
     */
    public void downloadLogo(LogoInfo logoInfo) {
        ArrayList<TVKLogo> mLogoInfos = logoInfo.logo;
        String defn = logoInfo.defn;
        int width = logoInfo.width;
        int height = logoInfo.height;
        boolean isValid = isLogoValid(mLogoInfos);
        // An invalid list also drops the previous latest list, leaving addLogo only the
        // per-definition entries.
        if (!isValid) {
            mLogoShowInfos = null;
            TVKLogUtil.e(TAG, "downloadLogo, isLogoValid");
            return;
        }
        // Resetting to IDLE lifts the STOP state left by resetLogo, so addLogo is accepted again.
        mLogoShow = false;
        mLogoShowState = LOGO_SHOW_IDLE;

        if (mLogoRList == null) {
            mLogoRList = new HashMap<String, TVKLogoMgr.LogoInfoForDefn>();
        }

        // Each definition is downloaded once; a repeat for a known name returns before any work,
        // keeping the earlier entry and leaving mLogoShowInfos unchanged. An empty name skips this
        // check.
        if (!TextUtils.isEmpty(defn)) {
            if (mLogoRList.containsKey(defn)) {
                TVKLogUtil.i(TAG, "downloadLogo, def error, defn: " + defn);
                return;
            }
        }

        TVKLogUtil.i(TAG, "downloadLogo, state : " + mLogoShowState);

        ArrayList<LogoShowInfo> mTmpLogoShowInfos = new ArrayList<LogoShowInfo>();
        for (int i = 0; i < mLogoInfos.size(); i++) {
            LogoShowInfo logoShowInfo = new LogoShowInfo();
            TVKLogoImageView imageView = new TVKLogoImageView(mContext);

            logoShowInfo.mLogoInfo = mLogoInfos.get(i);
            logoShowInfo.mImageView = imageView;

            // The image view is handed to the download task together with callback; both draw
            // paths later use this view, either adding it or reading its bitmap.
            TVKLogoDownload logoAsyncTask = new TVKLogoDownload(mContext, callback, imageView);

            // A failed start is only logged; the entry is still added to the list.
            try {
                logoAsyncTask.execute(mLogoInfos.get(i).getLogoUrl(),
                        mLogoInfos.get(i).getLogoHttpsUrl(),
                        mLogoInfos.get(i).getMd5(),
                        String.valueOf(mLogoInfos.get(i).getId()));
            } catch (OutOfMemoryError e) {
                TVKLogUtil.e(TAG, e);
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }

            mTmpLogoShowInfos.add(logoShowInfo);

        }
        mLogoShowInfos = mTmpLogoShowInfos;

        // Without a definition name the list is reachable only through mLogoShowInfos.
        if (!TextUtils.isEmpty(defn)) {
            LogoInfoForDefn loForDefn = new LogoInfoForDefn();
            loForDefn.width = width;
            loForDefn.height = height;

            loForDefn.logoList = mTmpLogoShowInfos;
            loForDefn.defn = defn;
            mLogoRList.put(defn, loForDefn);
        }

        // Makes sure the draw thread and handler exist before any refresh arrives.
        initHandler();
    }

    /**
     * Builds the overlay surface on the main thread, and only when the display view is a
     * SurfaceView; for the ImageView path nothing is prepared here.
     */
    private void initView() {

        if (((ITVKRenderSurface) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {
            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mBlankSurface = new SurfaceView(mContext);
                        mBlankSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
                        // These callbacks keep mSurfaceReady and mNeedDraw in step with the
                        // overlay's life, and schedule a redraw whenever the surface gets a new
                        // size.
                        mBlankSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
                            @Override
                            public void surfaceCreated(SurfaceHolder holder) {
                                mSurfaceReady = true;
                            }

                            @Override
                            public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) {
                                mNeedDraw = false;
                                if (mLogoHandler != null) {
                                    TVKLogUtil.i(TAG, "surfaceChanged ");

                                    // On API 18 a redraw is skipped unless all sizes are positive
                                    // and the surface is wider than tall, and a pending redraw is
                                    // dropped first so only one stays queued.
                                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        if (mViewGroup == null || w <= 0 || h <= 0 || mViewGroup.getHeight() <= 0 || mViewGroup.getWidth() <= 0) {
                                            TVKLogUtil.e(TAG, "asurfaceChanged ddLogo, size invalid");
                                            return;
                                        } else if (h >= w) {
                                            TVKLogUtil.e(TAG, "width = " + w + "= height = " + h);
                                            return;
                                        } else {
                                            mLogoHandler.removeMessages(LOGO_REDRAW);
                                        }
                                    }

                                    // The redraw runs on the handler thread 300 ms later; setting
                                    // PREPARING makes addLogo refuse calls until the draw sets
                                    // FINISHED.
                                    mLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
                                    mLogoShowState = LOGO_SHOW_PREPARING;
                                }
                            }

                            @Override
                            public void surfaceDestroyed(SurfaceHolder holder) {
                                mSurfaceReady = false;
                                mNeedDraw = true;
                            }
                        });

                        TVKLogUtil.i(TAG, "initview ");
                        FrameLayout.LayoutParams lParams =
                                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


                        // Removing first keeps the surface from being added twice; zeroing the
                        // stored size makes the next addLogo redraw instead of treating the view
                        // as unchanged.
                        if (mViewGroup != null) {
                            mViewGroup.removeView(mBlankSurface);
                            mViewW = 0;
                            mViewH = 0;
                        }

                        mViewGroup.addView(mBlankSurface, lParams);

                        // Media-overlay z-order places this surface above another SurfaceView in
                        // the same window, such as the video surface.
                        mBlankSurface.setZOrderMediaOverlay(true);
                    } catch (Exception e) {
                        TVKLogUtil.i(TAG, "initview, has exception: " + e.toString());
                    }

                }
            });
        }
    }

    /**
     * Accepts a video size and a view to draw on and schedules a redraw; runs on the handler
     * thread from LOGO_REFRESH. It returns early on a missing view or zero sizes, when nothing
     * changed since a completed draw, when no logo list exists, or while a draw is pending or
     * logos were reset or released.
     */
    public void addLogo(int w, int h, ViewGroup view) {

        if (view == null) {
            TVKLogUtil.e(TAG, "addLogo, size invalid");
            return;
        }

        if (w <= 0 || h <= 0 || view.getHeight() <= 0 || view.getWidth() <= 0) {
            TVKLogUtil.e(TAG, "addLogo, size invalid");
            return;
        }

        // Same view, same view size and same video size after a draw already done: nothing to
        // redraw.
        if (mLogoShow && view.getWidth() == mViewW
                && view.getHeight() == mViewH
                && w == mVideoW && h == mVideoH
                && mViewGroup == view) {
            TVKLogUtil.e(TAG, "addLogo, size invalid, not equal");
            return;
        }

        if ((mLogoRList == null || mLogoRList.size() == 0) && (mLogoShowInfos == null || mLogoShowInfos.size() == 0)) {
            TVKLogUtil.e(TAG, "addLogo, mLogoRList invalid");
            return;
        }

        if (mLogoShowState == LOGO_SHOW_PREPARING
                || mLogoShowState == LOGO_SHOW_RELEASE
                || mLogoShowState == LOGO_SHOW_STOP) {
            TVKLogUtil.e(TAG, "addLogo, state error: " + mLogoShowState);
            return;
        }

        // getCurrentLogoInfo matches this size against the definitions; for example a 1280x720
        // video matches one described as 1270x712, since both differences are under 25.
        mVideoW = w;
        mVideoH = h;

        // The old view is kept so the ImageView path can remove its logos from it.
        mLastView = mViewGroup;

        mViewGroup = view;
        if (mViewGroup != null) {
            // The overlay is built once, until mInit is cleared by a reset or a detach.
            if (!mInit) {
                initView();
                mInit = true;
            }

            // On API 18, a view that is not wider than tall gets no redraw.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (mViewGroup.getHeight() < mViewGroup.getWidth()) {
                    mLogoHandler.removeMessages(LOGO_REDRAW);
                } else {
                    TVKLogUtil.e(TAG, "width <= height");
                    return;
                }
            }

            // Only on API 18 is a single redraw kept queued, because of the removal above; on
            // other versions each accepted call adds another delayed LOGO_REDRAW.
            mLogoShowState = LOGO_SHOW_PREPARING;
            mLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
        }
    }

    /**
     * 计算需要画的logo
     */
    private ArrayList<LogoShowInfo> getCurrentLogoInfo() {
        // Picks the first per-definition entry whose size is within mDefaultOffset of the video
        // size on both axes, in HashMap iteration order, and otherwise falls back to
        // mLogoShowInfos. The returned list is new but holds the same LogoShowInfo objects, so
        // calculate updates the stored entries; with neither source available the result is null.
        String defn = "";
        ArrayList<LogoShowInfo> logoShowInfos = new ArrayList<LogoShowInfo>();

        if (mLogoRList != null && mLogoRList.size() > 0) {
            try {
                Iterator<LogoInfoForDefn> loIt = mLogoRList.values().iterator();

                while (loIt.hasNext()) {
                    LogoInfoForDefn loInfo = loIt.next();

                    if (Math.abs(mVideoW - loInfo.width) < mDefaultOffset
                            && Math.abs(mVideoH - loInfo.height) < mDefaultOffset) {
                        defn = loInfo.defn;
                        break;
                    }
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, "getCurrentLogoInfo error");
            }
        }

        if (!TextUtils.isEmpty(defn) && mLogoRList != null && mLogoRList.size() > 0) {
            logoShowInfos.addAll(mLogoRList.get(defn).logoList);
        } else if (mLogoShowInfos != null) {
            logoShowInfos.addAll(mLogoShowInfos);
        } else {
            logoShowInfos = mLogoShowInfos;
        }

        return logoShowInfos;
    }

    /**
     * Runs on the handler thread for LOGO_REDRAW. The overlay surface is drawn here directly,
     * while the ImageView path is posted to the main thread because it adds and removes views;
     * either way the view size is stored afterwards for addLogo's unchanged-view check.
     */
    private void reDrawLogo() {
        try {
            if (mViewGroup != null && ((ITVKRenderSurface) mViewGroup).getCurrentDisplayView() != null && ((ITVKRenderSurface) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {
                logoShowSurface();
                try {
                    if (mViewGroup != null) {
                        mViewW = mViewGroup.getWidth();
                        mViewH = mViewGroup.getHeight();
                    }
                } catch (Exception e) {
                    TVKLogUtil.w(TAG, e.getMessage());
                }
            } else {
                TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        logoShowImageView();
                        try {
                            if (mViewGroup != null) {
                                mViewW = mViewGroup.getWidth();
                                mViewH = mViewGroup.getHeight();
                            }
                        } catch (Exception e) {
                            TVKLogUtil.w(TAG, e.getMessage());
                        }

                    }
                });
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "width <= height");
        }
    }

    /**
     * Fills each entry's size, right and top offsets and alpha from the logo's coordinates, which
     * are in video pixels, by scaling with view-to-video ratios. When the view is wider than the
     * video's aspect, the height ratio normally applies and the side bar is added; a 2000x1000
     * view with 1280x720 video gives hRate 1.389 and a bar of (2000 - 1777.8) / 2 = 111.1.
     * Otherwise the width ratio applies and the top bar is added to y.
     */
    private ArrayList<LogoShowInfo> calculate(ArrayList<LogoShowInfo> logoShowInfos) {
        if (logoShowInfos == null || logoShowInfos.size() == 0) return logoShowInfos;

        int alpha = 0;
        float width = 0;
        float height = 0;
        float cHeight = 0;
        float cWidth = 0;

        if (mViewGroup == null) {
            return logoShowInfos;
        }
        // The render mode is re-read from the view on every pass, so a value set by setXYaxis
        // lasts only until the next calculate unless this call throws.
        try {
            mType = ((ITVKRenderSurface) mViewGroup).getViewRenderMode();
        } catch (Exception e) {
            TVKLogUtil.w(TAG, e.getMessage());
        }

        for (int i = 0; i < logoShowInfos.size(); i++) {
            TVKLogo logo = logoShowInfos.get(i).mLogoInfo;

            // 无效时沿用上一次计算的结果
            if (mVideoH > 0 && mVideoW > 0 && logo != null) {
                float wRate = (float) mViewGroup.getWidth() / mVideoW;

                float hRate = (float) mViewGroup.getHeight() / mVideoH;
                if (wRate - hRate > 0.001) {//横屏
                    alpha = logo.getAlpha();
                    // Here factor reduces to mVideoH / mVideoW, so mVideoW * hRate * factor equals
                    // the view height and the offset is (view width - view height) / 2; a
                    // 1920x1080 view gives 420.
                    if (mType == 6) {
                        float factor = mViewGroup.getHeight() / ((float) mVideoW / mVideoH * mViewGroup.getHeight());
                        width = logo.getWidth() * hRate * factor;
                        height = logo.getHeight() * hRate * factor;
                        float offset = (mViewGroup.getWidth() - mVideoW * hRate * factor) / 2;
                        cWidth = logo.getX() * hRate * factor + offset;
                        cHeight = logo.getY() * hRate * factor;
                    } else if (mType == 2) {
                        // Mode 2 scales every value by the width ratio, with no side offset.
                        width = wRate * logo.getWidth();
                        height = logo.getHeight() * wRate;
                        cWidth = wRate * logo.getX();
                        cHeight = wRate * logo.getY();
                    } else {
                        width = hRate * logo.getWidth();
                        height = hRate * logo.getHeight();
                        cWidth = (mViewGroup.getWidth() - mVideoW * hRate) / 2 + logo.getX() * hRate;
                        cHeight = hRate * logo.getY();
                    }

                } else {//竖屏
                    // The width ratio is here the smaller or equal one; a 1920x1080 view with
                    // 1280x720 video gives 1.5 on both axes and a zero top bar, so every value is
                    // the logo's times 1.5.
                    width = wRate * logo.getWidth();
                    height = wRate * logo.getHeight();
                    alpha = logo.getAlpha();
                    cWidth = wRate * logo.getX();
                    cHeight = (mViewGroup.getHeight() - mVideoH * wRate) / 2 + logo.getY() * wRate;
                }
            }
            // Entries whose logo or video size is missing get the values of the preceding entry,
            // or zeros if they come first.
            logoShowInfos.get(i).mAlpha = alpha;
            logoShowInfos.get(i).mHeight = height;
            logoShowInfos.get(i).mWidth = width;
            logoShowInfos.get(i).mRightX = cWidth;
            logoShowInfos.get(i).mRightY = cHeight;
        }
        return logoShowInfos;
    }

    /**
     * 非SurfaceView的视频，加载logo
     */
    final void logoShowImageView() {
        // Runs on the main thread: takes the previous image views off the old view group,
        // recomputes the logos for the current sizes, and adds each image view to mViewGroup
        // anchored top right, with mRightX as right margin and mRightY as top margin. The state
        // becomes FINISHED even if the list is empty or adding fails.
        if (mLastView != null && mCurrentShowInfos != null) {
            for (int i = 0; i < mCurrentShowInfos.size(); i++) {
                mLastView.removeView(mCurrentShowInfos.get(i).mImageView);
            }
        }
        mLastView = mViewGroup;

        ArrayList<LogoShowInfo> logos = getCurrentLogoInfo();
        logos = calculate(logos);

        mCurrentShowInfos = logos;

        if (logos == null || logos.size() <= 0) {
            // do nothing
        } else {
            try {
                for (int i = 0; i < logos.size(); i++) {
                    LogoShowInfo logoInfo = logos.get(i);
                    FrameLayout.LayoutParams lParams =
                            new FrameLayout.LayoutParams((int) logoInfo.mWidth, (int) logoInfo.mHeight);

                    lParams.setMargins(0, (int) logoInfo.mRightY, (int) logoInfo.mRightX, 0);
                    lParams.gravity = Gravity.RIGHT | Gravity.TOP;

                    SelfTimerTask timer = new SelfTimerTask(logoInfo.mImageView, logoInfo.mAlpha);       // 产生一个计时器
                    // The fade task runs every 20 ms; its Future is handed back so the task can
                    // cancel itself after the last step.
                    timer.setTimer(TVKThreadUtil.getScheduledExecutorServiceInstance()
                            .scheduleAtFixedRate(timer, 0, 1000 / 50, TimeUnit.MILLISECONDS));
                    TVKLogUtil.i(TAG, "logoW=" + logoInfo.mWidth + "::logoH" + logoInfo.mHeight + "x=" + logoInfo.mRightX + "y=" + logoInfo.mRightY);

                    // A view still attached elsewhere is detached first, since a view can have
                    // only one parent.
                    if (logoInfo.mImageView.getParent() != null) {
                        ((ViewGroup) logoInfo.mImageView.getParent()).removeView(logoInfo.mImageView);
                        mViewGroup.addView(logoInfo.mImageView, lParams);
                    } else {
                        mViewGroup.addView(logoInfo.mImageView, lParams);
                    }
                }

            } catch (Exception e) {
                TVKLogUtil.w(TAG, e.getMessage());
            } catch (OutOfMemoryError e) {
                TVKLogUtil.w(TAG, e.getMessage());
            }

        }
        mLogoShowState = LOGO_SHOW_FINISHED;

        mLogoShow = true;
        TVKLogUtil.i(TAG, "logoShowImageView, done ");
    }


    /**
     * Fades an image view in on the main thread: alpha is scaled from percent to 0..250, and with
     * mCount 2 the runs set half, then full, then cancel. For alpha 80 that is 200, so the steps
     * are 100 and 200.
     */
    static class SelfTimerTask extends TimerTask {
        private static final int mCount = 2;
        int mCurrentAlphaCount = 1;
        ImageView mImageView;
        int mAlpha = 0;
        Future<?> mCurrentTimer = null;

        public SelfTimerTask(ImageView imageView, int alpha) {
            mImageView = imageView;
            mAlpha = (alpha * 250) / 100;
        }

        public void setTimer(Future<?> timer) {
            this.mCurrentTimer = timer;
        }

        @Override
        public void run() {
            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentAlphaCount > mCount && mCurrentTimer != null) {
                        mCurrentTimer.cancel(true);
                        TVKLogUtil.i(TAG, "logo timer canceld");

                    } else {
                        // setAlpha(int) is used below API 16 and setImageAlpha from API 16 on; an
                        // alpha of 0 leaves the view's opacity untouched.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            if (mAlpha > 0) {
                                mImageView.setAlpha(mAlpha * mCurrentAlphaCount / mCount);
                            }
                        } else {
                            if (mAlpha > 0) {
                                mImageView.setImageAlpha(mAlpha * mCurrentAlphaCount / mCount);
                            }
                        }

                        mCurrentAlphaCount++;
                    }
                }
            });

        }
    }

    /**
     * Draws onto the overlay surface on the handler thread. When the surface is not ready or logos
     * were reset or released it only sets mNeedDraw; otherwise it clears the canvas, draws each
     * logo bitmap into its computed rectangle and posts the canvas. An entry without a bitmap also
     * sets mNeedDraw, so the download callback can trigger another pass.
     */
    private void logoShowSurface() {
        ArrayList<LogoShowInfo> logos = getCurrentLogoInfo();
        logos = calculate(logos);
        mCurrentShowInfos = logos;
        Canvas canvas = null;
        try {
            if (!mSurfaceReady || mLogoShowState == LOGO_SHOW_STOP || mLogoShowState == LOGO_SHOW_RELEASE) {
                mNeedDraw = true;
            } else {

                canvas = mBlankSurface.getHolder().lockCanvas();
                if (canvas != null) {
                    // mDrawing stays true until the canvas is posted, which keeps the removal code
                    // from taking the surface away mid-draw.
                    mDrawing = true;

                    if (logos != null && logos.size() > 0) {
                        // On API 18 a square view posts the canvas untouched and returns before
                        // the state is updated.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2
                                && mViewGroup.getWidth() == mViewGroup.getHeight()) {
                            mBlankSurface.getHolder().unlockCanvasAndPost(canvas);
                            return;
                        }

                        // Both branches clear every pixel to transparent before the logos are
                        // drawn, so logos placed for an earlier size do not remain.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        } else {
                            Paint p = new Paint();
                            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            canvas.drawPaint(p);

                            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        }

                        for (int i = 0; i < logos.size(); i++) {
                            LogoShowInfo logoInfo = logos.get(i);

                            Bitmap bitmap = logoInfo.mImageView.getBitmap();
                            if (bitmap == null) {
                                mNeedDraw = true;
                                continue;
                            }

                            // On API 18 a logo whose top would fall at or below the view's bottom
                            // edge is skipped and marked for a later pass.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2
                                    && mViewGroup.getHeight() <= logoInfo.mRightY) {
                                mNeedDraw = true;
                                continue;
                            }

                            // The whole bitmap is scaled into dst, whose left edge is the view
                            // width minus right offset and logo width; a 1920-wide view with
                            // mRightX 40 and mWidth 200 gives left 1680 and right 1880.
                            Rect src = new Rect(0, 0,
                                    bitmap.getWidth(), bitmap.getHeight());
                            Rect dst = new Rect((int) (mViewGroup.getWidth() - logoInfo.mRightX - logoInfo.mWidth),
                                    (int) (logoInfo.mRightY),
                                    (int) (mViewGroup.getWidth() - logoInfo.mRightX),
                                    (int) (logoInfo.mRightY + logoInfo.mHeight));

                            TVKLogUtil.i(TAG, "logoW=" + (int) (mViewGroup.getWidth() - logoInfo.mRightX - logoInfo.mWidth) + "::logoH" + (int) logoInfo.mRightY +
                                    "HH=" + (int) (mViewGroup.getWidth() - logoInfo.mRightX) + "ww=" + (int) (logoInfo.mRightY + logoInfo.mHeight));

                            Paint p = new Paint();
                            // The percentage becomes 0..255 paint alpha; 80 gives 204.
                            p.setAlpha(logoInfo.mAlpha * 255 / 100);
                            p.setFilterBitmap(true);

                            canvas.drawBitmap(logoInfo.mImageView.getBitmap(), src, dst, p);
                        }

                    }

                    mBlankSurface.getHolder().unlockCanvasAndPost(canvas);
                    mDrawing = false;
                }
            }

        } catch (Throwable e) {
            TVKLogUtil.i(TAG, e.toString());
            // On failure a canvas that is still locked is posted, so the surface is not left
            // locked for the next draw.
            if (canvas != null && mDrawing) {
                try {
                    mBlankSurface.getHolder().unlockCanvasAndPost(canvas);
                } catch (Throwable t) {
                    TVKLogUtil.i(TAG, t.toString());
                }
                mDrawing = false;
            }
        }

        // FINISHED is set even when nothing was drawn, which lets addLogo accept the next size
        // change.
        mLogoShowState = LOGO_SHOW_FINISHED;
        mLogoShow = true;
        TVKLogUtil.i(TAG, "logoShowSurface, done ");

    }

    /**
     * Stops showing logos: sets STOP at once, posts removal of the overlay or image views plus
     * release() to the main thread, then clears both logo lists on the calling thread. addLogo
     * then refuses work until a new download returns the state to IDLE.
     */
    public void resetLogo() {
        mLogoShow = false;
        mLogoShowState = LOGO_SHOW_STOP;
        mNeedDraw = false;
        mType = 0;
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mViewGroup != null) {
                        if (((ITVKRenderSurface) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {
                            if (!mDrawing && mBlankSurface != null) {
                                if (mLogoShowState == LOGO_SHOW_RELEASE
                                        && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    // do nothing
                                } else {
                                    mViewGroup.removeView(mBlankSurface);
                                }
                            }
                        } else {
                            if (mCurrentShowInfos != null) {
                                for (int i = 0; i < mCurrentShowInfos.size(); i++) {
                                    if (mViewGroup != null) {
                                        mViewGroup.removeView(mCurrentShowInfos.get(i).mImageView);
                                    }
                                }
                            }
                        }
                        // Zeroed so a later addLogo on the same view is not counted as unchanged.
                        mViewW = 0;
                        mViewH = 0;
                    }
                    // release runs on the main thread here, after the views are removed, whether
                    // or not removal threw.
                    release();
                } catch (Exception e) {
                    release();
                }
                // Cleared last, so the next addLogo builds the overlay again.
                mInit = false;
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
     * Drops the views, the draw thread, the handler and the current list, and sets RELEASE.
     * Pending messages, including queued redraws, are discarded, and onEvent sends nothing more
     * until initHandler creates a new handler.
     */
    final void release() {
        mLogoShowState = LOGO_SHOW_RELEASE;

        mViewGroup = null;
        mLastView = null;
        mBlankSurface = null;
        mSwitchDefn = false;

        // The shared thread goes back to the pool together with its handler before the handler is
        // cleared.
        if (mDrawThread != null) {
            TVKHandlerThreadPool.getInstance().recycle(mDrawThread, mLogoHandler);
            mDrawThread = null;
        }

        if (mLogoHandler != null) {
            mLogoHandler.removeCallbacksAndMessages(null);
            mLogoHandler = null;
        }

        if (mCurrentShowInfos != null) {
            mCurrentShowInfos.clear();
            mCurrentShowInfos = null;
        }

    }

    public void setXYaxis(int type) {
        this.mType = type;
    }

    /**
     * Creates the handler once, on a thread taken from the shared pool; later calls do nothing
     * while mDrawThread is set.
     */
    private void initHandler() {
        try {
            if (mDrawThread == null) {
                mDrawThread = TVKHandlerThreadPool.getInstance().obtainShareThread("TVK_DrawLogo");
                mLogoHandler = new EventHandler(mDrawThread.getLooper());
            }
        } catch (OutOfMemoryError e) {

            TVKLogUtil.w(TAG, e.getMessage());

        }
    }

    /**
     * Translates player events into handler messages. Events 0 and 1 carry TVKVideoInfo or
     * TVKLiveVideoInfo and start a download; 107 and 2001 handle a definition switch; 2001, 2002
     * and 510 reset; 1000 releases; 3000 refreshes with the size in arg1 and arg2 and the view in
     * data; 3001 sets the render mode; 3002 changes the view. Other ids send a message with what
     * 0, which EventHandler ignores, and nothing is sent while the handler is null.
     */
    @Override
    public void onEvent(int eventId, int arg1,
                        int arg2, String module, Object data) {

        Message msg = new Message();
        switch (eventId) {
            case 0:

                // Data of another type leaves the message empty; only an empty logo list clears
                // mLogoShowInfos and returns.
                if (data != null && data instanceof TVKVideoInfo) {
                    if (((TVKVideoInfo) data).getLogoList() != null && ((TVKVideoInfo) data).getLogoList().size() > 0) {
                        initHandler();
                        msg.what = LOGO_DOWNLOAD;

                        LogoInfo info = new LogoInfo();

                        // Definition name and video size let downloadLogo store the list per
                        // definition for later size matching.
                        info.defn = ((TVKVideoInfo) data).getCurDefinition() == null ? null : ((TVKVideoInfo) data).getCurDefinition().getDefn();
                        info.logo = ((TVKVideoInfo) data).getLogoList();
                        info.width = ((TVKVideoInfo) data).getWidth();
                        info.height = ((TVKVideoInfo) data).getHeight();

                        msg.obj = info;

                    } else {
                        mLogoShowInfos = null;
                        return;
                    }
                }
                break;

            case 107:
                // A definition switch is remembered only while the reset_del_view option is off;
                // the event then returns without posting anything.
                if (data != null && !TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue()) {
                    Map<String, String> dataMap = (Map<String, String>) data;
                    String strSwitchDefn = dataMap.get("switchDefn");
                    if (!TextUtils.isEmpty(strSwitchDefn) && strSwitchDefn.equals(("true"))) {
                        mSwitchDefn = true;
                        return;
                    }
                }
                break;

            case 2001:
                // The first 2001 after a reported switch is swallowed and the flag cleared, so
                // logos survive the switch; any later 2001 resets.
                if (mSwitchDefn
                        && !TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue()) {
                    mSwitchDefn = false;
                    return;
                }
                msg.what = LOGO_RESET;
                msg.obj = data;
                break;

            case 2002:
                msg.what = LOGO_RESET;
                msg.obj = data;
                break;

            case 1000:
                msg.what = LOGO_RELEASE;
                break;

            case 510:
                msg.what = LOGO_RESET;
                break;
            case 3000:
                msg.what = LOGO_REFRESH;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                msg.obj = data;
                break;

            case 3001:
                msg.what = LOGO_SETMODE;
                msg.arg1 = arg1;

                break;
            case 3002:
                msg.obj = data;
                msg.what = LOGO_UPDATE_VIEW;
                break;
            case 1: {
                if (data != null && data instanceof TVKLiveVideoInfo) {
                    if (((TVKLiveVideoInfo) data).getLogoInfo() != null && ((TVKLiveVideoInfo) data).getLogoInfo().size() > 0) {
                        initHandler();
                        msg.what = LOGO_DOWNLOAD;
                        LogoInfo info = new LogoInfo();

                        // The live path sets no width or height, so a stored entry has size 0x0
                        // and getCurrentLogoInfo matches it only for videos under 25 pixels on
                        // each side; otherwise mLogoShowInfos is used.
                        info.defn = ((TVKLiveVideoInfo) data).getCurDefinition() == null ? null : ((TVKLiveVideoInfo) data).getCurDefinition().getDefn();
                        info.logo = ((TVKLiveVideoInfo) data).getLogoInfo();
                        msg.obj = info;
                    } else {
                        mLogoShowInfos = null;
                        return;
                    }
                }
            }
            break;

            default:
                break;
        }

        if (mLogoHandler != null) {
            mLogoHandler.sendMessage(msg);
        }
    }

    private static class LogoInfo {

        private String defn;
        private ArrayList<TVKLogo> logo;
        private int width;
        private int height;

    }


    /**
     * Runs every handler-side logo step on the draw thread in message order, so downloads,
     * refreshes and resets do not overlap each other there.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case LOGO_DOWNLOAD:
                    LogoInfo info = (LogoInfo) msg.obj;

                    downloadLogo(info);
                    break;

                case LOGO_REFRESH:
                    addLogo(msg.arg1, msg.arg2, (ViewGroup) msg.obj);
                    break;

                case LOGO_RESET:
                    resetLogo();
                    break;

                case LOGO_SETMODE:
                    setXYaxis(msg.arg1);
                    break;

                case LOGO_RELEASE:
                    release();
                    break;

                case LOGO_REDRAW:
                    reDrawLogo();
                    break;

                case LOGO_UPDATE_VIEW:
                    // A null view detaches: the current view becomes mLastView, the video size is
                    // zeroed so addLogo sees a change, mInit is cleared so a new overlay is built,
                    // and removeLogoView takes the logos off on the main thread.
                    if (msg.obj == null) {
                        mLastView = mViewGroup;
                        mViewGroup = null;
                        mVideoH = 0;
                        mVideoW = 0;
                        mInit = false;

                        removeLogoView();
                    } else {
                        // A non-null value only replaces mViewGroup; no view is moved here, and
                        // mLastView is left as it was.
                        try {
                            mViewGroup = (ViewGroup) msg.obj;
                        } catch (Exception e) {
                            TVKLogUtil.w(TAG, e.getMessage());
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Result of a logo image download, delivered to callback.
     */
    public interface IDownloadImgCallback {
        public void onSuccess(Bitmap bitmap);

        public void onFailure(int aErrCode);
    }

    /**
     * Only the SurfaceView path reacts to success: if an earlier draw was skipped and the overlay
     * is ready, it schedules a redraw 300 ms later and marks the state PREPARING. Failures are
     * only logged.
     */
    private IDownloadImgCallback callback = new IDownloadImgCallback() {

        @Override
        public void onSuccess(Bitmap bitmap) {
            if (mViewGroup != null
                    && ((ITVKRenderSurface) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {
                if (mNeedDraw && mSurfaceReady) {
                    mNeedDraw = false;
                    if (mLogoHandler != null) {
                        mLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
                        mLogoShowState = LOGO_SHOW_PREPARING;
                    }
                }
            }
        }

        @Override
        public void onFailure(int aErrCode) {
            TVKLogUtil.i(TAG, "download onFailure ");
        }
    };
}
