/*
 * Shows timed logo overlays on top of the player, driven by a JSON description of scenes. onEvent
 * turns player event codes into LOGO_* messages and sends them to an EventHandler on a pooled
 * HandlerThread, so download, layout, redraw, reset and release run one at a time on that thread.
 * downloadLogo parses the description into a DynamicsLogo and starts one image fetch per scene.
 * addLogo records the video and view sizes, and its first call builds the overlay and starts a 500
 * ms Timer. The timer compares the playback position with each scene's in and out times and asks
 * for a redraw at each boundary. A redraw paints either onto a translucent SurfaceView or by
 * placing one LogoImageView per scene in the view group, and mLogoShowState is shared between
 * these threads.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.config.HttpApi;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.ImageMgr;
import com.tencent.qqlive.mediaplayer.utils.LocalCache;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicsLogoMgr implements PluginBase {
  /**
   * Values of mLogoShowState. addLogo refuses to start while a redraw is pending (PREPARING) or
   * after reset or release (STOP, RELEASE); either draw method ends by setting FINISHED, and that
   * is what lets addLogo run again.
   */
  private static final int LOGO_SHOW_IDLE = 1;// 初始化
  private static final int LOGO_SHOW_PREPARING = 2;// 正在下载或正等待绘制
  private static final int LOGO_SHOW_FINISHED = 3;// 不应该Finished，应该有个结论
  private static final int LOGO_SHOW_STOP = 4;
  private static final int LOGO_SHOW_RELEASE = 5;
  private static final int DRAW_LOGO_SURFACE = 1;
  /**
   * View-group size recorded after the last draw; addLogo compares it with the current size to
   * skip a redundant redraw, and it is zeroed whenever the overlay is rebuilt or removed so the
   * next addLogo is not skipped.
   */
  int mviewW, mviewH;
  int mLogoShowState = LOGO_SHOW_IDLE;
  /**
   * Parsed descriptions keyed by vid + md5(action_url), so returning to a video reuses its entry
   * instead of parsing again.
   */
  HashMap<String, DynamicsLogo> mDynamicsLogoInfoList = new HashMap<>();
  /**
   * Message codes sent to mDynamicsLogoHandler; EventHandler switches on the literal numbers 1 to
   * 7, so any change here must be matched there.
   */
  private static final int LOGO_DOWNLOAD = 1;
  private static final int LOGO_REFRESH = 2;
  private static final int LOGO_RESET = 3;
  private static final int LOGO_SETMODE = 4;
  private static final int LOGO_RELEASE = 5;
  private static final int LOGO_REDRAW = 6;
  private static final int LOGO_UPDATE_VIEW = 7;
  ViewGroup mViewGroup;
  /**
   * Maintained by the overlay SurfaceHolder callbacks; logoShowSurface only locks the canvas while
   * it is true.
   */
  boolean mSurfaceReady = false;
  /**
   * When true, resetLogo and the detach path in EventHandler leave the overlay SurfaceView in
   * place instead of removing it.
   */
  boolean mIsDrawing = false;
  static String TAG = "Mediaplayermgr", FILENAME = "DynamicsLogoMgr.java";

  private int mvideoW, mvideoH;
  TVK_IMediaPlayer tvk_iMediaPlayer;
  boolean isInit = false;
  /**
   * The description used by the timer and both draw methods; set by downloadLogo from a fresh
   * parse or from the map.
   */
  DynamicsLogo mCurrentDynamicsInfos;
  /**
   * Layout mode from setXYaxis (event 3001); calculate treats 6 and 2 specially and any other
   * value as fit-inside. resetLogo puts it back to 0.
   */
  private int mType;
  Context mContext;
  /**
   * Index of the current play-through, position / duration; compared with each scene's start and
   * end to decide whether it shows in this cycle.
   */
  private int mRepeatCount;
  EventHandler mDynamicsLogoHandler;
  /**
   * Polling timer built by startTimer and cancelled by stopTimer, resetLogo or a detach.
   */
  Timer mLogoTimer;
  private boolean isLogoShow = false;
  /**
   * Set by event 107 when switchDefn is "true"; while set, event 103 keeps the cycle counters and
   * the next event 2001 skips its reset and clears the flag.
   */
  private boolean mIsSwitchDefn = false;
  /**
   * Transparent SurfaceView stacked over a SurfaceView-based player; logoShowSurface paints every
   * visible logo into it.
   */
  SurfaceView mBlankSurface = null;
  private HandlerThread mDrawThread = null;
  /**
   * Wall-clock start used as the position when runmode is 2; set on event 103.
   */
  long mCurrentTime;
  /**
   * Image-fetch callback given to every ImageMgr. onFailure does nothing. On success in surface
   * mode, a draw that was deferred for lack of a bitmap or surface (needdraw) is retried 300 ms
   * later.
   */
  private LogoMgr.IDownloadImgCallback callback = new LogoMgr.IDownloadImgCallback() {
    @Override
    public void onFailure(int errorCode) {
    }

    @Override
    public void onSucess(Bitmap bitmap) {
      /** 如果要求用Surface绘制Logo，并且view是SurfaceView **/
      if (!PlayerStrategy.IS_TV && mViewGroup != null && ((IVideoViewBase) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {
        // Clearing needdraw first means a bitmap only schedules a redraw if a draw actually asked
        // for one since the last retry.
        if (needdraw && mSurfaceReady) {
          needdraw = false;
          if (mDynamicsLogoHandler != null) {
            mDynamicsLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
            mLogoShowState = LOGO_SHOW_PREPARING;
          }
        }
      }
    }
  };
  /**
   * Set by logoShowSurface when it could not draw everything; consumed by the image callback and
   * cleared on surface creation and reset.
   */
  boolean needdraw = false;


  /*******************************************************************************
   * 构造函数
   ******************************************************************************/
  public DynamicsLogoMgr(Context context, TVK_IMediaPlayer playerMgr) {
    // No thread, view or timer is created here; the handler appears on event 0 and the overlay on
    // the first addLogo.
    mContext = context;
    tvk_iMediaPlayer = playerMgr;
  }

  /**
   * 下载Logo对应的图片
   */
  public void downloadLogo(String action_url, String vid) {
    // Entries are keyed by vid + md5(action_url); a key already parsed is neither fetched nor
    // parsed again, and its stored entry becomes mCurrentDynamicsInfos.
    if (TextUtils.isEmpty(action_url)) {
      return;
    }
    if(mDynamicsLogoInfoList != null && mDynamicsLogoInfoList.containsKey(vid + Utils.getMd5(action_url))) {
      mCurrentDynamicsInfos = mDynamicsLogoInfoList.get(vid + Utils.getMd5(action_url));
      return;
    }
    try {
      String blockdata = null;
      // The JSON text is read from LocalCache first; only on a miss is it fetched over HTTP and
      // stored under the same key. If LocalCache.get returns null, blockdata stays null and
      // nothing is parsed.
      LocalCache fileCache = LocalCache.get(mContext);
      if (fileCache != null) {
        blockdata = fileCache.getAsString(vid + Utils.getMd5(action_url));
        if (TextUtils.isEmpty(blockdata)) {
          blockdata = HttpApi.fetchOnlyTextFromUrl(action_url);
          fileCache.put(vid + Utils.getMd5(action_url), blockdata);
        }
      }

      // Keys other than "scenes" are optional; a missing key leaves that setter uncalled.
      if (blockdata != null) {
        JSONObject jsonObject = new JSONObject(blockdata);
        DynamicsLogo dynamicsLogo = new DynamicsLogo();
        if (jsonObject.has("runmod")) {
          dynamicsLogo.setRunmode(jsonObject.optInt("runmod"));
        }
        if (jsonObject.has("duration")) {
          dynamicsLogo.setDuration(jsonObject.optInt("duration", 0));
        }
        if (jsonObject.has("start")) {
          dynamicsLogo.setStartTime(jsonObject.optInt("start", 0));
        }

        if (jsonObject.has("rw")) {
          dynamicsLogo.setScale(jsonObject.optInt("rw", 0));
        }
        if (jsonObject.has("repeat")) {
          dynamicsLogo.setRepeat(jsonObject.optInt("repeat", 0));
        }
        // getJSONArray throws if "scenes" is missing, and the catch below then leaves the map and
        // mCurrentDynamicsInfos unchanged.
        JSONArray jsonArray = jsonObject.getJSONArray("scenes");
        if (jsonArray != null) {
          for (int i = 0; i < jsonArray.length(); i++) {
            DynamicsLogo.Scenes scences = new DynamicsLogo.Scenes();
            if (jsonArray.getJSONObject(i).has("in")) {
              scences.setInTime(jsonArray.getJSONObject(i).optInt("in", 0));
            }
            if (jsonArray.getJSONObject(i).has("out")) {
              scences.setOutTime(jsonArray.getJSONObject(i).optInt("out", 0));
            }
            if (jsonArray.getJSONObject(i).has("start")) {
              scences.setStart(jsonArray.getJSONObject(i).optInt("start"));
            }
            if (jsonArray.getJSONObject(i).has("end")) {
              scences.setEnd(jsonArray.getJSONObject(i).optInt("end"));
            }

            if (jsonArray.getJSONObject(i).has("wi")) {
              JSONArray logoArray = jsonArray.getJSONObject(i).getJSONArray("wi");
              // Each entry of "wi" writes into this one Logo, so for each key the last entry that
              // has it sets the value.
              Logo logo = new Logo();
              for (int j = 0; j < logoArray.length(); j++) {
                if (logoArray.getJSONObject(j).has("id")) {
                  logo.setId(logoArray.getJSONObject(j).optInt("id", 0));
                }

                if (logoArray.getJSONObject(j).has("x")) {
                  logo.setX(logoArray.getJSONObject(j).optInt("x", 0));
                }
                if (logoArray.getJSONObject(j).has("y")) {
                  logo.setY(logoArray.getJSONObject(j).optInt("y", 0));
                }
                if (logoArray.getJSONObject(j).has("w")) {
                  logo.setWidth(logoArray.getJSONObject(j).optInt("w", 0));
                }
                if (logoArray.getJSONObject(j).has("h")) {
                  logo.setHeigth(logoArray.getJSONObject(j).optInt("h", 0));
                }
                if (logoArray.getJSONObject(j).has("a")) {
                  logo.setAlpha(logoArray.getJSONObject(j).optInt("a", 0));
                }
                if (logoArray.getJSONObject(j).has("md5")) {
                  logo.setMd5(logoArray.getJSONObject(j).getString("md5"));
                }
                if (logoArray.getJSONObject(j).has("url")) {
                  logo.setLogoUrl(logoArray.getJSONObject(j).getString("url"));
                }
              }
              scences.setLogoInfo(logo);
              /** 用ImageView的方式来显示logo **/
              LogoImageView imageview = new LogoImageView(mContext);
              scences.setmImageView(imageview);
              /** 获取Logo对应的图片资源，即图片url **/
              ImageMgr downloadManager = new ImageMgr(mContext, callback, imageview);
              // Each scene gets its own LogoImageView, which ImageMgr is handed together with the
              // callback; the surface path later reads the bitmap back from this view. The
              // argument order is url, https url, md5 and id as text.
              String arrys[] = new String[]{logo.getLogoUrl(), logo.getLogoHttpsUrl(),
                  logo.getMd5(), String.valueOf(logo.getId())};
              downloadManager.execute(arrys);

            }
            dynamicsLogo.addScenes(scences);
          }
        }
        // Storing only under a new key keeps the first parse; the current description changes only
        // when an entry is added here or found at the top.
        if (mDynamicsLogoInfoList != null && !mDynamicsLogoInfoList.containsKey(vid + Utils.getMd5(action_url))) {
          mDynamicsLogoInfoList.put(vid + Utils.getMd5(action_url), dynamicsLogo);
          mCurrentDynamicsInfos = dynamicsLogo;
        }
      }

    } catch (Exception e) {
      // Network, cache or JSON errors end here. The key stays absent, so the next download for the
      // same key fetches and parses again.
      QLogUtil.printTag(FILENAME, 0, 40, TAG, "download logo ex:" + e.toString());
    }
  }

  private void initView() {
    // 当前显示的是SurfaceView时，在主线程创建一个透明的SurfaceView用来绘制logo
    if (!PlayerStrategy.IS_TV && ((IVideoViewBase) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {
      // Overlay views must be created and attached on the main thread, while this method runs on
      // the handler thread. When the player view is not a SurfaceView, or on TV, no overlay is
      // built and drawing goes through image views.
      ThreadUtil.postRunnableOnMainThread(new Runnable() {
     public void run() {
      try {
       mBlankSurface = new SurfaceView(mContext);
       mBlankSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
       mBlankSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
         mSurfaceReady = true;
         if (needdraw) {
          needdraw = false;
         }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
         // Each size change replaces any pending redraw with one 300 ms later, so a burst of
         // changes draws once. Android calls surfaceChanged after surfaceCreated, so the first
         // draw also comes from here.
         if (mDynamicsLogoHandler != null) {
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
       QLogUtil.printTag(FILENAME, 0, 40, TAG, "initview ");
       FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
       if (mViewGroup != null) {
        // Removing before adding keeps a second initView from attaching the same overlay twice;
        // zeroing the size makes the next addLogo redraw.
        mViewGroup.removeView(mBlankSurface);
        mviewW = 0;
        mviewH = 0;
       }
       mViewGroup.addView(mBlankSurface, params);
       // Places this surface above the player's own media surface, which is itself a SurfaceView.
       mBlankSurface.setZOrderMediaOverlay(true);

      } catch (Exception e) {
      }
     }

    });
   }
  }

  /**
   * * 显示logoImg到窗口
   */
  public void addLogo(int vidw, int vidh, ViewGroup bg) {

   // addLogo runs as message 2, built from event 3000 with arg1 and arg2 as video width and height
   // and obj as the view group; a missing view or any zero size does nothing.
   if (bg == null || vidw <= 0 || vidh <= 0 || bg.getHeight() <= 0 || bg.getWidth() <= 0) {
    QLogUtil.printTag(FILENAME, 0, 10, TAG, "addLogo, size invalid");
    return;
   }

   // Nothing changed since the last completed draw: same view group, view size and video size.
   if (isLogoShow && bg.getWidth() == mviewW && bg.getHeight() == mviewH && vidw == mvideoW && vidh == mvideoH && mViewGroup == bg) {
    QLogUtil.printTag(FILENAME, 0, 10, TAG, "addLogo, size invalid, not equal");
    return;
   }

   if (mLogoShowState == LOGO_SHOW_PREPARING || mLogoShowState == LOGO_SHOW_RELEASE || mLogoShowState == LOGO_SHOW_STOP) {
    QLogUtil.printTag(FILENAME, 0, 10, TAG, "addLogo, state error: " + mLogoShowState);
    return;
   }

   mvideoW = vidw;
   mvideoH = vidh;
   mViewGroup = bg;
   // Only the first call after construction, resetLogo or a detach creates the overlay and the 500
   // ms timer.
   if (!isInit) { // 首次调用，对view和计时器初始化
    initView();
    isInit = true;
    startTimer();
   }
   mLogoShowState = LOGO_SHOW_PREPARING;
   // This runs on the handler's own thread, so the handler exists; the 300 ms delay gives the
   // overlay time to attach.
   mDynamicsLogoHandler.sendEmptyMessageDelayed(LOGO_REDRAW, 300);
  }

  /**
   * 切换logo id 标志改变，视图位置需要刷新
   */
  final void reDrawLogo() {
   //是否要用SurfaceView绘制Logo
   
   if (!PlayerStrategy.IS_TV && mViewGroup != null && ((IVideoViewBase) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {      
    /** 或者用SurfaceView的方式来显示Logo **/
    logoShowSurface(mCurrentDynamicsInfos);
    // The surface branch above has already painted on this handler thread; the view size is
    // recorded afterwards so addLogo can tell when a relayout is needed.
    if (mViewGroup != null) {
     mviewW = mViewGroup.getWidth();
     mviewH = mViewGroup.getHeight();
    }
   } else {
    /** 用ImageView的方式来显示logo **/
      ThreadUtil.postRunnableOnMainThread(new Runnable() {
       @Override
       public void run() {
        logoShowImageView(mCurrentDynamicsInfos);
        if (mViewGroup != null) {
         mviewW = mViewGroup.getWidth();
         mviewH = mViewGroup.getHeight();
        }
       }
    });
   }
  }

  /**
   * 获取logo运行状态 启动及停止timer
   */
  private void startTimer() {
    // The task polls every 500 ms and starts immediately; a second call while a timer exists does
    // nothing.
    try {
      if (mLogoTimer == null) {
        mLogoTimer = new Timer();
        mLogoTimer.schedule(new TimerTask() {
          @Override
          public void run() {
            try {
              long currentPoistion = 0;
              // Runmode 2 measures time from event 103 by the wall clock; any other runmode uses
              // the player position. Before any description is loaded this throws and the empty
              // catch ends the tick.
              if (mCurrentDynamicsInfos.getRunmode() != 2) {
                currentPoistion = tvk_iMediaPlayer.getCurrentPostion();
              } else {
                currentPoistion = System.currentTimeMillis() - mCurrentTime;
              }
              // Logos are live while repeat is 0 (no limit) or the position is at most repeat ×
              // duration + 10 ms; for example repeat 3 and duration 10000 keep them until position
              // 30010.
              if (tvk_iMediaPlayer != null
                  && mDynamicsLogoInfoList != null
                  && mDynamicsLogoInfoList.size() >= 0
                  && mCurrentDynamicsInfos != null
                  && (mCurrentDynamicsInfos.getRepeat() == 0 || (currentPoistion
                  - mCurrentDynamicsInfos.getRepeat() * mCurrentDynamicsInfos.getDuration()) <= 10)) {
                // With a duration of 0 the modulo throws ArithmeticException and the catch ends
                // the tick with no effect.
                long swaptime = currentPoistion % mCurrentDynamicsInfos.getDuration();
                for (int i = 0; i < mCurrentDynamicsInfos.getScenes().size(); i++) {
                  // A redraw fires when swaptime lies within 500 ms after a scene's in or out
                  // time, the same length as the tick, so each boundary is normally caught by
                  // about one tick. Example: duration 10000, in 3000, position 23200 gives
                  // swaptime 3200 and 3200 − 3000 = 200, so it redraws.
                  if ((swaptime >= mCurrentDynamicsInfos.getScenes().get(i).getInTime() && swaptime
                      - mCurrentDynamicsInfos.getScenes().get(i).getInTime() < 500)
                      || ((swaptime - mCurrentDynamicsInfos.getScenes().get(i).getOutTime() >= 0 && swaptime
                      - mCurrentDynamicsInfos.getScenes().get(i).getOutTime() < 500))) {
                    // Dropping any delayed redraw first lets the immediate one replace it instead
                    // of drawing twice.
                    mDynamicsLogoHandler.removeMessages(LOGO_REDRAW);
                    mDynamicsLogoHandler.sendEmptyMessage(LOGO_REDRAW);
                    return;
                  }
                }
              } else {
                // Past the repeat window the image views are removed on the main thread on every
                // tick; the surface overlay is not cleared here.
                mDynamicsLogoHandler.removeMessages(LOGO_REDRAW);
                ThreadUtil.postRunnableOnMainThread(new Runnable() {
                  @Override
                  public void run() {
                    logoRemove(mCurrentDynamicsInfos);
                  }
                });
              }
            } catch (Exception e) {
            }
          }
        }, 0, 500);

      }
    } catch (OutOfMemoryError oem) {

    } catch (Exception e) {
    }
  }

  private void stopTimer() {
    if (mLogoTimer != null) {
      mLogoTimer.cancel();
      mLogoTimer = null;
    }
  }

  /**
   * 删除所有的logo视图
   */
  final void logoRemove(DynamicsLogo dynamicsLogoInfo) {
    // Must run on the main thread because it edits the view group; it only detaches image views.
    if (dynamicsLogoInfo == null) {
      return;
    }
    ArrayList<DynamicsLogo.Scenes> scenes = dynamicsLogoInfo.getScenes();
    if (scenes == null || scenes.size() <= 0) {
      return;
    }
    // 如果有已显示的 先清理掉
    try {

      // Removing a view that is not a child of the group has no effect, so this is safe to repeat
      // on every tick.
      for (int j = 0; j < scenes.size(); j++) {
        mViewGroup.removeView(scenes.get(j).getmImageView());
      }
    } catch (Exception ex) {
    } catch (OutOfMemoryError oem) {
    }

  }

  /**
   * Converts a logo's design coordinates to view pixels, as offsets from the top-right corner.
   * Logo units are scaled by the shorter video side / rw, then by the view/video ratio. When the
   * view is relatively wider than the video (pillarbox) the height ratio is used and half the side
   * bar is added to X; otherwise the width ratio is used and half the top bar is added to Y. Mode
   * 2 uses the width ratio without a bar; mode 6 also multiplies by videoH / videoW.
   */
  private LogoShowInfo calculate(Logo logo, int rw) {
    float right_x = 0;
    float right_y = 0;
    float logoW = 0;
    float logoH = 0;
    int alpha = 0;
    LogoShowInfo logoShowInfo = new LogoShowInfo();
    if (logo == null) {
      return null;
    }
    // A zero video size yields a zero-size, alpha-0 result, not null, so callers still place an
    // empty view.
    if (mvideoH <= 0 || mvideoW <= 0 || logo == null) {
      logoShowInfo.mRightX = right_x;
      logoShowInfo.mRightY = right_y;
      logoShowInfo.mWidth = logoW;
      logoShowInfo.mHeight = logoH;
      return logoShowInfo;
    }
    // Example: video 1280×720, view 2400×1080, rw 720 gives scale_w 1.875, scale_h 1.5 and
    // rw_scale 1. A logo with w 100 and x 20 then gets width 150 and right offset 20×1.5 + (2400 −
    // 1920)/2 = 270. An rw of 0 gives an infinite float scale, not an exception.
    float scale_w = mViewGroup.getWidth() / (float) mvideoW;
    float scale_h = mViewGroup.getHeight() / (float) mvideoH;

    /** logosind对应的宽高 **/
    float rw_scale = (float) (mvideoH > mvideoW ? mvideoW : mvideoH) / rw;

    if (scale_w - scale_h > 0.001) {
      // rightX
      alpha = logo.getAlpha();
      if (mType == 6) {
        float scale_mode = mViewGroup.getHeight() / ((float) mvideoW / (float) mvideoH * (float) mViewGroup.getHeight());
        logoW = logo.getWidth() * scale_h * rw_scale * scale_mode;
        logoH = logo.getHeigth() * scale_h * rw_scale * scale_mode;
        right_x = logo.getX() * scale_h * rw_scale * scale_mode + (mViewGroup.getWidth() - mvideoW * scale_h * scale_mode) / 2;
        right_y = logo.getY() * scale_h * rw_scale * scale_mode;
      } else if (mType == 2) {
        logoW = logo.getWidth() * scale_w * rw_scale;
        logoH = logo.getHeigth() * scale_w * rw_scale;
        right_x = logo.getX() * scale_w * rw_scale;
        right_y = logo.getY() * scale_w * rw_scale;
      } else {
        logoW = logo.getWidth() * scale_h * rw_scale;
        logoH = logo.getHeigth() * scale_h * rw_scale;
        right_x = logo.getX() * scale_h * rw_scale + (mViewGroup.getWidth() - mvideoW * scale_h) / 2;
        right_y = logo.getY() * scale_h * rw_scale;
      }

    } else {

      logoW = logo.getWidth() * scale_w * rw_scale;
      logoH = logo.getHeigth() * scale_w * rw_scale;
      alpha = logo.getAlpha();
      // rightX
      right_x = logo.getX() * scale_w * rw_scale;
      right_y = logo.getY() * scale_w * rw_scale + (mViewGroup.getHeight() - mvideoH * scale_w) / 2;
    }

    logoShowInfo.mAlpha = alpha;
    logoShowInfo.mHeight = logoH;
    logoShowInfo.mWidth = logoW;
    logoShowInfo.mRightX = right_x;
    logoShowInfo.mRightY = right_y;
    return logoShowInfo;
  }

  /**
   * Runs on the main thread and applies the current cycle to every scene's image view, adding,
   * moving or removing each one.
   */
  final void logoShowImageView(DynamicsLogo dynamicsLogoInfo) {
    LogoShowInfo dataInfo = null;
    long swaptime = 0;
    if (dynamicsLogoInfo != null) {
      ArrayList<DynamicsLogo.Scenes> scenes = dynamicsLogoInfo.getScenes();
      if (scenes != null && scenes.size() > 0) {
        try {

          if (tvk_iMediaPlayer != null) {
            long currentPoistion = 0;
            // This uses the same position source and repeat limit as the timer; past the limit
            // every view is removed and the empty list skips the loop below.
            if (mCurrentDynamicsInfos.getRunmode() != 2) {
              currentPoistion = tvk_iMediaPlayer.getCurrentPostion();
            } else {
              currentPoistion = System.currentTimeMillis() - mCurrentTime;
            }
            // 如果重复播放
            if (mCurrentDynamicsInfos.getRepeat() != 0
                && currentPoistion > mCurrentDynamicsInfos.getDuration()
                * mCurrentDynamicsInfos.getRepeat()) {
              // 如果有已显示的 先清理掉
              for (int j = 0; j < scenes.size(); j++) {
                mViewGroup.removeView(scenes.get(j).getmImageView());
              }
              scenes = new ArrayList<DynamicsLogo.Scenes>();
            }

            swaptime = currentPoistion % mCurrentDynamicsInfos.getDuration();
            // Cycle index, for example 23200 / 10000 = 2; a scene with start 1 and end 3 shows in
            // it, and an end of 0 means every cycle.
            mRepeatCount = (int) currentPoistion / mCurrentDynamicsInfos.getDuration();
          }
          // A scene is visible only strictly between its in and out times; at exactly the in time
          // it is removed.
          for (int i = 0; i < scenes.size(); i++) {
            if (scenes.get(i).getInTime() < swaptime
                && scenes.get(i).getOutTime() > swaptime) {

              if (swaptime > scenes.get(i).getOutTime()) {
                continue;
              }

              if ((mRepeatCount >= scenes.get(i).getStart()
                  && mRepeatCount < scenes.get(i).getEnd())
                  || scenes.get(i).getEnd() == 0) {
                dataInfo = calculate(scenes.get(i).getLogoInfo(), dynamicsLogoInfo.getScale());
                if (dataInfo == null) {
                  continue;
                }
                // Gravity RIGHT|TOP with right and top margins places the view mRightX from the
                // right edge and mRightY from the top.
                FrameLayout.LayoutParams mp = new FrameLayout.LayoutParams((int) dataInfo.mWidth, (int) dataInfo.mHeight);
                mp.setMargins(0, (int) dataInfo.mRightY, (int) (dataInfo.mRightX), 0);
                mp.gravity = Gravity.RIGHT | Gravity.TOP;
                // A separate 20 ms timer per visible scene raises the view's alpha in steps
                // through SelfTimerTask and cancels itself.
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new SelfTimerTask(scenes.get(i).getmImageView(),
                    dataInfo.mAlpha, timer), 0, 20);
                QLogUtil.printTag(FILENAME, 0, 40, TAG, "logoW=" + dataInfo.mWidth + "::logoH" + dataInfo.mHeight + "x=" + dataInfo.mRightX + "y=" + dataInfo.mRightY);
                // A view already attached only gets new layout params; otherwise it is added. The
                // removeView before addView has no effect on a view with no parent.
                if (scenes.get(i).getmImageView().getParent() != null) {
                  scenes.get(i).getmImageView().setLayoutParams(mp);
                } else {
                  mViewGroup.removeView(scenes.get(i).getmImageView());
                  mViewGroup.addView(scenes.get(i).getmImageView(), mp);
                }
              } else {
                mViewGroup.removeView(scenes.get(i).getmImageView());
              }
            } else {
              QLogUtil.printTag(FILENAME, 0, 40, TAG, "logo remove");
              mViewGroup.removeView(scenes.get(i).getmImageView());
            }
          }

        } catch (Exception e) {
        } catch (OutOfMemoryError oem) {
        }
      }
    }
    // Reached even after an exception or with no description, so addLogo is unblocked after every
    // redraw.
    mLogoShowState = LOGO_SHOW_FINISHED;
    isLogoShow = true;
    QLogUtil.printTag(FILENAME, 0, 40, TAG, "logoShowImageView, done ");
  }

  /**
   * 用surfaceView的形式显示logo
   */
  private void logoShowSurface(DynamicsLogo dynamicsLogoInfo) {
    // Runs on the handler thread; the surface canvas may be locked off the main thread.
    Canvas canvas = null;
    LogoShowInfo dataInfo = null;
    if (!mSurfaceReady || mLogoShowState == LOGO_SHOW_STOP || mLogoShowState == LOGO_SHOW_RELEASE
        || mBlankSurface == null
        || dynamicsLogoInfo == null) {
      // Any missing precondition defers the draw by setting needdraw; the state still becomes
      // FINISHED at the end, and a later surfaceChanged or bitmap arrival retries.
      needdraw = true;
    } else {
      ArrayList<DynamicsLogo.Scenes> scenes = dynamicsLogoInfo.getScenes();
      if (scenes != null && scenes.size() > 0) {
        long swaptime = 0;
        try {

          if (tvk_iMediaPlayer != null) {
            long currentPoistion = 0;
            if (mCurrentDynamicsInfos.getRunmode() != 2) {
              currentPoistion = tvk_iMediaPlayer.getCurrentPostion();
            } else {
              currentPoistion = System.currentTimeMillis() - mCurrentTime;
            }
            // 如果重复播放
            if (mCurrentDynamicsInfos.getRepeat() != 0
                && currentPoistion > mCurrentDynamicsInfos.getDuration()
                * mCurrentDynamicsInfos.getRepeat()) {
              // 如果有已显示的 先清理掉
              for (int j = 0; j < scenes.size(); j++) {
                mViewGroup.removeView(scenes.get(j).getmImageView());
              }
              scenes = new ArrayList<DynamicsLogo.Scenes>();
            }

            swaptime = currentPoistion % mCurrentDynamicsInfos.getDuration();
            mRepeatCount = (int) currentPoistion / mCurrentDynamicsInfos.getDuration();
          }

          // lockCanvas returns null when the surface is not ready, and then nothing is drawn or
          // posted.
          canvas = mBlankSurface.getHolder().lockCanvas();

          if (canvas != null) {
            // 先清理画布  
            Paint paint = new Paint();
            // CLEAR wipes the whole surface to transparent first, so logos from the previous scene
            // do not stay on screen.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            // 在画图  
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            for (int i = 0; i < scenes.size(); i++) {
              // This uses the same visibility test as logoShowImageView: strictly between in and
              // out, and within the start–end cycles or end 0.
              if (scenes.get(i).getInTime() < swaptime && scenes.get(i).getOutTime() > swaptime
                  && ((mRepeatCount >= scenes.get(i).getStart()
                  && mRepeatCount < scenes.get(i).getEnd()) || scenes.get(i).getEnd() == 0)) {
                if (swaptime > scenes.get(i).getOutTime()) {
                  continue;
                }
                dataInfo = calculate(scenes.get(i).getLogoInfo(), dynamicsLogoInfo.getScale());
                if (dataInfo == null) {
                  continue;
                }
                // The bitmap comes from the scene's image view filled by ImageMgr; until it
                // arrives needdraw asks the callback for a redraw.
                Bitmap bmap = ((LogoImageView) scenes.get(i).getmImageView()).getmBitmap();
                if (bmap != null) {
                  Rect src = new Rect(0, 0, bmap.getWidth(), bmap.getHeight());
                  // The right offset becomes an absolute rectangle: with view width 2400, mRightX
                  // 270 and width 150 the left is 1980 and the right is 2130.
                  Rect dst = new Rect((int) (mViewGroup.getWidth() - dataInfo.mRightX - dataInfo.mWidth),
                      (int) (dataInfo.mRightY),
                      (int) (mViewGroup.getWidth() - dataInfo.mRightX),
                      (int) (dataInfo.mRightY + dataInfo.mHeight));
                  QLogUtil.printTag(FILENAME, 0, 40, TAG, "logoW=" + (int) (mViewGroup.getWidth() - dataInfo.mRightX - dataInfo.mWidth) + "::logoH" + (int) (dataInfo.mRightY)
                      + "HH=" + (int) (mViewGroup.getWidth() - dataInfo.mRightX) + "ww=" + (int) (dataInfo.mRightY + dataInfo.mHeight));
                  Paint player = new Paint();
                  // The alpha percentage becomes 0–255: 60 gives 153.
                  player.setAlpha((255 * dataInfo.mAlpha) / 100);
                  player.setFilterBitmap(true);
                  canvas.drawBitmap(((LogoImageView) scenes.get(i).getmImageView()).getmBitmap(), src, dst, player);
                } else {
                  needdraw = true;
                }
              }
            }
            // Posting releases the lock; without it the surface would stay locked and later
            // lockCanvas calls would fail.
            mBlankSurface.getHolder().unlockCanvasAndPost(canvas);   //结束锁定画图，并提交改变。 
            canvas = null;
            mIsDrawing = false;
          }

        } catch (Throwable ex) {
          QLogUtil.printTag(FILENAME, 0, 40, TAG, ex.toString());
          // A failure after locking still posts the canvas so the surface does not stay locked.
          if (canvas != null) {
            try {
              mBlankSurface.getHolder().unlockCanvasAndPost(canvas);
            } catch (Throwable e) {
            }
          }
        }
      }

    }

    mLogoShowState = LOGO_SHOW_FINISHED;
    isLogoShow = true;
    QLogUtil.printTag(FILENAME, 0, 40, TAG, "logoShowSurface, done ");
  }


  /**
   * STOP makes addLogo and logoShowSurface refuse to draw; the timer is cancelled at once on the
   * calling thread, and view removal and release follow on the main thread.
   */
  public void resetLogo() {
    isLogoShow = false;
    mLogoShowState = LOGO_SHOW_STOP;
    needdraw = false;
    mType = 0;
    if (mLogoTimer != null) {
      mLogoTimer.cancel();
      mLogoTimer = null;
    }
    ThreadUtil.postRunnableOnMainThread(new Runnable() {
     @Override
     public void run() {
      try {
       if (mViewGroup != null) {
        if (!PlayerStrategy.IS_TV && ((IVideoViewBase) mViewGroup).getCurrentDisplayView() instanceof SurfaceView) {
         // In surface mode only the overlay is removed; the image views are never attached in that
         // mode.
         if (!mIsDrawing) mViewGroup.removeView(mBlankSurface);
        } else if (mCurrentDynamicsInfos != null && mCurrentDynamicsInfos.getScenes() != null) {
         for (int i = 0; i < mCurrentDynamicsInfos.getScenes().size(); i++) {
          if (mViewGroup != null)
           mViewGroup.removeView(mCurrentDynamicsInfos.getScenes().get(i).getmImageView());
         }
        }

        mviewW = 0;
        mviewH = 0;
       }
       // Called on both the success and the failure path, so the thread and timer are always given
       // back.
       release();
      } catch (Exception e) {
       release();
      }
      // Cleared last so the next addLogo rebuilds the overlay and timer.
      isInit = false;
     }
     }); 
  }

  /**
   * 释放logoView
   */
  final void release() {
   // Drops the view references, marks the state RELEASE, returns the draw thread and handler to
   // HandlerThreadPool and stops the timer; the parsed map is kept.
   mViewGroup = null;
   mBlankSurface = null;
   mLogoShowState = LOGO_SHOW_RELEASE;
   mIsSwitchDefn = false;
   mRepeatCount = 0;
   mCurrentTime = 0;
   HandlerThreadPool.getInstance().recycle(mDrawThread, mDynamicsLogoHandler);
   stopTimer();
  }
  
  /**
   * The mode takes effect on the next calculate call, which happens during a redraw.
   */
  public void setXYaxis(int type) {
    mType = type;
  }

  /**
   * Obtains a pooled thread once and binds the handler to its looper, so every LOGO_* message runs
   * in order on that thread.
   */
  private void initHandlerThread() {
    try {
      if (mDrawThread == null) {
        mDrawThread = HandlerThreadPool.getInstance().obtain("TVK_Dynamics_logo");
        mDynamicsLogoHandler = new EventHandler(this, mDrawThread.getLooper());
      }
    } catch (OutOfMemoryError Oem) {

    }
  }

  /**
   * Replaces the context used for cache access and new image views.
   */
  public void init(Context context) {
    mContext = context;
  }

  /**
   * Runs on the caller's thread. Only events 900 and 901 act directly; the others are sent as
   * messages. A message is sent for every code, and codes that set no what send what 0, which
   * EventHandler ignores. Until event 0 has created the handler every message is dropped.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void onEvent(int what, int arg1, int arg2, String msg, Object obj) {

    // A fresh Message per call, because a sent message belongs to the queue and cannot be reused.
    Message msgCopy = new Message();
    switch (what) {
    
     // Only a VideoInfo with a non-empty logo list starts the handler thread and a download of its
     // action URL.
     case 0: {
      if (obj == null || !(obj instanceof VideoInfo) || ((VideoInfo) obj).getmLogoList() == null || ((VideoInfo) obj).getmLogoList().size() <= 0) {
       break;
      }
      // 下载Logoinfo
      initHandlerThread();
      msgCopy.what = LOGO_DOWNLOAD;
      LogoInfo logoInfo = new LogoInfo();
      logoInfo.mVid = ((VideoInfo) obj).getVid();
      logoInfo.mActionUrl = ((VideoInfo) obj).getActionUrl();
      msgCopy.obj = logoInfo;
     }
      break;
    // During a definition switch the cycle counter and the wall-clock base are kept, so logos keep
    // their phase.
    case 103: {
     if (!mIsSwitchDefn) {
      mRepeatCount = 0;
      msgCopy.what = LOGO_REFRESH;
      mCurrentTime = System.currentTimeMillis();
     }
    }
    break;
    // With reset_del_view off, switchDefn "true" marks the switch and returns without sending
    // anything.
    case 107: {
     if(obj != null && !MediaPlayerConfig.PlayerConfig.reset_del_view) {
      Map<String,String> videoInfo = (Map<String, String>) obj;
      String switchDefn = videoInfo.get("switchDefn");
      if(!TextUtils.isEmpty(switchDefn) && switchDefn.equals("true")) {
       mIsSwitchDefn = true;
       return;
      }
     }
    }
    break;
    case 110: {
     // 重新绘制logo以之前属性
     msgCopy.what = LOGO_REDRAW;
    }
    break;
    case 510: {
     msgCopy.what = LOGO_RESET;
    }
    break;
    // 900 and 901 stop or restart polling directly; restarting only happens after addLogo has
    // moved the state away from IDLE and before any reset.
    case 900: {
     stopTimer();
    }
    break;
    case 901: {
     if (mLogoShowState != LOGO_SHOW_IDLE && mLogoShowState != LOGO_SHOW_STOP && mLogoShowState != LOGO_SHOW_RELEASE) {
      startTimer();
     }
    }
    break;
    case 1000: {
     msgCopy.what = LOGO_RELEASE;
    }
    break;
    case 2001: {
     msgCopy.what = LOGO_RESET;
     // 切换清晰度时保留logo
     if (mIsSwitchDefn && !MediaPlayerConfig.PlayerConfig.reset_del_view) {
      // The reset that follows a definition switch is skipped once so the logos stay on screen.
      mIsSwitchDefn = false;
      return;
     }
     msgCopy.obj = obj;
    }
    break;
    case 2002: {

     msgCopy.what = LOGO_RESET;
     msgCopy.obj = obj;

    }
    break;
    // 3000 carries the video width, height and view group for addLogo.
    case 3000: {
     msgCopy.what = LOGO_REFRESH;
     msgCopy.arg1 = arg1;
     msgCopy.arg2 = arg2;
     msgCopy.obj = obj;
    }
    break;
    case 3001: {
     msgCopy.what = LOGO_SETMODE;
     msgCopy.arg1 = arg1;

    }
    break;
    case 3002: {
     msgCopy.obj = obj;
     msgCopy.what = LOGO_UPDATE_VIEW;
    }
    break;
    default:
     break;
   }
   // Dropped when no handler exists yet.
   if (mDynamicsLogoHandler != null) {
    mDynamicsLogoHandler.sendMessage(msgCopy);
   }
  }

}
