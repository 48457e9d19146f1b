/*
 * Asks a CGI whether a newer version of a dynamic module exists and, when the answer is usable,
 * hands the update details to UpdateRev. startGetUpdateInfo moves the work onto a shared scheduled
 * pool. There GetUpdateInfo saves the local config, builds the query URL from LoadConfig data and
 * fetches it through fetchTextFromUrl, which retries on the primary host and then on a
 * "bk"-prefixed backup host. The body is checked by isValidJsonData, then SaveJsonData copies its
 * fields into an UpdateMode for UpdateRev. The module name and the before and after versions are
 * kept in fields, reset on each call, so every report made along the way carries them.
 */
package com.tencent.qqlive.moduleupdate;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKHttpReporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;

/**
 * 模块更新CGI请求类
 * 
 * 功能描述:
 * 负责请求CGI获取更新信息，并解析返回的json数据；
 * 如果返回数据有效，则交给UpdateRev进行更新操作
 */
public class UpdateAssembly {
	private final static String FILENAME = "UpdateAssembly.java";

	// 备份域名前缀
	private final static String bakPrefix    = "bk";
	/**
	 * Attempts per round: three on the original host, then two on the backup host. Neither may
	 * exceed the three entries of the timeout arrays, or the lookup throws inside the attempt and
	 * it counts as a failed try.
	 */
	private final static int[]  retryTimes   = {3,2};
	/**
	 * Indexed by the attempt number within a round, so the third try on the original host waits
	 * 10000 ms to connect and 15000 ms to read.
	 */
	private final static int[]  connectTimeOut = {5000,5000,10000};
	private final static int[]  readTimeOut    = {10000,10000,15000};

	/**
	 * [配置]本地信息类
	 */
	private LoadConfig  mLoadConfig;
	// 当前更新的模块名
	private String      moduleName = "";
	// 模块更新前的版本号
	private String      proxyVerionBefore = "";
	// 模块更新后的版本号
	private String      proxyVersionAfter = "";
	// 工具与数据上报类
	private ReportInfo mReportInfo;
	
	/**
	 * [获取更新]更新数据接收类
	 */
	private UpdateRev mUpdateRev;
	
	/**
	 * [文件更新]文件下载校验类
	 */
	private CheckFile mCheckFile;
	
	public Lock lock = new ReentrantLock();
	public boolean isWait = false;
	
	/**
	 * 构造函数
	 * 为类设置本地信息类LoadConfig的引用支持
	 * @param rev
	 */
	public UpdateAssembly(UpdateRev rev, LoadConfig config, CheckFile checkFile){
		mReportInfo = ReportInfoFactory.getReportInfo();
		
		mUpdateRev = rev;
		mCheckFile = checkFile;
		mLoadConfig = config;
	}
	
	/**
	 * 开始获取更新信息
	 * @param mInfo
	 */
	public void startGetUpdateInfo(final ModuleInfo mInfo){
		ScheduledExecutorService mTaskScheduledThreadPool = TVKThreadUtil.getScheduledExecutorServiceInstance();
		mTaskScheduledThreadPool.execute(new Runnable() {
			
			@Override
			public void run() {
				// Locks only this Runnable, which is created anew for each call; calls are
				// serialized by GetUpdateInfo being synchronized on the UpdateAssembly.
				synchronized(this){
					try {
						GetUpdateInfo(mInfo);
					} catch (InterruptedException e) {
						ModuleUpdateLog.printTag(FILENAME, 0, 6, "ModuleUpdate", e.toString());
					}
				}
			}
		});
	}

	/**
	 * Failure codes sent to the listener: 5 when the name or version is empty or no URL was built,
	 * 2 when the response fails isValidJsonData, and SaveJsonData's own codes otherwise. A
	 * Throwable here is logged and reported, but the listener is not called.
	 */
	final synchronized void GetUpdateInfo(ModuleInfo mInfo) throws InterruptedException {
		if (mInfo == null) {
			return;
		}

		String urlString = "";
		
		// 保存本地配置信息
		mLoadConfig.SaveLocalInfo();

		try{
			// Cleared first so a report raised by this run never carries the previous module's
			// name or versions.
			moduleName  = "";
			proxyVerionBefore = "";
			proxyVersionAfter = "";
			
			if(mInfo != null && ((!TextUtils.isEmpty(mInfo.getModuleNameString())))
					&& ((!TextUtils.isEmpty(mInfo.getModuleVersionString())))){
				urlString = AddUrlInfo(mInfo.getModuleNameString(), mInfo.getModuleVersionString());

				moduleName = mInfo.getModuleNameString();
				proxyVerionBefore = mInfo.getModuleVersionString();

				if(!TextUtils.isEmpty(urlString)){
					String dataToJson = fetchTextFromUrl(urlString);
					if (!isValidJsonData(dataToJson)) {
						ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
								"GetUpdateInfo(): 模块 " + moduleName + " 无效json：" + dataToJson);
						mReportInfo.Report(286, 1, 4, 3,
								proxyVerionBefore, proxyVersionAfter, moduleName, 0);

						if (mInfo != null && mInfo.getModuleUpdateListener() != null)
							mInfo.getModuleUpdateListener().onFailed(2);

					} else {
						// Success is reported only when SaveJsonData passed the data on to
						// UpdateRev; on its failures it has already told the listener.
						if(SaveJsonData(dataToJson, mInfo.getModuleUpdateListener())) {
							mReportInfo.Report(16385, 2, 4, 1, proxyVerionBefore, proxyVersionAfter, moduleName, 0);
							TVKHttpReporter.reportDuration(null, 10014, urlString, 0, 0, 1, 200);
						}	
					}
				}else{
					if(mInfo != null && mInfo.getModuleUpdateListener() != null)
						mInfo.getModuleUpdateListener().onFailed(5);
				}
			}else{
				if(mInfo != null && mInfo.getModuleUpdateListener() != null)
					mInfo.getModuleUpdateListener().onFailed(5);
			}
		}catch(Throwable e){
			ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
					"GetUpdateInfo(): CGI request failed" + e.toString());	

			mReportInfo.Report(512, 1, 4, 2,
					proxyVerionBefore, proxyVersionAfter, moduleName, 0);
					
			TVKHttpReporter.reportException(10014, urlString, e, false, 1);
		}
	}

	/**
	 * Proceeds only when error_msg is missing or empty, since optString yields "" for a missing
	 * key, so any message, "no record" included, gives onFailed(1). All five fields must be
	 * non-empty to build the UpdateMode; otherwise, or if parsing throws, the listener gets
	 * onFailed(4). Returns true only after startSendAndRecv was called.
	 */
	private boolean SaveJsonData(String content, IModuleUpdateListener listener){
		String jsonData = content;

		try {
			JSONObject bar;
			if(jsonData.startsWith("QZOutputJson=")){
				bar = new JSONObject(jsonData.replace("QZOutputJson=", ""));
			}else{
				bar = new JSONObject(jsonData);
			}
			String errmsg = bar.optString("error_msg");
			if(!(errmsg.equals("no record")) && TextUtils.isEmpty(errmsg)){
				String dialogUrl = bar.optString("c_so_url");
				String soName = bar.optString("c_so_name");
				String soUpdateVer = bar.optString("c_so_update_ver");
				String soMd5 = bar.optString("c_so_md5");
				String responseCode = bar.optString("ret");
				// Stored before the field check so the failure report below also carries the
				// offered version.
				proxyVersionAfter = soUpdateVer;

				if(!TextUtils.isEmpty(dialogUrl) && !TextUtils.isEmpty(soName) && !TextUtils.isEmpty(soUpdateVer) && !TextUtils.isEmpty(soMd5) && !TextUtils.isEmpty(responseCode)) {
					UpdateMode mSet = new UpdateMode();
					mSet.setUpdateUrl(dialogUrl);
					mSet.setModuleNameString(soName);
					mSet.setModuleVersionString(soUpdateVer);
					mSet.setModuleMD5String(soMd5);
					mSet.setIsNeedUpdateString(responseCode);

					// 开始接收数据	
					mUpdateRev.startSendAndRecv(mSet, listener);

					ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
							"SaveJsonData(): CGI 接收到有更新文件模块名：" + soName + "；可以更新的版本号：" 
									+ soUpdateVer);
					return true;
				} else {
					ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
							"SaveJsonData(): json invalid");	
					mReportInfo.Report(275, 1,
							4, 3,proxyVerionBefore, proxyVersionAfter, moduleName, 0);
					if(listener != null) {
						listener.onFailed(4);
					}
					return false;
				}
			} else {
				ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
						"GetUpdateInfo(): 模块 " + moduleName + " 无对应的升级信息");
				if(listener != null) {
					listener.onFailed(1);
				}
				return false;
			}
		} catch (Throwable e){
			mReportInfo.Report(275, 1,
					4, 3,
					proxyVerionBefore, proxyVersionAfter, moduleName, 0);
			if (null != listener){
				listener.onFailed(4);			
			}
			return false;
		}
	}

	/**
	 * Returns the first non-empty body, or "" once all five attempts (three primary, two backup)
	 * fail. A status above 300 or a thrown error moves on to the next attempt, and each attempt
	 * closes its stream and disconnects in finally. Because every read line gets "\n" appended,
	 * any body with at least one line counts as non-empty.
	 */
	private String fetchTextFromUrl(String serverAddress) {
		String result = "";
		Throwable ex = null;
		int retryTime = 0;

		setHttpProPerty();

		for(int i = 0; i < 2; i++){
			String address = serverAddress;
			if (i == 1) {
				address = getBkDomain(serverAddress);
				ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate", "请求备份域名:"+address);
			}

			for (int j = 0; j < retryTimes[i]; j++ ){
				ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate", " 第"+(j+1)+" 次CGI请求:"+address);
				long begin = System.currentTimeMillis();
				InputStream text = null;
				HttpURLConnection httpConnection = null;
				try {
					URL url = new URL(address);
					if(address.contains("https")) {
                        httpConnection = (HttpsURLConnection) url.openConnection();
                        ((HttpsURLConnection) httpConnection).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
					} else
                        httpConnection = (HttpURLConnection) url.openConnection();

                    // 链接失败
					if (httpConnection == null)
						continue;
					
					httpConnection.setConnectTimeout(connectTimeOut[j]);
					httpConnection.setReadTimeout(readTimeOut[j]);
					// 设置请求方法
					httpConnection.setRequestMethod("GET"); 
					// 获取响应码，大于300视为不可用
					int code = httpConnection.getResponseCode();
					
					if (code > 300) {
						ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
								" 返回代码code：" + -1 + " 不可用");
						// continue skips the result check and the duration report below, but
						// finally still closes the stream and connection.
						continue;
					}
					
					// 获取服务器端响应数据，存到本地内部
					text = httpConnection.getInputStream();

					InputStreamReader isr = new InputStreamReader(text);
					BufferedReader bufReader = new BufferedReader(isr);
					StringBuffer bufStrBuff = new StringBuffer();
					String line = null;
					while ((line = bufReader.readLine()) != null) {
						bufStrBuff.append(line);
						bufStrBuff.append("\n");
					}
					// 组装结果
					result = result + bufStrBuff.toString();
					
					ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
							"【connect】连接时间：" + (System.currentTimeMillis() - begin)+ "返回数据：" + result);
					
				} catch (MalformedURLException e) {
					mReportInfo.Report(4352, 1,
							4, 2,
							proxyVerionBefore, proxyVersionAfter, moduleName, 0);

					ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
							"CGI请求失败:【ClientProtocolException】" + e.toString());
					ex = e;
					retryTime++;
					ModuleUpdateLog.printTag(FILENAME, 0, 6, "ModuleUpdate", e.toString());
				} catch (IOException e) {
					mReportInfo.Report(4354, 1,
							4, 2,
							proxyVerionBefore, proxyVersionAfter, moduleName, 0);
					ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
							"CGI请求失败:【IOException】" + e.toString());
					ex = e;
					retryTime++;
					ModuleUpdateLog.printTag(FILENAME, 0, 6, "ModuleUpdate", e.toString());
				} catch (Throwable e) {
					ModuleUpdateLog.printTag(FILENAME, 0, 6, "ModuleUpdate", e.toString());
					mReportInfo.Report(4355, 1,
							4, 2,
							proxyVerionBefore, proxyVersionAfter, moduleName, 0);
					ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
							"CGI请求失败:【Throwable】" + e.toString());
					ex = e;
					retryTime++;
					ModuleUpdateLog.printTag(FILENAME, 0, 6, "ModuleUpdate", e.toString());
				} finally{
					if (text != null) {
						try {
							text.close();
						} catch (IOException e) {
							ModuleUpdateLog.printTag(FILENAME, 0, 6, "ModuleUpdate", e.toString());
						}
					}
					// 断开连接
					if (httpConnection != null) {
						httpConnection.disconnect();
					}
				}

				// ex is the last exception from an earlier attempt (null if none) and retryTime
				// counts those failures; both are reported with the successful address.
				if(!result.isEmpty()){
					TVKHttpReporter.reportException(10013, address, ex, true, retryTime);
					return result;
				}
				// Reports the failed attempt's elapsed time together with its index j within the
				// round.
				TVKHttpReporter.reportDuration(null, 10013, address, (int)(System.currentTimeMillis() - begin), 0, j, 200);
			}
		}

		return "";

	}
	
	private String getBkDomain(String domain){
		String bkdomain = "";
		
		if (TextUtils.isEmpty(domain)) {
			return bkdomain;
		}
		
		try {
			String host = Uri.parse(domain).getHost();
			if (host != null)
				bkdomain = domain.replace(host, bakPrefix + host);
			else
				bkdomain = domain;
		}catch (Throwable e){
			bkdomain = domain;
		}
		
		return bkdomain;
	} 
	
	/**
	 * These are process-wide system properties, so the keep-alive settings apply to every
	 * HttpURLConnection in the process, not just this request.
	 */
	private void setHttpProPerty(){
		System.setProperty("http.keepAlive", "true");
		System.setProperty("http.maxConnections", "100");	
	}

	/**
	 * 判断返回的Json数据是否有效
	 *
	 * @param content
	 * @return true表示有效，false表示无效
	 */
	private boolean isValidJsonData(String content) {
		// Strips the "QZOutputJson=" text, then accepts when "ret" is present and reads as 0,
		// otherwise when "code" is present and reads as 0, otherwise whenever the object parses;
		// "ret" wins when both exist. optInt falls back to 0 for a value it cannot read as a
		// number, so such a value also passes. Empty or unparsable content gives false.
		boolean isValid = false;

		try {
			if (!TextUtils.isEmpty(content)) {
				String jsonData = content;

				if (jsonData.startsWith("QZOutputJson=")) {
					jsonData = jsonData.replace("QZOutputJson=", "");
				}

				JSONObject bar = new JSONObject(jsonData);
				if(bar.has("ret")) {
					int ret = bar.optInt("ret", 0);
					if(ret == 0) isValid = true;
				} else if (bar.has("code")) {
					int code = bar.optInt("code", 0);
					if(code == 0) isValid = true;
				} else {
					isValid = true;
				}
			}
		} catch (Throwable t) {
			ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate",
					"[isValidJsonData] when close stream, throw exception = " + t.toString());
		}

		return isValid;
	}

	private String AddUrlInfo(String moduleName, String moduleVersion){
		String urlString = "";
		
		urlString =  "https://"
		+ mLoadConfig.getLocalInfo().getRequestURLString() 
		+ mLoadConfig.getLocalInfo().getSrvPathString()		
		+ "&app_version_name=" 
		+ mLoadConfig.getLocalInfo().getAppVersionNameString()
		+ "&app_version_build="
		+ mLoadConfig.getLocalInfo().getAppVersionBuildString()
		// 所更新模块的模块名
		+ "&so_name="
		+ moduleName
		// 所更新模块的模块本地版本号
		+ "&so_ver="
		+ moduleVersion
		+ "&app_id="
		+ mLoadConfig.getLocalInfo().getAppIDString()	
		+ "&sdk_version="
		+ mLoadConfig.getLocalInfo().getSdkVersionString()	
		+ "&imsi="
		+ mLoadConfig.getLocalInfo().getImsiString()	
		+ "&mac="
		+ mLoadConfig.getLocalInfo().getMacString()	
		+ "&numofcpucore="
		+ mLoadConfig.getLocalInfo().getNumofcpucoreString()
		+ "&cpufreq="
		+ mLoadConfig.getLocalInfo().getCpufreqString()		
		+ "&cpuarch="
		+ mLoadConfig.getLocalInfo().getCpuarchString()	
		+ "&market_id="
		+ mLoadConfig.getLocalInfo().getMarketIDString()
		+ "&randnum="
		+ mLoadConfig.getLocalInfo().getRandnum()
		+ "&model="
		+ mLoadConfig.getLocalInfo().getModelString()
		+ "&sysver="
		+ mLoadConfig.getLocalInfo().getSysverString()
		+ "&qq="
		+ mLoadConfig.getLocalInfo().getQqString()
		+ "&device_id="
		+ mLoadConfig.getLocalInfo().getDeviceIDString()		
		+ "&guid="
		+ mLoadConfig.getLocalInfo().getGuidString()
		+ "&platform="
		+ mLoadConfig.getLocalInfo().getPlatformString()
		+ "&sdtfrom="
		+ mLoadConfig.getLocalInfo().getSdtformString();
		ModuleUpdateLog.printTag(FILENAME, 0, 4, "ModuleUpdate", 
					"添加请求CGI：" + urlString);
		
		return urlString;
	}
}
