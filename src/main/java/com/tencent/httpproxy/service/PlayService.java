/*
 * An Android bound service that lets clients in other processes drive a play manager over AIDL.
 * onBind lazily creates one PlayManager binder stub. The stub forwards each call to an
 * IPlayManager taken from FactoryManager, which it fetches on first use in initPlayManager. Client
 * AIDL listeners are wrapped in local listener adapters that forward callbacks across the binder
 * and catch any Throwable, so a failing or dead client only causes logged stack traces. The
 * service also records the pid of the app's main process; on unbind it stops all play when that
 * process is gone or has a new pid, and on rebind it runs a module update check using the play
 * manager's current version.
 */
package com.tencent.httpproxy.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpproxy.aidl.IAdvDownloadListenerAIDL;
import com.tencent.httpproxy.aidl.IPlayListenerAIDL;
import com.tencent.httpproxy.aidl.IPlayManagerAIDL;
import com.tencent.httpproxy.aidl.IPrepareListenerAIDL;
import com.tencent.httpproxy.aidl.ITimecostReportAIDL;
import com.tencent.httpproxy.api.TencentDownloadProxy;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.IPrepareListener;
import com.tencent.httpproxy.apiinner.ITimecostReport;
import com.tencent.httpproxy.apiinner.PlayDataInfo;
import com.tencent.qqlive.moduleupdate.UpdateLibHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayService extends Service {

	/**
	 * The one binder returned to every client. It is created on the first bind and reused
	 * afterwards, so all bound clients share one PlayManager and therefore one delegate.
	 */
	private IPlayManagerAIDL.Stub playManager = null;	
	
	@Override
	public IBinder onBind(Intent intent) {
		// The null check creates the stub only once per service instance, so later binds get the
		// same object.
		if (playManager == null)
			playManager = new PlayManager(this);
		// Called only to record the main process pid as a baseline; the boolean result is ignored
		// here, and onUnbind compares against the stored pid.
		isExistMainProcess();
		return playManager;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("p2pproxy","onUnbind");
		// The stop below runs only once the proxy has an application context; initPlayManager
		// supplies the service's context when none is set, so normally some call has gone through
		// the stub first.
		if ((TencentDownloadProxy.getApplicationContext() != null))
		{
			// 如果主进程不存在的话，则调用模块的停止播放
			if (!isExistMainProcess())
			{
				// Goes straight to FactoryManager's play manager rather than through playManager,
				// so it works even when the stub's delegate was never initialised.
				FactoryManager.getPlayManagerService().stopAllPlay();
			}
		}		
		super.onUnbind(intent);
		// Returning true asks Android to call onRebind instead of onBind when a client binds
		// again, which is where the module update check below runs.
		return true;
	}
	
	@Override
	public void onRebind(Intent intent)
	{
		Log.d("p2pproxy","onrebind");
		// If the main process has restarted, this also replaces the recorded pid with the new one,
		// so the next unbind compares against the current process.
		isExistMainProcess(); // 用于主动获取到当前的pid
		if (playManager != null) // 检测模块升级
		{
			try {
				// Starts empty and is replaced by the version from the delegate; getCurrentVersion
				// goes through initPlayManager, so this may create the delegate.
				String curversion = "";
				curversion = playManager.getCurrentVersion();
				UpdateLibHelper.getInstance();
				UpdateLibHelper.checkModuleUpdate("p2p", curversion);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		super.onRebind(intent);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_NOT_STICKY, a started service that the system kills is not recreated until it
		// is explicitly started or bound again.
		return START_NOT_STICKY;
	}
	
	/**
	 * Does nothing; the binder stub is built lazily in onBind rather than here.
	 */
	public PlayService() {

	}
	
	/**
	 * Pid of the app's main process as last seen by isExistMainProcess; -1 means no pid has been
	 * recorded yet.
	 */
	private int pid = -1;
	/**
	 * Scans the running processes for one named exactly as this package. A match returns true if
	 * no pid was recorded yet or the pid is unchanged, and stores it. If the pid changed, the new
	 * one is stored but false is returned. No match or any exception also returns false, leaving
	 * pid as it was. Example: recorded 1200, listed 1345 gives false and stores 1345; the next
	 * call with 1345 listed gives true.
	 */
	private boolean isExistMainProcess()  
    {  
		try
		{
	        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);  
	        
	        // ActivityManager can return null here; the for-each then throws, the catch logs it,
	        // and the method returns false.
	        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();  
	        for (ActivityManager.RunningAppProcessInfo info : processInfos)  
	        {  
	        	String processName = info.processName;
	        	// Only the process whose name equals the package name is considered, which is the
	        	// default name of an app's main process; processes with other names are skipped.
	        	if (!TextUtils.isEmpty(processName) && processName.equals(this.getPackageName()))
	        	{
	        		// -1 marks the first observation, so any pid found is accepted as the
	        		// baseline.
	        		if (pid == -1 || pid == info.pid)
	        		{
	        			pid = info.pid;
	        			Log.d("p2pproxy","app main exist");
	        			return true;
	        		}
	        		else
	        		{
	        			// A different pid means the main process was restarted since the last
	        			// check. The new pid is recorded, and the loop ends so the method returns
	        			// false.
	        			pid = info.pid;
	        			break;
	        		}
	        	}
	        }
		}catch(Throwable t)
		{
			t.printStackTrace();
		}
        return false;
    } 
	
	/**
	 * Binder stub served to clients. Nearly every method first calls initPlayManager and then
	 * forwards its arguments to the in-process delegate. Only the two listener-based start methods
	 * and startAdvPlay convert delegate failures into RemoteException.
	 */
	public static class PlayManager extends IPlayManagerAIDL.Stub
	{
		/**
		 * In-process play manager that does the real work. It is null until the first client call
		 * and then kept for the stub's lifetime.
		 */
		private IPlayManager mPlayManager = null;
		/**
		 * Used only to give TencentDownloadProxy an application context when it has none.
		 */
		private final PlayService service;
		
		public PlayManager(PlayService service)
		{
			this.service = service;
		}
		
		/**
		 * Fetches the delegate from FactoryManager once and, in the same step, gives
		 * TencentDownloadProxy the service's application context if it has none. Every forwarding
		 * method calls this first, so clients may call methods in any order without an explicit
		 * init.
		 */
		private void initPlayManager()
		{
			if (mPlayManager == null)
			{
				mPlayManager = FactoryManager.getPlayManagerService();
				if (TencentDownloadProxy.getApplicationContext() == null)
					TencentDownloadProxy.setApplicationContext(service.getApplicationContext());
			}
		}
		
		@Override
		public void setPlayCapacity(int capacity) {
			initPlayManager();
			mPlayManager.setPlayCapacity(capacity);
		}
		@Override
		public int startOnlineOrOfflinePlay(int playType, String vid,
				String cid, String fmtType, boolean isP2PUrlDownloadOk,
				boolean isSupportHLS, int playId,
				final IPlayListenerAIDL playListener, Map requestAdvTag, 
				Map specAdvTag)  throws RemoteException {
			
			initPlayManager();
			// Stays null when the client passed no listener, in which case the delegate receives
			// null.
			IPlayListener listener = null;
			
			try {	
				if (playListener != null)
				{
					// Adapter from the engine's listener interface to the client's AIDL listener.
					// Each callback makes one cross-process call inside a try that catches any
					// Throwable, such as RemoteException from a dead client or ClassCastException
					// from the casts, and logs it. The getters return a fallback value when the
					// call fails.
					listener = new IPlayListener() {

					@Override
					public void onPlayProgress(long currentPosition, long totalTime) {
						try {
							playListener.onPlayProgress(currentPosition, totalTime);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}

					@Override
					public void onPlayInfoData(int infoType, Object data,
							PlayDataInfo playDataInfo) {
						try {
							// data must be a String and playDataInfo non-null; otherwise the cast
							// or getJson throws and this callback is dropped after logging.
							playListener.onPlayInfoData(infoType, (String)data, playDataInfo.getJson());
						} catch (Throwable t) {
							t.printStackTrace();
						}						
					}

					@Override
					public void onPlayInfoError(int errorType, String errorCode,
							Object errorMsg) {
						try {
							// A non-String errorMsg fails the cast, so the error never reaches the
							// client.
							playListener.onPlayInfoError(errorType, errorCode, (String)errorMsg);
						} catch (Throwable t) {
							t.printStackTrace();
						}
						
					}

					@Override
					public long getPlayerBufferLength() {
						// Stays 0 when the client call fails.
						long buffer = 0;
						try {
							buffer = playListener.getPlayerBufferLength();
						} catch (Throwable t) {
							t.printStackTrace();
						}	
						return buffer;
					}

					@Override
					public long getCurrentPosition() {
						long position = 0;
						try {
							position = playListener.getCurrentPosition();
						} catch (Throwable t) {
							t.printStackTrace();
						}	
						return position;
					}

					@Override
					public int getCurrentPlayClipNo() {
						// Stays 0 when the client call fails, so a failed query reports clip 0.
						int clipNo = 0;
						try {
							clipNo = playListener.getCurrentPlayClipNo();
						} catch (Throwable t) {
							t.printStackTrace();
						}	
						return clipNo;
					}

					@Override
					public long getAdvRemainTime() {
						long duration = 0;
						try {
							duration = playListener.getAdvRemainTime();
						} catch (Throwable t) {
							t.printStackTrace();
						}
						return duration;
					}

					@Override
					public void onCurrentPlayClipDownLoadFinish(int clipNo,
							int elapseMs) {
						try {
							playListener.onCurrentPlayClipDownLoadFinish(clipNo, elapseMs);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}

					@Override
					public void onCurrentPlayClipConnectFailed(int clipNo) {
						try {
							playListener.onCurrentPlayClipConnectFailed(clipNo);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}

					@Override
					public void onCurrentPlayClipConnectSuccess(int clipNo) {
						try {
							playListener.onCurrentPlayClipConnectSuccess(clipNo);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}

					@Override
					public void onPlayError(int errorPos, int errorCode,
							String errorDesc) {
						try {
							playListener.onPlayError(errorPos, errorCode, errorDesc);
						} catch (Throwable t) {
							t.printStackTrace();
						}						
					}

					@Override
					public void onCurrentVideoAllDownloadFinish(int elapseMs) {
						try {
							playListener.onCurrentVideoAllDownloadFinish(elapseMs);
						} catch (Throwable t) {
							t.printStackTrace();
						}
						
					}

					@Override
					public void onLoopVideoStartPlay(String videoPath) {
						try {
							playListener.onLoopVideoStartPlay(videoPath);
						} catch (Throwable t) {
							t.printStackTrace();
						}
						
					}

					@Override
					public void onLoopAdvStartPlay(String AdvPath) {
						try {
							playListener.onLoopAdvStartPlay(AdvPath);
						} catch (Throwable t) {
							t.printStackTrace();
						}						
					}

					@Override
					public void onPlayByUrlError(String errorCode, String errMsg) {
						try {
							playListener.onPlayByUrlError(errorCode, errMsg);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}

					@Override
					public void onPlayRequestError(String url, int statusCode) {
						try {
							playListener.onPlayRequestError(url, statusCode);
						} catch (Throwable t) {
							t.printStackTrace();
						}
						
					}

					@Override
					public Object onPlayCallback(int type, Object param1,
							Object param2, Object param3) {
						try {
							// The three parameters are packed in order into a list for the AIDL
							// call, and null entries are kept.
							List<Object> list = new ArrayList<Object>();
							list.add(param1); list.add(param2); list.add(param3);
							playListener.onPlayCallback(type, list);
						} catch (Throwable t) {
							t.printStackTrace();
						}						
						// The engine receives null in every case; nothing the client does is
						// passed back.
						return null;
					}

					@Override
					public void onCurrentPlayCDNURLCallBack(int clipNo,
							String cdnURL) {
						try {
							// Null CDN URLs are dropped, so the client only ever sees non-null
							// values.
							if(cdnURL != null)
								playListener.onCurrentPlayCDNURLCallBack(clipNo, cdnURL);
						} catch (Throwable t) {
							t.printStackTrace();
						}
						
					}

					@Override
					public String getPlayInfo(int infoKey) {
						// Stays "" when the client call fails.
						String info = "";
						try {
							info = playListener.getPlayInfo(infoKey);
						} catch (Throwable t) {
							t.printStackTrace();
						}
						return info;
					}
				};
				}
				// Inside the try, so any Throwable from the delegate is also caught below.
				return mPlayManager.startOnlineOrOfflinePlay(null, playType, vid, cid, fmtType, isP2PUrlDownloadOk, isSupportHLS, 
						playId, listener, requestAdvTag, specAdvTag);
			} catch (Throwable t) {
				t.printStackTrace();
				// The original Throwable is only logged; the client sees a bare RemoteException
				// without its message.
				throw new RemoteException();
			}
		}
		
		/**
		 * Builds the same listener adapter as startOnlineOrOfflinePlay and setPlayListener. The
		 * three copies are independent, so a change to one must be repeated in the others. This
		 * method passes the client's vinfo string through to the delegate.
		 */
		@Override
		public int startPlayByVinfo(int playType, int playId,
				String vid, String cid, String fmt,
				final IPlayListenerAIDL playListener,
				Map requestAdvTag, String vinfo)
				throws RemoteException {
			
			initPlayManager();
			IPlayListener listener = null;
			
			try {	
			if (playListener != null)
			{
				// Same forwarding and catch-all behaviour as the adapter in
				// startOnlineOrOfflinePlay.
				listener = new IPlayListener() {

				@Override
				public void onPlayProgress(long currentPosition, long totalTime) {
					try {
						playListener.onPlayProgress(currentPosition, totalTime);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onPlayInfoData(int infoType, Object data,
						PlayDataInfo playDataInfo) {
					try {
						// Same requirements as above: data must be a String and playDataInfo
						// non-null, or the callback is only logged.
						playListener.onPlayInfoData(infoType, (String)data, playDataInfo.getJson());
					} catch (Throwable t) {
						t.printStackTrace();
					}						
				}

				@Override
				public void onPlayInfoError(int errorType, String errorCode,
						Object errorMsg) {
					try {
						playListener.onPlayInfoError(errorType, errorCode, (String)errorMsg);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					
				}

				@Override
				public long getPlayerBufferLength() {
					long buffer = 0;
					try {
						buffer = playListener.getPlayerBufferLength();
					} catch (Throwable t) {
						t.printStackTrace();
					}	
					return buffer;
				}

				@Override
				public long getCurrentPosition() {
					long position = 0;
					try {
						position = playListener.getCurrentPosition();
					} catch (Throwable t) {
						t.printStackTrace();
					}	
					return position;
				}

				@Override
				public int getCurrentPlayClipNo() {
					int clipNo = 0;
					try {
						clipNo = playListener.getCurrentPlayClipNo();
					} catch (Throwable t) {
						t.printStackTrace();
					}	
					return clipNo;
				}

				@Override
				public long getAdvRemainTime() {
					long duration = 0;
					try {
						duration = playListener.getAdvRemainTime();
					} catch (Throwable t) {
						t.printStackTrace();
					}
					return duration;
				}

				@Override
				public void onCurrentPlayClipDownLoadFinish(int clipNo,
						int elapseMs) {
					try {
						playListener.onCurrentPlayClipDownLoadFinish(clipNo, elapseMs);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onCurrentPlayClipConnectFailed(int clipNo) {
					try {
						playListener.onCurrentPlayClipConnectFailed(clipNo);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onCurrentPlayClipConnectSuccess(int clipNo) {
					try {
						playListener.onCurrentPlayClipConnectSuccess(clipNo);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onPlayError(int errorPos, int errorCode,
						String errorDesc) {
					try {
						playListener.onPlayError(errorPos, errorCode, errorDesc);
					} catch (Throwable t) {
						t.printStackTrace();
					}						
				}

				@Override
				public void onCurrentVideoAllDownloadFinish(int elapseMs) {
					try {
						playListener.onCurrentVideoAllDownloadFinish(elapseMs);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					
				}

				@Override
				public void onLoopVideoStartPlay(String videoPath) {
					try {
						playListener.onLoopVideoStartPlay(videoPath);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					
				}

				@Override
				public void onLoopAdvStartPlay(String AdvPath) {
					try {
						playListener.onLoopAdvStartPlay(AdvPath);
					} catch (Throwable t) {
						t.printStackTrace();
					}						
				}

				@Override
				public void onPlayByUrlError(String errorCode, String errMsg) {
					try {
						playListener.onPlayByUrlError(errorCode, errMsg);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onPlayRequestError(String url, int statusCode) {
					try {
						playListener.onPlayRequestError(url, statusCode);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					
				}

				@Override
				public Object onPlayCallback(int type, Object param1,
						Object param2, Object param3) {
					try {
						List<Object> list = new ArrayList<Object>();
						list.add(param1); list.add(param2); list.add(param3);
						playListener.onPlayCallback(type, list);
					} catch (Throwable t) {
						t.printStackTrace();
					}						
					return null;
				}

				@Override
				public void onCurrentPlayCDNURLCallBack(int clipNo,
						String cdnURL) {
					try {
						// Null URLs are filtered here too.
						if(cdnURL != null)
							playListener.onCurrentPlayCDNURLCallBack(clipNo, cdnURL);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					
				}

				@Override
				public String getPlayInfo(int infoKey) {
					String info = "";
					try {
						info = playListener.getPlayInfo(infoKey);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					return info;
				}
			};
				}
				// Failures from the delegate are wrapped into RemoteException below, as in
				// startOnlineOrOfflinePlay.
				return mPlayManager.startPlayByVinfo(null, playType, playId, vid, cid, fmt, listener, requestAdvTag, vinfo);
			} catch (Throwable t) {
				t.printStackTrace();
				throw new RemoteException();
			}
		}

		@Override
		public int getDlnaUrl(int playType, String vid, String cid, String fmtType,
				boolean isP2PUrlDownloadOk, boolean isSupportHLS, String playTag,
				Map requestAdvTag) {
			// Runs before the context read below, so a missing proxy context has already been
			// filled from the service.
			initPlayManager();

			Context context = TencentDownloadProxy.getApplicationContext();
			return mPlayManager.getDlnaUrl(context, null, playType, vid, cid, fmtType, isP2PUrlDownloadOk, isSupportHLS, playTag, requestAdvTag);
		}

		@Override
		public String startAdvPlay(String adverVid) throws RemoteException {
			initPlayManager();
			try {
				// Any Throwable from the delegate becomes a plain RemoteException for the client.
				return mPlayManager.startAdvPlay(adverVid);
			} catch (Throwable t) {
				t.printStackTrace();
				throw new RemoteException();
			}
		}
		@Override
		public void stopPlay(int flag) {
			initPlayManager();
			mPlayManager.stopPlay(flag);	
		}
		@Override
		public void prepareMP4(int retryCount) {
			initPlayManager();
			mPlayManager.prepareMP4(retryCount);
			
		}
		@Override
		public String buildPlayURLMP4(int startPlayMs, boolean isReport) {
			initPlayManager();
			return mPlayManager.buildPlayURLMP4(startPlayMs, isReport);
		}
		@Override
		public String[] buildPlayURLMP4Back(int startPlayMS) {
			initPlayManager();
			return mPlayManager.buildPlayURLMP4Back(startPlayMS);
		}	
		@Override
		public String buildCaptureImageURLMP4(int captureMs, boolean isReport) {
			initPlayManager();
			return mPlayManager.buildCaptureImageURLMP4(captureMs, isReport);
		}
		
		/**
		 * Returns -1 without touching the delegate when FactoryManager reports that service mode
		 * is off. It is the only method here that checks getIsUseService, so in that case it does
		 * not create the delegate.
		 */
		@Override
		public int getErrorCode(int errorType) {
			int errorCode = -1;
			if (!FactoryManager.getIsUseService())
				return errorCode;
			
			initPlayManager();
			
			errorCode = mPlayManager.getErrorCode(errorType);
			
			return errorCode;
		}
		@Override
		public boolean isLocalVideo(int flag) {
			initPlayManager();
			return mPlayManager.isLocalVideo(flag);
		}
		@Override
		public long getCurrentOffset(int flag) {
			initPlayManager();
			return mPlayManager.getCurrentOffset(flag);
		}
		@Override
		public long getTotalOffset(int flag) {
			initPlayManager();
			return mPlayManager.getTotalOffset(flag);
		}
		/**
		 * Always wraps the client listener, with no null check; with a null downloadListener the
		 * callback throws inside its try and is only logged.
		 */
		@Override
		public void setAdvDownloadListener(
				final IAdvDownloadListenerAIDL downloadListener) {
			initPlayManager();
			
			IAdvDownloadListener listener = new IAdvDownloadListener() {

				@Override
				public void onAllAdvDownloadFinish() {
					try {
						downloadListener.onAllAdvDownloadFinish();
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			};
			mPlayManager.setAdvDownloadListener(listener);
		}
		/**
		 * Registers a long-lived listener with the delegate, unlike the start methods, which pass
		 * one per play. The adapter is a third copy of the one in startOnlineOrOfflinePlay, and it
		 * is built even for a null playListener.
		 */
		@Override
		public void setPlayListener(final IPlayListenerAIDL playListener) {
			initPlayManager();
			
			IPlayListener listener = new IPlayListener() {

				@Override
				public void onPlayProgress(long currentPosition, long totalTime) {
					try {
						playListener.onPlayProgress(currentPosition, totalTime);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onPlayInfoData(int infoType, Object data,
						PlayDataInfo playDataInfo) {
					try {
						playListener.onPlayInfoData(infoType, (String)data, playDataInfo.getJson());
					} catch (Throwable t) {
						t.printStackTrace();
					}						
				}

				@Override
				public void onPlayInfoError(int errorType, String errorCode,
						Object errorMsg) {
					try {
						playListener.onPlayInfoError(errorType, errorCode, (String)errorMsg);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					
				}

				@Override
				public long getPlayerBufferLength() {
					long buffer = 0;
					try {
						buffer = playListener.getPlayerBufferLength();
					} catch (Throwable t) {
						t.printStackTrace();
					}	
					return buffer;
				}

				@Override
				public long getCurrentPosition() {
					long position = 0;
					try {
						position = playListener.getCurrentPosition();
					} catch (Throwable t) {
						t.printStackTrace();
					}	
					return position;
				}

				@Override
				public int getCurrentPlayClipNo() {
					int clipNo = 0;
					try {
						clipNo = playListener.getCurrentPlayClipNo();
					} catch (Throwable t) {
						t.printStackTrace();
					}	
					return clipNo;
				}

				@Override
				public long getAdvRemainTime() {
					long duration = 0;
					try {
						duration = playListener.getAdvRemainTime();
					} catch (Throwable t) {
						t.printStackTrace();
					}
					return duration;
				}

				@Override
				public void onCurrentPlayClipDownLoadFinish(int clipNo,
						int elapseMs) {
					try {
						playListener.onCurrentPlayClipDownLoadFinish(clipNo, elapseMs);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onCurrentPlayClipConnectFailed(int clipNo) {
					try {
						playListener.onCurrentPlayClipConnectFailed(clipNo);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onCurrentPlayClipConnectSuccess(int clipNo) {
					try {
						playListener.onCurrentPlayClipConnectSuccess(clipNo);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onPlayError(int errorPos, int errorCode,
						String errorDesc) {
					try {
						playListener.onPlayError(errorPos, errorCode, errorDesc);
					} catch (Throwable t) {
						t.printStackTrace();
					}						
				}

				@Override
				public void onCurrentVideoAllDownloadFinish(int elapseMs) {
					try {
						playListener.onCurrentVideoAllDownloadFinish(elapseMs);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					
				}

				@Override
				public void onLoopVideoStartPlay(String videoPath) {
					try {
						playListener.onLoopVideoStartPlay(videoPath);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					
				}

				@Override
				public void onLoopAdvStartPlay(String AdvPath) {
					try {
						playListener.onLoopAdvStartPlay(AdvPath);
					} catch (Throwable t) {
						t.printStackTrace();
					}						
				}

				@Override
				public void onPlayByUrlError(String errorCode, String errMsg) {
					try {
						playListener.onPlayByUrlError(errorCode, errMsg);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				@Override
				public void onPlayRequestError(String url, int statusCode) {
					try {
						playListener.onPlayRequestError(url, statusCode);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					
				}

				@Override
				public Object onPlayCallback(int type, Object param1,
						Object param2, Object param3) {
					try {
						List<Object> list = new ArrayList<Object>();
						list.add(param1); list.add(param2); list.add(param3);
						playListener.onPlayCallback(type, list);
					} catch (Throwable t) {
						t.printStackTrace();
					}						
					return null;
				}

				@Override
				public void onCurrentPlayCDNURLCallBack(int clipNo,
						String cdnURL) {
					try {
						if(cdnURL != null)
							playListener.onCurrentPlayCDNURLCallBack(clipNo, cdnURL);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					
				}

				@Override
				public String getPlayInfo(int infoKey) {
					String info = "";
					try {
						info = playListener.getPlayInfo(infoKey);
					} catch (Throwable t) {
						t.printStackTrace();
					}
					return info;
				}
			};
			mPlayManager.setPlayListener(listener);
		}
		/**
		 * Each prepare callback is forwarded to the client and any failure is only logged, so the
		 * delegate never sees a client-side exception.
		 */
		@Override
		public void setPrepareListener(final IPrepareListenerAIDL prepareListener) {
			initPlayManager();

			IPrepareListener listener = new IPrepareListener()
			{
				@Override
				public void onPrepareOK(int startOffset) {
					try {
						prepareListener.onPrepareOK(startOffset);
					} catch (Throwable t)
					{
						t.printStackTrace();
					}
				}

				@Override
				public void onPrepareError(int errorCode) {
					try {
						prepareListener.onPrepareError(errorCode);
					} catch (Throwable t)
					{
						t.printStackTrace();
					}
				}
					
			};
			mPlayManager.setPrepareListener(listener);
		}
		/**
		 * Returns null when the delegate has no report of this type. Otherwise each call creates a
		 * new binder object that reads from the wrapped report live at call time rather than
		 * copying values. Its methods do not catch exceptions.
		 */
		@Override
		public ITimecostReportAIDL getTimecostReport(int reportType) {
			initPlayManager();
			final ITimecostReport timeReport = mPlayManager.getTimecostReport(reportType);
			if (timeReport == null)
				return null;
			
			return new ITimecostReportAIDL.Stub() {
				
				@Override
				public int syncTime() {
					return timeReport.syncTime();
				}
				
				@Override
				public int getvinfo() {
					return timeReport.getvinfo();
				}
				
				@Override
				public int getM3U8() {
					return timeReport.getM3U8();
				}
				
				@Override
				public int getkey() {
					return timeReport.getkey();
				}
				
				// The index is passed through unchanged; its range is whatever the wrapped report
				// accepts.
				@Override
				public int getTS(int index) {
					return timeReport.getTS(index);
				}
				
				@Override
				public int getErrorCode(int index) {
					return timeReport.getErrorCode(index);
				}
				
				@Override
				public int getDNSTime(int index) {
					return timeReport.getDNSTime(index);
				}
				
				@Override
				public int getConnectTime(int index) {
					return timeReport.getConnectTime(index);
				}
				
				@Override
				public int getDataRecvTime(int index) {
					return timeReport.getDataRecvTime(index);
				}
				
				@Override
				public String getPlayURL() {
					return timeReport.getPlayURL();
				}
				
				@Override
				public String getCDNID() {
					return timeReport.getCDNID();
				}
			};
		}
		@Override
		public void setCookie(String strCookie) {
			initPlayManager();
			mPlayManager.setCookie(strCookie);
		}
		@Override
		public void setOpenApi(String openId, String token, String pf,
				String pf_key) {
			initPlayManager();
			mPlayManager.setOpenApi(openId, token, pf, pf_key);
		}
		@Override
		public int getDWType() {
			initPlayManager();
			return mPlayManager.getDWType();
		}
		@Override
		public int setNextVid(String vid, String cid, boolean isReport,
				boolean isContinue, boolean ispreVideoReport, long startPosition,
				long endPosition, Map requestAdvTag) {
			initPlayManager();
			// Passes the proxy's application context, which initPlayManager has just filled in if
			// it was missing.
			Context context = TencentDownloadProxy.getApplicationContext();
			return mPlayManager.setNextVid(context, vid, cid, isReport, isContinue, ispreVideoReport, startPosition, endPosition, requestAdvTag); 
		}
		
		@Override
		public int setNextVidByVinfo(int playType, String vid, String cid, boolean isReport,
				boolean isContinue, boolean ispreVideoReport, long startPosition,
				long endPosition, Map requestAdvTag, String vinfo) {
			initPlayManager();
			// Same context handling as setNextVid, with the client's vinfo string forwarded as
			// well.
			Context context = TencentDownloadProxy.getApplicationContext();
			return mPlayManager.setNextVidByVinfo(context, playType, vid, cid, isReport, isContinue, ispreVideoReport, startPosition, endPosition, requestAdvTag, vinfo); 
		}
		
		@Override
		public int setErrorCode(int playType, int errorCode) {
			initPlayManager();
			return mPlayManager.setErrorCode(playType, errorCode);
		}
		@Override
		public int startLivePlay(String channel_id, String strToken,
				String cameraId, int isTest, String strPlayType) {
			// No listener and no exception wrapping here, unlike the VOD start methods.
			initPlayManager();
			return mPlayManager.startLivePlay(channel_id, strToken, cameraId, isTest, strPlayType);
		}
		@Override
		public void stopLivePlay(int playType) {
			initPlayManager();
			mPlayManager.stopLivePlay(playType);
		}
		@Override
		public int setLiveLibraryPath(String livePath) {
			initPlayManager();
			return mPlayManager.setLiveLibraryPath(livePath);
		}
		@Override
		public void setMaxUseMemory(int maxMemoryByte) {
			initPlayManager();
			mPlayManager.setMaxUseMemory(maxMemoryByte);
		}
		@Override
		public String getCurrentPlayURL() {
			initPlayManager();
			return mPlayManager.getCurrentPlayURL();
		}
		@Override
		public String getCurrentPlayCDNURL(int index) {
			initPlayManager();
			return mPlayManager.getCurrentPlayCDNURL(index);
		}
		@Override
		public void pauseDownloadOn3G() {
			initPlayManager();
			mPlayManager.pauseDownloadOn3G();
		}
		@Override
		public void resumeDownloadOn3G() {
			initPlayManager();
			mPlayManager.resumeDownloadOn3G();
		}
		/**
		 * Unlike the listener-based start methods, failures are not wrapped into RemoteException.
		 */
		@Override
		public int StartPlayByUrl(int playType, int vodFlag, int playId,
				String url, String fileName, int fmtType, boolean isReport,
				String strQua, int autoSwitch, int startOffset, String strConfig) {
			initPlayManager();
			return mPlayManager.StartPlayByUrl(playType, vodFlag, playId, url, fileName, fmtType, isReport, strQua, autoSwitch, startOffset, strConfig);
		}
		@Override
		public int setNextVidByUrl(int playType, int vodFlag, String url,
				String fileName, int fmtType, boolean isReport, String strQua,
				String strConfig) {
			initPlayManager();
			return mPlayManager.setNextVidByUrl(playType, vodFlag, url, fileName, fmtType, isReport, strQua, strConfig);
		}
		@Override
		public int GetDownloadSpeed(int playType, int flag) {
			initPlayManager();
			return mPlayManager.GetDownloadSpeed(playType, flag);
		}
		@Override
		public void setUserData(Map userData) {
			initPlayManager();
			mPlayManager.setUserData(userData);
		}
		/**
		 * Calls initPlayManager first, so deinit on a never-used stub creates the delegate only to
		 * deinitialise it. mPlayManager is not cleared, so later calls reuse the same delegate
		 * object.
		 */
		@Override
		public void deinit() {
			initPlayManager();
			mPlayManager.deinit();
		}
		@Override
		public void setIsVip(boolean flag) {
			initPlayManager();
			mPlayManager.setIsVip(flag);
		}
		@Override
		public void setServerConfig(String config) {
			initPlayManager();
			mPlayManager.setServerConfig(config);
		}
		@Override
		public int getCkeyVer() {
			initPlayManager();
			return mPlayManager.getCkeyVer();
		}
		/**
		 * onRebind uses this value to check for a module update.
		 */
		@Override
		public String getCurrentVersion() {
			initPlayManager();
			return mPlayManager.getCurrentVersion();
		}
		@Override
		public void pushEvent(int event) {
			initPlayManager();
			mPlayManager.pushEvent(event);
		}
		@Override
		public void appToBack() {
			initPlayManager();
			mPlayManager.appToBack();
		}
		@Override
		public void appToFront() {
			initPlayManager();
			mPlayManager.appToFront();
		}
		@Override
		public boolean isExistP2P() {
			initPlayManager();
			return mPlayManager.isExistP2P();
		}
		@Override
		public boolean isOfflineRecord(String vid, String fmt) {
			initPlayManager();
			return mPlayManager.isOfflineRecord(vid, fmt);
		}
		@Override
		public int getRecordDuration(String vid, String fmt) {
			initPlayManager();
			return mPlayManager.getRecordDuration(vid, fmt);
		}
		@Override
		public long getCurrentDuration(int duration) {
			initPlayManager();
			return mPlayManager.getCurrentDuration(duration);
		}
		@Override
		public boolean isPermitForceOnline(int systemType) {
			initPlayManager();
			return mPlayManager.isPermitForceOnline(systemType);
		}
		@Override
		public void setUpc(String upc) {
			initPlayManager();
			mPlayManager.setUpc(upc);
		}
		@Override
		public void setModuleUpdateP2PVersion(String version) {
			initPlayManager();
			mPlayManager.setModuleUpdateP2PVersion(version);
		}
		@Override
		public void setPlayingState(int playType, int audioFlag) {
			initPlayManager();
			mPlayManager.setPlayingState(playType, audioFlag);
		}
		@Override
		public void setUpdateModleServerConfig(String config) {
			initPlayManager();
			mPlayManager.setUpdateModleServerConfig(config);
		}
		@Override
		public String getPlayInfo(int type, String tag) {
			initPlayManager();
			return mPlayManager.getPlayInfo(type, tag);
		}
		@Override
		public String getPlayErrorCodeStr(int errorCode) {
			initPlayManager();
			return mPlayManager.getPlayErrorCodeStr(errorCode);
		}
		
		@Override
		public int getAppCurrentSpeed() {
			initPlayManager();
			return mPlayManager.getAppCurrentSpeed();
		}
		
		@Override
		public int getPlayPropertyInfo(int playId, int property) {
			initPlayManager();
			return mPlayManager.getPlayPropertyInfo(playId, property);
		}
		
		@Override
		public void setPlayInfo(int playId, String key, String value) {
			initPlayManager();
			mPlayManager.setPlayInfo(playId, key, value);
		}
		
		@Override
		public boolean isCanDownloadAndPlay(String vid, String fmtType) {
			initPlayManager();
			return mPlayManager.isCanDonwloadAndPlay(vid, fmtType);
		}
		
		@Override
		public String getSubTitlePath(int playId, String langId) {
			initPlayManager();
			return mPlayManager.getSubTitlePath(playId, langId);
		}
		
		 public void stopAllPlay()
		 {
			 initPlayManager();
			 mPlayManager.stopAllPlay();
		 }
	};
}
