/*
 * Relays download events from DownloadFacade to the app-level IDownloadListener that DownloadProxy
 * holds. The first getInstance call builds the single DownloadTask, whose constructor registers an
 * anonymous IDownloadListenerProxy with the facade. Most callbacks split the facade's record id
 * into two parts with Utils.getVidAndFormat, then forward the event with an operation code. When
 * the id does not yield exactly two parts, the callback only logs an error. Finish and error
 * events also stop the CGI request for that record, and state changes are routed through
 * downloadStateChange, which looks up the listener at call time.
 */
package com.tencent.httpproxy.middleProxy;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpproxy.DownloadProxy;
import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.utils.Utils;
import com.tencent.httpproxy.vinfo.CGIManager;
import com.tencent.p2pproxy.DownloadFacade;

import org.json.JSONObject;

public class DownloadTask {

	private static final String FILE_NAME = "DownloadTask.java";
	private static final String TAG = "downloadProxy";

	/**
	 * Holds the single instance built by getInstance; it stays null until the first call.
	 */
	private static DownloadTask mDownloadTask = null;

	/**
	 * Only the first call constructs the object, and so registers the facade listener; later calls
	 * return the same instance without registering again.
	 */
	public static DownloadTask getInstance() {
		if (mDownloadTask == null) {
			mDownloadTask = new DownloadTask();
		}

		return mDownloadTask;
	}

	private DownloadTask() {
		setDownloadLister();
	}

	/**
	 * Each call builds a new proxy and hands it to the facade, so the outside listener it forwards
	 * to is the one DownloadProxy holds at the moment of this call.
	 */
	public static void setDownloadLister() {
		// Forwards facade callbacks to the outside listener, split into vid and format
		IDownloadListenerProxy downldLister = new IDownloadListenerProxy() {

			// Read once, when the proxy is created, so DownloadProxy must have its listener set
			// before registration; a listener set later is not seen by the callbacks that use this
			// field.
			private IDownloadListener downloadListenerOut = DownloadProxy
					.getDownloadListener();

			@Override
			public final void onDownloadError(String recordId, int errorCode,
					String url) {
				if (downloadListenerOut != null) {
					// Only an id that splits into exactly two parts is forwarded, with the first
					// part and then the second part as separate arguments; a null or malformed id
					// goes to the error log below.
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						// The record id is rebuilt from the two parts so the pending CGI request
						// for this record is stopped; onDownloadFinish does the same.
						CGIManager.getInstance().stopCgiRequest(
								Utils.makeRecordID(ids[0], ids[1]));
						// Errors go out as a status change with state 4, carrying the facade's
						// error code and url.
						downloadListenerOut.onDownloadStatusChange(ids[0],
								ids[1], 4, errorCode, url);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}

				}
			}

			@Override
			public final void onDownloadFinish(String recordId, String url) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						CGIManager.getInstance().stopCgiRequest(
								Utils.makeRecordID(ids[0], ids[1]));
						// Operation codes follow the callbacks: 1 start, 2 stop, 3 remove, 4
						// finish, 5 add. Success passes result 0 and each failure passes its error
						// code.
						downloadListenerOut.onDownloadOperateFinish(ids[0],
								ids[1], 4, 0, url);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}
				}
			}

			@Override
			public final void onDownloadProgress(String recordId,
					long currentSize, int progress, long totalSize, String info) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						// Defaults used when info cannot be parsed: 0 speed, empty id and 0
						// duration.
						int accelerateSpeed = 0;
						String globalId = "";
						int canPlayDuration = 0;
						// Reads the nested "recordCallback" object. A null or malformed info, or a
						// missing key, throws and is caught, so the defaults are sent. Missing
						// inner fields fall back to optInt's 0 and optString's empty string. For
						// example,
						// {"recordCallback":{"accelerateSpeed":120,"globalId":"g1","canPlayDuration":30}}
						// forwards 120, "g1" and 30.
						try {
							JSONObject obj = new JSONObject(info)
									.getJSONObject("recordCallback");
							accelerateSpeed = obj.optInt("accelerateSpeed");
							globalId = obj.optString("globalId");
							canPlayDuration = obj.optInt("canPlayDuration");

						} catch (Throwable e) {
							e.printStackTrace();
						}

						downloadListenerOut.onDownloadProgress(ids[0], ids[1],
								currentSize, progress, accelerateSpeed,
								totalSize, globalId, canPlayDuration);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}

				}

			}

			@Override
			public final void onDownloadRemoved(String recordId, String url) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						downloadListenerOut.onDownloadOperateFinish(ids[0],
								ids[1], 3, 0, url);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}
				}
			}

			@Override
			public final void onDownloadStarted(String recordId, String url) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						downloadListenerOut.onDownloadOperateFinish(ids[0],
								ids[1], 1, 0, url);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}
				}
			}

			@Override
			public final void onDownloadStateChanged(String recordId,
					int state, String info) {
				// Unlike the other callbacks, this one does not check the captured listener;
				// downloadStateChange fetches the current listener itself.
				String[] ids = Utils.getVidAndFormat(recordId);
				if (ids != null && 2 == ids.length) {
					// Only states 0 to 4 are forwarded; any other state is dropped without
					// logging.
					switch (state) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
						// The unsplit recordId is passed on, and downloadStateChange splits it a
						// second time.
						DownloadTask.downloadStateChange(recordId, state, info);
						break;
					default:
						break;
					}
				} else {
					Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
							"onDownloadStoped error, recordId error recordId "
									+ (TextUtils.isEmpty(recordId) ? "null"
											: recordId));
				}
			}

			@Override
			public final void onDownloadFailedToStop(String recordId,
					int errorCode, String url) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						downloadListenerOut.onDownloadOperateFinish(ids[0],
								ids[1], 2, errorCode, url);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}
				}
			}

			@Override
			public final void onDownloadFailedToStart(String recordId,
					int errorCode, String url) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						downloadListenerOut.onDownloadOperateFinish(ids[0],
								ids[1], 1, errorCode, url);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}
				}
			}

			@Override
			public final void onDownloadFailedToRemove(String recordId,
					int errorCode, String url) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						downloadListenerOut.onDownloadOperateFinish(ids[0],
								ids[1], 3, errorCode, url);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}
				}
			}

			@Override
			public final void onDownloadStoped(String recordId, String url) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						downloadListenerOut.onDownloadOperateFinish(ids[0],
								ids[1], 2, 0, url);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}
				}

			}

			@Override
			public final void switchVideoStorageFailded(String newPath,
					int errCode) {
				if (downloadListenerOut != null) {
					// The failure path forwards errCode, and the success path below passes 0, so a
					// zero code marks a successful switch.
					downloadListenerOut.onSwitchVideoStorage(newPath, errCode);
				}

			}

			@Override
			public final void switchvideoStorageSuccess(String newPath) {
				if (downloadListenerOut != null) {
					downloadListenerOut.onSwitchVideoStorage(newPath, 0);

				}
			}

			@Override
			public final void loadOfflineSuccess(String info) {

				if (downloadListenerOut != null) {
					// The info string is passed through unchanged.
					downloadListenerOut.onLoadOfflineSuccess(info);
				}
			}

			@Override
			public final void onDownloadAdded(String recordId, String url) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						downloadListenerOut.onDownloadOperateFinish(ids[0],
								ids[1], 5, 0, url);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}
				}
			}

			@Override
			public final void onDownloadFailedToAdd(String recordId,
					int errorCode, String url) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						downloadListenerOut.onDownloadOperateFinish(ids[0],
								ids[1], 5, errorCode, url);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}
				}

			}

			@Override
			public final void onVerifyOfflineFailed(String recordId,
					int failCode, long existFileSize) {
				if (downloadListenerOut != null) {
					String[] ids = Utils.getVidAndFormat(recordId);
					if (ids != null && 2 == ids.length) {
						// Forwards the failure code and the size of the file already present for
						// this record.
						downloadListenerOut.onVerifyOfflineFailed(ids[0],
								ids[1], failCode, existFileSize);
					} else {
						Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
								"onDownloadStoped error, recordId error recordId "
										+ (TextUtils.isEmpty(recordId) ? "null"
												: recordId));
					}
				}

			}

			@Override
			public final void onUpdateProcessChanged(int proccessType,
					int currentProccess, int totalProccess, String info,
					IDownloadRecord record) {
				if (downloadListenerOut != null) {
					// Passed straight through with no record id parsing, since this callback takes
					// no record id.
					downloadListenerOut.onUpdateProcessChanged(proccessType,
							currentProccess, totalProccess, info, record);
				}
			}

			@Override
			public final void onDownloadFacadeNetworkChange(int type) {
				if (downloadListenerOut != null) {
					// Network type changes are forwarded unchanged.
					downloadListenerOut.onDownloadFacadeNetworkChange(type);
				}
			}
		};

		// From here on the facade reports all download events to this proxy.
		DownloadFacade.instance().setDownloadListener(downldLister);
	}

	/**
	 * Fetches the listener on every call, so it reaches a listener set after registration. The
	 * error code is always 0, and info takes the url's place in the argument list.
	 */
	static void downloadStateChange(String recordId, int state, String info) {
		IDownloadListener listener = DownloadProxy.getDownloadListener();
		if (listener != null) {
			String[] ids = Utils.getVidAndFormat(recordId);
			if (ids != null && 2 == ids.length) {
				listener.onDownloadStatusChange(ids[0], ids[1], state, 0, info);
			} else {
				Utils.printTag(FILE_NAME, 0, Log.ERROR, TAG,
						"onDownloadStoped error, recordId error recordId "
								+ (TextUtils.isEmpty(recordId) ? "null"
										: recordId));
			}
		}
	}

	public static void loadSuccess() {
		IDownloadListener listener = DownloadProxy.getDownloadListener();
		if (listener != null) {
			// Reports offline load success with an empty info string, unlike loadOfflineSuccess in
			// the proxy, which forwards the facade's info.
			listener.onLoadOfflineSuccess("");
		}
	}

}
