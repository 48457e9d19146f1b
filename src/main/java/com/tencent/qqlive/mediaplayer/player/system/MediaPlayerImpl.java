/*
 * MediaPlayer subclass whose finalize and setDisplay catch any Exception from the parent call and
 * log it under the MediaPlayerMgr tag instead of rethrowing it.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

public class MediaPlayerImpl extends MediaPlayer {

	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Exception e) {
			QLogUtil.e("MediaPlayerMgr", e);
		}
	}
	@Override
	public void setDisplay(SurfaceHolder holder) {
		try {
			super.setDisplay(holder);
		} catch (Exception e) {
			QLogUtil.e("MediaPlayerMgr", e);
		}
	}
}
