/*
 * Runnable that tears down the display view: it unregisters the view callback, empties the view,
 * removes it from its parent and clears the outer reference.
 */
package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import android.view.ViewGroup;

class DetachDispViewRunnable implements Runnable
{
    DetachDispViewRunnable(TVKVideoMidAdImpl midad)
    {
        outer = midad;
    }

    public void run()
    {
detach:
        {
            // Does nothing when there is no display view or it has no parent.
            if(outer.mDispView == null || outer.mDispView.getParent() == null)
                break detach;
            outer.mDispView.removeViewCallBack(outer.mViewCallBack);
            outer.mDispView.removeAllViews();
            ((ViewGroup)outer.mDispView.getParent()).removeView(outer.mDispView);
            outer.mDispView = null;
        }
    }
    final TVKVideoMidAdImpl outer;
}
