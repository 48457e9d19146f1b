/*
 * On each change notification, queries DownloadManager for one download id. It turns bytes
 * downloaded and total size into a percent, sent to the handler as an UPDATEBANNAR_DOWNLOAD
 * message. The same handler is passed to ContentObserver as the delivery handler and used as the
 * message target. Any exception during the query is reported as arg1 -1. The cursor is closed in
 * every case.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

public class DownloadObserver extends ContentObserver{

    private Handler handler;
    private long downid;
    private Context context;
    private static int UPDATEBANNAR_DOWNLOAD = 7;
    public DownloadObserver(Handler _handler, Context context, long downid) {
        super(_handler);
        handler = _handler;
        this.downid = downid;
        this.context = context;
    }
    
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Filters on the single id given at construction, so at most one row is expected.
        Query query = new Query().setFilterById(downid);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            int downloadIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);  
                int totalIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);  
                while (cursor.moveToNext()) {  
                    long downloadByte = cursor.getLong(downloadIndex);  
                    long totalByte = cursor.getLong(totalIndex);  
                    // A total that is not yet known, reported as -1, or zero is skipped, which
                    // also avoids dividing by zero.
                    if (totalByte <= 0) {
                        continue;
                    }
                    // Scales to 0–99, so a fully downloaded file reports 99. For example, 512 of
                    // 1024 bytes gives 512*99/1024 = 49. The long multiply avoids overflow before
                    // the cast.
                    int n = (int) (downloadByte * 99 / totalByte);
                    Message m = new Message();  
                    m.what = UPDATEBANNAR_DOWNLOAD;
                    m.arg1 = n;
                    handler.sendMessage(m);
                          
                }  
        } catch (Exception e) {  
            QLogUtil.printTag("", 0, 20, "MediaPlayermgr", "DownliadObser onChange");  
            Message m = new Message();  
            m.what = UPDATEBANNAR_DOWNLOAD;
            // -1 tells the handler that the progress query failed.
            m.arg1 = -1;
            handler.sendMessage(m);
                  
        }
        finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return ;

    }
    
    
}
