/*
 * Builds the overlay views that a video ad shows on top of the player, and keeps them in step with
 * playback, touch, volume and orientation. createUI stores the root view and, for ad types 1, 3
 * and 4, adds the source tag, return button, countdown row, bottom button bar and optional ad
 * selector, keeping most created views in fields that later update methods null-check. Touches
 * arrive through onTouchEvent, which feeds a GestureDetector whose inner listener turns vertical
 * drags into volume changes and shows a percentage overlay. The player then drives the countdown,
 * the detail button and button visibility through calls such as updateCountDownUI, showDetail and
 * notifyOrientationChanged. Clicks go to the inherited listener, most of them only while
 * isEnableClick is set.
 */
package com.tencent.ads.v2.ui.qqlive;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.adcore.common.utils.OpenAppUtil;
import com.tencent.adcore.utility.SLog;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdDownloader;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.OrientationDetector;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.v2.ui.PlayerAdUIBase;
import com.tencent.ads.v2.ui.view.AdDsrView;
import com.tencent.ads.v2.ui.view.AdSelectorView;
import com.tencent.ads.v2.ui.view.CountDownView;
import com.tencent.ads.v2.ui.view.VideoAdDetailView;
import com.tencent.ads.view.DSPTagView;

import java.util.Map;

/**
 * Ad overlay built on PlayerAdUIBase; it reads inherited state such as adItem, adRequest,
 * adResponse, listener, currentVolumeRate and the is* flags rather than declaring it.
 */
public class QQLiveAdUI extends PlayerAdUIBase {

	/** The Constant TAG. */
	static final String TAG = QQLiveAdUI.class.getSimpleName();

	/*************************************
	 * 文字
	 *************************************/
	private static final String DETAIL_TEXT = "详情点击";
	/**
	 * Labels for the detail view: OPEN_APP_TEXT when the app can be opened directly,
	 * START_APP_TEXT when the advertised app is ready or installed, DOWNLOAD_APP_TEXT otherwise.
	 */
	private static final String OPEN_APP_TEXT = "打开APP";// 打开app
	private static final String START_APP_TEXT = "启动应用";// 启动应用
	private static final String DOWNLOAD_APP_TEXT = "下载应用";// 下载应用
	private static final String INSTALL_APP_TEXT = "安装应用";// 安装应用
	private static final String DOWNLOADING_TEXT = "下载中...";
	/**
	 * Skip-tip label given to the ad-selector countdown in createAdSelectorCountDownUI.
	 */
	private static final String AD_SELECTOR_DISABLE_TIP = "本周不选";

	/*************************************
	 * UI控件
	 *************************************/
	protected FrameLayout fl, returnLayout;
	/**
	 * The row holds mCountDownUI followed by freeFlowIV; setCountDownVisable and triggerMiniMode
	 * toggle the whole row at once.
	 */
	private LinearLayout rightTopll; // 包含免流图标和CountDownUI
	/**
	 * Selected means muted: createRightBottomLayout and notifyVolumeChanged select it when the
	 * volume is zero or below, and getVolumeDrawable picks the off or on icon from that state.
	 */
	protected ImageView imgVolume;
	/**
	 * Clickable frame around imgVolume that gives the icon a larger hit area; it exists only when
	 * AppAdConfig allows the volume button.
	 */
	protected FrameLayout mVolumeLayout;
	protected FrameLayout fullScreenLayout;
	protected ImageView fullScreenView;
	/**
	 * Created in createRightBottomLayout as INVISIBLE, whether or not it joins the button bar;
	 * showDetail makes it appear later.
	 */
	protected VideoAdDetailView mDetailView;
	protected CountDownView mCountDownUI;
	protected ViewGroup rootView;
	private float mDownVolume;// 手指落下时的音量
	private boolean mIsMoving = false;// 音量Gesture操作时，表明是否正在移动中
	private ImageView freeFlowIV; // 免流icon
	/**
	 * Set as a side effect of isFreeFlow and read by getFreeFlow, so isFreeFlow has to run before
	 * the icon is chosen.
	 */
	private int netoperator; // 1-电信 2-联通 3-移动
	protected AdDsrView adDsrView;
	/**
	 * Created only when isAdSelectorReady is true at build time; hideAdSelector expects it to
	 * exist.
	 */
	protected AdSelectorView mAdSelectorView = null;
	protected CountDownView mAdSelectorCountDownUI;
	/**
	 * Set by showDetail before its offline check and cleared by hideDetail, so it records a
	 * request to show the view, not whether the view is visible.
	 */
	private boolean detailShowed;

	/*************************************
	 * 判断是否点到了全屏广告的某一个区域
	 *************************************/
	private float downX;
	/**
	 * Last touch point during a press on a full-screen clickable ad. It moves forward on every
	 * ACTION_MOVE, so moveX and moveY sum the path length rather than the straight-line distance.
	 */
	private float downY;// 手指按下位置
	private float moveX;
	private float moveY;// 移动范围
	/**
	 * Time of ACTION_DOWN, compared on ACTION_UP against the 200 ms hold threshold.
	 */
	private long currentMS;// 时间

	/**
	 * Smallest countdown value posted so far. Starting at Integer.MAX_VALUE lets the first
	 * positive value through; after that only strictly smaller values are posted, so the display
	 * never counts up.
	 */
	protected int mLastCountdown = Integer.MAX_VALUE;
	/**
	 * Read once when the object is created, so later AdConfig changes do not reach this instance.
	 * It is treated as seconds, because updateCountDownUIView multiplies it by 1000 before
	 * comparing it with the position.
	 */
	private int cTrueViewSkipPos = AdConfig.getInstance().getTrueViewSkipPos();

	protected DSPTagView dspTagView;// 来源标：广点通、广告

	// 音量手势
	private GestureDetector mGestureDetector;
	/**
	 * Kept so that onTouchEvent can hide the drag-volume overlay on up or cancel, which
	 * GestureDetector's callbacks do not cover.
	 */
	private GestureListener mGestureListener;

	public QQLiveAdUI(Context context) {
		super(context);
	}

	/**
	 * rootView and adType are stored first because onTouchEvent, notifyOrientationChanged and
	 * hideAdSelector read rootView later. Types 1, 3 and 4 get the full video overlay; other types
	 * go to createNormalAdUI. A null context or root leaves everything unbuilt and the fields
	 * null.
	 */
	@Override
	public void createUI(final ViewGroup rootView, int adType) {
		if (mContext == null || rootView == null) {
			return;
		}
		this.rootView = rootView;
		this.adType = adType;

		switch (adType) {
		case 1:
		case 3:
		case 4:
			createVideoAdUI(rootView, adType);
			break;
		default:
			createNormalAdUI(rootView, adType);
			break;
		}
	}

	/**
	 * Only type 2 yields a view, a QQLivePauseImageView; every other type, and a null context,
	 * return null.
	 */
	@Override
	public View createUI(int type) {
		if (mContext == null) {
			return null;
		}
		switch (type) {
		case 2:
			return new QQLivePauseImageView(mContext);
		}
		return null;
	}

	/**
	 * Returns whether the overlay consumes the touch. It returns false at once when there is no
	 * request, when the play strategy is one of the two hot-spot values, or when the screen is
	 * neither landscape nor portrait with a style other than "1". So it acts only in landscape, or
	 * in portrait without the "1" style. Otherwise each event goes to the volume gesture detector,
	 * when that is enabled, before the down/up bookkeeping below.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mContext == null) {
			return false;
		}

		boolean ret = false;

		//判断屏幕方向
		int screenOrientation = OrientationDetector.getScreenOrientation(mContext);
		//热区直播，或者用户传了竖屏读秒样式的保持原逻辑
		if (adRequest == null || adRequest.getAppPlayStrategy().equals("HOT_SPOT_LIVE")
				|| adRequest.getAppPlayStrategy().equals("HOT_SPOT_NORMAL")
				|| !(screenOrientation == Configuration.ORIENTATION_LANDSCAPE
				|| (screenOrientation == Configuration.ORIENTATION_PORTRAIT
				&& !adRequest.getSingleRequestInfo("style").equals("1")))) {
			return ret;
		}

		// 判断调节音量
		if (AdConfig.getInstance().isEnableAdjustVolume()) {
			if (mGestureDetector != null)
				mGestureDetector.onTouchEvent(event);
		}

		// On press the drag flag is reset, the volume at touch-down is captured and the detail
		// view switches to its full-screen image. Ancestors are told not to intercept, so a
		// scrolling parent cannot take over the vertical volume drag.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mIsMoving = false;
			mDownVolume = currentVolumeRate;
			if(mDetailView != null && mDetailView.getVisibility() == View.VISIBLE){
				mDetailView.setFullScreenImg(true);
			}
			// 按下时禁止父布局拦截触摸事件
            rootView.requestDisallowInterceptTouchEvent(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Up and cancel both hide the drag overlay and undo the press-time changes, including
			// the intercept lock; without this, parents would stay unable to intercept later
			// gestures.
			if (mGestureListener != null) {
				mGestureListener.gestureUpOrCancle();
			}
			if(mDetailView != null && mDetailView.getVisibility() == View.VISIBLE){
				mDetailView.setFullScreenImg(false);
			}
            rootView.requestDisallowInterceptTouchEvent(false);
		}
		/******************* 判断调节音量 ********************/

		// 返回值判断
		// 1. 如果是全屏可点广告，根据条件（长时间且有位移）返回true
		// 2. 如果不是全屏可点广告，返回true
		if (!isFullScreenClickableAd()) {
			// Ordinary ads consume every touch. For full-screen clickable ads only a drag counts:
			// the touch is consumed on ACTION_UP when it lasted over 200 ms and the summed
			// movement on either axis exceeds 20 px, so short taps are not consumed.
			ret = true;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = event.getY();
				moveX = 0;
				moveY = 0;
				currentMS = System.currentTimeMillis();
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				// Example: moves from x=100 to 108, 116 and 124 each add 8, so moveX reaches 24. A
				// release after 250 ms is then consumed; a release at 150 ms is not, whatever the
				// distance.
				moveX += Math.abs(event.getX() - downX);
				moveY += Math.abs(event.getY() - downY);
				downX = event.getX();
				downY = event.getY();
			}
				break;
			case MotionEvent.ACTION_UP: {
				// 超过200毫秒且移动距离超过20px，则返回true
				if ((System.currentTimeMillis() - currentMS) > 200 && (moveX > 20 || moveY > 20)) {
					ret = true;
				}
			}
				break;
			default:
				break;
			}
		}
		return ret;
	}

	/**
	 * 创建视频广告的UI
	 * 
	 * @param rootView
	 */
	private void createVideoAdUI(final ViewGroup rootView, int adType) {
		// The gesture listener is built first because its constructor adds the hidden drag-volume
		// overlay to rootView, so every view added afterwards is drawn above it.
		mGestureListener = new GestureListener(rootView);
		mGestureDetector = new GestureDetector(mContext, mGestureListener);
		// Each component is added only when its AppAdConfig switch or base flag allows it, and
		// later additions draw on top. The selector and its countdown come last and only when
		// isAdSelectorReady is set.
		createDspTagUI(rootView);
		if (AppAdConfig.getInstance().isShowReturn()) {
			createReturnUI(rootView);
		}
		if (showCountDown || showSkip) {
			createCountDownUI(rootView);
		}
		if (AppAdConfig.getInstance().isShowFullScrn() || AppAdConfig.getInstance().isShowAdDetailButton()
				|| AppAdConfig.getInstance().isShowVolume()) {
			createRightBottomLayout(rootView);
		}
        if (isAdSelectorReady) {
            createAdSelectorUI(rootView);
            createAdSelectorCountDownUI(rootView);
        }
	}

	/**
	 * Checks three request-info keys in a fixed order and stops at the first non-empty value,
	 * recording the operator code 2, 1 or 3 in netoperator. Example: if the first key is empty and
	 * the second holds any text, netoperator becomes 1 and true is returned. With no request or no
	 * map it returns false and leaves netoperator unchanged.
	 */
	private boolean isFreeFlow() {
        if (adRequest != null && adRequest.getRequestInfoMap() != null) {
            Map<String, String> requestInfoMap = adRequest.getRequestInfoMap();
            String newnettype = requestInfoMap.get("unicom");
            SLog.w(TAG, "newnettype = " + newnettype);
            if (!TextUtils.isEmpty(newnettype)) {
                netoperator = 2;//net operator
                return true;
            } else {
                String newnettype1 = requestInfoMap.get("telcom");
                if (!TextUtils.isEmpty(newnettype1)) {
                    netoperator = 1;//net operator
                    return true;
                } else {
                    String newnettype2 = requestInfoMap.get("cmcc");
                    if (!TextUtils.isEmpty(newnettype2)) {
                        netoperator = 3;//net operator
                        return true;
                    }
                }
            }
        }
        return false;
    }

	protected void createDspTagUI(ViewGroup rootView) {
		// The single space gives the tag a label until resetDspView replaces the text or hides the
		// tag; resetDspView relies on this view existing.
		dspTagView = new DSPTagView(mContext).build(" ");// 先设一个默认值，后面再set
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
		fl.bottomMargin = Utils.dip2px(10);
		fl.leftMargin = Utils.dip2px(10);
		rootView.addView(dspTagView, fl);
	}

	/**
	 * The container intercepts every touch, so the inner button never receives events and the
	 * frame's own click listener handles the tap. The frame is 1.5 times the 25 dp button, 37.5 dp
	 * per side, which enlarges the hit area around the centred icon.
	 */
	protected void createReturnUI(ViewGroup rootView) {
        returnLayout = new FrameLayout(mContext) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return true;
            }
        };
        Button button = new Button(mContext);
        button.setBackgroundColor(Color.TRANSPARENT);
        // The asset is decoded at half the screen density and then stretched as a background to
        // the fixed 25 dp button.
        Drawable png = Utils.drawableFromAssets("images/ad_return.png", Utils.sDensity / 2);
        button.setBackgroundDrawable(png);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (25 * Utils.sDensity), (int) (25 * Utils.sDensity));
		lp.gravity = Gravity.CENTER;
		returnLayout.addView(button, lp);

        lp = new FrameLayout.LayoutParams((int) (25 * Utils.sDensity * 1.5f), (int) (25 * Utils.sDensity * 1.5f));
        lp.gravity = Gravity.TOP | Gravity.LEFT;
		// Math.round keeps the 1 dp and 4 dp offsets from dropping to 0 on low-density screens; at
		// density 0.75, for example, 1 dp rounds to 1 px.
		lp.topMargin = Math.round((1 * Utils.sDensity));
		lp.leftMargin = Math.round((4 * Utils.sDensity));
		returnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onReturnClick();
				}
			}
		});
		rootView.addView(returnLayout, lp);
	}

	protected void createCountDownUI(ViewGroup rootView) {
		int countdown = AppAdConfig.getInstance().getSkipAdThreshold();
		if (countdown == -99) {//-99为默认值，即未配置时
			countdown = AdConfig.getInstance().getDuration();
		}

		// expanded is true when the ad is a vip-commend ad, when isShouldBeExpanded is set or when
		// isTrueView is set, and it is passed in the showSpitTip slot of createCountDownView.
		boolean vipCommendAd = adItem.isVipCommendAd();
		// COMBO推荐或TrueView时展开显示
		boolean expanded = (vipCommendAd || isShouldBeExpanded) ? true : false;
		expanded = (expanded || isTrueView) ? true : false;

        rightTopll = new LinearLayout(mContext);
        // Arguments map by position: isOfflineCPD as isCPD, false for the skip text tip, true to
        // show the countdown, then the kind flags, with expanded, showSkip and showCountDown last.
        mCountDownUI = createCountDownView(isOfflineCPD, false,true,
                isSpecialVideo, isWarnerVideo, isHBOVideo,
                isTrueView, vipCommendAd, isVip, expanded, showSkip, showCountDown);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.RIGHT | Gravity.TOP;
        fl.topMargin = Math.round((8.5f * Utils.sDensity));
        fl.leftMargin = Math.round((36f * Utils.sDensity));
        rootView.addView(rightTopll,fl);
        rightTopll.addView(mCountDownUI);
		// Both countdown taps are ignored while isEnableClick is false, the same guard the bottom
		// buttons use.
		mCountDownUI.setWarnerOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isEnableClick) {
					SLog.w(TAG, "doClick failed because mIsEnableClick is false !");
					return;
				}
				if (listener != null) {
					listener.onWarnerClick();
				}
			}
		});
		mCountDownUI.setSkipTipOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isEnableClick) {
					SLog.w(TAG, "doClick failed because mIsEnableClick is false !");
					return;
				}
				if (listener != null) {
					listener.onSkipTipClick();
				}
			}
		});

        //免流icon
        freeFlowIV = new ImageView(mContext);
        // LinearLayout converts these RelativeLayout params when the view is added, which is why
        // notifyOrientationChanged can later cast freeFlowIV's params to
        // LinearLayout.LayoutParams.
        RelativeLayout.LayoutParams rlll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlll.leftMargin = Math.round((15f * Utils.sDensity)) ;
        rightTopll.addView(freeFlowIV, rlll);

        String nettype = SystemUtil.getNewNetType(mContext);
        // The network-type test runs first, so for types "1" and "0" isFreeFlow is never called
        // and netoperator keeps its earlier value. Only when the icon is shown does getFreeFlow
        // read the netoperator that isFreeFlow has just set.
        if ("1".equals(nettype) || "0".equals(nettype) || !isFreeFlow()) {//如果是wifi或者无网络或者用户非运营商，则免流图标不显示
            freeFlowIV.setVisibility(View.GONE);
        } else {
            //判断是联通、电信还是移动免流
            freeFlowIV.setImageDrawable(getFreeFlow());
        }

	}

	/** 
	 * 生成CountDownView实例，方便做定制。 
	 */
	protected CountDownView createCountDownView(boolean isCPD, boolean isShowSkipTextTip,
	                                            boolean isShowCountDown, boolean isSpecialVideo,
	                                            boolean isWarnerVideo, boolean isHBOVideo, boolean isTrueView,
	                                            boolean isVipCommendAd, boolean isVip,
	                                            boolean showSpitTip, boolean showSkip, boolean showCountDown) {
		// This version builds a QQLiveCountDownView and passes every argument on in the same
		// order.
		return new QQLiveCountDownView(mContext, isCPD, isShowSkipTextTip, isShowCountDown, isSpecialVideo,
				isWarnerVideo, isHBOVideo, isTrueView, isVipCommendAd, isVip,
				showSpitTip, showSkip, showCountDown);
	}

    /**
     * Reads the flag straight from adItem, so an ad item must be loaded.
     */
    protected boolean checkVipCommend() {
        return adItem.isVipCommendAd();
    }

	/**
	 * Builds the bottom-right bar: detail, optional volume and full-screen buttons, left to right
	 * in a horizontal LinearLayout, wrapped in the field fl at a height of 36 dp. The detail view
	 * is always created, so showDetail, hideDetail and triggerMiniMode can act on it. It joins the
	 * bar only when AppAdConfig shows details and ad jumps are enabled.
	 */
	protected void createRightBottomLayout(ViewGroup rootView) {
		// detail view
		if (adItem.isDownload()) {
			mDetailView = new QQLiveDetailView(mContext, adItem);
			mDetailView.setVisibility(View.INVISIBLE);
			// set text
			DownloadItem downloadItem = adItem.getDownloadItem();
			// For download ads the label depends on install state: type 1 asks AdDownloader
			// whether the app is ready, type 2 checks the installed package and version code, and
			// any other type leaves the label unset. showDetail runs the same check again when the
			// view is shown.
			int downloadType = downloadItem.type;
			if (downloadType == 1) {
				boolean useDownloaderSDK = AdConfig.getInstance().isUseDownloaderSDK();
				// The static downloader-SDK switch is set from the current AdConfig value before
				// AdDownloader is constructed.
				AdDownloader.setUseDownloaderSDK(useDownloaderSDK);
				AdDownloader adDownloader = new AdDownloader(downloadItem);
				adDownloader.init(mContext);
				adDownloader.setVia(adType, adItem.getClickUrl());
				AdDownloader.AppAndDownloaderStatus status = adDownloader.checkAppAndDownloaderStatus(mContext);
				SLog.v(TAG, "createRightBottomLayout\n" + adDownloader.toString());
				if (status.equals(AdDownloader.AppAndDownloaderStatus.AppReady)) {
					mDetailView.setText(START_APP_TEXT);
				} else {
					mDetailView.setText(DOWNLOAD_APP_TEXT);
				}
			} else if (downloadType == 2) {
				// 表示外链，检测是否已安装
				String pname = downloadItem.pname;
				int vcode = downloadItem.versionCode;
				if (Utils.isAppInstalled(mContext, pname, vcode)) {
					// 端上已经安装该版本应用
					mDetailView.setText(START_APP_TEXT);
				} else {
					mDetailView.setText(DOWNLOAD_APP_TEXT);
				}
			}
		} else {
			mDetailView = new QQLiveDetailView(mContext, adItem);
			mDetailView.setVisibility(View.INVISIBLE);
			mDetailView.setText(getClickTextDesc());
		}
		mDetailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isEnableClick) {
					SLog.w(TAG, "doClick failed because mIsEnableClick is false !");
					return;
				}
				// Full-screen clickable ads let the detail view handle the click itself; all other
				// ads go to the listener's onDetailClick.
				if (isFullScreenClickableAd()) {
					mDetailView.handlerFullScreenClick();
				} else {
					if (listener != null) {
						listener.onDetailClick();
					}
				}
			}
		});

		if (AppAdConfig.getInstance().isShowVolume()) {
			mVolumeLayout = new FrameLayout(mContext);
			imgVolume = new ImageView(mContext);
			// The muted state is set before getVolumeDrawable reads it to choose the icon. The
			// icon is made non-clickable so that taps reach mVolumeLayout.
			imgVolume.setSelected(currentVolumeRate <= 0 ? true : false);
			imgVolume.setImageDrawable(getVolumeDrawable(false));
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER;
			mVolumeLayout.addView(imgVolume, fl);
			imgVolume.setClickable(false);
			mVolumeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!isEnableClick) {
						SLog.w(TAG, "doClick failed because mIsEnableClick is false !");
						return;
					}
					if (listener != null) {
						listener.onVolumeClick();
					}
				}
			});

			// Returns false so that the click listener still fires; it only swaps in the pressed
			// icon on down and the normal icon on up.
			mVolumeLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					SLog.v(TAG, "mVolumeLayout onTouch");
					if (event == null || imgVolume == null) {
						return false;
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imgVolume.setImageDrawable(getVolumeDrawable(true));
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						imgVolume.setImageDrawable(getVolumeDrawable(false));
					}
					return false;
				}
			});
		}

		fullScreenLayout = new FrameLayout(mContext);
		fullScreenLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isEnableClick) {
					SLog.w(TAG, "doClick failed because mIsEnableClick is false !");
					return;
				}
				if (listener != null) {
					listener.onFullScreenClick();
				}
			}
		});

		// Same pattern as the volume button: the pressed image on down, the normal image on up,
		// and false returned so that onClick still runs.
		fullScreenLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event == null || fullScreenView == null) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					fullScreenView.setImageDrawable(getFullScreenDrawable(false));
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					fullScreenView.setImageDrawable(getFullScreenDrawable(true));
				}
				return false;
			}
		});

        // Any orientation other than portrait hides the button at creation;
        // notifyOrientationChanged evaluates it again on each rotation.
        if(OrientationDetector.isPortrait(mContext) == false)//横屏时不要这个按钮
        	fullScreenLayout.setVisibility(View.GONE);

		fullScreenView = new ImageView(mContext);
		fullScreenView.setImageDrawable(getFullScreenDrawable(false));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		fullScreenLayout.addView(fullScreenView, lp);

		LinearLayout buttonll = new LinearLayout(mContext);
		buttonll.setGravity(Gravity.CENTER_VERTICAL);
		buttonll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// New params are created for each child so that every addView keeps its own object; the 15
		// dp left margin spaces the volume and full-screen buttons from whatever comes before
		// them.
		if (AppAdConfig.getInstance().isShowDetail() && Utils.isEnableAdJump()) {
			buttonll.addView(mDetailView, llp);
		}
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = (int) (15 * Utils.sDensity);
		if (AppAdConfig.getInstance().isShowVolume()) {
			if (mVolumeLayout != null) {
				buttonll.addView(mVolumeLayout, llp);
			}
		}
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = (int) (15 * Utils.sDensity);
		if (AppAdConfig.getInstance().isShowFullScrn()) {
			buttonll.addView(fullScreenLayout, llp);
		}
		// Assigns the field fl, since the local fl of the volume block is out of scope here;
		// notifyOrientationChanged later adjusts its margins.
		fl = new FrameLayout(mContext);
		FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (36 * Utils.sDensity));
		fllp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		fllp.bottomMargin = Math.round((8 * Utils.sDensity ));
		fllp.rightMargin = Math.round((8 * Utils.sDensity));
		fl.addView(buttonll);
		// Children handle touches on themselves first, so consuming here only catches presses in
		// the gaps of the bar and keeps them from reaching the views underneath.
		fl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});
		rootView.addView(fl, fllp);
	}

	/**
	 * 判断当前是否需要点整个区域都可点击的全屏广告
	 */
	protected boolean isFullScreenClickableAd() {
		// True only for ads that are not offline CPD, when the app supports full-screen clicks,
		// the ad item allows it and AdConfig is in full-screen mode. Any exception, such as one
		// from a missing ad item, is printed and yields false.
		if (!isOfflineCPD) {
			try {
				SLog.v(TAG, "mcgi fullscreen: " + AppAdConfig.getInstance().isSupportFullscreenClick());
				if (AppAdConfig.getInstance().isSupportFullscreenClick()
						&& adItem.isFullScreenClickable()
						&& AdConfig.getInstance().isFullScreen()) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/** 
	 * 获取位置按钮文案，包含微信小程序。
	 */
	private String getClickTextDesc() {
		// Precedence runs from the default detail label, to the open-app label when the app can be
		// opened, or else the mini-program label, and finally to any non-empty text sent with the
		// ad, which overrides both. Example: an openable app with empty ad text gives
		// OPEN_APP_TEXT, and the same app with ad text gives that text.
		String txt = DETAIL_TEXT;
		String adTxt = adItem.getClickTextDesc();
		if (OpenAppUtil.isOpenAppEnable(adItem, mContext)) {
			txt = OPEN_APP_TEXT;
		} else if (isWechatMiniProgram(adItem)) {
			txt = "打开小程序";
		} 
		// 广告下发了文案时优先使用
		if (TextUtils.isEmpty(adTxt) == false) {
			txt = adTxt;
		}
		return txt;
	}
	
	/** 
	 * 获取喇叭键
	 */
	final Drawable getVolumeDrawable(boolean pressed) {
		// Returns null until imgVolume exists. It picks one of four assets from the muted
		// (selected) state and the pressed flag, decoded at a third of the screen density.
		if (imgVolume == null) {
			return null;
		}
		String fileName = null;
		if (pressed) {
			fileName = imgVolume.isSelected() ? "images/qqlive/ad_sound_off_pressed.png" : "images/qqlive/ad_sound_on_pressed.png";
		} else {
			fileName = imgVolume.isSelected() ? "images/qqlive/ad_sound_off.png" : "images/qqlive/ad_sound_on.png";
		}
		return Utils.drawableFromAssets(fileName, Utils.sDensity / 3);
	}

	/**
	 * Chooses the pressed or normal asset; both are decoded at a third of the screen density.
	 */
	final Drawable getFullScreenDrawable(boolean pressed) {
		String fileName = null;
		if (pressed) {
			fileName = "images/qqlive/ad_fullscreen_pressed.png";
		} else {
			fileName = "images/qqlive/ad_fullscreen.png";
		}
		return Utils.drawableFromAssets(fileName, Utils.sDensity / 3);
	}

	/**
	 * Defaults to the icon for code 1, so every netoperator value other than 2 and 3, including
	 * the initial 0, shares that asset.
	 */
	private Drawable getFreeFlow() {
		String fileName = "images/qqlive/player_icon_Chinanet.png";
		if (netoperator == 2) {
			fileName = "images/qqlive/player_icon_ChinaUnicom.png";
		} else if (netoperator == 3) {
			fileName = "images/qqlive/player_icon_Chinamobile.png";
		}
		return Utils.drawableFromAssets(fileName, Utils.sDensity / 3);
	}

	@Override
	public void triggerMiniMode(int state) {
		// The countdown row is forced visible whatever state is passed; the return, volume,
		// full-screen, detail and source-tag views take the given visibility.
		if (rightTopll != null) {
			rightTopll.setVisibility(View.VISIBLE);
		}
		if (returnLayout != null) {
			returnLayout.setVisibility(state);
		}
		if (mVolumeLayout != null) {
			mVolumeLayout.setVisibility(state);
		}
		if (fullScreenLayout != null) {
			fullScreenLayout.setVisibility(state);
		}
		if (mDetailView != null) {
			mDetailView.setVisibility(state);
		}
		if (dspTagView != null) {
			dspTagView.setVisibility(state);
		}
	}

	@Override
	public void resetDspView() {
		// Shows the tag with the ad's DSP name, or hides it when there is no ad item or the name
		// is empty. dspTagView is used directly, so this has to follow createDspTagUI.
		SLog.d(TAG, "resetDspView");
		if (adItem != null && !TextUtils.isEmpty(adItem.getDspName())) {
			dspTagView.setText(adItem.getDspName());
			dspTagView.setVisibility(View.VISIBLE);
		} else {
			dspTagView.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the countdown's skip tip with the fixed label "广告" and switches the countdown to
	 * its picture-in-picture state; nothing happens before createCountDownUI has run.
	 */
	@Override
	/**
	 * 小视窗模式 配置广告
	 */
	public void enableMiniMode() {
		if (mCountDownUI != null) {
			mCountDownUI.setSkipTextViewTipText("广告");
			mCountDownUI.enablePicInPicState();
		}
	}

	@Override
	public void updateCountDownUI(int countDownValue) {
		// When the previous and current ads differ in vip-commend status, the skip text is rebuilt
		// for the current ad before the countdown value is updated.
		if (checkMixAds()) {
			//处理投放了COMBO推荐和非COMBO广告混着时的情况
			updateCountDownSkipTextUI(true/* isShowSkipTextTip */,
					isTrueView, isVip, checkVipCommend(), isShouldBeExpanded);
		}
		updateCountDownUIView(countDownValue);
	}

	@Override
	public void hideTrueViewCountDown() {
		// The flag makes updateCountDownUIView treat the skip position as reached from now on, and
		// the shown value is zeroed at once instead of at the next tick.
		hideTrueViewCountDown = true;
		if (mCountDownUI != null) {
			mCountDownUI.postSetTrueViewCountDownValue(0);
		}
	}

	@Override
	public void showDetail() {
		// Does nothing when there is no detail view, when it is already on screen, or when
		// picInPicState is anything but -1. detailShowed and full-screen mode are set even for
		// offline CPD ads, which never reach show().
		if (mDetailView == null || mDetailView.isShown() || (picInPicState != -1)) {
			return;
		}
		detailShowed = true;
		mDetailView.setFullscreen(isFullScreenClickableAd());
		if (!isOfflineCPD) {
			if (adItem != null) {
				mDetailView.update(adItem);
			} else {
				mDetailView.update(null);
			}
			// Download ads get launch or download text by the same rules as
			// createRightBottomLayout; all other ads get getClickTextDesc.
			boolean isDownloadAd = adItem.isDownload();
			DownloadItem downloadItem = adItem.getDownloadItem();
			if (isDownloadAd && downloadItem != null) {
				int downloadType = downloadItem.type;
				if (downloadType == 1) {
					// 表示下载，检测壳子有没有接入下载器SDK
					boolean useDownloaderSDK = AdConfig.getInstance().isUseDownloaderSDK();
					AdDownloader.setUseDownloaderSDK(useDownloaderSDK);
					AdDownloader adDownloader = new AdDownloader(downloadItem);
					adDownloader.init(mContext);
					adDownloader.setVia(adType, adItem.getClickUrl());
					AdDownloader.AppAndDownloaderStatus status = adDownloader.checkAppAndDownloaderStatus(mContext);
					SLog.v(TAG, "MESSAGE_SHOW_DETAIL\n" + adDownloader.toString());
					if (status.equals(AdDownloader.AppAndDownloaderStatus.AppReady)) {
						mDetailView.setText("启动应用");
					} else {
						mDetailView.setText("下载应用");
					}
				} else if (downloadType == 2) {
					// 表示外链，检测是否已安装
					String pname = downloadItem.pname;
					int vcode = downloadItem.versionCode;
					if (Utils.isAppInstalled(mContext, pname, vcode)) {
						mDetailView.setText("启动应用");
					} else {
						mDetailView.setText("下载应用");
					}
				}
			} else {
				mDetailView.setText(getClickTextDesc());
			}
			mDetailView.show();
		}
	}

	@Override
	public boolean isDetailShown() {
		// isShown is true only when the view and all its ancestors are visible and attached, so a
		// visible detail view inside a hidden overlay reports false.
		if (mDetailView != null) {
			return mDetailView.isShown();
		}
		return false;
	}

	@Override
	public void hideDetail() {
		// Uses GONE rather than the initial INVISIBLE, so the bar no longer reserves space for the
		// detail button.
		if (mDetailView != null) {
			detailShowed = false;
			mDetailView.setVisibility(View.GONE);
		}
	}

	@Override
	public void updateDetail(String text) {
		if (mDetailView != null) {
			mDetailView.setText(text);
		}
	}

	@Override
	public void setCountDownVisable(int visibility) {
		// Toggles the whole top-right row, so the free-flow icon follows the countdown.
		if (rightTopll != null) {
			rightTopll.setVisibility(visibility);
		}
	}

	@Override
	public void hideCountDownForWK(boolean hide) {
		if (mCountDownUI != null) {
			mCountDownUI.hideCountDownForWK(hide);
		}
	}

	@Override
	public void updateCountDownValue(int value) {
		// Posts the raw value without the decrease-only filter of updateCountDownUIView.
		if (mCountDownUI != null) {
			mCountDownUI.postSetCountDownValue(value);
		}
	}

	@Override
	public void updateAdSelectorCountDownValue(int value) {
		// Does nothing unless the selector countdown was built.
		if (mAdSelectorCountDownUI != null) {
			mAdSelectorCountDownUI.postSetCountDownValue(value);
		}
	}

	protected boolean checkMixAds() {
		//判断是否混着投放COMBO推荐和非COMBO广告
		//判断的逻辑是：这个的isVipCommendAd和上一个的isVipCommendAd属性是否相反
		if (currentAdItemIndex >= 1) {
			AdItem lastAdItem = adResponse.getAdItemArray()[currentAdItemIndex - 1];	//上一个广告
			AdItem currentAdItem = adResponse.getAdItemArray()[currentAdItemIndex];		//当前广告
			return ((lastAdItem.isVipCommendAd() ^ currentAdItem.isVipCommendAd()) ? true : false);
		}
		return false;
	}

	protected void updateCountDownSkipTextUI(boolean isShowSkipTextTip, boolean isTrueViewAd,
			boolean isVip, boolean isVipCommend, boolean expanded) {
		if (mCountDownUI != null) {
			mCountDownUI.updateSkipTextUI(isShowSkipTextTip, isTrueViewAd,
					isVip, isVipCommend, expanded);
		}
	}

	/** 
	 * 更新QQliveCountDowView视图。
	 */
	protected void updateCountDownUIView(int position) {
		// For isTrueView ads, trueViewTime is the number of seconds left to the skip position,
		// rounded. With cTrueViewSkipPos 5 and position 2300, (5000 - 2300) / 1000.0 = 2.7, shown
		// as 3. Once this reaches 0 or below, or hideTrueViewCountDown is set, the skip position
		// counts as reached and the time is held at 0.
		if (mCountDownUI != null) {
			int trueViewTime = 0;
			// 设置是否到达可跳过位置
			if (isTrueView) {
				trueViewTime = (int) Math.round((cTrueViewSkipPos * 1000 - position) / 1000.0);
				if (trueViewTime > 0 && !hideTrueViewCountDown) {
					isTrueViewSkipPosReached = false;
				} else {
					isTrueViewSkipPosReached = true;
					trueViewTime = 0;
				}
			}

			// 更新时间
			int countDownValue = checkCountDownValue(position);
			if (countDownValue > 0 && countDownValue < mLastCountdown) {
				SLog.d(TAG, position + " countdown=" + countDownValue + ", last=" + mLastCountdown + ",index=" + currentAdItemIndex);
				mLastCountdown = countDownValue;
				mCountDownUI.postSetCountDownValue(countDownValue);
				if (isTrueView) {
					if (picInPicState != 1) {
						mCountDownUI.postSetTrueViewCountDownValue(trueViewTime);
					}
				}
			}
		}
	}

	@Override
	public void notifyOrientationChanged(int orientation) {
		// Applies the request's per-button strategies first. The full-screen button then gets an
		// extra rule: it is visible in portrait when its strategy is 1 or unconfigured (-1) and
		// hidden in every landscape case, which overrides resetBtnVisibility's landscape result
		// for it.
		resetBtnVisibility(returnLayout, "RESET_LAYOUT_RETURN", orientation);
		resetBtnVisibility(mVolumeLayout, "RESET_LAYOUT_VOLUME", orientation);
		resetBtnVisibility(fullScreenLayout, "RESET_LAYOUT_FULLSCREEN", orientation);

		if (fullScreenLayout != null) {
			if (fullScreenView != null) {
				fullScreenView.setImageDrawable(getFullScreenDrawable(false));
			}
			int btnStrategy = getBtnVisibilityStrategy("RESET_LAYOUT_FULLSCREEN");
			if (orientation == Configuration.ORIENTATION_PORTRAIT && (btnStrategy == 1 || btnStrategy == -1)) {
				fullScreenLayout.setVisibility(View.VISIBLE);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				fullScreenLayout.setVisibility(View.GONE);
			}
		}

		// For the hot-spot strategies or the "1" style, the return button shows only in landscape.
		if (adRequest != null) {
			if (adRequest.getAppPlayStrategy().equals("HOT_SPOT_LIVE") || adRequest.getAppPlayStrategy().equals("HOT_SPOT_NORMAL")
					|| adRequest.getSingleRequestInfo("style").equals("1")) {
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					showReturn(false);
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					showReturn(true);
				}
			}

            // Margins change only once the overlay is attached. Portrait uses 15, 8, 8 and 11 dp
            // and landscape uses 16, 12, 12 and 12 dp for button spacing, bar right margin, bar
            // bottom margin and top-right row margin.
            if (rootView != null && rootView.getParent() != null) {
                if(adDsrView != null) {
                    adDsrView.updateUI(orientation == Configuration.ORIENTATION_PORTRAIT);
                }

                int marginLikelihood = (int) (15 * Utils.sDensity);
                int marginRepl = (int) (8 * Utils.sDensity);
                int marginFullscreen = (int) (8 * Utils.sDensity);
                int marginTopRight = (int) (11 * Utils.sDensity);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏时加大边距
                    marginLikelihood = (int) (16 * Utils.sDensity);
                    marginRepl = (int) (12 * Utils.sDensity);
                    marginFullscreen = (int) (12 * Utils.sDensity);
                    marginTopRight = (int) (12 * Utils.sDensity);
                }

                // isShown also means the button is attached inside the bar, so its params are
                // LinearLayout.LayoutParams; a button never added to the bar is skipped.
                if (fullScreenLayout != null && fullScreenLayout.isShown()) {
                    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) fullScreenLayout.getLayoutParams();
                    layoutParam.leftMargin = marginLikelihood;
                    fullScreenLayout.setLayoutParams(layoutParam);
                }
                if (mVolumeLayout != null && mVolumeLayout.isShown()) {
                    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams)mVolumeLayout.getLayoutParams();
                    layoutParam.leftMargin = marginLikelihood;
                    mVolumeLayout.setLayoutParams(layoutParam);
                }

                //fl是底部按钮的容器布局
                if (fl != null && fl.isShown()) {
                    FrameLayout.LayoutParams routeParam = (FrameLayout.LayoutParams)fl.getLayoutParams();
                    routeParam.rightMargin = marginRepl;
                    routeParam.bottomMargin = marginFullscreen;
                    fl.setLayoutParams(routeParam);
                }

                //右上角的跳过、可能包含COMBO推荐的布局
                if (mCountDownUI != null && mCountDownUI.isShown()) {
                    // The free-flow icon's left margin is set back to the 15 dp used at creation,
                    // whatever the orientation.
                    if(rightTopll != null && freeFlowIV != null) {
                        FrameLayout.LayoutParams rtItem = (FrameLayout.LayoutParams) rightTopll.getLayoutParams();
                        rtItem.rightMargin = marginTopRight;
                        rightTopll.setLayoutParams(rtItem);

                        LinearLayout.LayoutParams ficonItem = (LinearLayout.LayoutParams) freeFlowIV.getLayoutParams();
                        ficonItem.leftMargin = Math.round(15 * Utils.sDensity);
                        freeFlowIV.setLayoutParams(ficonItem);
                    }
                }
                if (mAdSelectorView != null) {
                    mAdSelectorView.onOrientationChanged(orientation);
                }
            }
        }
	}

	@Override
	public void notifyVolumeChanged(float volume) {
		// Mirrors the player volume on the icon: zero or below selects it (muted), and the
		// unpressed drawable is reloaded to match.
		if (imgVolume != null) {
			if (volume <= 0) {
				imgVolume.setSelected(true);
			} else {
				imgVolume.setSelected(false);
			}
			imgVolume.setImageDrawable(getVolumeDrawable(false));
		}
	}

	/**
	 * Strategy codes: 0 hides in portrait, 1 hides in landscape, 2 hides in both, and any other
	 * value, including the default 3, shows the button. Example: strategy 1 in portrait falls to
	 * the last branch and makes a GONE button visible again.
	 */
	private void resetBtnVisibility(ViewGroup panelView, String strategyKey, int orientation) {
		if (panelView != null) {
			int btnStrategy = getBtnVisibilityStrategy(strategyKey);
			if (orientation == Configuration.ORIENTATION_PORTRAIT && (btnStrategy == 0 || btnStrategy == 2)) {
				panelView.setVisibility(View.GONE);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE && (btnStrategy == 1 || btnStrategy == 2)) {
				panelView.setVisibility(View.GONE);
			} else if (panelView.getVisibility() != View.VISIBLE) {
				panelView.setVisibility(View.VISIBLE);
			}
		}
	}

	protected int getBtnVisibilityStrategy(String key) {
		// Only Integer values from the request count; anything else, or no request at all, leaves
		// -1. The full-screen key keeps -1 so that notifyOrientationChanged can tell an
		// unconfigured button from a configured one. Other keys map -1 to 3, which shows the
		// button in both orientations.
		int result = -1;
		Object strategyObj = null;
		if (adRequest != null) {
			strategyObj = adRequest.getAppStrategy(key);
			if (strategyObj instanceof Integer) {
				result = (Integer) strategyObj;
			}
		}
		// 全屏按钮未配置时返回-1，其他按钮未配置时返回3
		if ("RESET_LAYOUT_FULLSCREEN".equals(key)) {
			return result;
		}
		return (result == -1) ? 3 : result;
	}

	@Override
	public void showReturn(boolean show) {
		if (returnLayout != null) {
			returnLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void hideAdSelector() {
		// The volume icon is restored through rootView.post, and the three other views use their
		// own postSetVisibility. mCountDownUI, mAdSelectorCountDownUI and mAdSelectorView must all
		// exist, which needs createVideoAdUI with isAdSelectorReady and with showCountDown or
		// showSkip.
		rootView.post(new Runnable() {
			@Override
			public void run() {
                if (imgVolume != null) {
                    imgVolume.setVisibility(View.VISIBLE);
                }
			}
		});
		mCountDownUI.postSetVisibility(View.VISIBLE);
		mAdSelectorCountDownUI.postSetVisibility(View.GONE);
		mAdSelectorView.postSetVisibility(View.GONE);
	}

	private void createAdSelectorUI(ViewGroup rootView) {
		// Orientation is read once at creation, and later changes reach the selector through
		// notifyOrientationChanged. The selector lists every ad item of the response, runs for the
		// AdConfig selector duration and passes a tapped option's index to the listener.
		int orientation = OrientationDetector.getScreenOrientation(mContext);
		AdSelectorView selectorView = new AdSelectorView(mContext, orientation);
		selectorView.setCaption(AdConfig.getInstance().getAdSelectorCaption());
		selectorView.setAdItems(adResponse.getAdItemArray());
		int durationInSeconds = AdConfig.getInstance().getAdSelectorDuration();
		selectorView.setDuration(durationInSeconds);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		selectorView.setAdSelectorListener(new AdSelectorView.AdSelectorListener() {

			@Override
			public void onAdOptionClicked(int index) {
				if (listener != null) {
					listener.onAdOptionClicked(index);
				}
			}
		});
		rootView.addView(selectorView, lp);
		mAdSelectorView = selectorView;
	}

	private void createAdSelectorCountDownUI(ViewGroup rootView) {
		// A plain CountDownView, not the one from createCountDownView, seeded with the selector
		// duration so that it counts the selection window; updateAdSelectorCountDownValue drives
		// it afterwards.
		CountDownView adSelectorCountDownUI = new CountDownView(mContext,
				false, false, true, false, false, false, false, checkVipCommend(),
				isVip, true, showSkip, showCountDown);
		int durationInSeconds = AdConfig.getInstance().getAdSelectorDuration();
		adSelectorCountDownUI.setCountDownValue(durationInSeconds);
		adSelectorCountDownUI.setSkipTipText(AD_SELECTOR_DISABLE_TIP);
		adSelectorCountDownUI.setSkipTipOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isEnableClick) {
					SLog.w(TAG, "doClick failed because mIsEnableClick is false !");
					return;
				}
				if (listener != null) {
					listener.onSelectorCountDownSkipTipClick();
				}
			}
		});
		// Spans the full width between a 36 dp left margin and an 8 dp right margin, 4 dp from the
		// top.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT | Gravity.TOP;
		lp.topMargin = Math.round(4 * Utils.sDensity);
		lp.rightMargin = Math.round((8 * Utils.sDensity));
		lp.leftMargin = Math.round((36f * Utils.sDensity));
		rootView.addView(adSelectorCountDownUI, lp);
		mAdSelectorCountDownUI = adSelectorCountDownUI;
	}

	/**
	 * Adds nothing, so ad types other than 1, 3 and 4 get no overlay from this class.
	 */
	private void createNormalAdUI(final ViewGroup rootView, int adType) {
	}

	/**
	 * 音量手势监听：上下滑动调节音量，并在中间显示当前音量百分比。
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * The Constant VERTICAL_MIN_DISTANCE. yMax - yMin > distance 就认为是有效滑动
		 */
		private final int VERTICAL_MIN_DISTANCE = 10;

		/** 纵向滑动距离. */
		private float distanceV;

		/** The m parent. */
		private ViewGroup parent;

		/** The m drag volume layout. */
		LinearLayout mDragVolumeLayout;

		/** The m drag volume img. */
		ImageView mDragVolumeImg;

		/** The m drag volume. */
		TextView mDragVolume;

		/**
		 * Instantiates a new gesture listener.
		 * 
		 * @param parent the parent
		 */
		public GestureListener(ViewGroup parent) {
			// Builds the hidden drag overlay once and adds it, centred, to the parent at 130 by 45
			// dp, so each later drag only shows it and updates its label. The background is a
			// rectangle with 5 dp rounded corners filled with black at alpha 0x88.
			super();
			this.parent = parent;
			mDragVolumeLayout = new LinearLayout(mContext);
			mDragVolumeLayout.setVisibility(View.GONE);
			mDragVolumeLayout.setGravity(Gravity.CENTER);
			mDragVolumeLayout.setOrientation(LinearLayout.HORIZONTAL);

			// draw shape
			int round = (int) (5 * Utils.sDensity);
			float[] outerR = new float[]
			{ round, round, round, round, round, round, round, round };
			RoundRectShape rr = new RoundRectShape(outerR, null, null);
			ShapeDrawable drawable = new ShapeDrawable(rr);
			drawable.getPaint().setColor(0x88000000); // 图形内部的颜色
			drawable.getPaint().setStyle(Paint.Style.FILL);

			mDragVolumeLayout.setBackgroundDrawable(drawable);

			mDragVolumeImg = createGestureVolumeImg();
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) (20 * Utils.sDensity), (int) (20 * Utils.sDensity));
			mDragVolumeLayout.addView(mDragVolumeImg, linearParams);

			mDragVolume = new TextView(mContext);
			// refreshVolume replaces this text with the real percentage in the same step that
			// makes the overlay visible.
			mDragVolume.setText("28%");
			mDragVolume.setTextColor(Color.WHITE);
			mDragVolume.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) (5 * Utils.sDensity);
			mDragVolumeLayout.addView(mDragVolume, params);

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (130 * Utils.sDensity), (int) (45 * Utils.sDensity));
			lp.gravity = Gravity.CENTER;
			parent.addView(mDragVolumeLayout, lp);
		}

		/**
		 * The selected state shows the mute asset, and the empty state set matches everything
		 * else. Order matters, because StateListDrawable uses the first matching entry.
		 */
		private ImageView createGestureVolumeImg() {
			ImageView img = new ImageView(mContext);
			StateListDrawable sld = new StateListDrawable();
			sld.addState(new int[]
			{ android.R.attr.state_selected },
					Utils.drawableFromAssets("images/ad_sound_mute.png", Utils.sDensity/2));
			sld.addState(new int[]
			{}, Utils.drawableFromAssets("images/ad_sound.png", Utils.sDensity/2));
			img.setImageDrawable(sld);
			return img;
		}

		/*
		 * （非 Javadoc）
		 * @see
		 * android.view.GestureDetector.SimpleOnGestureListener#onScroll(android
		 * .view.MotionEvent, android.view.MotionEvent, float, float)
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// A drag counts only when its total vertical travel from the down point exceeds 10 px
			// and this step is more vertical than horizontal. distanceV is positive for an upward
			// drag, and dividing it by the parent height gives the fraction added to
			// currentVolumeRate. Example: a height of 600, a drag up of 150 and a rate of 0.4 give
			// 0.65; a drag past the top is clamped to 1.
			if (e1 == null || e2 == null) {
				return true;
			}
			distanceV = e1.getY() - e2.getY();
			int maxV = 0;
			// A parent that is not yet laid out has height 0, which makes the ratio infinite; the
			// clamps below turn that into 0 or 1.
			maxV = parent.getHeight();
			// 是否移动音量
			if (Math.abs(distanceV) > VERTICAL_MIN_DISTANCE && Math.abs(distanceY) > Math.abs(distanceX)) {
				mIsMoving = true;
				float position = distanceV / maxV + currentVolumeRate;
				if (position < 0) {
					position = 0;
				}
				if (position > 1) {
					position = 1;
				}
				// 通知当前选定的音量值
				if (listener != null) {
					listener.onVolumeChanged(position);
				}
				refreshVolume(position);
			}
			return true;
		}

		/**
		 * Refresh volume.
		 * 
		 * @param position the position
		 */
		private void refreshVolume(float position) {
			// Posts to the main looper so that the views are touched on the UI thread whatever
			// thread calls this. The percentage is truncated, so 0.657 shows 65%. The mute icon
			// follows currentVolumeRate rather than the new position, so it reflects whatever
			// volume the listener has applied by the time the post runs.
			final float percent = position * 100;
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mDragVolumeLayout.getVisibility() != View.VISIBLE) {
						mDragVolumeLayout.setVisibility(View.VISIBLE);
					}
					mDragVolume.setText(Integer.toString((int) percent) + "%");
					if (currentVolumeRate > 0) {
						mDragVolumeImg.setSelected(false);
					} else {
						mDragVolumeImg.setSelected(true);
					}

				}
			});
		}

		/**
		 * Gesture up or cancle.
		 */
		private void gestureUpOrCancle() {
			// Posted on the main looper like refreshVolume, so a hide queued after a pending
			// refresh runs after it and the overlay ends hidden.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mDragVolumeLayout.getVisibility() != View.GONE) {
						mDragVolumeLayout.setVisibility(View.GONE);
					}
				}
			});
		}
	}
}
