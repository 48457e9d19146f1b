/*
 * Overlays downloaded images on the video area according to a timed scene list, where each scene
 * has an image, a box, an alpha, in and out times within a loop and a range of loop indices.
 * onEvent turns player and view event ids into messages, and EventHandler runs them in order on a
 * shared handler thread: downloads fetch or read a JSON config from cache, parse it and start the
 * image loads, and refresh arms the display for a container. A 500 ms poller started by addLogo
 * queues redraws when playback crosses a scene edge. Each redraw either paints a transparent
 * SurfaceView overlay from the draw thread or, on the main thread, adds and removes ImageViews,
 * using calculate for placement. Reset and release tear down the views, the poller and the handler
 * thread.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigFetch;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.LocalCache;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class TVKDynamicsLogoMgr implements ITVKPluginBase {

    static String TAG = "Mediaplayermgr";
    private static String FILENAME = "TVKDynamicsLogoMgr.java";
    /**
     * The scene config that every draw pass and the poller read; downloadLogo and
     * downloadLogoForLive replace it, so a later download switches what is drawn.
     */
    TVKDynamicsLogo mCurrentDynamicsInfos;
    /**
     * Render container, cast to ITVKRenderSurface to learn whether the video shows in a
     * SurfaceView; that choice selects the overlay path over the ImageView path everywhere in this
     * class.
     */
    ViewGroup mViewGroup;
    /**
     * Exists only after initHandlerThread and is nulled by release; onEvent drops every message
     * while it is null.
     */
    EventHandler mDynamicsLogoHandler;
    Context mContext;
    /**
     * Container size recorded after the last redraw; it is reset to 0 whenever views are removed
     * so addLogo's unchanged-size shortcut cannot match afterwards.
     */
    int mViewH;
    int mViewW;
    /**
     * Video size from the last accepted addLogo; calculate returns an all-zero placement while
     * either value is 0.
     */
    private int mVideoW;
    private int mVideoH;
    /**
     * Set after every draw pass and cleared by resetLogo; with unchanged sizes and the same
     * container it makes addLogo return without queuing a redraw.
     */
    private boolean mLogoShow = false;
    SurfaceView mBlankSurface = null;
    /**
     * Holds one of the LOGO_SHOW_* values: PREPARING while a redraw is queued, FINISHED after a
     * draw pass, STOP after resetLogo, RELEASE after release.
     */
    int mLogoShowState = LOGO_SHOW_IDLE;
    /**
     * Follows the overlay surface's lifetime through its callback; logoShowSurface defers drawing
     * while it is false.
     */
    boolean mSurfaceReady = false;
    /**
     * True once initView and startTimer have run for the current container; removeLogoView and
     * resetLogo clear it so the next accepted addLogo sets both up again.
     */
    boolean mInit = false;
    /**
     * Parsed configs keyed by vid plus the MD5 of the config URL, so a repeated download for the
     * same pair reuses the parsed scenes and their image views.
     */
    private HashMap<String, TVKDynamicsLogo> mDynamicsLogoInfoList = new HashMap<>();
    /**
     * Raised by event 107 and read by events 103 and 2001, so one definition switch skips a
     * refresh and a reset.
     */
    private boolean mIsSwitchDefn = false;
    /**
     * Loop index computed by the last draw pass as position divided by duration; event 103 zeroes
     * it.
     */
    private int mRepeatCount = 0;
    /**
     * Origin of the wall clock used instead of the player position when the run mode is 2; events
     * 103 and 701 move it to now.
     */
    private long mCurrentTime = 0;
    /**
     * Handle of the 500 ms poll; null means none is running, which is what lets startTimer
     * schedule a new one.
     */
    Future mLogoTimer = null;
    /**
     * Marks a draw that logoShowSurface skipped because the overlay was not ready; a finished
     * image download then schedules a redraw.
     */
    boolean mNeedDraw = false;
    /**
     * Placement mode from event 3001; calculate treats 2 and 6 differently when the container is
     * relatively wider than the video.
     */
    private int mType;
    private ITVKMediaPlayer mMediaPlayer;

    /**
     * Only stores the context and player; no thread, handler or view exists until events arrive.
     */
    public TVKDynamicsLogoMgr(Context context, ITVKMediaPlayer playerMgr) {
        mContext = context;
        mMediaPlayer = playerMgr;
    }

    /**
     * Runs on the caller's thread and mostly translates: ids that set no message code leave what
     * at 0, which handleMessage ignores, and 107 and 2001 can return before anything is sent.
     * Timing, the switch flag and the poller are changed here directly; drawing and view work goes
     * to the draw thread.
     */
    @Override
    public void onEvent(int id, int arg1, int arg2, String packageName, Object params) {
        Message msg = new Message();
        // player and view event ids are mapped onto messages for the draw thread
        switch (id) {
            case 103: {
                // Without a pending definition switch, loop counting and the wall-clock origin
                // restart and a refresh is requested.
                if (!mIsSwitchDefn) {
                    mRepeatCount = 0;
                    msg.what = LOGO_REFRESH;
                    mCurrentTime = System.currentTimeMillis();
                }
                break;
            }
            case 701: {
                // Only moves the wall-clock origin; the message sent stays code 0.
                mCurrentTime = System.currentTimeMillis();
                break;
            }
            case 1000: {
                msg.what = LOGO_RELEASE;
                break;
            }
            case 2002: {
                msg.what = LOGO_RESET;
                msg.obj = params;
                break;
            }
            case 2001: {
                // A pending definition switch skips this one reset and keeps the views, unless
                // reset_del_view is on; the flag is cleared, so the next 2001 resets normally.
                if(!mIsSwitchDefn || TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue()){
                    msg.what = LOGO_RESET;
                    msg.obj = params;
                } else {
                    mIsSwitchDefn = false;
                    return;
                }
                break;
            }
            case 510: {
                msg.what = LOGO_RESET;
                break;
            }
            case 900: {
                // Stops polling at once on the caller's thread; 901 restarts it only in the
                // PREPARING or FINISHED state, so after a reset or release the poller stays off.
                stopTimer();
                break;
            }
            case 901: {
                if((mLogoShowState != LOGO_SHOW_IDLE) && (mLogoShowState != LOGO_SHOW_STOP) && mLogoShowState != LOGO_SHOW_RELEASE){
                    startTimer();
                }
                break;
            }
            case 107: {
                // The switch flag is raised only when reset_del_view is off, matching the test in
                // case 2001; any other string falls through and sends a code-0 message.
                if (params != null && !TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue()) {
                    Map paramsMap = (Map) params;
                    String switchDefnStr = (String)paramsMap.get("switchDefn");
                    if(!TextUtils.isEmpty(switchDefnStr)){
                        if(switchDefnStr.equals("true")){
                            mIsSwitchDefn = true;
                            return;
                        }
                    }
                }
                break;
            }
            case 3001: {
                msg.what = LOGO_SETMODE;
                msg.arg1 = arg1;
                break;
            }
            case 3000: {
                // arg1, arg2 and obj become addLogo's video width, video height and container.
                msg.what = LOGO_REFRESH;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                msg.obj = params;
                break;
            }
            case 110: {
                msg.what = LOGO_REDRAW;
                break;
            }
            case 3002: {
                // A null params detaches the current container; otherwise the new container is
                // adopted without a redraw.
                msg.what = LOGO_UPDATE_VIEW;
                msg.obj = params;
                break;
            }
            case 5901: {
                // The draw thread is created here, before the send at the end, so the download
                // message finds a handler; a missing vid or url becomes an empty string, and an
                // empty url makes downloadLogo return at once.
                if (params != null) {
                    initHandlerThread();
                    msg.what = LOGO_DOWNLOAD;
                    LogoInfo logo = new LogoInfo();
                    logo.mVid = TVKUtils.getMapValueString((Map<String, String>) params, "vid", "");
                    logo.mActionUrl = TVKUtils.getMapValueString((Map<String, String>) params, "url", "");
                    msg.obj = logo;
                }
                break;
            }
            case 1: {
                // Only a live info that carries a dynamic logo starts the thread and a download.
                if (params != null && (params instanceof TVKLiveVideoInfo)) {
                    if (((TVKLiveVideoInfo)params).getDynamicLogo() != null) {
                        initHandlerThread();
                        msg.what = LOGO_DOWNLOAD_LIVE;
                        LiveLogoInfo mLiveInfo = new LiveLogoInfo();
                        mLiveInfo.mVid = ((TVKLiveVideoInfo) params).getVid();
                        mLiveInfo.mLogo = ((TVKLiveVideoInfo) params).getDynamicLogo();
                        msg.obj = mLiveInfo;
                    }
                }
                break;
            }
            default:{
                break;
            }
        }
        TVKLogUtil.i(TAG, "TVKDynamicsLogoMgr, id=" + id+ ", params:" + ((params == null) ? "null" : params.toString()));

        // Messages sent before the first download event, or after release, are dropped here.
        if (mDynamicsLogoHandler != null) {
            mDynamicsLogoHandler.sendMessage(msg);
        }
    }

    /**
     * Obtains the shared thread once and binds the handler to its looper; later calls reuse both.
     * An OutOfMemoryError leaves both null, so onEvent keeps dropping messages.
     */
    private void initHandlerThread() {
        try {
            if (mDrawThread == null) {
                mDrawThread = TVKHandlerThreadPool.getInstance().obtainShareThread("TVK_DrawDLogo");
                mDynamicsLogoHandler = new EventHandler(mDrawThread.getLooper());
            }
        } catch (OutOfMemoryError e){

        }
    }

    /**
     * Carries vid and config URL from event 5901 to LOGO_DOWNLOAD.
     */
    private static class LogoInfo {
        private String mVid;
        private String mActionUrl;
    }

    /**
     * Carries vid and live logo data from event 1 to LOGO_DOWNLOAD_LIVE.
     */
    private class LiveLogoInfo {
        private String mVid;
        private TVKLiveVideoInfo.DynamicsLogo mLogo;
    }

    /**
     * Shared by every image download started here. On success it acts only in SurfaceView mode,
     * when a draw was deferred and the overlay is ready; a failure is only logged, and the surface
     * path skips scenes whose bitmap is null.
     */
    private TVKLogoMgr.IDownloadImgCallback callback = new TVKLogoMgr.IDownloadImgCallback() {

        @Override
        public void onSuccess(Bitmap bitmap) {
            if (mViewGroup != null && mViewGroup != null
                    && (((ITVKRenderSurface) mViewGroup).getCurrentDisplayView() instanceof SurfaceView)) {
                if (mNeedDraw && mSurfaceReady) {
                    mNeedDraw = false;
                    if (mDynamicsLogoHandler != null) {
                        // State becomes PREPARING so addLogo does not queue a second redraw
                        // meanwhile.
                        mDynamicsLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
                        mLogoShowState = LOGO_SHOW_PREPARING;
                    }
                }
            }
        }

        @Override
        public void onFailure(int errorCode) {
            TVKLogUtil.i(TAG, "image download failed,  " + errorCode);
        }
    };
    /**
     * Message codes for EventHandler; the LOGO_SHOW_* values below form a separate state set held
     * in mLogoShowState, and the numbers overlap.
     */
    private static final int LOGO_DOWNLOAD = 1;
    private static final int LOGO_REFRESH = 2;
    private static final int LOGO_RESET = 3;
    private static final int LOGO_SETMODE = 4;
    private static final int LOGO_RELEASE = 5;
    private static final int LOGO_REDRAW = 6;
    private static final int LOGO_UPDATE_VIEW = 7;
    private static final int LOGO_DOWNLOAD_LIVE = 8;
    private static final int LOGO_SHOW_IDLE = 1;
    private static final int LOGO_SHOW_PREPARING = 2;
    private static final int LOGO_SHOW_FINISHED = 3;
    private static final int LOGO_SHOW_STOP = 4;
    private static final int LOGO_SHOW_RELEASE = 5;
    /**
     * Shared thread from TVKHandlerThreadPool; release hands it back to the pool.
     */
    private HandlerThread mDrawThread = null;

    /**
     * Runs draw-side steps one at a time in arrival order, so downloads, parsing and surface
     * drawing stay off the caller's thread; main-thread view changes are posted from the called
     * methods.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGO_DOWNLOAD: {
                    // Cache and network reads run synchronously here, so later messages wait until
                    // the download returns.
                    downloadLogo(((LogoInfo) msg.obj).mActionUrl, ((LogoInfo) msg.obj).mVid);
                    break;
                }
                case LOGO_DOWNLOAD_LIVE: {
                    if (msg.obj instanceof LiveLogoInfo) {
                        downloadLogoForLive(((LiveLogoInfo)msg.obj).mLogo, ((LiveLogoInfo)msg.obj).mVid);
                    }
                    break;
                }
                case LOGO_REFRESH: {
                    // addLogo rejects a null container or non-positive sizes.
                    addLogo(msg.arg1, msg.arg2, (ViewGroup) msg.obj);
                    break;
                }
                case LOGO_RESET: {
                    resetLogo();
                    break;
                }
                case LOGO_SETMODE: {
                    setXYaxis(msg.arg1);
                    break;
                }
                case LOGO_RELEASE: {
                    // Runs release on the draw thread itself; views stay attached, since release
                    // only drops references.
                    TVKDynamicsLogoMgr.this.release();
                    break;
                }
                case LOGO_REDRAW: {
                    reDrawLogo();
                    break;
                }
                case LOGO_UPDATE_VIEW: {
                    if (msg.obj == null) {
                        removeLogoView();
                    } else {
                        try {
                            // The new container is used from the next redraw on; because it
                            // differs from the old one, addLogo's same-size shortcut does not stop
                            // it.
                            mViewGroup = (ViewGroup) msg.obj;
                        } catch (Exception e) {
                            TVKLogUtil.w(TAG, e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the container that was current when the detach was asked for, so the posted removal
     * acts on it even if LOGO_UPDATE_VIEW has since set another.
     */
    private void removeLogoView() {
        final ViewGroup detached = mViewGroup;
        mInit = false;
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (detached != null) {
                        // Follows the draw path in use: the overlay in SurfaceView mode, otherwise
                        // each scene's image view.
                        if (((ITVKRenderSurface) detached).getCurrentDisplayView() instanceof SurfaceView) {
                            detached.removeView(mBlankSurface);
                        } else {
                            if (mCurrentDynamicsInfos != null && mCurrentDynamicsInfos.getScenes() != null) {
                                for (int i = 0; i < mCurrentDynamicsInfos.getScenes().size(); i++) {
                                    detached.removeView(mCurrentDynamicsInfos.getScenes().get(i).getImageView());
                                }
                            }
                        }
                        // The field, timer and stored size are cleared only if no newer container
                        // was adopted meanwhile, so a newer group's state is left intact.
                        if (mViewGroup == detached) {
                            mViewGroup = null;
                            if (mLogoTimer != null) {
                                mLogoTimer.cancel(true);
                                mLogoTimer = null;
                            }
                            mViewW = 0;
                            mViewH = 0;
                        }
                    }
                } catch (Exception e) {
                    TVKLogUtil.w(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 动态shuiyin
     *
     * @param mLogo
     */
    final void logoRemove(TVKDynamicsLogo mLogo) {
        // Removes every scene view of the given config from the current container on the main
        // thread, as posted by the poller when the repeats run out; a null config or empty scene
        // list does nothing.
        ArrayList<TVKDynamicsLogo.Scenes> mScenes = null;
        if (mLogo == null) {
            return;
        }
        mScenes = mLogo.getScenes();
        if (mScenes != null && mScenes.size() > 0) {
            try {
                for (int i = 0; i < mScenes.size(); i++) {
                    mViewGroup.removeView(mScenes.get(i).getImageView());
                }
            } catch (Exception e) {
                /**
                 * NullPointerException会存在
                 */
            } catch (OutOfMemoryError e) {

            }
        }
    }

    public void downloadLogoForLive(TVKLiveVideoInfo.DynamicsLogo liveInfo, String vid) {
        // Converts the live payload into the config type the JSON path builds, so both use the
        // same draw code. Unlike downloadLogo, the result is not cached in the map, and every call
        // creates new views and downloads.
        TVKDynamicsLogo tmp = new TVKDynamicsLogo();
        tmp.setDuration(liveInfo.getDuration());
        tmp.setRunMode(liveInfo.getRunMode());
        tmp.setRepeat(liveInfo.getRepeat());
        tmp.setScale(liveInfo.getScale());
        tmp.setStartTime(liveInfo.getStartTime());
        for (int i = 0; i < liveInfo.getScenes().size(); i++) {
            TVKLiveVideoInfo.DynamicsLogo.Scenes mScene = (TVKLiveVideoInfo.DynamicsLogo.Scenes) liveInfo.getScenes().get(i);
            TVKDynamicsLogo.Scenes mVodScene = new TVKDynamicsLogo.Scenes();
            mVodScene.setEnd(mScene.getEnd());
            mVodScene.setInTime(mScene.getInTime());
            mVodScene.setOutTime(mScene.getOutTime());
            mVodScene.setStart(mScene.getStart());
            mVodScene.setLogoInfo(mScene.getLogoInfo());
            // Each scene owns its view; the download fills it, and logoShowSurface reads the
            // bitmap from it.
            TVKLogoImageView mImageView = new TVKLogoImageView(mContext);
            mVodScene.setImageView(mImageView);
            // Arguments are plain URL, HTTPS URL, MD5 and the id as a decimal string, in the same
            // order as in parsejson.
            new TVKLogoDownload(mContext, callback, mImageView)
                    .execute(new String[] {mVodScene.getLogoInfo().getLogoUrl(),
                            mVodScene.getLogoInfo().getLogoHttpsUrl(),
                            mVodScene.getLogoInfo().getMd5(),
                            String.valueOf(mVodScene.getLogoInfo().getId())});
            tmp.addScenes(mVodScene);
        }
        // Replaced only after all scenes are built, so draws in between keep using the previous
        // config.
        mCurrentDynamicsInfos = tmp;
    }

    public void downloadLogo(String url, String vid) {
        // An empty url leaves the current config untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Configs are keyed by vid plus the URL's MD5. A key already in the map is not fetched
        // again; its stored config is made current.
        if (mDynamicsLogoInfoList == null || !mDynamicsLogoInfoList.containsKey(vid + TVKUtils.getMd5(url))) {
            TVKDynamicsLogo tmpDynamicLogo = null;
            try {
                String configStr = null;
                // Config text comes from LocalCache first and from the network on a miss, and the
                // fetched text is stored under the same key; without a cache instance configStr
                // stays null, parsejson returns null and nothing changes.
                LocalCache manager = LocalCache.get(mContext);
                if (manager != null) {
                    configStr = manager.getAsString(vid + TVKUtils.getMd5(url));
                    if (TextUtils.isEmpty(configStr)) {
                        configStr = TVKConfigFetch.downloadConfig(url);
                        manager.put(vid + TVKUtils.getMd5(url), configStr);
                    }
                }
                tmpDynamicLogo = this.parsejson(configStr);
                if (tmpDynamicLogo != null) {
                    // The key is tested again after the slow fetch; a parse failure stores
                    // nothing, so the next call for this key parses the cached text again.
                    if (mDynamicsLogoInfoList != null && !mDynamicsLogoInfoList.containsKey(vid + TVKUtils.getMd5(url))) {
                        mDynamicsLogoInfoList.put(vid + TVKUtils.getMd5(url), tmpDynamicLogo);
                        mCurrentDynamicsInfos = tmpDynamicLogo;
                    }
                }
            } catch (Exception e) {
                TVKLogUtil.i(TAG, "download logo ex:" + e.toString());
            }
        } else {
            mCurrentDynamicsInfos = mDynamicsLogoInfoList.get(vid + TVKUtils.getMd5(url));
        }
    }

    /**
     * Returns null for null input or any JSON exception, including a missing "scenes" array, since
     * getJSONArray throws. Top-level keys runmod, duration, start, rw (the scale) and repeat are
     * copied only when present.
     */
    private TVKDynamicsLogo parsejson(String configStr) {
        if (configStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(configStr);
                if (jsonObj != null) {
                    TVKDynamicsLogo dynamicLogo = new TVKDynamicsLogo();
                    if (jsonObj.has("runmod")) {
                        dynamicLogo.setRunMode(jsonObj.optInt("runmod"));
                    }
                    if (jsonObj.has("duration")) {
                        dynamicLogo.setDuration(jsonObj.optInt("duration", 0));
                    }
                    if (jsonObj.has("start")) {
                        dynamicLogo.setStartTime(jsonObj.optInt("start", 0));
                    }
                    if (jsonObj.has("rw")) {
                        dynamicLogo.setScale(jsonObj.optInt("rw", 0));
                    }
                    if (jsonObj.has("repeat")) {
                        dynamicLogo.setRepeat(jsonObj.optInt("repeat", 0));
                    }
                    JSONArray scenesStr = jsonObj.getJSONArray("scenes");
                    if (scenesStr != null) {
                        for (int i = 0; i < scenesStr.length(); i++) {
                            TVKDynamicsLogo.Scenes tmpScenes = new TVKDynamicsLogo.Scenes();
                            // in and out are compared with the position within one loop, and start
                            // and end bound the loop indices in which the scene appears.
                            if (scenesStr.getJSONObject(i).has("in")) {
                                tmpScenes.setInTime(scenesStr.getJSONObject(i).optInt("in", 0));
                            }
                            if (scenesStr.getJSONObject(i).has("out")) {
                                tmpScenes.setOutTime(scenesStr.getJSONObject(i).optInt("out", 0));
                            }
                            if (scenesStr.getJSONObject(i).has("start")) {
                                tmpScenes.setStart(scenesStr.getJSONObject(i).optInt("start"));
                            }
                            if (scenesStr.getJSONObject(i).has("end")) {
                                tmpScenes.setEnd(scenesStr.getJSONObject(i).optInt("end"));
                            }
                            if (scenesStr.getJSONObject(i).has("wi")) {
                                // Each element of "wi" writes into the same TVKLogo, so with
                                // several elements a later one's fields overwrite the earlier
                                // ones.
                                JSONArray infoStr = scenesStr.getJSONObject(i).getJSONArray("wi");
                                TVKLogo mTmpLogo = new TVKLogo();
                                for (int j = 0; j < infoStr.length(); j++) {
                                    if (infoStr.getJSONObject(j).has("id")) {
                                        mTmpLogo.setId(infoStr.getJSONObject(j).optInt("id", 0));
                                    }
                                    if (infoStr.getJSONObject(j).has("x")) {
                                        mTmpLogo.setX(infoStr.getJSONObject(j).optInt("x", 0));
                                    }
                                    if (infoStr.getJSONObject(j).has("y")) {
                                        mTmpLogo.setY(infoStr.getJSONObject(j).optInt("y", 0));
                                    }
                                    if (infoStr.getJSONObject(j).has("w")) {
                                        mTmpLogo.setWidth(infoStr.getJSONObject(j).optInt("w", 0));
                                    }
                                    if (infoStr.getJSONObject(j).has("h")) {
                                        mTmpLogo.setHeight(infoStr.getJSONObject(j).optInt("h", 0));
                                    }
                                    if (infoStr.getJSONObject(j).has("a")) {
                                        mTmpLogo.setAlpha(infoStr.getJSONObject(j).optInt("a", 0));
                                    }
                                    if (infoStr.getJSONObject(j).has("md5")) {
                                        mTmpLogo.setMd5(infoStr.getJSONObject(j).getString("md5"));
                                    }
                                    if (infoStr.getJSONObject(j).has("url")) {
                                        mTmpLogo.setLogoUrl(infoStr.getJSONObject(j).getString("url"));
                                    }

                                }
                                tmpScenes.setLogoInfo(mTmpLogo);
                                TVKLogoImageView mImageView = new TVKLogoImageView(mContext);
                                tmpScenes.setImageView(mImageView);
                                // Images start loading during parsing, before the config becomes
                                // current. A scene without "wi" gets no logo info, view or
                                // download.
                                new TVKLogoDownload(mContext, callback, mImageView)
                                        .execute(new String[] {mTmpLogo.getLogoUrl(),
                                                mTmpLogo.getLogoHttpsUrl(), mTmpLogo.getMd5(),
                                                String.valueOf(mTmpLogo.getId())});
                            }
                            dynamicLogo.addScenes(tmpScenes);
                        }
                    }
                    return dynamicLogo;
                }
            } catch (Exception e) {
                TVKLogUtil.i(TAG, "parse error:" + e.toString());
            }
        }
        return null;
    }

    /**
     * Only SurfaceView mode needs setup, because the ImageView path attaches views on each draw;
     * the overlay is built and attached on the main thread.
     */
    private void initView() {
        if (((ITVKRenderSurface) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {
            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mBlankSurface = new SurfaceView(mContext);
                        // Transparent format, so after the CLEAR fill in logoShowSurface only the
                        // drawn bitmaps cover the video.
                        mBlankSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
                        mBlankSurface.getHolder().addCallback(new SurfaceHolder.Callback() {

                            @Override
                            public void surfaceCreated(SurfaceHolder holder) {
                                mSurfaceReady = true;
                                // Drawing is left to surfaceChanged, which follows creation, so
                                // the pending flag is only cleared here.
                                if (mNeedDraw) {
                                    mNeedDraw = false;
                                    /**
                                     * 画图放在surfaceChanged
                                     */
                                }
                            }

                            @Override
                            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                                if (mDynamicsLogoHandler != null) {
                                    // Replacing any queued redraw merges a burst of size changes
                                    // into one draw 300 ms after the last.
                                    mDynamicsLogoHandler.removeMessages(LOGO_REDRAW);
                                    mDynamicsLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
                                    mLogoShowState = LOGO_SHOW_PREPARING;
                                }
                            }

                            @Override
                            public void surfaceDestroyed(SurfaceHolder holder) {
                                mSurfaceReady = false;
                            }
                        });
                        TVKLogUtil.i(TAG, "initview ");
                        FrameLayout.LayoutParams paramsBlank = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        if (mViewGroup != null) {
                            // Removing first keeps a repeated init from attaching the overlay
                            // twice; the zeroed size defeats addLogo's unchanged-size shortcut.
                            mViewGroup.removeView(mBlankSurface);
                            mViewW = 0;
                            mViewH = 0;
                        }
                        mViewGroup.addView(mBlankSurface, paramsBlank);
                        // Places the overlay's surface above the video surface; a SurfaceView
                        // placed without this can be hidden behind the video.
                        mBlankSurface.setZOrderMediaOverlay(true);
                    } catch (Exception e) {
                        TVKLogUtil.i(TAG, "init view error:" + e.toString());
                    }
                }
            });
        }
    }

    /**
     * Handles LOGO_REFRESH on the draw thread: arms the display for one container and video size
     * and queues a single redraw 300 ms later.
     */
    public void addLogo(int videoW, int videoH, ViewGroup vg) {

        // Any zero or negative size, such as a container not yet laid out, is rejected, and a
        // later refresh has to supply valid sizes.
        if (vg == null || videoW <= 0 || videoH <= 0 || vg.getHeight() <= 0 || vg.getWidth() <= 0) {
            TVKLogUtil.e(TAG,
                         "addLogo, size invalid debug, viewGroup:" + (vg == null ? "true" : "false")
                                 + ", videoW:" + videoW + ", videoH" + videoH
                                 + ", viewGroup.getHeight():" + (vg != null ? vg.getHeight() : -1)
                                 + ", viewGroup.getWidth():" + (vg != null ? vg.getWidth() : -1));
            TVKLogUtil.e(TAG, "addLogo, size invalid");
            return;
        }
        // Example: after a draw at container 1920x1080 and video 1280x720, another call with the
        // same container and sizes returns here; a rotation or a new resolution passes.
        if (mLogoShow && vg.getWidth() == mViewW && vg.getHeight() == mViewH){
            if (videoW ==mVideoW && videoH == mVideoH && mViewGroup == vg) {
                    TVKLogUtil.e(TAG, "addLogo, size invalid, not equal");
                    return;
            }
        }
        // PREPARING means a redraw is already queued; STOP and RELEASE refuse display after a
        // reset or release.
        if (mLogoShowState == LOGO_SHOW_PREPARING || mLogoShowState == LOGO_SHOW_RELEASE || mLogoShowState == LOGO_SHOW_STOP) {
            TVKLogUtil.e(TAG, "addLogo, state error: " + mLogoShowState);
            return;
        }
        mVideoW = videoW;
        mVideoH = videoH;
        mViewGroup = vg;
        // The first accepted call for a container builds the overlay and starts the poller;
        // initView only posts to the main thread, so the overlay may not exist yet.
        if (!mInit) {
            initView();
            mInit = true;
            startTimer();
        }

        mLogoShowState = LOGO_SHOW_PREPARING;
        // The delay gives the posted initView time to attach the overlay; if the surface is still
        // not ready, logoShowSurface sets mNeedDraw instead.
        mDynamicsLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
    }

    /**
     * The overlay's canvas may be drawn from this draw thread, while ImageView changes must run on
     * the main thread and are posted. Both paths record the container size for addLogo's shortcut.
     */
    private void reDrawLogo() {
        if (mViewGroup != null && mViewGroup != null
                && (((ITVKRenderSurface) mViewGroup).getCurrentDisplayView() instanceof SurfaceView)) {
            logoShowSurface(mCurrentDynamicsInfos);
            if (mViewGroup != null) {
                mViewW = mViewGroup.getWidth();
                mViewH = mViewGroup.getHeight();
            }
        } else {
            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {

                @Override
                public void run() {
                    logoShowImageView(mCurrentDynamicsInfos);
                    if (mViewGroup != null) {
                        mViewW = mViewGroup.getWidth();
                        mViewH = mViewGroup.getHeight();
                    }
                }
            });
        }
    }

    /**
     * At most one poll runs because a non-null handle is kept; it starts with no delay and ticks
     * every 500 ms, the same window logoShowRunnable uses for scene edges.
     */
    private void startTimer() {
        try {
            if (mLogoTimer == null) {
                mLogoTimer =
                        TVKThreadUtil.getScheduledExecutorServiceInstance()
                                .scheduleAtFixedRate(new Runnable() {
                                    @Override
                                    public void run() {
                                        logoShowRunnable();
                                    }
                                }, 0, 500, TimeUnit.MILLISECONDS);
            }
        } catch (OutOfMemoryError error) {
            // Failures are only logged and leave mLogoTimer null, so a later start can try again.
            TVKLogUtil.e(TAG, "startTimer:OutOfMemoryError " + error.toString());
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "startTimer: Exception" + e.toString());
        }
    }

    /**
     * Placement from calculate; both draw paths treat mRightX as a distance from the container's
     * right edge and mRightY from the top, and mAlpha keeps the config's 0 to 100 scale.
     */
    private static class LogoShowInfo {
        private float mRightX = 0;
        private float mRightY = 0;
        private float mWidth = 0;
        private float mHeight = 0;
        private int mAlpha = 0;
    }
    /**
     * Runs on the scheduler thread and only decides between a redraw and a removal; drawing
     * happens through LOGO_REDRAW on the draw thread.
     */
    final void logoShowRunnable() {
        long mCurrentPosition = 0;
        try {
            // Run mode 2 uses time since mCurrentTime, other modes the player position; with no
            // config yet the wall clock is used.
            if (mCurrentDynamicsInfos != null && mCurrentDynamicsInfos.getRunMode() != 2) {
                mCurrentPosition = mMediaPlayer.getCurrentPosition();
            } else {
                mCurrentPosition = System.currentTimeMillis() - mCurrentTime;
            }

            // Example: duration 10000 and repeat 3 end the display once the position passes 30010,
            // and the scene views are removed on the main thread; repeat 0 never ends. While no
            // config is current, each tick also cancels any queued redraw.
            if (mMediaPlayer == null || mDynamicsLogoInfoList == null || mDynamicsLogoInfoList.size() < 0 || mCurrentDynamicsInfos == null ||
                    (mCurrentDynamicsInfos.getRepeat() != 0 && mCurrentPosition - mCurrentDynamicsInfos.getRepeat() * mCurrentDynamicsInfos.getDuration()>10)){
                mDynamicsLogoHandler.removeMessages(LOGO_REDRAW);
                TVKThreadUtil.postRunnableOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        logoRemove(mCurrentDynamicsInfos);
                    }
                });
                return;
            }
             /**
             * 得到在某个循环内的播放位置
             */
            mCurrentPosition = mCurrentPosition%mCurrentDynamicsInfos.getDuration();
            // Example: duration 10000 and position 23200 give 3200; a scene with in 3000 is 200
            // past its edge, under 500, so one redraw is sent now. The window equals the tick
            // period, so each edge triggers about once per loop, and the break suffices because
            // one redraw repaints every scene. A zero duration throws at the modulo and is only
            // logged.
            for (int i = 0; i < mCurrentDynamicsInfos.getScenes().size(); i++) {
                int in = mCurrentDynamicsInfos.getScenes().get(i).getInTime();
                int out = mCurrentDynamicsInfos.getScenes().get(i).getOutTime();
                if ((mCurrentPosition >= in && (mCurrentPosition - in) < 500)) {
                    mDynamicsLogoHandler.removeMessages(LOGO_REDRAW);
                    mDynamicsLogoHandler.sendEmptyMessage(LOGO_REDRAW);
                    break;
                }
                if (((mCurrentPosition - out) >= 0) && (mCurrentPosition - out) < 500) {
                    mDynamicsLogoHandler.removeMessages(LOGO_REDRAW);
                    mDynamicsLogoHandler.sendEmptyMessage(LOGO_REDRAW);
                    break;
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "logoShowRunnable: Exception" + e.toString());
        }
    }

    /**
     * cancel(true) may interrupt a running tick; nulling the handle lets startTimer schedule a new
     * one.
     */
    private void stopTimer() {
        if (mLogoTimer != null) {
            mLogoTimer.cancel(true);
            mLogoTimer = null;
        }
    }

    /**
     * Maps a box given in the config's frame onto the container. screenScaleFactor is the video's
     * shorter side over the config scale, and scaliX and scaliY are container-to-video ratios.
     * When the container is relatively wider than the video, the height ratio applies and the box
     * shifts by half the side bar; otherwise the width ratio applies with a vertical shift.
     * Unknown video size gives all zeros.
     */
    private LogoShowInfo calculate(TVKLogo mTmpLogo, int mScale) {
        if (mTmpLogo == null) {
            return null;
        }
        LogoShowInfo logoShow = new LogoShowInfo();
        float logoX = 0;
        float logoY = 0;
        float logoWidth = 0;
        float logoHeight = 0;
        int logoAlpha = 0;
        if (mVideoH > 0 && mVideoW > 0 && mTmpLogo != null) {
            float scaliX = (float) mViewGroup.getWidth() / (float) mVideoW;
            float scaliY = (float) mViewGroup.getHeight() / (float) mVideoH;
            float screenScaleFactor = 1.0f;
            if (mVideoH > mVideoW) {
                screenScaleFactor = (float) mVideoW / mScale;
            } else {
                screenScaleFactor = (float) mVideoH / mScale;
            }
            // Example: container 2400x1080, video 1280x720 and scale 720 give scaliX 1.875, scaliY
            // 1.5 and factor 1; a box with x 100 and w 200 becomes width 300 and x (2400 - 1920) /
            // 2 + 150 = 390.
            if (scaliX -scaliY > 0.001) {
                logoAlpha = mTmpLogo.getAlpha();
                if (mType == 6) {
                    // compensation reduces to videoH / videoW, 0.5625 for 1280x720, and shrinks
                    // the box, its offset and the side bar width by that factor.
                    float compensation = mViewGroup.getHeight() / ((float) mVideoW / (float) mVideoH * mViewGroup.getHeight());
                    logoWidth = scaliY * (float) mTmpLogo.getWidth() * screenScaleFactor * compensation;
                    logoHeight = scaliY * (float) mTmpLogo.getHeight() * screenScaleFactor * compensation;
                    logoX = (float) (mViewGroup.getWidth() - scaliY * (float) mVideoW * compensation) / 2 + mTmpLogo.getX() * scaliY
                            * screenScaleFactor * compensation;
                    logoY = mTmpLogo.getY() * scaliY * screenScaleFactor * compensation;
                } else if (mType == 2) {
                    // Mode 2 scales by the width ratio with no side bar offset, so the box follows
                    // the container's full width.
                    logoWidth = (float) mTmpLogo.getWidth() * scaliX * screenScaleFactor;
                    logoHeight = (float) mTmpLogo.getHeight() * scaliX * screenScaleFactor;
                    logoX = (float) mTmpLogo.getX() * scaliX * screenScaleFactor;
                    logoY = scaliX * (float) mTmpLogo.getY() * screenScaleFactor;
                } else {
                    logoWidth = scaliY * (float) mTmpLogo.getWidth() * screenScaleFactor;
                    logoHeight = scaliY * (float) mTmpLogo.getHeight() * screenScaleFactor;
                    logoX = (float) (mViewGroup.getWidth() - scaliY * (float) mVideoW) / 2 + mTmpLogo.getX() * scaliY * screenScaleFactor;
                    logoY = mTmpLogo.getY() * scaliY * screenScaleFactor;
                }
            }else{
                // Example: container 1080x1920 and video 1280x720 give scaliX 0.84375; y gains
                // (1920 - 0.84375 * 720) / 2 = 656.25, which centres the video band vertically.
                logoWidth = (float) mTmpLogo.getWidth() * scaliX * screenScaleFactor;
                logoHeight = (float) mTmpLogo.getHeight() * scaliX * screenScaleFactor;
                logoAlpha = mTmpLogo.getAlpha();
                logoX = (float) mTmpLogo.getX() * scaliX * screenScaleFactor;
                logoY = scaliX * (float) mTmpLogo.getY() * screenScaleFactor;
                logoY = (mViewGroup.getHeight() - scaliX * mVideoH) / 2 + logoY;
            }

        }
        logoShow.mAlpha = logoAlpha;
        logoShow.mHeight = logoHeight;
        logoShow.mWidth = logoWidth;
        logoShow.mRightX = logoX;
        logoShow.mRightY = logoY;
        TVKLogUtil.i(TAG, "dynamic logo calculate, logoW=" + logoWidth + "::logoH" + logoHeight + "x=" + logoX + "y=" + logoY + ", mAlpha:" + logoAlpha);
        return logoShow;
    }


    /**
     * 动态显示
     * 
     * @param mLogo
     */
    final void logoShowImageView(TVKDynamicsLogo mLogo) {
        // Main-thread ImageView path: finds the loop index and the position within the loop as the
        // poller does, then for each scene attaches its view with computed layout and a fade-in,
        // or removes it. State becomes FINISHED and mLogoShow true on every path, even after an
        // exception.
        ArrayList<TVKDynamicsLogo.Scenes> mScenes = null;
        int mAlpha = 0;
        FrameLayout.LayoutParams param = null;
        long mCurrentPosition = 0;
        if (mLogo != null) {
            mScenes = mLogo.getScenes();
        }
        if (mScenes != null && mScenes.size() > 0) {
            try {
                if (mMediaPlayer != null) {
                    if (mCurrentDynamicsInfos.getRunMode() != 2) {
                        mCurrentPosition = mMediaPlayer.getCurrentPosition();
                    } else {
                        mCurrentPosition = System.currentTimeMillis() - mCurrentTime;
                    }
                    // Past repeat times duration, with no 10 ms margin unlike the poller, all
                    // views go and the emptied list leaves the loop below with nothing to add.
                    if (mCurrentDynamicsInfos.getRepeat() != 0
                            && mCurrentPosition > (long) mCurrentDynamicsInfos.getDuration() * mCurrentDynamicsInfos.getRepeat()) {
                        /**
                         * remove all the scens
                         */
                        for (int j = 0; j < mScenes.size(); j++) {
                            mViewGroup.removeView(mScenes.get(j).getImageView());
                        }
                        mScenes = new ArrayList<>();
                    }

                    /**
                     * 当前播放的是第几个循环
                     */
                    mRepeatCount = (int) mCurrentPosition / mCurrentDynamicsInfos.getDuration();
                    /**
                     * 得到在某个循环内的播放位置
                     */
                    mCurrentPosition = mCurrentPosition%mCurrentDynamicsInfos.getDuration();
                }

                // Example: a scene with start 1, end 3, in 1000 and out 5000 shows at position
                // 23000 with duration 10000 (loop 2, in-loop 3000); at loop 3 or in-loop 5000 its
                // view is removed. End 0 means every loop, and the in and out bounds are
                // exclusive.
                for (int i = 0; i < mScenes.size(); i++) {
                    if ((mRepeatCount >= mScenes.get(i).getStart() && mRepeatCount < mScenes.get(i).getEnd())
                            || (mScenes.get(i).getEnd() == 0)) {
                        if (mScenes.get(i).getInTime() < mCurrentPosition && mScenes.get(i).getOutTime() > mCurrentPosition) {
                            LogoShowInfo logoShow = calculate(mScenes.get(i).getLogoInfo(), mLogo.getScale());

                            mAlpha = logoShow.mAlpha;
                            // Anchored top-right, so mRightX becomes the right margin and mRightY
                            // the top margin; width and height are truncated to int.
                            param = new FrameLayout.LayoutParams((int) logoShow.mWidth, (int) logoShow.mHeight);
                            param.setMargins(0, (int) logoShow.mRightY, (int) logoShow.mRightX, 0);
                            param.gravity = Gravity.RIGHT | Gravity.TOP;
                            /**
                             * alpha 渐变
                             */
                            SelfTimerTask mTask = new SelfTimerTask(mScenes.get(i).getImageView(), mAlpha);
                            // Every pass that shows a scene starts a new 20 ms fade task on its
                            // view; each task cancels itself after its second step.
                            mTask.setTimer(TVKThreadUtil.getScheduledExecutorServiceInstance().scheduleAtFixedRate(mTask, 0, 20,
                                    TimeUnit.MILLISECONDS));
                            TVKLogUtil.i(TAG, "logoW=" + logoShow.mWidth + "::logoH" + logoShow.mHeight + "x=" + logoShow.mRightX + "y="
                                    + logoShow.mRightY);

                            // A view still held by another parent, such as a previous container,
                            // is detached first, because addView throws for a child that already
                            // has a parent.
                            ViewGroup parent = (ViewGroup) mScenes.get(i).getImageView().getParent();
                            if (parent != null) {
                                parent.removeView(mScenes.get(i).getImageView());
                                mViewGroup.addView(mScenes.get(i).getImageView(), param);
                            } else {
                                mViewGroup.removeView(mScenes.get(i).getImageView());
                                mViewGroup.addView(mScenes.get(i).getImageView(), param);
                            }
                        } else {
                            TVKLogUtil.i(TAG, "logo remove");
                            mViewGroup.removeView(mScenes.get(i).getImageView());
                        }
                    } else {
                        /**
                         * 播放进入自然的下一个loop
                         */
                        mViewGroup.removeView(mScenes.get(i).getImageView());
                    }
                }

            } catch (Exception e) {
                TVKLogUtil.e(TAG, "logoShowImageview: Exception" + e.toString());
            } catch (OutOfMemoryError error) {
                TVKLogUtil.e(TAG, "logoShowImageview: OutOfMemoryError" + error.toString());
            }
        }
        mLogoShowState = LOGO_SHOW_FINISHED;
        mLogoShow = true;
        TVKLogUtil.i(TAG, "logoShowImageView, done ");
    }

    /**
     * 动态画
     * 
     * @param mDynamicLogo
     */

    private void logoShowSurface(TVKDynamicsLogo mDynamicLogo) {
        // Draw-thread SurfaceView path: repaints the whole overlay on each call, so scenes outside
        // their window are simply not drawn.
        ArrayList<TVKDynamicsLogo.Scenes> mScenes = null;
        // When the overlay is not ready, the state is STOP or RELEASE, or there is no config, the
        // draw is only marked in mNeedDraw; the state still becomes FINISHED below.
        if (!mSurfaceReady || mLogoShowState == LOGO_SHOW_STOP || mLogoShowState == LOGO_SHOW_RELEASE || mBlankSurface == null
                || mDynamicLogo == null) {
            /**
             * 没有准备好不执行
             */
            mNeedDraw = true;
            /**
             * 执行后显示
             */
        } else {
            mScenes = mDynamicLogo.getScenes();
            if (mScenes != null && mScenes.size() > 0) {
                try {
                    long mCurrentPosition = 0;
                    if (mMediaPlayer != null) {
                        if (mCurrentDynamicsInfos.getRunMode() != 2) {
                            mCurrentPosition = mMediaPlayer.getCurrentPosition();
                        } else {
                            mCurrentPosition = System.currentTimeMillis() - mCurrentTime;
                        }

                        if (mCurrentDynamicsInfos.getRepeat() != 0
                                && mCurrentPosition > (long) mCurrentDynamicsInfos.getDuration() * mCurrentDynamicsInfos.getRepeat()) {
                            for (int j = 0; j < mScenes.size(); j++) {
                                mViewGroup.removeView(mScenes.get(j).getImageView());
                            }
                            // With no scenes left, the draw below only clears the surface.
                            mScenes = new ArrayList<>();
                        }
                        /**
                         * 当前播放的是第几个循环
                         */
                        mRepeatCount = (int) mCurrentPosition / mCurrentDynamicsInfos.getDuration();
                       /**
                         * 得到在某个循环内的播放位置
                         */
                        mCurrentPosition = mCurrentPosition%mCurrentDynamicsInfos.getDuration();
                    }
                    // lockCanvas returns null when the surface cannot be locked; then this pass
                    // draws nothing.
                    android.graphics.Canvas mCanvas = mBlankSurface.getHolder().lockCanvas();
                    if (mCanvas != null) {
                        try {
                        android.graphics.Paint p = new android.graphics.Paint();
                        /**
                         * 清空canvas 上次绘制的图像
                         */
                        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        // CLEAR wipes the previous frame to transparent, so a scene that has left
                        // its window disappears.
                        mCanvas.drawPaint(p);
                        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        for (int i = 0; i < mScenes.size(); i++) {
                            if ((mRepeatCount >= mScenes.get(i).getStart() && mRepeatCount < mScenes.get(i).getEnd())
                                    || (mScenes.get(i).getEnd() == 0)) {
                                if (mScenes.get(i).getInTime() <mCurrentPosition && mScenes.get(i).getOutTime() > mCurrentPosition) {
                                    LogoShowInfo logoShow = calculate(mScenes.get(i).getLogoInfo(), mDynamicLogo.getScale());

                                    /**
                                     * TOP RIGHT
                                     */
                                    Bitmap bitmap = mScenes.get(i).getImageView().getBitmap();
                                    if (bitmap != null) {
                                        android.graphics.Rect mSrc = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                        // Example: container width 2400, mRightX 390 and width 300
                                        // give a destination from x 1710 to 2010, running from
                                        // mRightY down by the height.
                                        android.graphics.Rect mDst = new android.graphics.Rect((int) (mViewGroup.getWidth() - logoShow.mRightX - logoShow.mWidth),
                                                (int) logoShow.mRightY, (int) (mViewGroup.getWidth() - logoShow.mRightX),
                                                (int) (logoShow.mRightY + logoShow.mHeight));
                                        TVKLogUtil.i(TAG,
                                                     "logoW=" + (int) (mViewGroup.getWidth() - logoShow.mRightX - logoShow.mWidth)
                                                             + "::logoH" + (int) logoShow.mRightY + "HH=" + (int) (mViewGroup.getWidth() - logoShow.mRightX)
                                                             + "ww=" + (int) (logoShow.mRightY + logoShow.mHeight));
                                        android.graphics.Paint paint = new android.graphics.Paint();
                                        // Alpha is on a 0 to 100 scale: 60 gives 60 * 255 / 100 =
                                        // 153.
                                        paint.setAlpha(logoShow.mAlpha * 255/ 100);
                                        paint.setFilterBitmap(true);
                                        mCanvas.drawBitmap(mScenes.get(i).getImageView().getBitmap(), mSrc, mDst, paint);
                                    }
                                }
                            }
                        }
                        } finally {
                            // Posting in finally unlocks the surface even when drawing throws; a
                            // surface left locked could not be locked again.
                            mBlankSurface.getHolder().unlockCanvasAndPost(mCanvas);
                        }
                    }
                } catch (Throwable e) {
                    // Catching Throwable also logs errors such as OutOfMemoryError raised while
                    // drawing bitmaps.
                    TVKLogUtil.i(TAG, e.toString());
                }
            }
        }
        mLogoShowState = LOGO_SHOW_FINISHED;
        mLogoShow = true;
        TVKLogUtil.i(TAG, "logoShowSurface, done ");
    }

    /**
     * Handles LOGO_RESET on the draw thread: stops display state and polling at once, then on the
     * main thread detaches the views of the current mode and calls release, which returns the draw
     * thread and drops the handler. A new download event is needed before messages are handled
     * again.
     */
    public void resetLogo() {
        mLogoShow = false;
        mLogoShowState = LOGO_SHOW_STOP;
        mNeedDraw = false;
        // Placement mode returns to its default, so a later 3001 has to set it again.
        mType = 0;

        if (mLogoTimer != null) {
            mLogoTimer.cancel(true);
            mLogoTimer = null;
        }
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mViewGroup != null) {
                        if (((ITVKRenderSurface) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {
                            mViewGroup.removeView(mBlankSurface);
                        } else {
                            if (mCurrentDynamicsInfos != null && mCurrentDynamicsInfos.getScenes() != null) {
                                for (int i = 0; i < mCurrentDynamicsInfos.getScenes().size(); i++) {
                                    if (mViewGroup != null) {
                                        mViewGroup.removeView(mCurrentDynamicsInfos.getScenes().get(i).getImageView());
                                    }
                                }
                            }
                        }
                        mViewW = 0;
                        mViewH = 0;
                    }
                    // release runs whether removal worked or threw, and mInit is cleared so the
                    // next addLogo builds the overlay and poller again.
                    release();
                } catch (Exception e) {
                    release();
                }
                mInit = false;
            }

        });
    }

    private void reset() {
        mViewGroup = null;
        mBlankSurface = null;
        mLogoShowState = LOGO_SHOW_RELEASE;
        mIsSwitchDefn = false;
        mRepeatCount = 0;
        mCurrentTime = 0;
        mDynamicsLogoHandler.removeCallbacks(null);
        stopTimer();
    }

    /**
     * 定时切换透明度
     *
     */
    class SelfTimerTask extends TimerTask {

        /**
         * Fades a view in over two 20 ms steps on the main thread: half the target alpha, then the
         * full target, and the third tick cancels the task. Example: config alpha 80 gives target
         * 80 * 250 / 100 = 200, so the steps set 100 and 200; a target of 0 sets nothing.
         */
        ImageView mImageView = null;
        int mAlpha = 0;
        int mCurrentAlphaCount = 1;
        private static final int mCount = 2;
        Future<?> mCurrentTimer = null;

        public SelfTimerTask(ImageView view, int alpha) {
            mImageView = view;
            mAlpha = alpha * 250 / 100;
        }

        /**
         * The future arrives only after scheduling has already started the task, so run tests it
         * for null before cancelling.
         */
        public void setTimer(Future<?> timer) {
            mCurrentTimer = timer;
        }

        @Override
        public void run() {
            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentAlphaCount > 2 && mCurrentTimer != null) {
                        mCurrentTimer.cancel(true);
                        TVKLogUtil.i(TAG, "logo timer canceld");
                    } else {
                        // Below API 16 the int setAlpha sets the image alpha; later setImageAlpha
                        // does, and both take 0 to 255.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            if (mAlpha > 0) {
                                mImageView.setAlpha(mAlpha * mCurrentAlphaCount / 2);
                            }
                        } else {
                            if (mAlpha > 0) {
                                mImageView.setImageAlpha(mAlpha * mCurrentAlphaCount / 2);
                            }
                        }

                        mCurrentAlphaCount++;

                    }
                }
            });
        }
    }

    public void setXYaxis(int mType) {
        // Only stored; it takes effect at the next calculate, that is, on the next redraw.
        this.mType = mType;
    }

    /**
     * 释放
     */
    final void release() {
        // Drops view references and marks RELEASE so addLogo refuses. The draw thread goes back to
        // the pool and the handler is emptied and nulled, so onEvent drops messages until a
        // download event calls initHandlerThread again. Parsed configs and mCurrentDynamicsInfos
        // are kept.
        mViewGroup = null;
        mBlankSurface = null;
        mLogoShowState = LOGO_SHOW_RELEASE;
        mIsSwitchDefn = false;
        mRepeatCount = 0;
        mCurrentTime = 0;
        if (mDrawThread != null) {
            TVKHandlerThreadPool.getInstance().recycle(mDrawThread, mDynamicsLogoHandler);
            mDrawThread = null;
        }
        if (mDynamicsLogoHandler != null) {
            mDynamicsLogoHandler.removeCallbacksAndMessages(null);
            mDynamicsLogoHandler = null;
        }
        stopTimer();

    }
}
