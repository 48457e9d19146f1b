/*
 * Passes player events to the optional playback UI. onEvent stores user info, video info and the
 * media player as their events arrive, creates the IUIController once on event 5, and forwards
 * start, pause, resume, surface, reset and mini-window events to it. Nothing UI-related happens
 * until event 5107 sets mIsUseUI, and creation also needs UIconfig.isUseUI(). Attaching is always
 * posted to the main thread.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.os.Message;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.uicontroller.api.IUIController;
import com.tencent.qqlive.mediaplayer.uicontroller.api.UIFactoryCreate;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

public class UIControllerPlugin implements PluginBase {
	private Context mContext;
	private ViewGroup mVideoView;
	private boolean mIsUseUI = false;
	/**
	 * Null until createController succeeds; every forwarding case checks it, so events arriving
	 * earlier are ignored.
	 */
	IUIController mediaController = null;// 默认播放的controller
	private TVK_UserInfo mUserInfo;
	private TVK_PlayerVideoInfo mVideoInfo;
	private TVK_IMediaPlayer mMediaPlayer = null;
	public final static int UI_PLAY_VIDEO_START = 1000;
	public final static int UI_PLAY_VIDEO_RESUME = 1001;
	public final static int UI_PLAY_VIDEO_PAUSE = 1002;
	public final static int UI_PLAY_VIDEO_RESET = 1003;
	public final static int UI_PLAY_VIDEO_SURFACE_CREATE = 1004;
	public final static int UI_PLAY_VIDEO_SURFACE_DESTROY = 1005;
	public final static int UI_PLAY_VIDEO_ONTOUCH_EVENT = 1006;
	public final static int UI_PLAY_VIDEO_UPDATE_CLICK_LIS = 1007;
	public final static int UI_PLAY_VIDEO_PRELOAD = 1008;
	public final static int UI_PLAY_VIDEO_SHOW_RECOMMEND = 1009;
	public final static int UI_PLAY_VIDEO_MIN_WIN = 1010;
	public final static int UI_PLAY_VIDEO_MAX_WIN = 1011;

	public UIControllerPlugin(Context context, ViewGroup mainView) {
		mContext = context;
		mVideoView = mainView;
	}

	@Override
	public void onEvent(int what, int arg1, int arg2, String arg3, Object arg4) {
		Message.obtain();

		// what is the player's event id
		switch (what) {
		case 5:
			createController();
			break;
		case 11:
			// Read by initController; this and event 12 must come before event 5, since the
			// controller is initialized only once with whatever is stored then.
			mUserInfo = (TVK_UserInfo) arg4;
			break;
		case 12:
			mVideoInfo = (TVK_PlayerVideoInfo) arg4;
			break;
		case 103:
			if (mediaController != null) {
				mediaController.informJustStart(true);
			}
			break;

		case 104:
			if (mediaController != null) {
				mediaController.informJustPause(true);
			}
			break;

		case 105:
			if (mediaController != null) {
				mediaController.informJustResume(true);
			}
			break;

		case 900:
			if (mediaController != null) {
				mediaController.onSurfaceDestoryed();
			}
			break;

		case 901:
			if (mediaController != null) {
				mediaController.onSurfaceCreated();
			}
			break;

		case 2001:
			if (mediaController != null) {
				mediaController.resetUI();
			}
			break;

		// Re-attaches an existing controller on the main thread; the null check runs when the
		// runnable executes, not when it is posted.
		case 3002:
			if (UIconfig.isUseUI() && mIsUseUI) {
				ThreadUtil.postRunnableOnMainThread(new Runnable() {

					@Override
					public void run() {
						if (mediaController != null) {
							attachController();
						}
					}
				});
			}
			break;

		case 5008:
			if (mediaController != null) {
				mediaController.dealMiniWindow(false);
			}
			break;

		case 5009:
			if (mediaController != null) {
				mediaController.dealMiniWindow(true);
			}
			break;

		case 5107:
			// Enables the UI and keeps the player later handed to attachTo; before this, events 5
			// and 3002 do nothing.
			mIsUseUI = true;
			mMediaPlayer = (TVK_IMediaPlayer) arg4;
			break;

		default:
			break;
		}
	}

	/**
	 * 触发打开播放器UI界面
	 */
	public void attachController() {
		// Does nothing without a controller or host view; the player passed is null if event 5107
		// never arrived.
		if (mediaController != null) {
			if (mVideoView != null) {
				if (mVideoView instanceof ViewGroup) {
					mediaController
							.attachTo(mVideoView, this.mMediaPlayer);
				}
			}
		}
	}

	private void createController() {
		// If the factory returns null, the posted runnable finds nothing to attach; later calls
		// skip creation and only attach again.
		if (UIconfig.isUseUI() && mIsUseUI) {
			if (mediaController == null) {
				mediaController = UIFactoryCreate.createMediaController(mContext);
				if (mediaController != null) {
					mediaController.initController(mContext, mUserInfo, mVideoInfo, "", 0L, 0L);
				}
			}
			ThreadUtil.postRunnableOnMainThread(new Runnable() {

				@Override
				public void run() {
					if (mediaController != null) {
						attachController();
					}
				}
			});
		}
	}
}
