/*
 * Runnable that attaches the mid-ad view to the display view and then paints that display view
 * opaque black; any exception is swallowed.
 */
package com.tencent.qqlive.multimedia.tvkplayer.videoad;

class AttachAdViewRunnable implements Runnable
{
    AttachAdViewRunnable(TVKVideoMidAdImpl midad)
    {
        outer = midad;
    }

    public void run()
    {
        try
        {
            outer.mAdView.attachTo(outer.mDispView);
            outer.mDispView.setBackgroundColor(0xff000000);
        }
        catch(Exception exception) { }
    }

    final TVKVideoMidAdImpl outer;
}
