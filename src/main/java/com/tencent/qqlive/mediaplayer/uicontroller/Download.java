/*
 * Starts a system DownloadManager download of an APK under a fixed file name and reports
 * completion to a caller-supplied Handler. The constructor deletes earlier copies and enqueues the
 * request into the app's external files directory. If that throws, it retries with the public
 * Downloads directory. startQuery posts a DownloadQueryRunnable carrying the download id after
 * step milliseconds and registers DownloadCompleteReceiver for completion broadcasts. onResume
 * registers the completion and notification-click receivers and restarts querying; onPause stops
 * querying and unregisters both receivers.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.io.File;

public class Download
{

    private DownloadManager downloadManager;
    private static final String TAG = "MediaPlayermgr";
    private static final String FILENAME = "Download";
    /**
     * Shared with DownloadCompleteReceiver, which reads mContext and mHandler directly.
     */
    Context mContext;
    private long mDownloadId;
    Handler mHandler;
    /**
     * Delay in milliseconds before the posted query runnable first runs.
     */
    int step = 100;
    DownloadQueryRunnable runnable = new DownloadQueryRunnable(this);

    @SuppressLint({ "HandlerLeak", "HandlerLeak" })
    Handler handler = new Handler()
    {
        public void handleMessage(Message mss)

        {
            Download.this.startQuery();
        }

    };
    public static final String DOWNLOADFILENAME = "TencentVideo.apk";

    /**
     * Throws Exception("system download error") only when both enqueue attempts fail. The same
     * Request object is reused for the fallback, with only its destination changed.
     */
    public Download(Context context, String url, Handler handler) throws Exception
    {
        mContext = context;
        mHandler = handler;
        
        isFileExist();//文件删除
        
        Request request = new Request(Uri.parse(url));

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        try
        {
            // Allows mobile and Wi-Fi networks but forbids roaming. The file goes to the app's
            // external files directory under download.
            request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI).setAllowedOverRoaming(false)// 移动网络情况下是否允许漫游
                    .setTitle("腾讯视频")// 下载条目标题
                    .setDescription("正在下载")// 下载说明
                    .setDestinationInExternalFilesDir(context, "download", DOWNLOADFILENAME);// 存放路径

            mDownloadId = downloadManager.enqueue(request);
        } catch (Exception e)
        {
            try
            {
                request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI).setAllowedOverRoaming(false)// 移动网络情况下是否允许漫游
                        .setTitle("腾讯视频")// 下载条目标题
                        .setDescription("正在下载")// 下载说明
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOADFILENAME);// 存放路径

                // The fallback destination is the public Downloads directory, which isFileExist
                // also clears beforehand.
                mDownloadId = downloadManager.enqueue(request);
            } catch (Exception e2)
            {
                throw new Exception("system download error");
            }

        }
    }

    public void startQuery()
    {
        // An id of 0 means nothing was enqueued, so no runnable is posted and no receiver is
        // registered.
        if (mDownloadId != 0)
        {
            // Hands the id to the runnable before posting, so the runnable queries the current
            // download.
            runnable.DownID = mDownloadId;
            handler.postDelayed(runnable, step);
            Toast.makeText(mContext, "开始下载", Toast.LENGTH_LONG).show();
            QLogUtil.printTag(FILENAME, 0, 50, TAG, "start download !");
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            mContext.registerReceiver(receiver, filter);
        }
    }

    public void isFileExist()
    {
       
        try{
            // Removes any leftover copy from both possible destinations so the enqueue does not
            // collide with an old file. Errors, including a null external files directory, are
            // caught and printed only.
            File file = new File(Environment.getExternalStorageDirectory() + "/Download/" + DOWNLOADFILENAME);
            if (file.exists())
            {
                file.delete();
            }
            File dir = mContext.getExternalFilesDir("download");// 创建目录
            if (!dir.exists())
            {
                dir.mkdir();
            }
            String filepath = dir + "/" + DOWNLOADFILENAME;
            file = new File(filepath);
            if (file.exists())
            {
                file.delete();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onPause()
    {
        stopQuery();
        // Unregisters both receivers, which assumes both are currently registered, for example by
        // an earlier onResume.
        mContext.unregisterReceiver(receiver);
        mContext.unregisterReceiver(receiver2);
    }

    public void onResume()
    {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mContext.registerReceiver(receiver, filter);

        IntentFilter filter2 = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        mContext.registerReceiver(receiver2, filter2);
        startQuery();
    }

    private void stopQuery()
    {
        handler.removeCallbacks(runnable);
    }

    /**
     * Message code sent to mHandler. DownloadObserver and HttpDownload define the same value 7 in
     * their own fields.
     */
    static int UPDATEBANNAR_DOWNLOAD = 7;

    BroadcastReceiver receiver = new DownloadCompleteReceiver(this);

    public long getmDownloadId()
    {
        return mDownloadId;
    }

    public void lookDownload()
    {
        Intent it = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        mContext.startActivity(it);
    }

    /**
     * Passes straight through to DownloadManager.remove and returns the number of downloads it
     * removed.
     */
    public int removeDownload(long id)
    {
        return downloadManager.remove(id);
    }

    /**
     * When the download notification is clicked, this receiver opens the system's download list.
     */
    BroadcastReceiver receiver2 = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            lookDownload();
        }
    };
}
