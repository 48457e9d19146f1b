/*
 * Runs logo messages on the pooled draw thread and sends each one either to a DynamicsLogoMgr or
 * to a LogoMgr. The constructor used decides the target: exactly one of owner and logoMgr is
 * non-null, and a non-null logoMgr sends every message to handleLogoMgrMessage. Both switches call
 * the manager's methods directly, except code 7. Code 7 with a view sets the manager's view group;
 * without one it detaches the current group on the main thread.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Runs DynamicsLogoMgr's LOGO_* messages on the draw thread. The case numbers must stay in step
 * with those constants.
 * Runs on the pooled draw thread. The case numbers equal LogoMgr's LOGO_* constants.
 * One handler serves one owner: a DynamicsLogoMgr or a LogoMgr.
 */
class EventHandler extends Handler {
  /**
   * Exactly one of these two is non-null, fixed by the constructor.
   */
  final DynamicsLogoMgr owner;
  final LogoMgr logoMgr;

  public EventHandler(final DynamicsLogoMgr dynamicsLogoMgr, Looper looper) {
    super(looper);
    owner = dynamicsLogoMgr;
    logoMgr = null;
  }

	public EventHandler(LogoMgr manager,Looper mLooper) {
		super(mLooper);
		logoMgr = manager;
		owner = null;
	}

  @Override
  public void handleMessage(Message msg) {
    // A LogoMgr handler never reaches the owner switch, where owner is null.
    if (logoMgr != null) {
      handleLogoMgrMessage(msg);
      return;
    }
    switch (msg.what) {
      // The LogoInfo was built by DynamicsLogoMgr.onEvent for event 0.
      case 1: {
        owner.downloadLogo(((LogoInfo) msg.obj).mActionUrl, ((LogoInfo) msg.obj).mVid);
      }
      break;
      case 2: {
        owner.addLogo(msg.arg1, msg.arg2, (ViewGroup) msg.obj);
      }
      break;
      case 3: {
        owner.resetLogo();
      }
      break;
      case 6: {
        owner.reDrawLogo();
      }
      break;
      case 5: {
        owner.release();
      }
      break;
      case 4: {
        owner.setXYaxis(msg.arg1);
      }
      break;
      case 7: {
        // A null view means detach: the group is captured now and isInit is cleared, so the next
        // addLogo rebuilds the overlay and timer.
        if (msg.obj == null) {
          final ViewGroup detached = owner.mViewGroup;
          owner.isInit = false;
          ThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
              try {
                if (detached != null) {
                  if (!PlayerStrategy.IS_TV && ((IVideoViewBase) detached).getCurrentDisplayView() instanceof SurfaceView) {
                    if (!owner.mIsDrawing) {
                      detached.removeView(owner.mBlankSurface);
                    }
                  } else if (owner.mCurrentDynamicsInfos != null
                      && owner.mCurrentDynamicsInfos.getScenes() != null) {
                    for (int i = 0; i < owner.mCurrentDynamicsInfos.getScenes().size(); i++) {
                      detached.removeView(owner.mCurrentDynamicsInfos.getScenes().get(i).getmImageView());
                    }
                  }
                  // Only clears the state and timer if no newer group was set in the meantime, so
                  // a message arriving during this post is not undone.
                  if (owner.mViewGroup == detached) {
                    owner.mViewGroup = null;
                    if (owner.mLogoTimer != null) {
                      owner.mLogoTimer.cancel();
                      owner.mLogoTimer = null;
                    }
                    owner.mviewW = 0;
                    owner.mviewH = 0;
                  }
                }
              } catch (Exception e) {
              }
            }
          });
        } else {
          try {
            // A new group replaces the old one without a redraw; the next addLogo or redraw uses
            // it.
            owner.mViewGroup = (ViewGroup) msg.obj;
          } catch (Exception e) {

          }
        }
      }
      break;
      default:
        break;
    }
  }

	/**
	 * The LogoMgr path uses the same numeric codes; its download takes the logo list and
	 * definition from LogoInfo.
	 */
	private void handleLogoMgrMessage(Message msg) {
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
			if(msg.obj == null){
				final ViewGroup detached = logoMgr.mViewGroup;
				logoMgr.isInit = false;
				ThreadUtil.postRunnableOnMainThread(new Runnable() {
					@Override
					public void run() {
						try {
							if(detached != null){
								// Unlike the DynamicsLogoMgr path, this checks no TV flag and
								// leaves the timer running.
								if(((IVideoViewBase) detached).getCurrentDisplayView() instanceof SurfaceView){
									if(logoMgr.mIsDrawing == false){
										detached.removeView(logoMgr.mBlankSurface);
									}
									if(logoMgr.mViewGroup == detached){
										logoMgr.mViewGroup = null;
									}
								}else{
									if(logoMgr.mCurrentShowInfos != null){
										for (int i = 0; i < logoMgr.mCurrentShowInfos.size(); i++) {
											detached.removeView(logoMgr.mCurrentShowInfos.get(i).mImageView);
										}
									}
									if(logoMgr.mViewGroup == detached){
										logoMgr.mViewGroup = null;
									}
								}
								
								// The size is zeroed only when the group was actually cleared,
								// which forces the next addLogo to redraw.
								if(logoMgr.mViewGroup == null){
									logoMgr.mviewW = 0;
									logoMgr.mviewH = 0;
								}
							}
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
