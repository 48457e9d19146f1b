/*
 * Downloads one file over HTTP while Wi-Fi is connected and writes it to a temporary path. It then
 * checks the file's MD5 and renames it to the final name only when the check passes. run does
 * nothing unless the URL is HTTP and vid, fileName, md5 and tmpName are all non-empty. After each
 * attempted request it calls OfflineDownload.stop.
 */
package com.tencent.ads.offline;

import android.text.TextUtils;

import com.tencent.adcore.utility.EncryptUtil;
import com.tencent.adcore.utility.SLog;
import com.tencent.ads.utility.AdIO;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OfflineFetchRunnable implements Runnable {
    private String fileName;
    private String md5;
    private String tmpName;
    private String url;
    private String vid;

    public OfflineFetchRunnable(String vid, String fileName, String tmpName, String url, String md5) {
        this.vid = vid;
        this.fileName = fileName;
        this.tmpName = tmpName;
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public void run() {
        URL url;
        // Wi-Fi is checked here once and then again before every chunk in saveFile.
        if (Utils.isHttpUrl(this.url) && !TextUtils.isEmpty(this.fileName) && !TextUtils.isEmpty(this.vid) && !TextUtils.isEmpty(this.md5) && !TextUtils.isEmpty(this.tmpName) && SystemUtil.isWifiConnected()) {
            try {
                url = new URL(this.url);
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setConnectTimeout(10000);
                // The read timeout copies the connect timeout, 10000 ms.
                httpURLConnection.setReadTimeout(httpURLConnection.getConnectTimeout());
                httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                httpURLConnection.connect();
                int responseCode = httpURLConnection.getResponseCode();
                // Only codes 0 to 399 lead to reading the body; -1 and error codes skip saving, so
                // no temp file is written.
                if (responseCode >= 0 && responseCode < 400) {
                    inputStream = httpURLConnection.getInputStream();
                    saveFile(inputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                AdIO.close(inputStream);
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            // Reached after every request attempt, whether or not a file was saved.
            OfflineDownload.get().stop();
        }
    }

    /**
     * Copies the stream in 8192-byte chunks and counts the bytes in i. The count is used only as a
     * non-empty check before the MD5 comparison.
     */
    private void saveFile(InputStream inputStream) {
        byte[] bArr = new byte[8192];
        File file = new File(this.tmpName);
        FileOutputStream fileOutputStream = null;
        int i = 0;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Download stops as soon as Wi-Fi is lost; the md5 check below rejects partial files
            while (SystemUtil.isWifiConnected()) {
                int read = inputStream.read(bArr, 0, 8192);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
                i += read;
            }
        } catch (Throwable th) {
            SLog.w("download FAIL");
            th.printStackTrace();
        } finally {
            AdIO.close(fileOutputStream);
        }
        SLog.d(this.vid + "--" + i + " " + this.md5);
        // An empty body (i = 0) or an MD5 mismatch skips the rename, leaving the data at tmpName.
        // The hex comparison ignores case.
        if (i > 0 && this.md5.equalsIgnoreCase(EncryptUtil.toMd5(file))) {
            SLog.d("downloadSUC!!!!");
            file.renameTo(new File(this.fileName));
        }
    }
}
