/*
 * Bridges a TVK media player and a UIManager overlay: it keeps a VideoInfoUI model (definitions,
 * play time in seconds, trial data) and routes overlay events either to the local player through
 * mPlayerLis or to a DLNA renderer through mDlnaLis. The expected order is constructor, then
 * initController to build the model and start episode and live-info requests, then attachTo to
 * store the player, register player callbacks once and add the overlay. Player, ad and network
 * callbacks can arrive off the main thread, so UI work is posted with
 * ThreadUtil.postRunnableOnMainThread or through mHandler. The handlers share mPlay_State,
 * mIsTryPlay, mIsOpen and mRecommadState.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.api.TVK_DlnaDevice;
import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr.DlnaListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnCaptureImageListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnCompletionListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnErrorListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnMidAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnNetVideoInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPermissionTimeoutListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPostrollAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPreAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparingListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig.SCHEME;
import com.tencent.qqlive.mediaplayer.info.InfoFactory;
import com.tencent.qqlive.mediaplayer.info.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.info.episode.EpisodeListener;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendListener;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo.OnGetLiveInfoListener;
import com.tencent.qqlive.mediaplayer.live.LiveGetInfo_V5;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener.RECOMMANDSTATE;
import com.tencent.qqlive.mediaplayer.uicontroller.api.IUIController;
import com.tencent.qqlive.mediaplayer.utils.IOUtil;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing DlnaListener lets startDlna register this object with the DLNA manager, so
 * onStateChanged hears renderer state changes.
 */
public class UIController implements DlnaListener, IUIController{
	private static final String TAG = "MediaPlayerMgr";
private static final String FILENAME="UIController";
	/**
	 * Message codes handled by mHandler: PRELOADING shows the controller through InforMidAd(false,
	 * 0), and DLNASEARCH starts a DLNA device search.
	 */
	private static final int PRELOADING = 1;
	private static final int DLNASEARCH = 2;
	
	
	Context mContext;
	ViewGroup mGroupView;
	TVK_IMediaPlayer mMediaPlayer;
	/**
	 * Holds the most recent code passed to buffering, written before that method's UI work is
	 * posted.
	 */
	int mMsg;
	int mPlaytime;
	
	
	/** 标记是否从CGI中获取的录播视频信息 */
	boolean isCGI = false;
	/**
	 * Created by SetVideoInfo and filled by SetNetVideoInfo; it stays null until initController
	 * gets a non-null video info, and many handlers return early while it is null.
	 */
	VideoInfoUI mVideoInfoUI = null;
	
	/** 标记用户是否是在试看阶段购买会员成功 */
	boolean mIsOpen = false;
	/** 标记用户是否属于试看阶段 */
	boolean mIsTryPlay = false;

	/**
	 * Makes configListeners register the callbacks only on its first run, so a later attachTo does
	 * not register them on the player it passes in.
	 */
	private boolean mIsListenerInit = false;
	
	/**
	 * Set by the pre-ad, prepared, live-info, resume and pause handlers; InformShowRecommend and
	 * the pre-ad handler read it to decide what the overlay shows.
	 */
	PLAY_STATE mPlay_State = PLAY_STATE.PLAY_IDLE;
	
	/**
	 * Trial limit in seconds; the seek handlers compare it with the seek progress in milliseconds
	 * divided by 1000.
	 */
	int mTryTime = 0;
	
	UIManager mUiManager;
	/**
	 * Handles overlay events while the video plays locally: seeks, definition switches, capture
	 * and the start of casting all go to mMediaPlayer.
	 */
	UIControllerListener mPlayerLis = new UIControllerListener(){

		@Override
		public void getFormate() {
			
		}

		@Override
		public void myOnSeekChange(SeekBar seekBar, int progress,
				boolean fromUser) {
			if(mVideoInfoUI==null){
				return;
			}
			// Integer division truncates, so with mTryTime 300 a progress of 300999 gives 300 and
			// is allowed, while 350000 gives 350 and snaps the bar back to 300000.
			if (mIsTryPlay && progress / 1000 > mTryTime) {
				seekBar.setProgress((mTryTime) * 1000);
				mUiManager.setmSeekbarPos(mTryTime * 1000);
			} else {
				mUiManager.setmSeekbarPos(progress);
			}
			// Stores seconds from the raw progress, even when the bar was clamped just above.
			mVideoInfoUI.setmPlayTime(progress / 1000);

		}

		@Override
		public void myOnSeekStop(int progress) {
			// Applies the same trial clamp when the drag ends, so the player never seeks past the
			// trial limit.
			if (mIsTryPlay && progress / 1000 > mTryTime) {
				mMediaPlayer.seekto(mTryTime * 1000);
			} else {
				mMediaPlayer.seekto(progress);
			}

		}

		@Override
		public void startDLNA() {
			// Pauses all proxy work before casting. buffering(22) hides the loading view and shows
			// the controller, and startDlna then casts from the current local position.
			TVK_SDKMgr.getProxyFactory().pauseAll();
			buffering(22);
			startDlna();

		}

		@Override
		public void dealPlayer(int flag, boolean isAuto) {
			// Only flag 1 does anything: it resumes the proxies, unregisters from DLNA, removes
			// the DLNA flag and stops the local player.
			switch (flag) {
			case 0:
				break;
			case 1:
				 TVK_SDKMgr.getProxyFactory().resumeAll();
				 buffering(21);
				deallocDlna();
				mUiManager.removeDlnaFlag();
				mMediaPlayer.stop();
				break;
			}

		}

		@Override

		public void swtichDefn(String defn, boolean isAuto, int where) {

			if (mVideoInfoUI == null) {
				return;
			}
			// buffering(21) may start a recommendation request if none has been made yet.
			buffering(21);
			// Calls the player's ad-clicked listener; the one set in configListeners hides the
			// controller.
			mMediaPlayer.getOnAdClickedListener().onAdClicked(mMediaPlayer);
			List<DefnInfoUI> list = mVideoInfoUI.getmDefnList();
			DefnInfoUI curi = new DefnInfoUI();
			// Matches on the display name, and the first match wins. If no entry matches, nothing
			// is switched or saved and the new DefnInfoUI is discarded.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getmDefnShowName().equals(defn)) {
					curi = list.get(i);
					mVideoInfoUI.setmCurDefn(curi);
					// 切换码率时，要记录上次播放位置
					mVideoInfoUI.setmPlayTime((int) mMediaPlayer
							.getCurrentPostion() / 1000);

					// A VIP definition is applied at once only after a VIP purchase (mIsOpen).
					// Otherwise a confirmation dialog is shown and the switch waits for
					// openVipSucceed.
					if (curi.ismIsVip()) {
						if (mIsOpen) {
							mMediaPlayer.updateDefLoginInfo(mVideoInfoUI
									.getmUserInfo());
							mMediaPlayer.seektoAndSwitchDefinition(curi.getmDefn(),
									mVideoInfoUI.getmPlayTime() * 1000);
						} else {
							// where is copied into a final local so the callback can read it; 0
							// makes the callback set the overlay's selection text to IDSAUTO.
							final int t = where;
							VipComfirmDialog dialog = new VipComfirmDialog(
									mContext, this, curi.getmDefn(),
									new OnOpenVipSucceedListener() {

										@Override
										public void openVipSucceed() {
											mIsOpen = true;
											if (t == 0) {
												mUiManager
														.setmCurSelectText(ConstantsUI.IDSAUTO);
											}

											// The callback looks the definition up again by the
											// overlay's current selection text, which the step
											// above may have changed, so the definition applied
											// can differ from curi.
											buffering(22);
											// Buying during the trial restarts playback from 0 in
											// the chosen definition and clears mIsTryPlay, so the
											// seek handlers stop clamping.
											if (mIsTryPlay) {
												List<DefnInfoUI> list = mVideoInfoUI
														.getmDefnList();
												for (int i = 0; i < list.size(); i++) {
													if (list
															.get(i)
															.getmDefnShowName()
															.equals(mUiManager
																	.getmCurSelectText())) {
														mVideoInfoUI
																.setmCurDefn(list
																		.get(i));

														break;
													}
												}
												mMediaPlayer
														.updateDefLoginInfo(mVideoInfoUI
																.getmUserInfo());
												mMediaPlayer.seekto(0);
												mMediaPlayer
														.seektoAndSwitchDefinition(
																mVideoInfoUI
																		.getmCurDefn()
																		.getmDefn(),
																0);

												mUiManager.setmIsStartPlay(true);
												mIsTryPlay = false;
											} else {

												// Outside the trial, the chosen definition resumes
												// at the play time saved before the dialog opened.
												List<DefnInfoUI> list = mVideoInfoUI
														.getmDefnList();
												for (int i = 0; i < list.size(); i++) {
													if (list
															.get(i)
															.getmDefnShowName()
															.equals(mUiManager
																	.getmCurSelectText())) {

														mVideoInfoUI
																.setmCurDefn(list
																		.get(i));
														break;
													}
												}
												mMediaPlayer
														.updateDefLoginInfo(mVideoInfoUI
																.getmUserInfo());
												mMediaPlayer
														.seektoAndSwitchDefinition(
																mVideoInfoUI
																		.getmCurDefn()
																		.getmDefn(),
																mVideoInfoUI
																		.getmPlayTime() * 1000);

											}

										}
									});

							dialog.show();
							// Leaves the loop without reaching the save-and-return below, so a
							// definition that waits on the dialog is not stored by saveVideoDef.
							break;
						}

					} else {
						// Non-VIP definitions switch at the saved position; play time is kept in
						// seconds, so it is multiplied by 1000.
						mMediaPlayer.updateDefLoginInfo(mVideoInfoUI.getmUserInfo());
						mMediaPlayer.seektoAndSwitchDefinition(curi.getmDefn(),
								mVideoInfoUI.getmPlayTime() * 1000);

					}
					// Only definitions the user chose are stored as the preferred definition;
					// automatic switches are not saved.
					if (!isAuto) {
						Utils.saveVideoDef(mContext, curi.getmDefn());
					}
					return;
				}

			}

		}

		

		@Override
		public void capture() {
			if (mUiManager == null) {
				return;
			}
			if (mVideoInfoUI == null) {
				return;
			}
			// Offline playback is never captured.
			if (mMediaPlayer.getPlayType() == TVK_PlayerVideoInfo.PLAY_TYPE_OFFLINE) {
				return;
			}

			String sDefn1 = mVideoInfoUI.getmCurDefn().getmDefn();

			// Each capture goes to a new PNG under the external storage folder TenvideoImg, named
			// by the current time in milliseconds.
			final String savePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/TenvideoImg/";
			final String fileName = "" + System.currentTimeMillis() + ".png";
			QLogUtil.printTag(FILENAME, 1111, 20, TAG, "---->sDefn is>"+sDefn1);
			int errCode = 0;
			// The capture is asynchronous. A non-zero return is an immediate failure and shows a
			// toast, while a failure reported later through the callback is only logged.
			errCode = mMediaPlayer.captureImageInTime(sDefn1, 3000, null,
					new OnCaptureImageListener() {

						@Override
						public void onCaptureImageSucceed(TVK_IMediaPlayer mp, int curTime,
								int what, int width, Bitmap bmp) {
							// If the folder still can't be created, opening the stream throws
							// FileNotFoundException, which is caught and logged.
							File f = new File(savePath);
							if (!f.exists()) {
								f.mkdirs();
							}
							File file = new File(savePath, fileName);
							// Removes any file with the same name so the new image replaces it.
							if (file.exists()) {
								file.delete();
							}
							FileOutputStream out = null;
							try {
								out = new FileOutputStream(file);
								// PNG is lossless, so Android ignores the quality value 90.
								bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
								out.flush();
							} catch (FileNotFoundException e) {
								QLogUtil.printTag(FILENAME, 0, 20, TAG,
										"onCaptureImageSucceed:文件未找到");
								e.printStackTrace();
							} catch (IOException e) {
								QLogUtil.printTag(FILENAME, 0, 20, TAG,
										"onCaptureImageSucceed:IO错误");
								e.printStackTrace();
							} finally {
								IOUtil.close(out);
							}

						}

						@Override
						public void onCaptureImageFailed(TVK_IMediaPlayer mp, int curTime,
								int errCode) {
							QLogUtil.printTag(FILENAME, 0, 20, TAG,
									"onCaptureImageFailed: id = %d, errCode = %d", curTime, errCode);
						}
					});
			if (errCode != 0) {
				Toast.makeText(mContext, "截图失败，请重试，错误码 = " + errCode,
						Toast.LENGTH_SHORT).show();
				QLogUtil.printTag(FILENAME, 1111, 20, TAG,
						"截图失败");
			}

		}

		@Override
		public synchronized RECOMMANDSTATE getRecommand(
				RECOMMANDSTATE mRecommadS) {
			mRecommadState = mRecommadS;
			QLogUtil.printTag(FILENAME, 1111, 20, TAG,
					"---->getRecommand now is ->" + mRecommadState);
			return mRecommadState;

		}

	};
	/**
	 * Handles overlay events while casting. It mirrors mPlayerLis but sends seeks and definition
	 * switches to mDlnaManager, makes no buffering or proxy calls, and ignores capture.
	 */
	UIControllerListener mDlnaLis = new UIControllerListener() {
		@Override
		public void startDLNA() {

		}

		@Override

		public void swtichDefn(String defn, boolean isAuto, int where) {

			if (mVideoInfoUI == null) {
				return;
			}

			List<DefnInfoUI> list = mVideoInfoUI.getmDefnList();
			DefnInfoUI curi = new DefnInfoUI();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getmDefnShowName().equals(defn)) {
					curi = list.get(i);
					mVideoInfoUI.setmCurDefn(curi);
					// 切换码率时，要记录上次播放位置
					mVideoInfoUI.setmPlayTime((int) mDlnaManager
							.getCurrentPosition() / 1000);

					// The same VIP rule as local playback. After a purchase here the definition is
					// applied at the saved time, with no trial restart.
					if (curi.ismIsVip()) {
						if (mIsOpen) {
							mDlnaManager.seekToAndSwitchDefinition(curi.getmDefn(),
									mVideoInfoUI.getmPlayTime() * 1000);
						} else {
							final int t = where;

							VipComfirmDialog dialog = new VipComfirmDialog(
									mContext, this, curi.getmDefn(),
									new OnOpenVipSucceedListener() {

										@Override
										public void openVipSucceed() {
											mIsOpen = true;
											if (t == 0) {
												mUiManager
														.setmCurSelectText(ConstantsUI.IDSAUTO);
											}

											List<DefnInfoUI> list = mVideoInfoUI
													.getmDefnList();
											for (int i = 0; i < list.size(); i++) {
												if (list.get(i)
														.getmDefnShowName()
														.equals(mUiManager
																.getmCurSelectText())) {
													mVideoInfoUI
															.setmCurDefn(list
																	.get(i));

													break;
												}
											}
											mDlnaManager
													.seekToAndSwitchDefinition(
															mVideoInfoUI
																	.getmCurDefn()
																	.getmDefn(),
															mVideoInfoUI
																	.getmPlayTime() * 1000);

										}
									});

							dialog.show();
							break;
						}

					} else {
						mDlnaManager.seekToAndSwitchDefinition(curi.getmDefn(),
								mVideoInfoUI.getmPlayTime() * 1000);
					}
					if (!isAuto) {
						Utils.saveVideoDef(mContext, curi.getmDefn());
					}
					return;
				}

			}

		}

		@Override
		public void dealPlayer(int flag, boolean isAuto) {
			switch (flag) {
			case 0:
				break;
			case 1:

				// Stops casting like mPlayerLis case 1, but does not resume the proxies.
				deallocDlna();
				mUiManager.removeDlnaFlag();
				mMediaPlayer.stop();

				break;
			}

		}

		

		@Override
		public void myOnSeekChange(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only moves the overlay's bar; there is no trial clamp while casting.
			mUiManager.setmSeekbarPos(progress);

		}

		@Override
		public void myOnSeekStop(int progress) {
			// Passes the millisecond progress straight to the renderer.
			mDlnaManager.seek(progress);

		}

		@Override
		public void capture() {
			
		}

		@Override
		public synchronized RECOMMANDSTATE getRecommand(
				RECOMMANDSTATE mRecommadS) {
			mRecommadState = mRecommadS;
			QLogUtil.printTag(FILENAME, 1111, 20, TAG,
					"---->getRecommand now is ->" + mRecommadState);
			return mRecommadState;

		}

		@Override
		public void getFormate() {
			
			
		}
		
	};

	/**
	 * Builds the model before anything else, because the episode request and the live-info
	 * callback both check mVideoInfoUI.
	 */
	@Override
	public void initController(Context context, TVK_UserInfo userInfo,
			TVK_PlayerVideoInfo playVideoInfo,String adID, long pvid, long cookie) {
		
		SetVideoInfo(userInfo, playVideoInfo);
		// Episodes are requested only when the current config enables them; selectors 0 and 5
		// become the DATA_SELECTOR value "0+5".
		if (UIconfig.mCurrentConfig != null && UIconfig.mCurrentConfig.mHaveEspi) {

			fetchEpisodeInfo(0, 5);
		}
		// 判断在限制单点播放时，如果播放视频是点播则所需info信息
		if (UIconfig.mScheme == SCHEME.LIMIT_STYPE
				&& playVideoInfo.getPlayType() == 1) {

			// Live info is fetched only under the LIMIT_STYPE scheme and only for play type 1; the
			// reply goes to mLiveInfoLis.
			requireInfo(mContext, userInfo, playVideoInfo, adID, pvid, cookie);

		}
		buffering(21);
		
	}
	
	/**
	 * A Handler built with no Looper argument is bound to the Looper of the thread that constructs
	 * UIController.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PRELOADING:
				InforMidAd(false, 0);
				break;
			case DLNASEARCH:
				
				// Does the same as dlnaSearch, but on the handler's thread.
				if (UIconfig.mCurrentConfig.mHaveDlna) {
				
					mDlnaManager = TVK_SDKMgr.getProxyFactory().getDlnaInstance();
					
					if (mDlnaManager != null) {
						mDlnaManager.search(false);
						
					}
				}
				break;
			}
		}
	};
	/**
	 * Set when a pre-roll ad is prepared; resetUI clears mIsad.
	 */
	boolean mIsad;
	long mAdDuration;
	/**
	 * Needs mMediaPlayer to be set; attachTo assigns it just before calling this method.
	 */
	public void configListeners() {
		
		if(!mIsListenerInit){
			
			mMediaPlayer.setOnPreAdListener(new OnPreAdListener() {

				@Override
				public void onPreAdPrepared(TVK_IMediaPlayer player, long adDuration) {

					// This callback may run off the main thread, so the UI decision is posted to
					// it.
					mIsad = true;
					mAdDuration = adDuration;
					ThreadUtil.postRunnableOnMainThread(new Runnable() {
			
						@Override
						public void run() {
			
							// If autoplay is off and the video hasn't started, it hides loading,
							// shows the controller only if live info already arrived
							// (VIDEO_NETINFO) and waits in PREAD_PREPARED. Otherwise it starts the
							// ad at once with the controller hidden.
							if ((!UIconfig.mIsAutoPlay)
									&& (mPlay_State != PLAY_STATE.VIDEO_START)) {
								if (mUiManager != null) {
			
									mUiManager.HideLoading();
									if (mPlay_State == PLAY_STATE.VIDEO_NETINFO) {
										mUiManager.showController(true);
									}
			
								}
								mPlay_State = PLAY_STATE.PREAD_PREPARED;
							} else {
			
								InformStartPlay(true, true);
								mPlay_State = PLAY_STATE.PREAD_PLAYING;
								if (mUiManager != null) {
			
									mUiManager.HideLoading();
									mUiManager.hideController();
								}
			
							}
							buffering(22);
						}
					});
				}

				@Override
				public void onPreAdPreparing(TVK_IMediaPlayer player) {

				}

			});

			mMediaPlayer.setOnMidAdListener(new OnMidAdListener() {

				@Override
				public void onMidAdStart(TVK_IMediaPlayer player, int adDuration) {
					if (mUiManager == null) {
						return;
					}
					QLogUtil.printTag(FILENAME, 1111, 20, TAG,
							"---->onMidAdStart");
					// A mid-roll ad clears the recommendation flag and hides the controller for
					// the ad's length.
					mIsRecommand = false;
					InforMidAd(true, adDuration);

				}

				@Override
				public void onMidAdOver(TVK_IMediaPlayer player, int adDuration) {

				}

			});
			mMediaPlayer.setOnPostrollAdListener(new OnPostrollAdListener() {

				@Override
				public void onPostrollAdStart(TVK_IMediaPlayer player) {

					if (mUiManager == null) {
						return;
					}
					QLogUtil.printTag(FILENAME, 1111, 20, TAG,
							"---->onPostrollAdStart");
					// The post-roll ad sets the recommendation flag; its overlay check only
					// decides whether the flag is set at all.
					mIsRecommand = true;

				}

				@Override
				public void onPostrollAdOver(TVK_IMediaPlayer player) {

				}

			});

			mMediaPlayer.setOnAdClickedListener(new OnAdClickedListener() {

				@Override
				public void onAdClicked(TVK_IMediaPlayer player) {
					if (mUiManager != null) {

						mUiManager.hideController();

					}

				}
			});

			mMediaPlayer.setOnVideoPreparingListener(new OnVideoPreparingListener() {

				@Override
				public void onVideoPreparing(TVK_IMediaPlayer player) {
					QLogUtil.printTag(FILENAME, 1111, 20, TAG,
							"---->mOnVideoPreparingLis");

				}

			});

			mMediaPlayer.setOnVideoPreparedListener(new OnVideoPreparedListener() {

				@Override
				public void onVideoPrepared(TVK_IMediaPlayer player) {

					 mPlay_State = PLAY_STATE.VIDEO_PREPAREDPLAY;
				}

			});

			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(TVK_IMediaPlayer player) {
					if (mUiManager == null) {
						return;
					}
					QLogUtil.printTag(FILENAME, 1111, 20, TAG,
							"---->onCompletion-------------------■■■");
					// Restarts through InformStartPlay only when the DLNA manager reports
					// DLNA_STATOR_NULL; in any other DLNA state, completion does nothing here.
					if (TVK_SDKMgr
							.getProxyFactory()
							.getDlnaInstance()
							.getState() == TVK_IDlnaMgr.DLNA_STATOR_NULL) {
						 InformStartPlay(false, false);

					}
				}
			});

			mMediaPlayer.setOnPermissionTimeoutListener(new OnPermissionTimeoutListener() {

				@Override
				public void permissionTimeout(TVK_IMediaPlayer player,
						int errorCode, String message, String extra) {

				}

			});

			mMediaPlayer.setOnNetVideoInfoListener(new OnNetVideoInfoListener() {

				@Override
				public void onNetVideoInfo(TVK_IMediaPlayer player,
						TVK_NetVideoInfo netVideoInfo) {
					QLogUtil.printTag(FILENAME, 1111, 20, TAG,
							"---->onNetVideoInfo");
					// Rebuilds the definition list and play data from the network info;
					// OnNetVideoInfo is an empty hook.
					SetNetVideoInfo(netVideoInfo);
					OnNetVideoInfo(netVideoInfo);
				}

			});

			mMediaPlayer.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(TVK_IMediaPlayer player, int what, int extra,
						int code, String detail, Object info) {

					// Returning true tells the player the error was handled, even when no overlay
					// exists to show it.
					DealError(what, extra, code, detail, info);

					return true;
				}
			});

			mMediaPlayer.setOnInfoListener(new OnInfoListener() {

				@Override
				public boolean onInfo(TVK_IMediaPlayer mp, int what, Object extra) {

					// Info codes 21 and 22 go to buffering, all others are ignored, and false is
					// always returned.
					switch (what) {

					case 21:
						buffering(21);
						break;
					case 22:
						buffering(22);
						break;
					default:
						break;
					}
					return false;
				}
			});
			mIsListenerInit = true;
			
		}
	
	}

	/**
	 * Only stores the context and sets up Utils; mUiManager stays null until attachTo runs.
	 */
	public UIController(Context context) {
		mContext = context;
		Utils.initParams(mContext);
	}

	@Override
	public void attachTo(ViewGroup groupView, TVK_IMediaPlayer mp) {

		mMediaPlayer = mp;
		mGroupView = groupView;
		configListeners();
		// Removes the old overlay before a new one is built, so repeated attaches don't stack
		// overlays; in mini mode it was already removed.
		if (mGroupView != null && mUiManager != null && mIsMin == false) {
			mGroupView.removeView(mUiManager);
		}
		// The device search is posted through mHandler rather than run inline.
		if (UIconfig.mCurrentConfig.mHaveDlna) {
			
			mHandler.sendEmptyMessage(DLNASEARCH);
		}
		
		// The overlay is built with the context of the view tree's root, so groupView must not be
		// null here despite the null checks around it.
		acitvityContext = groupView.getRootView().getContext();
			
		mUiManager = new UIManager(acitvityContext, mPlayerLis);
		
		if (mGroupView != null && mUiManager != null && mIsMin == false) {
			mGroupView.addView(mUiManager);
			 mGroupView.getLayoutParams();
			mUiManager.hideController();
			
			
		}
		

		if (mGroupView != null && mUiManager != null) {
			mUiManager.setmActivityContext(acitvityContext);
		}
		// Once the overlay exists, this may start the first recommendation request.
		buffering(21);

	}

	/**
	 * With isPreAd set, it only hides the controller and starts the player. Otherwise, under
	 * LIMIT_STYPE with no VIP purchase and a non-zero mExem, it enters trial mode without calling
	 * mMediaPlayer.start().
	 */
	public void InformStartPlay(boolean value, boolean isPreAd) {
		if (!isPreAd) {

			if (mUiManager != null) {
				mUiManager.showController(false);

			}
			if (mMediaPlayer != null && mUiManager != null) {
				if (UIconfig.mScheme == SCHEME.LIMIT_STYPE) {
					if (mIsOpen == false
							&& (mVideoInfoUI != null && mVideoInfoUI.getmExem() != 0)) {
						mUiManager.tryPlay();
						mIsTryPlay = true;
					} else {
						mUiManager.startPlay();
						
						mMediaPlayer.start();
					}
				} else {
					mUiManager.startPlay();
					
					mMediaPlayer.start();
				}
			}
			isCGI = false;
		} else {
			if (mMediaPlayer != null && mUiManager != null) {
				mUiManager.hideController();
				
				mMediaPlayer.start();
			}
		}

	}

	/**
	 * Each call replaces the model, dropping definitions and play time; a null info keeps the old
	 * model.
	 */
	public void SetVideoInfo(TVK_UserInfo mUserInfo2, TVK_PlayerVideoInfo info) {

		if (info != null) {

			mVideoInfoUI = new VideoInfoUI();
			mVideoInfoUI.setmVid(info.getVid());
			mVideoInfoUI.setmCid(info.getCid());
			mVideoInfoUI.setmPlayType(info.getPlayType());
			mVideoInfoUI.setmUserInfo(mUserInfo2);
			mVideoInfoUI.setmVideoInfo(info);
		}
	}

	/**
	 * Returns early when there is no model or no info. The current definition comes from the info
	 * when none is set yet; the list is rebuilt; play time, mExem and duration are overwritten.
	 */
	public void SetNetVideoInfo(TVK_NetVideoInfo info) {

		if (mVideoInfoUI == null) {
			return;
		}
		if (info == null) {
			return;
		}

		mVideoInfoUI.setmTitle(info.getmTitle());
		List<DefnInfoUI> list = new ArrayList<DefnInfoUI>();
		if (mVideoInfoUI.getmCurDefn() == null
				&& info.getCurDefinition() != null) {
			DefnInfoUI definfo = new DefnInfoUI();
			definfo.setmDefn(info.getCurDefinition().getmDefn());
			// TextUtils.isEmpty is true for null as well, so a null name becomes "". This writes
			// to the info object itself, and swtichDefn can then call equals on the display name.
			if (TextUtils.isEmpty(info.getCurDefinition().getmDefnName())) {
				info.getCurDefinition().setmDefnName("");
			}
			definfo.setmDefnShowName(info.getCurDefinition().getmDefnName());

			definfo.setIsVip(info.getCurDefinition().isVip());
			mVideoInfoUI.setmCurDefn(definfo);
		}

		if (info != null && info.getDefinitionList() != null) {

			for (int i = 0; i < info.getDefinitionList().size(); i++) {

				DefnInfoUI defn = new DefnInfoUI();
				defn.setmDefn(info.getDefinitionList().get(i).getmDefn());
				defn.setmDefnShowName(info.getDefinitionList().get(i)
						.getmDefnName());

				defn.setIsVip(info.getDefinitionList().get(i).isVip());
				// For example, if the current definition is B and the list is A, B, C, the second
				// entry becomes current, replacing any value set above.
				if (info.getCurDefinition() != null && info.getCurDefinition().getmDefn()
						.equals(info.getDefinitionList().get(i).getmDefn())) {

					mVideoInfoUI.setmCurDefn(defn);

				}
				list.add(defn);
			}
		} else {
			// Without a definition list, the list holds just the current definition, which is null
			// if the info had none either.
			list.add(mVideoInfoUI.getmCurDefn());
		}

		mVideoInfoUI.setmDefnList(list);
		// Stored as an int and treated as seconds, because the definition switch multiplies it by
		// 1000.
		mVideoInfoUI.setmPlayTime((int) info.getPrePlayTime());
		mVideoInfoUI.setmExem(info.getmExem());
		mVideoInfoUI.setmDuration(info.getDuration());

	}

	/**
	 * Errors are shown only when an overlay exists and the current config enables the controller;
	 * otherwise they are dropped silently.
	 */
	public void DealError(int what, int extra, int code, String detail, Object info) {
		if (mUiManager != null) {
			if (UIconfig.mCurrentConfig.mHaveController) {

				mUiManager.playerror(what, extra, code, detail, info);
			}
		}

	};

	/**
	 * The reply arrives through mLiveInfoLis.
	 */
	private void requireInfo(final Context context,
			final TVK_UserInfo userinfo, final TVK_PlayerVideoInfo vinfo,
			final String adId, long pCid, long c) {
		LiveGetInfo_V5 mLiveGetInfo_V5 = LiveGetInfo_V5.create(context);
		mLiveGetInfo_V5.setOnGetLiveInfoListener(mLiveInfoLis);
		mLiveGetInfo_V5.inquireInfo(userinfo, vinfo.getVid(),
				adId, null);
	};

	/**
	 * 直播信息的监听
	 */
	private OnGetLiveInfoListener mLiveInfoLis = new OnGetLiveInfoListener() {

		@Override
		public void onGetLiveInfoFinish(boolean iSsuc, String adID,
				long pcid, long cookie) {
			// On success it marks CGI info. Unless a trial is running, it moves to VIDEO_NETINFO
			// and posts PRELOADING, which shows the controller.
			if (mVideoInfoUI != null && iSsuc == true) {
				isCGI = true;
				if (mIsTryPlay == false) {
					mPlay_State = PLAY_STATE.VIDEO_NETINFO;
					informPreLoad();
				}

			}

		}
	};
	/**
	 * Filled by the fetchEpisodeInfo callback and read through the synchronized accessors.
	 */
	private EpisodeInfo mEpisodeInfo = null;

	/**
	 * Needs attachTo to have run. Every state goes to the overlay; state 1 also restores
	 * mPlayerLis and ends casting with the same steps as mPlayerLis.dealPlayer case 1.
	 */
	public void onStateChanged(int state) {
		mUiManager.setDlnaState(state);
		if (state == 1) {

			mUiManager.setListener(mPlayerLis);
			TVK_SDKMgr.getProxyFactory().resumeAll();
			deallocDlna();
			mUiManager.removeDlnaFlag();
			mMediaPlayer.stop();
		}

	}

	@Override
	public void onDlnaDeviceChange() {

	}

	public void OnNetVideoInfo(TVK_NetVideoInfo info) {

	}
	
	TVK_DlnaDevice mDlnaDevice;

	TVK_IDlnaMgr mDlnaManager;

	/**
	 * Picks the first available device after a search. If none is listed, mDlnaDevice keeps its
	 * earlier value, which is null if no device was ever found.
	 */
	public void startDlna() {
		mUiManager.setDlnaState(0);
		mDlnaManager = TVK_SDKMgr.getProxyFactory().getDlnaInstance();
		if (mDlnaManager != null) {
			QLogUtil.printTag(FILENAME, 1111, 20, TAG, "mDlnaMgr.isHasDevice() = " + mDlnaManager.isHasDevice());
			mDlnaManager.search(false);
			if (!mDlnaManager.getAvaiableDevice().isEmpty()) {
				mDlnaDevice = mDlnaManager.getAvaiableDevice().get(0);
			}
		}
		long pos = 0;
		if (mMediaPlayer != null) {
			// The local position in milliseconds becomes the cast start point.
			pos = mMediaPlayer.getCurrentPostion();
		}
		if (mDlnaManager != null && mVideoInfoUI != null) {
			
			
			// Registers before casting so state changes from this cast reach onStateChanged.
			mDlnaManager.register(this);
			mDlnaManager.cast(mDlnaDevice, mVideoInfoUI.getmUserInfo(), mVideoInfoUI.getmVideoInfo(),
					mVideoInfoUI.getmCurDefn().getmDefn(), pos, 0);
		}

	}

	/**
	 * Only unregisters the listener; the manager reference is kept for later casts.
	 */
	public void deallocDlna() {
		if (mDlnaManager != null) {
			mDlnaManager.unRegister(this);

		}

	}

	/** 推荐是否可用 */

	RECOMMANDSTATE mRecommadState = RECOMMANDSTATE.NO_REQUEST;

	public RECOMMANDSTATE getmRecommadState() {
		return this.mRecommadState;
	}

	public void setmRecommadState(RECOMMANDSTATE mRecommadState) {
		this.mRecommadState = mRecommadState;
	}

	RecommendInfo mRecommendInfo = null;

	/**
	 * Synchronized on UIController, so it is exclusive with SetmIsGetRecommandInfo.
	 */
	public synchronized RecommendInfo getmRecommendInfo() {

		return this.mRecommendInfo;

	}

	public synchronized void SetmIsGetRecommandInfo(RecommendInfo info) {

		this.mRecommendInfo = info;

	}

	public void releasemRecommadInfo() {
		mRecommendInfo = null;
	}

	/** 获取推荐信息 */

	final void getRecommand() {
		// Requests only when a model exists, because the request needs its vid.
		if (mVideoInfoUI != null) {

		RecommendListener lis = new RecommendListener() {

			@Override
			public void getRecommend(boolean isSus, int errcode,
					String errdes, RecommendInfo recommednInfo) {

				// On success the state is USEABLE and the info is stored even when empty. It drops
				// to NOT_USEABLE if the info is null or has no items, and failures always give
				// NOT_USEABLE.
				if (isSus) {
					mIsRecommand = true;
					isCGI = true;

					mRecommadState = RECOMMANDSTATE.USEABLE;
					SetmIsGetRecommandInfo(recommednInfo);
					
					if (recommednInfo != null && recommednInfo.getTotalCount() != 0) {

						mUiManager.setVisiableRecomand(View.VISIBLE);

						mUiManager.setmRecommandName(recommednInfo.getTopic());
						// By now the state is USEABLE, so InformShowRecommend won't request again.
						InformShowRecommend();

					} else {
						mIsRecommand = false;
						mRecommadState = RECOMMANDSTATE.NOT_USEABLE;

					}

				} else {
					mRecommadState = RECOMMANDSTATE.NOT_USEABLE;

				}

			}
		};
		// The state is REQUESTING before the call, so later buffering(21) or InformShowRecommend
		// calls, which need NO_REQUEST, don't send duplicate requests.
		mIsRecommand = false;
		mRecommadState = RECOMMANDSTATE.REQUESTING;
		Map<String, String> params = new HashMap<String, String>();
		params.put("VID", mVideoInfoUI.getmVid());
		InfoFactory.getInstance().getRecommendInfo(params, lis);
		}

	}

	/**
	 * Posts to the main thread, which then queues PRELOADING on mHandler, so the controller shows
	 * after two queue hops.
	 */
	public void informPreLoad() {

		ThreadUtil.postRunnableOnMainThread(new Runnable() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(PRELOADING);
			}
		});

	}

	/**
	 * Starting a mid-roll ad hides the controller; any other call shows it without the flag
	 * showController(true) uses.
	 */
	final void InforMidAd(boolean iStart, int adDuration) {


		if (iStart) {
			if (mUiManager != null) {
				mUiManager.hideController();
			}
		} else {
			if(mUiManager != null) {
				mUiManager.showController(false);
			}
		}

	}

	/** 是否是推荐轮播 */
	boolean mIsRecommand = false;

	public boolean getIsRecommand() {
		return true;
	}

	/** 接受变小全屏 */

	boolean mIsMin = false;

	/**
	 * Mini mode removes the overlay and sets mIsMin, which stops attachTo from adding one. Leaving
	 * mini mode removes and re-adds the overlay so it is the last child. mGroupView must already
	 * be set.
	 */
	public void dealMiniWindow(boolean isMini) {
		if (isMini == true && mUiManager != null) {
			mGroupView.removeView(mUiManager);
			mIsMin = true;
		} else {
			if (mUiManager != null) {

				mIsMin = false;
				mGroupView.removeView(mUiManager);
				mGroupView.addView(mUiManager);
			}
		}
	}

	/**
	 * mIsad is cleared at once; hiding the controller waits for the main thread.
	 */
	public void resetUI() {
		mIsad = false;
		ThreadUtil.postRunnableOnMainThread(new Runnable() {

			@Override
			public void run() {
				if (mUiManager != null) {
					mUiManager.hideController();
				}
			}
		});
	}

	/**
	 * Stores the value as given, while the other writers of play time store seconds.
	 */
	public void upDatePlayTime(int currentPosition) {
		if (mVideoInfoUI != null) {
			mVideoInfoUI.setmPlayTime(currentPosition);
		}

	}

	public int getCurrentPlayTime() {
		return mVideoInfoUI != null ? mVideoInfoUI.getmPlayTime(): 0;

	}

	/**
	 * mMsg is recorded on the caller's thread, and the UI work runs later on the main thread. Code
	 * 21 requests recommendations only in NO_REQUEST, code 22 hides loading and shows the
	 * controller, and other codes only update mMsg.
	 */
	final void buffering(int what) {
		mMsg = what;
		final int msg = what;
		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				final int what = msg;
				if (mUiManager == null) {
					return;
				}
				switch (what) {
				case 21:
					QLogUtil.printTag(FILENAME, 1111, 20, TAG,
							"---->MEDIA_INFO_NOT_SEEKABLE"+mRecommadState);
					if(mRecommadState.equals(RECOMMANDSTATE.NO_REQUEST)){
							getRecommand();
						}
					break;
				case 22:
					mUiManager.HideLoading();
					mUiManager.showController(true);
					break;
				}
			}
		});

	}

	/**
	 * Runs the search on the calling thread and only when the config enables DLNA.
	 */
	final void dlnaSearch() {
		if (UIconfig.mCurrentConfig.mHaveDlna) {
			mDlnaManager = TVK_SDKMgr.getProxyFactory().getDlnaInstance();
			if (mDlnaManager != null) {
				mDlnaManager.search(false);
				
			}
		}

	}

	/**
	 * Saves the position in seconds when the surface goes away, so later switches can resume from
	 * it.
	 */
	public void onSurfaceDestoryed() {
		if (mVideoInfoUI != null && mMediaPlayer != null) {
			mVideoInfoUI.setmPlayTime((int) mMediaPlayer.getCurrentPostion() / 1000);
		}

	}

	public void onSurfaceCreated() {

	}

	/**
	 * Skipped while the player is playing. It requests recommendations only during a pre-roll ad
	 * and only if none was ever requested.
	 */
	public void InformShowRecommend() {

		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				if (mUiManager == null) {
					return;
				}
				
				QLogUtil.printTag(FILENAME, 1111, 20, TAG,
						"---->InformShowRecomand getRecommand"+mRecommadState);
				
				if(mMediaPlayer != null && mMediaPlayer.getPlayState() == TVK_IMediaPlayer.STATE_PLAYING) {
					QLogUtil.printTag(FILENAME, 1111, 20, TAG,
							"---->InformShowRecommend STATE_PLAYING and return");
					return;
				}
				
				if(mPlay_State == PLAY_STATE.PREAD_PLAYING&&mRecommadState.equals(RECOMMANDSTATE.NO_REQUEST)){
					getRecommand();
				}
				
			}
		});

	}

	String mPreLoadVid = null;

	/**
	 * Touch events go to the overlay; without one they are reported as not consumed.
	 */
	public boolean ontouchevent(MotionEvent event) {

		return mUiManager != null ? mUiManager.dealOntouch(event) : false;

	}

	/**
	 * 是否显示推荐界面
	 */
	public boolean isHaveRec() {

		// True only when recommendation info exists and has at least 24 cover items.
		return mRecommendInfo != null
				&& mRecommendInfo.getCoverItemsList().size() >= 24 ? true : false;

	}

	/**
	 * The choice follows UIconfig.mIsAutoPlay, not the argument. isCGI is cleared at once, before
	 * the posted work runs.
	 */
	public void informJustStart(boolean isautoPlay) {

		ThreadUtil.postRunnableOnMainThread(new Runnable() {

			@Override
			public void run() {

				if (!UIconfig.mIsAutoPlay) {
					if (mGroupView != null && mUiManager != null) {
						mUiManager.hideController();
					}

				} else {
					InformStartPlay(false, false);
				}

			}
		});

		isCGI = false;

	}

	/**
	 * Posts to the main thread, and buffering then posts its own UI work, so the controller
	 * appears after two hops.
	 */
	public void informJustResume(boolean isDownloadMp4) {

		ThreadUtil.postRunnableOnMainThread(new Runnable() {

			@Override
			public void run() {
				mPlay_State = PLAY_STATE.VIDEO_RESUME;

				buffering(22);
			}
		});

		isCGI = false;

	}

	/**
	 * Records the pause and shows the play button on the main thread.
	 */
	public void informJustPause(boolean b) {

		ThreadUtil.postRunnableOnMainThread(new Runnable() {

			@Override
			public void run() {

				mPlay_State = PLAY_STATE.VIDEO_PASUE;
				if (mUiManager != null) {

					mUiManager.showPlayButton();

				}
			}
		});

	}

	/**
	 * 释放资源
	 */

	public void release() {
		// Only releases the overlay; the player, DLNA registration and cached info are left as
		// they are.
		if (mUiManager != null) {
			mUiManager.release();
		}
	}

	/**
	 * Removing and re-adding moves the overlay to the last child position, so it draws above the
	 * other children.
	 */
	public void readdUI() {

		if (mGroupView != null && mUiManager != null) {
			mGroupView.removeView(mUiManager);
			mGroupView.addView(mUiManager);
		}

	}
	
	
	
	/** 默认选集缓存 */
	private static final String DEFAULT_EPISODE_CACHE = "default_episode_cache";
private static final String DEFAULT_RECOMMEND_CACHE = "default_recommend_cache";
/**
 * Set in attachTo from the root view and passed to the overlay.
 */
private Context acitvityContext;
	/** 获取选集信息 */
	public synchronized EpisodeInfo getmEpisodeInfo() {
		return this.mEpisodeInfo;
	}

	/**
	 * Synchronized with getmEpisodeInfo on UIController.
	 */
	public synchronized void setmEpisodeInfo(EpisodeInfo episodeInfo) {

		this.mEpisodeInfo = episodeInfo;
	}

	/**
	 * Clearing an already-null field changes nothing.
	 */
	public void releasemmEpisodeInfo() {
		if (mEpisodeInfo != null) {

			mEpisodeInfo = null;
		}

	}

	/**
	 * The two selectors are joined with "+", so 0 and 5 become "0+5".
	 */
	public void fetchEpisodeInfo(int firstSelector, int secondSelector) {
		List<Integer> mDataSelectorList = new ArrayList<Integer>();

		mDataSelectorList.add(new Integer(firstSelector));
		mDataSelectorList.add(new Integer(secondSelector));

		// 选集参数以 "+" 连接
		StringBuilder sb = new StringBuilder();
		sb.append(mDataSelectorList.get(0));
		for (int i = 1; i < mDataSelectorList.size(); i++) {
			sb.append("+").append(mDataSelectorList.get(i));
		}

		EpisodeListener listener = new EpisodeListener() {

			@Override
			public void getEpisodelist(boolean iSSuc, EpisodeInfo episodeInfo) {
				// The result is stored only on success and only if a model still exists when the
				// reply arrives.
				if (iSSuc) {
					if (mVideoInfoUI != null) {
						setmEpisodeInfo(episodeInfo);
					}
				} 
			}

		};
		
		// No request is sent without a model, because the vid comes from it.
		if (mVideoInfoUI != null) {

			Map<String, String> params = new HashMap<String, String>();
			params.put("VID", mVideoInfoUI.getmVid());
			params.put("DATA_SELECTOR", sb.toString());
			InfoFactory.getInstance().getEpisodeInfo(params, listener);
		}

	}

}
