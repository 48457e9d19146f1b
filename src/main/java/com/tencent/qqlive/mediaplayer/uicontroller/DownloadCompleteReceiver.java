/*
 * Handles the completion broadcast for a Download. It reads the finished download id from the
 * intent, queries DownloadManager for that row and, if the status is successful, logs the local
 * URI. It then sends UPDATEBANNAR_DOWNLOAD with arg1 100 to the Download's handler.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class DownloadCompleteReceiver extends BroadcastReceiver
{
    final Download download;

    DownloadCompleteReceiver(Download download)
    {
        this.download = download;
    }

    public void onReceive(Context context, Intent intent)
    {

    	DownloadManager downloadManager = (DownloadManager) download.mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    	
        String action = intent.getAction();

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
        {
            long downloadId = 0;
            try
            {
                // A missing extra yields 0. An exception ends handling without querying anything.
                downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            } catch (Exception e)
            {
                return;
            }
            Query query = new Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            // An empty result sends no message. The cursor is still closed below.
            if (c.moveToFirst())
            {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex))
                {
                	QLogUtil.printTag("Download", 0, 50, "MediaPlayermgr",
                			"get file complete: " + c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));

                    Message m = new Message();
                    m.what = Download.UPDATEBANNAR_DOWNLOAD;
                    // 100 marks completion, matching the final value HttpDownload sends on
                    // success.
                    m.arg1 = 100;
                    // A Download constructed with a null handler logs the completion but sends
                    // nothing.
                    if (download.mHandler != null)
                        download.mHandler.sendMessage(m);

                }
            }
            c.close();
        }
    }
}
