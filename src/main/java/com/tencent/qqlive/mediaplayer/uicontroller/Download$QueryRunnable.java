package com.tencent.qqlive.mediaplayer.uicontroller;

class Download$QueryRunnable implements Runnable
{
    final Download download;

    Download$QueryRunnable(Download download)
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
