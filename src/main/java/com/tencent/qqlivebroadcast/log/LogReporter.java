/*
 * Packs the log directory into a zip archive. The archive is either streamed as the single part of
 * a multipart POST to an upload URL, or written to a timestamped file under the app's external
 * files directory. Both uploadLog and zipLogs flush XLogUtil first, then pass an output stream to
 * writeLogsToZip. That method picks files through listLogFiles (newest first, capped by
 * maxTotalSize) and appends a logcat dump. The zip is finished but not closed, so the caller still
 * owns and closes the underlying stream.
 */
package com.tencent.qqlivebroadcast.log;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlivebroadcast.log2.XLogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志文件上报类。
 */

public class LogReporter {
	/**
	 * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
	 * threads.
	 */
	private static volatile LogReporter instance = null;
	private LogReporter() {}
	public static LogReporter getInstance() {
		if (instance == null) {
			synchronized (LogReporter.class) {
				if (instance == null) {
					instance = new LogReporter();
				}
			}
		}
		return instance;
	}
	/**
	 * 最大日志总体积，单位B。如果大于此数值，则最老的日志文件会被滤掉。
	 */
	public static long maxTotalSize = 50 * 1024 * 1024;
	/**
	 * Shared by all callers; generateLogId is synchronized because it appends to idBuilder and
	 * then clears it.
	 */
	private static final Random random = new Random();
	private static final StringBuilder idBuilder = new StringBuilder();

	/**
	 * Sorts newest first, which listLogFiles relies on to keep the most recent files when trimming
	 * to maxTotalSize.
	 */
	private static final Comparator<File> timeComparator = new FileTimeComparator();
	/**
	 * 压缩日志时的读写缓存大小，单位B。
	 */
	public static long bufferSize = 4 << 10;

  /**
   * 上传日志到网络
	 * @param reportLogID 日志上报ID。如果为空，会自动生成一个。
	 * @param errcode 错误码
	 * @param logType 日志类型
	 * @param postUri 上传地址
	 * @param params 附加的URL参数，可为null
	 * @return 上传成功返回true
   */
	public boolean uploadLog(String reportLogID, int errcode, int logType, String postUri, Map<String, String> params) {
		DataOutputStream dos;
		InputStream is;
		HttpURLConnection connection;
		try {
			// Flushes buffered log output so the files read by writeLogsToZip are current.
			XLogUtil.flush(true);
			// Open a HTTP connection to the URL
			reportLogID = TextUtils.isEmpty(reportLogID) ? generateLogId() : reportLogID;
			URL url = new URL(buildUploadUrl(postUri, reportLogID, errcode, logType, params));
			connection = (HttpURLConnection) url.openConnection();
			try {
				// Allow Inputs & Outputs
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				// Enable POST method
				connection.setRequestMethod("POST");
				// The boundary in this header must match the delimiter lines written into the body
				// below.
				connection.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=PIHTTPzEyMDUuRLBRFjvsa");
				dos = new DataOutputStream(connection.getOutputStream());
				try {
					dos.writeBytes("--PIHTTPzEyMDUuRLBRFjvsa\r\n");
					dos.writeBytes("Content-Disposition: form-data; name=\"log\"; filename=\"log\""
							+ "\r\n");
					dos.writeBytes("Content-Type: application/gzip" + "\r\n");
					dos.writeBytes("\r\n");

					// Writes the zip bytes directly as the part body; the zip stream is finished
					// but not closed, so dos stays open for the closing boundary.
					writeLogsToZip(XLogUtil.logPath, dos, true);

					dos.writeBytes("\r\n");
					dos.writeBytes("--PIHTTPzEyMDUuRLBRFjvsa--"
							+ "\r\n");
					dos.flush();
					// getResponseCode sends the request and waits for the reply; the body read
					// afterwards only drains the stream.
					Logger.info("LogReporter", "ResponseCode, " + connection.getResponseCode());
					// Read the response
					is = connection.getInputStream();
					try {
						int ch;
						StringBuffer recvbuf = new StringBuffer();
						while (true) {
							ch = is.read();
							if (ch == -1) {
								break;
							}
							recvbuf.append((char) ch);
						}
					} finally {
						is.close();
					}
				} finally {
					dos.close();
				}
			} finally {
				connection.disconnect();
			}
			// Returns true once the exchange completes without an exception, whatever the response
			// code; any exception is logged and yields false.
			return true;
		} catch (Exception ex) {
			Logger.error("LogReporter", "上传失败:" + Log.getStackTraceString(ex));
		}
		return false;
	}

	private static String buildUploadUrl(String postUri,
			String reportLogID, int errcode, int logType, Map<String, String> customParams) {
		StringBuilder sb = new StringBuilder(postUri);
		boolean first = !postUri.contains("?");
		Map<String, String> params = new HashMap<String, String>();
		params.put("reportLogID", "" + reportLogID);
		params.put("errcode", "" + errcode);
		params.put("log_type", "" + logType);	
		params.put("platform", "11");

		if( (customParams != null) && (customParams.size() > 0) ) {
			params.putAll(customParams);
		}

		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (first) {
				sb.append('?');
				first = false;
			} else {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}

	/**
	 * Logs msg as an error, empties .logReport, then writes the zip to a file named from the
	 * current time (yyyy_MM_dd_HH_mm_ss), an underscore, reportLogID and ".zip". Returns that
	 * file, or null if any step throws.
	 */
	public File zipLogs(String reportLogID, String msg) {
		Logger.error("LogReporter", msg);
		FileOutputStream fos = null;
		XLogUtil.flush(true);
		File outputFile = null;
		try {
			// 先清理文件夹
			File rootFile = new File(XLogUtil.appContext
					.getExternalFilesDir(null).getAbsolutePath()
					+ "/.logReport/");
			if (!rootFile.exists()) {
				rootFile.mkdirs();
			}
			// Removes earlier reports so the directory holds only the archive written by this
			// call.
			File[] files = rootFile.listFiles();
			for (File file : files) {
				file.delete();
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			outputFile = new File(XLogUtil.appContext
					.getExternalFilesDir(null).getAbsolutePath()
					+ "/.logReport/", df.format(new Date()) + "_" +reportLogID + ".zip");
			if (!outputFile.exists()) {
				outputFile.createNewFile();
			}
			fos = new FileOutputStream(outputFile);
			writeLogsToZip(XLogUtil.logPath, fos, true);
			fos.flush();
			return outputFile;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Produces "urllog_" plus a seven-digit number: nextInt(9000000) gives 0 to 8999999, so the
	 * suffix runs from 1000000 to 9999999.
	 */
	public static synchronized String generateLogId() {
		idBuilder.append("urllog_").append(1000000 + random.nextInt(9000000));
		String logId = idBuilder.toString();
		idBuilder.setLength(0);
		return logId;
	}

	/**
	 * Returns null when logPath does not exist. Files are taken newest first while the running
	 * total is below maxTotalSize, so the last file added can cross the cap. For example, with the
	 * 50 MiB cap, sizes of 30, 30 and 5 MiB keep the first two (total 60) and drop the third.
	 */
	private static List<File> listLogFiles(String logPath) {
		File from = new File(logPath);
		if (from.exists()) {
			File[] files = from.listFiles();
			List<File> list = new ArrayList<File>(files.length);
			Arrays.sort(files, timeComparator);
			int totalSize = 0;
			for (File file : files) {
				if (totalSize < maxTotalSize) {
					list.add(file);
					totalSize += file.length();
				}
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * Writes nothing at all, not even an empty archive, when there are no log files.
	 */
	private static void writeLogsToZip(String logPath, OutputStream outputStream, boolean includeLogcat) throws IOException {
		List<File> files = listLogFiles(logPath);
		if (files == null || files.size() <= 0) {
			return;
		}
		byte[] buffer = new byte[(int)bufferSize];
		ZipOutputStream zos = new ZipOutputStream(outputStream);
		for (File file : files) {
			ZipEntry entry = new ZipEntry(file.getName());
			entry.setTime(file.lastModified());
			entry.setSize(file.length());
			zos.putNextEntry(entry);
			try {
				BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file));
				try {
					while (true) {
						int size = reader.read(buffer);
						if (size == -1) {
							break;
						}
						zos.write(buffer, 0, size);
					}
				} finally {
					reader.close();
				}
			} finally {
				zos.closeEntry();
			}
		}
		if (includeLogcat) {
			try {
				ZipEntry entry = new ZipEntry("logcat.log");
				// logcat -d dumps the current log buffer and exits, so readLine reaches end of
				// stream.
				java.lang.Process process = Runtime.getRuntime().exec("logcat -d");
				BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(process.getInputStream()) );
				StringBuilder log=new StringBuilder();
				String line ;
				String separator = System.getProperty("line.separator");
				try {
					while( (line = bufferedReader.readLine()) != null ) {
						log.append( line );
						log.append( separator );
					}
				} finally {
					bufferedReader.close();
					process.destroy();
				}
				byte[] bytes = log.toString().getBytes();
				entry.setSize(bytes.length);
				zos.putNextEntry(entry);
				try {
					zos.write(bytes);
				} finally {
					zos.closeEntry();
				}
			} catch(IOException ex) {
				// logcat读取失败时忽略
			}
		}
		zos.flush();
		// finish completes the archive without closing outputStream, leaving that to the caller.
		zos.finish();
	}
}
