/*
 * Downloads a URL over HttpURLConnection straight into a file named Download.DOWNLOADFILENAME and
 * reports percent progress to a Handler. download ensures the public Download directory exists,
 * then opens the stream, which also records the content length in mTotleSize. It then calls
 * writeToSDFromInput, which copies 1 KB chunks, sends UPDATEBANNAR_DOWNLOAD after each chunk and
 * sends 100 on success. download returns 0 when a file was written and -1 when the connection or
 * the write failed. url, mTotleSize, mHandler and mWriteSucess are instance fields shared across
 * these calls, so calls on one instance share that state.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownload
{
    private static final String FILENAME = "HttpDownload";
    private URL url = null;
    /**
     * Set from getContentLength, which returns -1 when the server sends no length. Progress then
     * reports 0 until the end.
     */
    private int mTotleSize = 0;// 文件总大小
    private static final String TAG = "MediaPlayerMgr";
    /**
     * Set to true only after every byte has been read and flushed. Any caught I/O error or close
     * failure clears it.
     */
    private boolean mWriteSucess = false;

    /**
     * 根据URL下载文件，成功返回0，失败返回-1
     */
    @SuppressWarnings("finally")
    public int download(Context context, String urlStr, Handler handler)
    {
        /* 创建目录 */
    	isFileExist();
    	
    	// writeToSDFromInput sends through mHandler without a null check, so mHandler must be set
    	// before that call.
    	mHandler = handler;
        InputStream inputStream = null;
        File resultFile = null;

        try
        {
            inputStream = getInputStreamFromUrl(context, urlStr);
        } catch (IOException e)
        {
            QLogUtil.printTag(FILENAME, 0, 50, TAG, "Download failed");
            e.printStackTrace();
            // A connection failure returns -1 before any file is created.
            return -1;
        }
        try
        {
            // writeToSDFromInput catches its own I/O errors and returns null, so the finally block
            // only has to close the input stream.
            resultFile = writeToSDFromInput(context, inputStream);
        } finally
        {
            try
            {
                inputStream.close();
            } catch (IOException e)
            {
                QLogUtil.printTag(FILENAME, 0, 50, TAG, "close io exception");
            }
        }
        if (resultFile == null)
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

    /**
     * 根据URL得到输入流
     */
    public InputStream getInputStreamFromUrl(Context context, String urlStr) throws IOException
    {
        url = new URL(urlStr);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        InputStream inputStream = urlConn.getInputStream();
        // Read after the stream is opened, so the size is available before writeToSDFromInput
        // starts.
        mTotleSize = urlConn.getContentLength();
        return inputStream;
    }

    private Handler mHandler;
    private static int UPDATEBANNAR_DOWNLOAD = 7;

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File writeToSDFromInput(Context context, InputStream inputStream)
    {
        
        OutputStream outputStream = null;
        File file = null;
        int count = 0;
        mWriteSucess = false;
        try
        {
            try
            {
                // Prefers the path from FileSystem.getProperFile. If that throws or returns null,
                // the public Download directory is used instead.
                file = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", Download.DOWNLOADFILENAME);
            } catch (Exception e)
            {
                file = null;
            }
            if(file == null)
            {
                file = new File(Environment.getExternalStorageDirectory() + "/Download/" +  Download.DOWNLOADFILENAME);
            }
            // Deletes an earlier copy so createNewFile starts from an empty file.
            if (file.isFile() && file.exists()) //判断文件是否存在
                file.delete(); 

            file.createNewFile();
            outputStream = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int temp;
            while ((temp = inputStream.read(buffer)) != -1)
            {
                count = count + temp;
                outputStream.write(buffer, 0, temp);
                Message m = new Message();
                m.what = UPDATEBANNAR_DOWNLOAD;
                // The long multiply prevents int overflow on large files. For example, 1024 of
                // 2048 bytes gives 50, and 30,000,000 bytes times 100 would exceed the int range.
                // An unknown size gives 0.
                m.arg1 = mTotleSize > 0 ? (int) (count * 100L / mTotleSize) : 0;
                mHandler.sendMessage(m);
                
            }	
            outputStream.flush();
            mWriteSucess = true;
        } catch (FileNotFoundException e)
        {
            QLogUtil.printTag(FILENAME, 0, 50, TAG, "download file not found exception");
            e.printStackTrace();
            mWriteSucess = false;
        } catch (IOException e)
        {
            QLogUtil.printTag(FILENAME, 0, 50, TAG, "IO exception");
            e.printStackTrace();
            mWriteSucess = false;
        } finally
        {
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                } catch (IOException e)
                {
                    QLogUtil.printTag(FILENAME, 0, 50, TAG, "close io exception");
                    e.printStackTrace();
                    // A failed close also counts as a failed write, so the method returns null.
                    mWriteSucess = false;
                }
            }
        }

        // 如果没有下载完，就将文件置null。
        if (!mWriteSucess)
        {
            // A partial or failed write returns null, and download turns that into -1. The partly
            // written file is left on disk.
            return null;
        }
        else
        {
            // Sends one final 100 after success, even if the size was unknown and the earlier
            // messages were all 0.
            Message mss = new Message();
            mss.what = UPDATEBANNAR_DOWNLOAD;
            mss.arg1 = 100;
            mHandler.sendMessage(mss);
            QLogUtil.printTag(FILENAME, 0, 50, TAG, "Download finished");
        }
        return file;
    }

    public void isFileExist()
    {
        // mkdirs also creates any missing parent directories. Its boolean result is ignored.
        File dir = new File(Environment.getExternalStorageDirectory() + "/Download/");// 创建目录
        if (!dir.exists())
        {
            dir.mkdirs();
        }
    }
}
