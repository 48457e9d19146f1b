/*
 * When run, posts the download's runnable to its handler again, delayed by the download's step
 * value.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class DownloadQueryRunnable implements Runnable
{
    final Download download;

    DownloadQueryRunnable(Download download)
    {
        this.download = download;
    }

    public long DownID;

    @Override
    public void run()
    {
        download.handler.postDelayed(download.runnable, download.step);
    }
}
