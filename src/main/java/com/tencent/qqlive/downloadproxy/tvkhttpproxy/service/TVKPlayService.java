/*
 * A bound Android service that lets a client process drive a playback and download engine, which
 * it obtains from TVKFactoryManager and runs in the service's own process. onBind hands every
 * client the same lazily created PlayManager binder. Each PlayManager call first makes sure the
 * engine reference and the shared application context are set, then forwards its arguments. Client
 * listener binders are wrapped in in-process adapters whose callbacks go back across the binder
 * and swallow any failure. The service also records the pid of the process named after the
 * package, so that onUnbind can stop all playback when that process is gone or has restarted, and
 * onRebind can run a module update check.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKAdvDownloadListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPrepareListenerAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKTimecostReportAIDL;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKAdvDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPrepareListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKTimeCostReport;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKPlayDataInfo;
import com.tencent.qqlive.moduleupdate.UpdateLibHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TVKPlayService extends Service {
    /**
     * Binder returned to every client; created on the first onBind and kept for the life of the
     * service, so all clients share one PlayManager and one engine reference.
     */
    private ITVKPlayManagerAIDL.Stub playManager = null;

	/**
	 * Last seen pid of the process whose name equals the package name; -1 until isExistMainProcess
	 * first finds it. It is compared on later calls to detect a restart.
	 */
	private int pid = -1;
	/**
	 * Latest client play listener binder; each start call and setPlayListener overwrites it.
	 */
	ITVKPlayListenerAIDL mPlayListener;

	@Override
	public IBinder onBind(Intent intent) {
		
		// Built once: later binds reuse the same stub instead of making a new one per client.
		if (playManager == null)
			playManager = new PlayManager();

		// Called for its side effect of recording the current main-process pid; the result is
		// ignored here.
		isExistMainProcess();

		return playManager;
	}

	/**
	 * service的状态判断
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("p2pproxy", "onUnbind");
		// isExistMainProcess runs only when the application context is set, so with no context the
		// recorded pid is not refreshed and nothing is stopped. A false result means either no
		// process named after the package exists or its pid changed since the last check, and both
		// cases stop every session.
		if(null!=TVKTencentDownloadProxy.getApplicationContext() && !isExistMainProcess()){
			ITVKPlayManager mPlayManager=TVKFactoryManager.getPlayManagerService();
			//主进程被杀了
			mPlayManager.stopAllPlay();
		}
		super.onUnbind(intent);
		// Returning true tells Android to call onRebind, not onBind, when a client binds again
		// after all clients have unbound.
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d("p2pproxy", "onrebind");
		// Refreshes the recorded pid on each rebind so the next onUnbind compares against the
		// current process.
		isExistMainProcess();
		if(null!=playManager){
			try {
				UpdateLibHelper updateLibHelper=UpdateLibHelper.getInstance();
				// getCurrentVersion is the stub's own method, so it fetches the engine if needed.
				// Any failure in the update check is printed and dropped so super.onRebind still
				// runs.
				updateLibHelper.checkModuleUpdate("p2p", playManager.getCurrentVersion());
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
		}

		super.onRebind(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Not sticky: if the system kills this process, it does not restart the service just for
		// this start request. The service's life comes from its bindings.
		return START_NOT_STICKY;
	}

	/**
	 * 主进程是否存在；主进程 pid 变化（进程重启）时返回 false
	 */
	private boolean isExistMainProcess() {
		try {
			// If getRunningAppProcesses returns null, the loop below throws; the catch prints it
			// and the method returns false.
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procList = activityManager
					.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
				String processName = appProcess.processName;
				// On Android the app's default process is named after the package, so only that
				// entry is checked. The first match ends the scan.
				if (!TextUtils.isEmpty(processName)
						&& processName.equals(this.getPackageName())) {
					// Example: first call, pid is -1 and the process has pid 1234, so 1234 is
					// stored and true is returned. If that process later comes back with pid 5678,
					// the next call stores 5678 and returns false. A call after that sees 5678
					// again and returns true.
					if (pid == -1) {
						pid = appProcess.pid;
					} else if (pid != appProcess.pid) {
						pid = appProcess.pid;
						return false;
					}
					pid = appProcess.pid;
					Log.d("p2pproxy", "app main exist");
					return true;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Reached when no process matches or an exception was caught; callers treat this as the
		// main process being gone.
		return false;
	}

	/**
	 * Binder implementation of the AIDL play manager. Its methods call initPlayManager and then
	 * forward to the engine, translating AIDL listener types into the engine's in-process listener
	 * interfaces.
	 */
	public class PlayManager extends ITVKPlayManagerAIDL.Stub {

		/**
		 * Engine reference: null until the first initPlayManager, then reused by every call on
		 * this stub.
		 */
		private ITVKPlayManager mPlayManager = null;

		/**
		 * Fetches the engine only once, guarded by the null check. It is called at the top of each
		 * forwarding method, so no separate setup call is needed before the first use.
		 */
		private void initPlayManager() {
			if (mPlayManager == null) {
				mPlayManager = TVKFactoryManager
						.getPlayManagerService();
				// Sets the shared application context only if nothing has set it yet. getDlnaUrl,
				// setNextVid and setNextVidByVinfo read it back afterwards and get this service's
				// context.
				if (null == TVKTencentDownloadProxy.getApplicationContext()) {
					TVKTencentDownloadProxy
							.setApplicationContext(TVKPlayService.this
									.getApplicationContext());
				}
			}
		}

		
		@Override
		public void setPlayCapacity(int playcapacity) throws RemoteException {
			initPlayManager();
			mPlayManager.setPlayCapacity(playcapacity);
		}
		
		/**
		 * Synchronized on the PlayManager instance, so two concurrent calls to this method run one
		 * after the other. The other methods do not take this lock.
		 */
		@Override
		public synchronized int startOnlineOrOfflinePlay(int playType,
				String vid, String pt, String dltype, boolean isBack, boolean is100,
				int playMode, ITVKPlayListenerAIDL playListener, Map userParams, Map cgiParams)
				throws RemoteException {
			int nRet = -1;
			initPlayManager();
			ITVKPlayListener mListener = null;
			try {
				
				mPlayListener = playListener;
				// With a null client listener the adapter is not built, and the engine is handed a
				// null listener.
				if (null != playListener) {
					// Adapter from the engine's listener interface to the client's binder. Each
					// call crosses the process boundary, so each is wrapped in a catch-all: if the
					// client has died, the engine's calling thread gets no exception and the event
					// is dropped.
					mListener = new ITVKPlayListener() {
						private ITVKPlayListenerAIDL listenerAIDL = playListener;

						@Override
						public void onPlayProgress(long curr, long total) {
							try {
								listenerAIDL.onPlayProgress(curr, total);
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}

						@Override
						public void onPlayInfoData(int what, Object obj,
								TVKPlayDataInfo dataInfo) {
							try {
								// obj is cast to String, so a non-String value throws
								// ClassCastException, and a null dataInfo throws
								// NullPointerException. Both are caught below and the event is not
								// delivered.
								listenerAIDL.onPlayInfoData(what,
										(String) obj, dataInfo.getJson());
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}

						@Override
						public void onPlayInfoSuccess(int what, TVKCGIVideoInfo arg1) {
							try {
								listenerAIDL.onPlayInfoSuccess(what, arg1);
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}

						@Override
						public void onPlayInfoError(int what, String msg,
								Object obj) {
							try {
								listenerAIDL.onPlayInfoError(what, msg,
										(String) obj);
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}

						@Override
						public long getPlayerBufferLength() {
							try {
								// The query callbacks return 0 when the client cannot be reached,
								// so the engine sees a zero buffer length, position, clip number
								// or ad remaining time rather than an error.
								return listenerAIDL.getPlayerBufferLength();
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return 0;
						}

						@Override
						public long getCurrentPosition() {
							try {
								return listenerAIDL.getCurrentPosition();
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return 0;
						}

						@Override
						public int getCurrentPlayClipNo() {
							try {
								return listenerAIDL.getCurrentPlayClipNo();
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return 0;
						}

						@Override
						public long getAdvRemainTime() {
							try {
								return listenerAIDL.getAdvRemainTime();
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return 0;
						}

						@Override
						public void onCurrentPlayClipDownLoadFinish(int arg0,
								int arg1) {
							try {
								listenerAIDL.onCurrentPlayClipDownLoadFinish(arg0, arg1);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onCurrentPlayClipConnectFailed(int arg0) {
							try {
								listenerAIDL.onCurrentPlayClipConnectFailed(arg0);
							} catch (Throwable e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onCurrentPlayClipConnectSuccess(int arg0) {
							try {
								listenerAIDL.onCurrentPlayClipConnectSuccess(arg0);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onPlayError(int arg0, int arg1, String arg2) {
							try {
								listenerAIDL.onPlayError(arg0, arg1, arg2);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onCurrentVideoAllDownloadFinish(int arg0) {
							try {
								listenerAIDL.onCurrentVideoAllDownloadFinish(arg0);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onLoopVideoStartPlay(String arg0) {
							try {
								listenerAIDL.onLoopVideoStartPlay(arg0);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onLoopAdvStartPlay(String vid) {
							try {
								listenerAIDL.onLoopAdvStartPlay(vid);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onPlayByUrlError(String url,
								String errorMsg) {
							try {
								listenerAIDL.onPlayByUrlError(url,
										errorMsg);
							} catch (Throwable e) {
								e.printStackTrace();
							}

						}
						@Override
						public void onPlayRequestError(String url,
								int arg1) {
							try {
								listenerAIDL.onPlayRequestError(url,
										arg1);
							} catch (Throwable e) {
								e.printStackTrace();
							}

						}
						
						
						@Override
						public Object onPlayCallback(int arg0, Object arg1, Object arg2, Object arg3) {
							try {
								// The three loose arguments go into one list in order: the client
								// receives [arg1, arg2, arg3] with nulls kept as entries, because
								// the AIDL method takes a list.
								List nArgs = new ArrayList();
								nArgs.add(arg1);
								nArgs.add(arg2);
								nArgs.add(arg3);
								listenerAIDL.onPlayCallback(arg0, nArgs);
							} catch (Throwable e) {
								e.printStackTrace();
							}
							// The engine always gets null back; nothing the client returns is
							// passed back to it.
							return null;
					
						}
						
						
						@Override
						public void onCurrentPlayCDNURLCallBack(int arg0, String arg1) {
							try {
								// A null URL is not forwarded, so the client only hears about a
								// CDN URL when one is present.
								if (arg1 != null)
									listenerAIDL.onCurrentPlayCDNURLCallBack(arg0, arg1);
							} catch (Throwable e) {
								e.printStackTrace();
							}

						}
						@Override
						public String getPlayInfo(int key) {
							try {
								return listenerAIDL.getPlayInfo(key);
							} catch (Throwable e) {
								e.printStackTrace();
							}
							// Empty string is the fallback when the client cannot answer a
							// play-info query.
							return "";
						}
					
					};

				}
				
				// The engine's return value is passed straight back to the client. The first
				// argument is null, and the client's maps are passed on unchanged.
				nRet = mPlayManager.startOnlineOrOfflinePlay(null, playType, vid, pt, dltype, isBack, is100, playMode, mListener, userParams, cgiParams);
			} catch (Throwable t) {
				t.printStackTrace();
				// Any failure, including runtime exceptions from the engine, reaches the client as
				// a bare RemoteException; the original cause is only printed in this process.
				throw new RemoteException();
			}
			return nRet;
		}

		/**
		 * Same flow as startOnlineOrOfflinePlay, but the play is started from a vinfo string
		 * passed in by the caller.
		 */
		@Override
		public int startPlayByVinfo(int playType, int playMode, String vid, String pt, String fmt, ITVKPlayListenerAIDL listenerAIDL, Map cgiParams, String vinfo) throws RemoteException {
			int nRet = -1;
			initPlayManager();
			ITVKPlayListener mListener = null;
			try {
				mPlayListener = listenerAIDL;
				// Needed because the parameter shares its name with the adapter's field. Inside
				// the anonymous class, "listenerAIDL = listenerAIDL" would refer to the field
				// itself, so the parameter is copied to a differently named local first.
				final ITVKPlayListenerAIDL clientListener = listenerAIDL;
				if (null != listenerAIDL) {
					// Adapter identical in behavior to the one in startOnlineOrOfflinePlay:
					// catch-all per callback, 0 or empty-string fallbacks, a String cast on info
					// data, and null CDN URLs skipped.
					mListener = new ITVKPlayListener() {
						private ITVKPlayListenerAIDL listenerAIDL = clientListener;

						@Override
						public void onPlayProgress(long curr, long total) {
							try {
								listenerAIDL.onPlayProgress(curr, total);
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}

						@Override
						public void onPlayInfoData(int what, Object obj,
												   TVKPlayDataInfo dataInfo) {
							try {
								listenerAIDL.onPlayInfoData(what,
										(String) obj, dataInfo.getJson());
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}

						@Override
						public void onPlayInfoSuccess(int what, TVKCGIVideoInfo arg1) {
							try {
								listenerAIDL.onPlayInfoSuccess(what, arg1);
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}

						@Override
						public void onPlayInfoError(int what, String msg,
													Object obj) {
							try {
								listenerAIDL.onPlayInfoError(what, msg,
										(String) obj);
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}

						@Override
						public long getPlayerBufferLength() {
							try {
								return listenerAIDL.getPlayerBufferLength();
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return 0;
						}

						@Override
						public long getCurrentPosition() {
							try {
								return listenerAIDL.getCurrentPosition();
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return 0;
						}

						@Override
						public int getCurrentPlayClipNo() {
							try {
								return listenerAIDL.getCurrentPlayClipNo();
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return 0;
						}

						@Override
						public long getAdvRemainTime() {
							try {
								return listenerAIDL.getAdvRemainTime();
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return 0;
						}

						@Override
						public void onCurrentPlayClipDownLoadFinish(int arg0,
																	int arg1) {
							try {
								listenerAIDL.onCurrentPlayClipDownLoadFinish(arg0, arg1);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onCurrentPlayClipConnectFailed(int arg0) {
							try {
								listenerAIDL.onCurrentPlayClipConnectFailed(arg0);
							} catch (Throwable e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onCurrentPlayClipConnectSuccess(int arg0) {
							try {
								listenerAIDL.onCurrentPlayClipConnectSuccess(arg0);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onPlayError(int arg0, int arg1, String arg2) {
							try {
								listenerAIDL.onPlayError(arg0, arg1, arg2);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onCurrentVideoAllDownloadFinish(int arg0) {
							try {
								listenerAIDL.onCurrentVideoAllDownloadFinish(arg0);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onLoopVideoStartPlay(String arg0) {
							try {
								listenerAIDL.onLoopVideoStartPlay(arg0);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onLoopAdvStartPlay(String vid) {
							try {
								listenerAIDL.onLoopAdvStartPlay(vid);
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onPlayByUrlError(String url,
													 String errorMsg) {
							try {
								listenerAIDL.onPlayByUrlError(url,
										errorMsg);
							} catch (Throwable e) {
								e.printStackTrace();
							}

						}
						@Override
						public void onPlayRequestError(String url,
													   int arg1) {
							try {
								listenerAIDL.onPlayRequestError(url,
										arg1);
							} catch (Throwable e) {
								e.printStackTrace();
							}

						}


						@Override
						public Object onPlayCallback(int arg0, Object arg1, Object arg2, Object arg3) {
							try {
								List nArgs = new ArrayList();
								nArgs.add(arg1);
								nArgs.add(arg2);
								nArgs.add(arg3);
								listenerAIDL.onPlayCallback(arg0, nArgs);
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return null;

						}


						@Override
						public void onCurrentPlayCDNURLCallBack(int arg0, String arg1) {
							try {
								if (arg1 != null)
									listenerAIDL.onCurrentPlayCDNURLCallBack(arg0, arg1);
							} catch (Throwable e) {
								e.printStackTrace();
							}

						}
						@Override
						public String getPlayInfo(int key) {
							try {
								return listenerAIDL.getPlayInfo(key);
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return "";
						}

					};

				}

				// As in startOnlineOrOfflinePlay, the result goes back as is, and any Throwable
				// below becomes a RemoteException.
				nRet = mPlayManager.startPlayByVinfo(null, playType, playMode, vid, pt, fmt, mListener, cgiParams, vinfo);
			} catch (Throwable t) {
				t.printStackTrace();
				throw new RemoteException();
			}
			return nRet;
		}


		@Override
		public int getDlnaUrl(int arg0, String arg1,
							   String arg2, String arg3, boolean arg4, boolean arg5, String arg6, Map arg7) throws RemoteException {
		    // initPlayManager must come first: it is what stores the application context when none
		    // was set, and the next line reads that context.
		    initPlayManager();
			Context context= TVKTencentDownloadProxy.getApplicationContext();

			// No try block here, so engine exceptions reach the binder layer unconverted.
			return mPlayManager.getDlnaUrl(context, null,arg0,arg1,arg2,arg3,arg4,arg5,arg6,arg7);
		}
		
		@Override
		public String startAdvPlay(String cKey) throws RemoteException {
			// On failure the method throws rather than returning this empty string; the engine's
			// URL is returned on success.
			String url = "";
			initPlayManager();
			try {
				url = mPlayManager.startAdvPlay(cKey);
			} catch (Throwable t) {
				t.printStackTrace();
				throw new RemoteException();
			}
			return url;
		}

		@Override
		public void stopPlay(int arg0) throws RemoteException {
			initPlayManager();
			mPlayManager.stopPlay(arg0);
		}

		@Override
		public int getErrorCode(int arg0) throws RemoteException {
			// When the factory reports service mode off, the engine is not touched, not even
			// initialised, and -1 is returned.
			if(!TVKFactoryManager.getIsUseService()){
				return -1;
			}
			initPlayManager();
			return mPlayManager.getErrorCode(arg0);
		}

		@Override
		public boolean isLocalVideo(int arg0) throws RemoteException {
			initPlayManager();
			return mPlayManager.isLocalVideo(arg0);
		}
		
		@Override
		public long getCurrentOffset(int id) throws RemoteException {
			initPlayManager();
			return mPlayManager.getCurrentOffset(id);
		}

		@Override
		public long getTotalOffset(int id) throws RemoteException {
			initPlayManager();
			return mPlayManager.getTotalOffset(id);
		}
		
		
		@Override
		public void setAdvDownloadListener(ITVKAdvDownloadListenerAIDL mAdvDLListener) throws RemoteException {
			initPlayManager();
						
			// Wraps the client's ad-download binder. A failed callback, such as a dead client or a
			// null listener, is printed and ignored, so the engine is never interrupted by it.
			ITVKAdvDownloadListener mDLListener=new ITVKAdvDownloadListener() {
				
				@Override
				public void onAllAdvDownloadFinish() {
					try {
						mAdvDLListener.onAllAdvDownloadFinish();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			};

			// Each call replaces the adapter registered before it with a new one.
			mPlayManager.setAdvDownloadListener(mDLListener);
		}
		@Override
		public void setPlayListener(final  ITVKPlayListenerAIDL aidListener) throws RemoteException {
			initPlayManager();
			
			// Stored on the service as the latest listener, the same field the start methods
			// write.
			mPlayListener = aidListener ;
			
			// Unlike the per-start adapters, this one is built even for a null client listener.
			// Each callback then throws NullPointerException, which is caught, so events are
			// dropped quietly.
			ITVKPlayListener mListener = new ITVKPlayListener() {
				private ITVKPlayListenerAIDL listenerAIDL = aidListener;

				@Override
				public void onPlayProgress(long curr, long total) {
					try {
						listenerAIDL.onPlayProgress(curr, total);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onPlayInfoData(int what, Object obj,
						TVKPlayDataInfo dataInfo) {
					try {
						// Same cast and null handling as the start adapters: non-String obj or
						// null dataInfo drops the event.
						listenerAIDL.onPlayInfoData(what, (String) obj, dataInfo.getJson());
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onPlayInfoSuccess(int what, TVKCGIVideoInfo arg1) {
					try {
						listenerAIDL.onPlayInfoSuccess(what, arg1);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onPlayInfoError(int what, String msg, Object obj) {
					try {
						listenerAIDL.onPlayInfoError(what, msg, (String) obj);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public long getPlayerBufferLength() {
					try {
						return listenerAIDL.getPlayerBufferLength();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public long getCurrentPosition() {
					try {
						return listenerAIDL.getCurrentPosition();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public int getCurrentPlayClipNo() {
					try {
						return listenerAIDL.getCurrentPlayClipNo();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public long getAdvRemainTime() {
					try {
						return listenerAIDL.getAdvRemainTime();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return 0;
				}

				@Override
				public void onCurrentPlayClipDownLoadFinish(int arg0, int arg1) {
					try {
						listenerAIDL.onCurrentPlayClipDownLoadFinish(arg0, arg1);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onCurrentPlayClipConnectFailed(int arg0) {
					try {
						listenerAIDL.onCurrentPlayClipConnectFailed(arg0);
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onCurrentPlayClipConnectSuccess(int arg0) {
					try {
						listenerAIDL.onCurrentPlayClipConnectSuccess(arg0);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onPlayError(int arg0, int arg1, String arg2) {
					try {
						listenerAIDL.onPlayError(arg0, arg1, arg2);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onCurrentVideoAllDownloadFinish(int arg0) {
					try {
						listenerAIDL.onCurrentVideoAllDownloadFinish(arg0);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onLoopVideoStartPlay(String arg0) {
					try {
						listenerAIDL.onLoopVideoStartPlay(arg0);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onLoopAdvStartPlay(String arg0) {
					try {
						listenerAIDL.onLoopAdvStartPlay(arg0);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onPlayByUrlError(String arg0, String arg1) {
					try {
						listenerAIDL.onPlayByUrlError(arg0, arg1);
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}
				@Override
				public void onPlayRequestError(String url,
						int arg1) {
					try {
						listenerAIDL.onPlayRequestError(url,
								arg1);
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}
				
				
				
				@Override
				public Object onPlayCallback(int arg0, Object arg1, Object arg2, Object arg3) {
					try {
						// Argument order matches the other adapters, so the client can read list
						// positions 0, 1 and 2 the same way whichever path registered the
						// listener.
						List nArgs = new ArrayList();
						nArgs.add(arg1);
						nArgs.add(arg2);
						nArgs.add(arg3);
						
						listenerAIDL.onPlayCallback(arg0, nArgs);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return null;
			
				}
				
				
				@Override
				public void onCurrentPlayCDNURLCallBack(int arg0, String arg1) {
					try {
						if (arg1 != null)
							listenerAIDL.onCurrentPlayCDNURLCallBack(arg0, arg1);
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}
				@Override
				public String getPlayInfo(int key) {
					try {
						return listenerAIDL.getPlayInfo(key);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					return "";
				}
			};

			// Registered on the engine as its general play listener, separate from the listener
			// passed in a start call.
			mPlayManager.setPlayListener(mListener);
		}

		@Override
		public void setPrepareListener(final ITVKPrepareListenerAIDL aidlPrepareListener) throws RemoteException {
			initPlayManager();

			// Prepare results go to the client by session id. A dead or null client binder
			// produces a caught exception and the result is dropped.
			ITVKPrepareListener mPrepareListener = new ITVKPrepareListener() {

				@Override
				public void onPrepareOK(int id) {
					try {
						aidlPrepareListener.onPrepareOK(id);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onPrepareError(int id) {
					try {
						aidlPrepareListener.onPrepareError(id);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			};

			mPlayManager.setPrepareListener(mPrepareListener);
		}

		@Override
		public ITVKTimecostReportAIDL getTimecostReport(int id) throws RemoteException {
			initPlayManager();
			// Null from the engine is passed through, and the client gets no report binder.
			final ITVKTimeCostReport report = mPlayManager.getTimeCostReport(id);
			if (report == null) {
				return null;
			}

			// A new binder is made on every call. Each getter asks the engine's report object at
			// the moment it is called, so values can change between reads, and engine exceptions
			// are not caught here.
			return new ITVKTimecostReportAIDL.Stub() {

				@Override
				public int syncTime() throws RemoteException {
					return report.syncTime();
				}

				@Override
				public int getvinfo() throws RemoteException {
					return report.getvinfo();
				}

				@Override
				public int getM3U8() throws RemoteException {
					return report.getM3U8();
				}

				@Override
				public int getkey() throws RemoteException {
					return report.getkey();
				}

				@Override
				public int getTS(int index) throws RemoteException {
					// The index selects one entry of the per-index timings; its range is whatever
					// the engine's report accepts.
					return report.getTS(index);
				}

				@Override
				public int getErrorCode(int index) throws RemoteException {
					return report.getErrorCode(index);
				}

				@Override
				public int getDNSTime(int index) throws RemoteException {
					return report.getDNSTime(index);
				}

				@Override
				public int getConnectTime(int index) throws RemoteException {
					return report.getConnectTime(index);
				}

				@Override
				public int getDataRecvTime(int index) throws RemoteException {
					return report.getDataRecvTime(index);
				}

				@Override
				public String getPlayURL() throws RemoteException {
					return report.getPlayURL();
				}

				@Override
				public String getCDNID() throws RemoteException {
					return report.getCDNID();
				}
			};
		}

		@Override
		public void setCookie(String cookie) throws RemoteException {
			initPlayManager();
			mPlayManager.setCookie(cookie);
		}

		@Override
		public void setOpenApi(String QQ, String token, String actName,
				String platId) throws RemoteException {
			initPlayManager();
			mPlayManager.setOpenApi(QQ, token, actName, platId);
		}

		@Override
		public int getDWType() throws RemoteException {
			initPlayManager();
			return mPlayManager.getDWType();
		}

		@Override
		public int setNextVid(String vid, String pt, boolean isLive, boolean is100, boolean dlnaOpen, long startTime,long endTime, Map cgiParams) throws RemoteException {
			
			initPlayManager();
			    
					// Reads the context that initPlayManager may have just set, so this call must
					// come after it.
					Context context = TVKTencentDownloadProxy
							.getApplicationContext();
					return mPlayManager.setNextVid(context, vid, pt, isLive, is100, dlnaOpen,
							startTime, endTime, cgiParams);
		}

		@Override
		public int setNextVidByVinfo(int playType, String vid, String pt, boolean isLive, boolean is100, boolean dlnaOpen,             long startTime,long endTime, Map cgiParams, String vinfo) throws RemoteException{
			initPlayManager();

			Context context = TVKTencentDownloadProxy
					.getApplicationContext();
			// Same context rule as setNextVid; also passes the caller's vinfo string and play type
			// to the engine.
			return mPlayManager.setNextVidByVinfo(context, playType, vid, pt, isLive, is100, dlnaOpen,
					startTime, endTime, cgiParams, vinfo);
		}


		@Override
		public int setErrorCode(int arg0, int arg1) throws RemoteException {
			initPlayManager();
			return mPlayManager.setErrorCode(arg0, arg1);
		}

		
		/**
		 * Forwards the live-stream identifiers and returns the engine's int result unchanged.
		 */
		@Override
		public int startLivePlay(String strSsid, String strBizID, String strPid,
				int nFmt, String jsonExternInfo) throws RemoteException {
			initPlayManager();
			return mPlayManager.startLivePlay(strSsid, strBizID, strPid, nFmt, jsonExternInfo);
		}

		@Override
		public void stopLivePlay(int id) throws RemoteException {
			initPlayManager();
			mPlayManager.stopLivePlay(id);
		}

		@Override
		public int setLiveLibraryPath(String path) throws RemoteException {
			initPlayManager();
			return mPlayManager.setLiveLibraryPath(path);
		}

		@Override
		public void setMaxUseMemory(int dwBytes) throws RemoteException {
			initPlayManager();
			mPlayManager.setMaxUseMemory(dwBytes);
		}

		@Override
		public String getCurrentPlayURL() throws RemoteException {
			initPlayManager();
			return mPlayManager.getCurrentPlayURL();
		}

		@Override
		public String getCurrentPlayCDNURL(int id) throws RemoteException {
			initPlayManager();
			return mPlayManager.getCurrentPlayCDNURL(id);
		}
		
		@Override
		public void prepareMP4(int id) throws RemoteException {
			initPlayManager();
			mPlayManager.prepareMP4(id);
		}

		@Override
		public String buildPlayURLMP4(int id,boolean flag) throws RemoteException {
			initPlayManager();
			return mPlayManager.buildPlayURLMP4(id,flag);
		}
		/**
		 * Returns the engine's array as is; any null or empty result reaches the client.
		 */
		@Override
		public String[] buildPlayURLMP4Back(int id) throws RemoteException {
			initPlayManager();
			return mPlayManager.buildPlayURLMP4Back(id);
		}

		@Override
		public String buildCaptureImageURLMP4(int id,boolean iLive) throws RemoteException {
			initPlayManager();
			return mPlayManager.buildCaptureImageURLMP4(id,iLive);
		}

		@Override
		public void pauseDownloadOn3G() throws RemoteException {
			initPlayManager();
			mPlayManager.pauseDownloadOn3G();
		}

		@Override
		public void resumeDownloadOn3G() throws RemoteException {
			initPlayManager();
			mPlayManager.resumeDownloadOn3G();
		}

		/**
		 * Unlike the other start paths, cgiParams arrives here as a String and is passed on
		 * without parsing. No listener adapter is built.
		 */
		@Override
		public int StartPlayByUrl(int playType, int playMode, int type, String fmt,
				String url, int format, boolean isBack, String cookie, int deprecated, int idx, String cgiParams)
				throws RemoteException {
			initPlayManager();
			return mPlayManager.StartPlayByUrl(playType, playMode, type, fmt, url,
					format, isBack, cookie, deprecated, idx, cgiParams);
		}

		@Override
		public int setNextVidByUrl(int id, int playType, String fmt, String url,
								   int type, boolean arg8, String cookie,
								   String arg9) throws RemoteException {
			initPlayManager();
			return mPlayManager.setNextVidByUrl(id, playType, fmt,url,type,arg8,cookie,arg9);
		}
		/**
		 * The flag is passed to the engine untouched; what the speed figure means is decided by
		 * the engine.
		 */
		@Override
		public int GetDownloadSpeed(int arg0, int flag) throws RemoteException {
			initPlayManager();
			return mPlayManager.GetDownloadSpeed(arg0, flag);
		}

		@Override
		public void setUserData(Map userParams)
				throws RemoteException {
			initPlayManager();
			 mPlayManager.setUserData(userParams);
		}
		
		/**
		 * Even deinit runs initPlayManager first, so calling it before any other method fetches
		 * the engine just to deinitialise it.
		 */
		@Override
		public void deinit() throws RemoteException {
			initPlayManager();
			mPlayManager.deinit();
		}
		
		@Override
		public void setIsVip(boolean is100) throws RemoteException {
			initPlayManager();
			mPlayManager.setIsVip(is100);
		}
		@Override
		public void setServerConfig(String configs) throws RemoteException {
			initPlayManager();
			mPlayManager.setServerConfig(configs);
		}

		@Override
		public int getCkeyVer() throws RemoteException {
			initPlayManager();
			return mPlayManager.getCkeyVer();
		}

		@Override
		public void appToBack() throws RemoteException {
			initPlayManager();
			mPlayManager.appToBack();
		}
		@Override
		public void appToFront() throws RemoteException {
			initPlayManager();
			mPlayManager.appToFront();
		}
		
		@Override
		public boolean isExistP2P() throws RemoteException {
			initPlayManager();
			return mPlayManager.isExistP2P();
		}
		
		@Override
		public boolean isOfflineRecord(String vid, String pt)
				throws RemoteException {
			initPlayManager();
			return mPlayManager.isOfflineRecord(vid,pt);
		}
		
		@Override
		public int getRecordDuration(String vid, String pt)
				throws RemoteException {
			initPlayManager();
			return mPlayManager.getRecordDuration(vid,pt);
		}
		
		@Override
		public long getCurrentDuration(int flag) throws RemoteException {
			initPlayManager();
			return mPlayManager.getCurrentDuration(flag);
		}
		
		
		@Override
		public boolean isPermitForceOnline(int id)
				throws RemoteException {
			initPlayManager();
			return mPlayManager.isPermitForceOnline(id);
		}
		
		
		
		@Override
		public int getAppCurrentSpeed() throws RemoteException {
			initPlayManager();
			return mPlayManager.getAppCurrentSpeed();
		}
		@Override
		public void setUpc(String upc) throws RemoteException {
			initPlayManager();
			mPlayManager.setUpc(upc);
		}
			

		/**
		 * Queries the engine, not a client listener; it has the same name as the adapters'
		 * getPlayInfo but runs the opposite way.
		 */
		@Override
		public String getPlayInfo(int playType, String info)
				throws RemoteException {
			initPlayManager();
			return mPlayManager.getPlayInfo(playType, info);
		}
		/* (non-Javadoc)
		 * @see com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL#setModuleUpdateP2PVersion(java.lang.String)
		 */
		@Override
		public void setModuleUpdateP2PVersion(String sVersion) throws RemoteException {
			initPlayManager();
			mPlayManager.setModuleUpdateP2PVersion(sVersion);
		}

		/* (non-Javadoc)
		 * @see com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL#getPlayErrorCodeStr(int)
		 */
		@Override
		public String getPlayErrorCodeStr(int errorCode) throws RemoteException {
			initPlayManager();
			return mPlayManager.getPlayErrorCodeStr(errorCode);
		}

		/* (non-Javadoc)
		 * @see com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL#getCurrentVersion()
		 */
		@Override
		public String getCurrentVersion() throws RemoteException {
			initPlayManager();
			return mPlayManager.getCurrentVersion();
		}

		/* (non-Javadoc)
		 * @see com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL#setPlayingState(int, int)
		 */
		@Override
		public void setPlayingState(int playid, int flag) throws RemoteException {
			initPlayManager();
			mPlayManager.setPlayingState(playid, flag);
		}
		
		/**
		 * Forwards the client's string to the engine's setUpdateModuleServerConfig, whose name is
		 * spelled differently from this method's.
		 */
		@Override
		public void setUpdateModleServerConfig(String sVersion) throws RemoteException {
			initPlayManager();
			mPlayManager.setUpdateModuleServerConfig(sVersion);
		}

		/* (non-Javadoc)
		 * @see com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL#pushEvent(int)
		 */
		@Override
		public void pushEvent(int flag) throws RemoteException {
			initPlayManager();
			mPlayManager.pushEvent(flag);
		}

		/* (non-Javadoc)
		 * @see com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL#getPlayPropertyInfo(int, int)
		 */
		@Override
		public int getPlayPropertyInfo(int playId, int index)
				throws RemoteException {
			initPlayManager();
			return mPlayManager.getPlayPropertyInfo(playId, index);
		}
		/* (non-Javadoc)
		 * @see com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL#setPlayInfo(int, java.lang.String, java.lang.String)
		 */
		@Override
		public void setPlayInfo(int playId, String key, String info)
				throws RemoteException {
			initPlayManager();
			mPlayManager.setPlayInfo(playId,key,info);
		}

		@Override
		public boolean isCanDownloadAndPlay(String vid, String pt) throws RemoteException {
			initPlayManager();
			return mPlayManager.isCanDownloadAndPlay(vid,pt);
		}

		@Override
		public String getSubTitlePath(int cacheRemaing, String vid) throws RemoteException {
			initPlayManager();
			return mPlayManager.getSubTitlePath(cacheRemaing,vid);
		}

		/**
		 * Stops every session through this stub's cached engine. onUnbind does not use it and asks
		 * the factory for the engine directly.
		 */
		public void stopAllPlay() {
				initPlayManager();
				mPlayManager.stopAllPlay();
		}

	}
}
