package com.tencent.qqlive.mediaplayer.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Runs on the pooled draw thread. The case numbers equal LogoMgr's LOGO_* constants.
 */
class EventHandler extends Handler {
	final LogoMgr logoMgr;
	public EventHandler(LogoMgr manager,Looper mLooper) {
		super(mLooper);
		logoMgr = manager;
	}
	@Override
	 public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1: // download
         	LogoInfo logoInfo = (LogoInfo) msg.obj;
         	logoMgr.downloadLogo(logoInfo.mLogo,logoInfo.mDefn);
         	break;
		 case 2: // refresh
			 logoMgr.addLogo(msg.arg1,msg.arg2,(ViewGroup) msg.obj);
			 break;
     	 case 6: // redraw
     		logoMgr.reDrawLogo();
     		break;
		case 7: // update view
			// A null view detaches the overlay or image views on the main thread and forgets the
			// container. A non-null view replaces the container without redrawing.
			if(msg.obj == null){
				ThreadUtil.postRunnableOnMainThread(new Runnable() {
					@Override
					public void run() {
						try {
							if(logoMgr.mViewGroup != null){
								if(((IVideoViewBase) logoMgr.mViewGroup).getCurrentDisplayView() instanceof SurfaceView){
									if(logoMgr.mIsDrawing == false){
										logoMgr.mViewGroup.removeView(logoMgr.mBlankSurface);
									}
									logoMgr.mViewGroup = null;
								}else{
									if(logoMgr.mCurrentShowInfos != null){
										for (int i = 0; i < logoMgr.mCurrentShowInfos.size(); i++) {
											if(logoMgr.mViewGroup != null){
												logoMgr.mViewGroup.removeView(logoMgr.mCurrentShowInfos.get(i).mImageView);
											 }
										}
									}
									logoMgr.mViewGroup = null;
								}
								
								logoMgr.mviewW = 0;
								logoMgr.mviewH = 0;
							}
							logoMgr.isInit = false;
						} catch (Exception e) {
						
						}
					}
				});
			}else{
				try {
					logoMgr.mViewGroup = (ViewGroup) msg.obj;
				} catch (Exception e) {
				
				}
			}
			break;
		 case 4: // set mode
      		logoMgr.setXYaxis(msg.arg1);
          	 break;
          case 3: // reset
        	  logoMgr.resetLogo();
        	  break;
          case 5: // release
          	 logoMgr.release();
        	  break;
          default:
          	break;
      }
 }
}
