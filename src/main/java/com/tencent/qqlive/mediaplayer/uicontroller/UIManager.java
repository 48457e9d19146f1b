/*
 * Hosts the player's overlay views in one FrameLayout and swaps them as playback moves through its
 * stages. Which views appear depends on the global UIconfig scheme, captured once at construction,
 * and on the mHaveController flag, which is re-read from UIconfig.mCurrentConfig on each call.
 * startPlay puts the controller back. stopPlay and tryPlayComplete replace it with a
 * recommendation or limit-play view. playerror replaces everything with an error view on the main
 * thread, while the loading and DLNA methods layer extra views over the controller. Child views
 * come from factory classes, and the UIControllerListener supplies video info, recommendation data
 * and the recommendation request state.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.uicontroller.dlna.api.IDlnaController;
import com.tencent.qqlive.mediaplayer.uicontroller.dlna.api.IDlnaFactoryCreate;
import com.tencent.qqlive.mediaplayer.uicontroller.limitPlayController.api.ILimitPlayView;
import com.tencent.qqlive.mediaplayer.uicontroller.limitPlayController.api.LimiteViewFactoryCreate;
import com.tencent.qqlive.mediaplayer.uicontroller.playerController.api.ControllerViewFactoryCreate;
import com.tencent.qqlive.mediaplayer.uicontroller.playerController.api.ILoading;
import com.tencent.qqlive.mediaplayer.uicontroller.playerController.api.IMediaControllerView;
import com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api.IVideoCompleteView;
import com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api.IVideoCompleteViewNew;
import com.tencent.qqlive.mediaplayer.uicontroller.recommendController.api.RecommendViewFactoryCreate;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

/**
 * Serves both as the parent view and as the owner of each overlay object, so every child swap goes
 * through methods of this class.
 */
public class UIManager extends FrameLayout {

    private UIconfig.CONFIG mConfig;
    /**
     * Snapshot of UIconfig.mScheme taken in the constructor; later changes to the global scheme
     * are not seen by this instance.
     */
    private UIconfig.SCHEME mStyle;

    /**
     * Created in initView for the common and recommend styles, recreated on every startPlay in the
     * limit style, or lazily by showController.
     */
    IMediaControllerView mMediaControllerView;
    private IDlnaController mDlnaControllerView;
    private ILoading mLoading;
    private IVideoCompleteView mVideoCompleteView;
    private IVideoCompleteViewNew mVideoCompleteViewNew;
    private ILimitPlayView mLimitPlayView;

    /**
     * While true, ShowLoading and HideLoading do nothing, so a DLNA session is not covered or
     * altered by the loading view.
     */
    private Boolean mIsDlnaShowing = false;

    Context mContext;

    /**
     * Passed to the controller's startInit; if setmActivityContext has not been called before
     * startPlay, startInit receives null.
     */
    private Context mActivityContext;

    /**
     * The listener is stored before initView runs, because later methods such as startPlay and
     * stopPlay read it from the field.
     */
    public UIManager(final Context context, final UIControllerListener playerLis) {
        super(context);
        this.mContext = context;
        mConfig = UIconfig.mCurrentConfig;
        mStyle = UIconfig.mScheme;
        this.mPlayerLis = playerLis;
        initView(playerLis);
    }

    /**
     * The common and recommend styles both build a controller with the flags false and true; the
     * limit style builds nothing here and leaves creation to startPlay.
     */
    private void initView(final UIControllerListener playerLis) {
        if(UIconfig.mCurrentConfig.mHaveController) {
            if(mStyle == UIconfig.SCHEME.COMMON_STYLE) {
                mMediaControllerView = (IMediaControllerView) ControllerViewFactoryCreate.createMediaControllerView(mContext, playerLis, false, true);
                if (mMediaControllerView != null) {
                    mMediaControllerView.addViewTo(this);
                }
            }
            if(mStyle == UIconfig.SCHEME.RECOMMAND_STYLE) {
                mMediaControllerView = (IMediaControllerView) ControllerViewFactoryCreate.createMediaControllerView(mContext, playerLis, false, true);
                if (mMediaControllerView != null) {
                    mMediaControllerView.addViewTo(this);
                }
            }
            if(mStyle == UIconfig.SCHEME.LIMIT_STYPE) {

            }
        }
    }

    /**
     * Each branch clears all children first, which drops any leftover recommendation, error, limit
     * or loading view before the controller is re-added. The timer starts only when the listener
     * or its video info is missing, or when the play type is not 1. For example, with play type 1
     * the controller is added and startInit is called, but playTimer is skipped.
     */
    public void startPlay() {
        if(mStyle == UIconfig.SCHEME.COMMON_STYLE) {
            removeAllViews();
            if (mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController) {
                mMediaControllerView.addViewTo(this);
                if (mPlayerLis == null || mPlayerLis.getVideoInfoUI() == null || mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
                    mMediaControllerView.playTimer();
                }
                mMediaControllerView.startInit(mActivityContext);
            }
        }
        if(mStyle == UIconfig.SCHEME.RECOMMAND_STYLE) {
            removeAllViews();
            if (mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController) {
                mMediaControllerView.addViewTo(this);
                if (mPlayerLis == null || mPlayerLis.getVideoInfoUI() == null || mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
                    mMediaControllerView.playTimer();
                }
                mMediaControllerView.startInit(mActivityContext);
            }
        }
        // Unlike the other styles, the limit style replaces mMediaControllerView with a new
        // instance (flags true, false) on every call.
        if(mStyle == UIconfig.SCHEME.LIMIT_STYPE) {
            removeAllViews();
            if(UIconfig.mCurrentConfig.mHaveController) {
                mMediaControllerView = (IMediaControllerView) ControllerViewFactoryCreate.createMediaControllerView(mContext, mPlayerLis, true, false);
                if (mMediaControllerView != null) {
                    mMediaControllerView.addViewTo(this);
                }
                if (mPlayerLis == null || mPlayerLis.getVideoInfoUI() == null || mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
                    if (mMediaControllerView != null) {
                        mMediaControllerView.playTimer();
                    }
                }
                if (mMediaControllerView != null) {
                    mMediaControllerView.startInit(mActivityContext);
                }
            }
        }
    }

    /**
     * When onlyStopTime is true, only the timer stops and the view tree is left alone, whatever
     * the style.
     */
    public void stopPlay(final boolean onlyStopTime, final boolean isComplete) {
        if(onlyStopTime) {
            if(mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController) {
                if(mPlayerLis == null || mPlayerLis.getVideoInfoUI() == null || mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
                    if(mMediaControllerView != null) {
                        mMediaControllerView.stopTimer();
                    }
                }
            }
        } else {
            // The common style only stops the timer; the controller stays on screen after playback
            // ends.
            if(mStyle == UIconfig.SCHEME.COMMON_STYLE) {
                if(mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController) {
                    if(mPlayerLis == null || mPlayerLis.getVideoInfoUI() == null || mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
                        if(mMediaControllerView != null) {
                            mMediaControllerView.stopTimer();
                        }
                    }
                }
            }
            // The recommend style stops the timer without the play-type check and clears the
            // views, so the completion view drawn next is the only child.
            if(mStyle == UIconfig.SCHEME.RECOMMAND_STYLE) {
                if(mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController) {
                    mMediaControllerView.stopTimer();
                    removeAllViews();
                }
                // A recommendation that has already been fetched is shown at once. Otherwise the
                // request state decides: NO_REQUEST triggers preLoading and marks NEED_REQUEST,
                // REQUESTING marks JUST_NEED_SHOW, and any other state does nothing.
                if(mPlayerLis != null) {
                    final RecommendInfo recommendInfo = mPlayerLis.getRecommendInfo();
                    if(recommendInfo != null) {
                        // mUseNewRecommend chooses between the two completion views; only the new
                        // one is consulted later by dealOntouch.
                        if(UIconfig.mCurrentConfig.mUseNewRecommend) {
                            mVideoCompleteViewNew = (IVideoCompleteViewNew) RecommendViewFactoryCreate.createVideoCompleteViewNew(mContext, recommendInfo, mPlayerLis);
                            if(mVideoCompleteViewNew != null) {
                                mVideoCompleteViewNew.addViewTo(this);
                            }
                        } else {
                            mVideoCompleteView = (IVideoCompleteView) RecommendViewFactoryCreate.createVideoCompleteView(mContext, recommendInfo, mPlayerLis);
                            if(mVideoCompleteView != null) {
                                mVideoCompleteView.addViewTo(this);
                            }
                        }
                    } else {
                        final UIControllerListener.RECOMMANDSTATE requestState = mPlayerLis.getRecommandState();
                        if (requestState == UIControllerListener.RECOMMANDSTATE.NO_REQUEST) {
                            mPlayerLis.preLoading();

                            mPlayerLis.setNeedShow(UIControllerListener.RECOMMANDSTATE.NEED_REQUEST);
                        } else if (requestState == UIControllerListener.RECOMMANDSTATE.REQUESTING) {

                            mPlayerLis.setNeedShow(UIControllerListener.RECOMMANDSTATE.JUST_NEED_SHOW);
                        }
                    }
                }
            }
            // With isComplete true, the limit style shows a limit-play view created with the flag
            // true, the same as tryPlayComplete. With false, it follows the recommend style's
            // recommendation path.
            if(mStyle == UIconfig.SCHEME.LIMIT_STYPE) {
                if(isComplete) {
                    if (mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController) {
                        if (mPlayerLis == null || mPlayerLis.getVideoInfoUI() == null || mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
                            if(mMediaControllerView != null) {
                                mMediaControllerView.stopTimer();
                            }
                        }
                        removeAllViews();
                    }
                    mLimitPlayView = (ILimitPlayView) LimiteViewFactoryCreate.createLimitPlayView(mContext, mPlayerLis, true);
                    if (mLimitPlayView != null) {
                        mLimitPlayView.addViewTo(this);
                    }
                } else {
                    if (mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController) {
                        if (mPlayerLis == null || mPlayerLis.getVideoInfoUI() == null || mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
                            if(mMediaControllerView != null) {
                                mMediaControllerView.stopTimer();
                            }
                        }
                        removeAllViews();
                    }
                    if(mPlayerLis != null) {
                        final RecommendInfo recommendInfo = mPlayerLis.getRecommendInfo();
                        if(recommendInfo != null) {
                            if(UIconfig.mCurrentConfig.mUseNewRecommend) {
                                mVideoCompleteViewNew = (IVideoCompleteViewNew) RecommendViewFactoryCreate.createVideoCompleteViewNew(mContext, recommendInfo, mPlayerLis);
                                if(mVideoCompleteViewNew != null) {
                                    mVideoCompleteViewNew.addViewTo(this);
                                }
                            } else {
                                mVideoCompleteView = (IVideoCompleteView) RecommendViewFactoryCreate.createVideoCompleteView(mContext, recommendInfo, mPlayerLis);
                                if(mVideoCompleteView != null) {
                                    mVideoCompleteView.addViewTo(this);
                                }
                            }
                        } else {
                            final UIControllerListener.RECOMMANDSTATE requestState = mPlayerLis.getRecommandState();
                            if (requestState == UIControllerListener.RECOMMANDSTATE.NO_REQUEST) {
                                mPlayerLis.preLoading();

                                mPlayerLis.setNeedShow(UIControllerListener.RECOMMANDSTATE.NEED_REQUEST);
                            } else if (requestState == UIControllerListener.RECOMMANDSTATE.REQUESTING) {

                                mPlayerLis.setNeedShow(UIControllerListener.RECOMMANDSTATE.JUST_NEED_SHOW);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These fields keep the latest error arguments so the posted runnable can read them. They are
     * read when the runnable runs, so two quick calls both build the error view from the second
     * call's values.
     */
    int mModel = 0;
    int mWhat = 0;
    int mExtra = 0;
    String mDetail = null;
    Object mInfo = null;

    Playerror mPlayerror;

    public void playerror(final int model, final int what, final int extra, final String detail, final Object info) {
        mModel = model;
        mWhat = what;
        mExtra = extra;
        mDetail = detail;
        mInfo = info;
        // View changes must happen on the main thread, and this method may be called from another
        // thread, so the work is posted there.
        ThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(UIconfig.mCurrentConfig.mHaveController) {
                    if(mMediaControllerView != null) {
                        mMediaControllerView.stopTimer();
                    }
                    // Clearing first and building a new Playerror each time leaves a single error
                    // view. When mHaveController is false, the arguments are stored but nothing is
                    // shown.
                    removeAllViews();
                    mPlayerror = new Playerror(mContext, mModel, mWhat, mExtra, mDetail, mInfo, mPlayerLis);
                    addView(mPlayerror);
                }
            }
        });

    }

    /**
     * The flag is set before anything else so loading calls are suspended. The loading view is
     * hidden, and the DLNA view is placed inside the controller rather than directly in this
     * layout, so a controller must already exist.
     */
    public void showDlnaView(final ViewGroup parent) {
        mIsDlnaShowing = true;
        mDlnaControllerView = IDlnaFactoryCreate.createDlnaMediaController(mContext, mPlayerLis, parent);
        if(mLoading != null) {
            mLoading.setViewVisibility(View.GONE);
        }
        mMediaControllerView.addTheView((View)mDlnaControllerView);
        mMediaControllerView.preparedDlna(true);
    }

    /**
     * Clears the flag so loading can show again and tells the controller DLNA is off. The DLNA
     * view object itself is neither removed nor cleared here.
     */
    public void removeDlnaFlag() {
        mIsDlnaShowing = false;
        mMediaControllerView.preparedDlna(false);
    }

    /**
     * Adds the completion view on top of the current children without clearing them. A null info
     * does nothing, and each call creates a new view and overwrites the stored reference.
     */
    public void showRecommand(final RecommendInfo recommendInfo) {
        if(recommendInfo != null) {
            if(UIconfig.mCurrentConfig.mUseNewRecommend) {
                mVideoCompleteViewNew = (IVideoCompleteViewNew) RecommendViewFactoryCreate.createVideoCompleteViewNew(mContext, recommendInfo, mPlayerLis);
                if(mVideoCompleteViewNew != null) {
                    mVideoCompleteViewNew.addViewTo(this);
                }
            } else {
                mVideoCompleteView = (IVideoCompleteView) RecommendViewFactoryCreate.createVideoCompleteView(mContext, recommendInfo, mPlayerLis);
                if(mVideoCompleteView != null) {
                    mVideoCompleteView.addViewTo(this);
                }
            }
        }
    }

    /**
     * Falls back to FrameLayout's default; routing touches to the child overlays is done
     * separately through dealOntouch.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * Creates a limit-play view with the flag false and stores it for reMoveLimitView, but does
     * not attach it here. HideLoading then stops and detaches the loading view, which is
     * re-attached while still GONE.
     */
    public void tryPlay() {
        mLimitPlayView = (ILimitPlayView) LimiteViewFactoryCreate.createLimitPlayView(mContext, mPlayerLis, false);
        HideLoading();
        if(mLoading != null) {
            mLoading.addViewTo(this);
        }
    }

    /**
     * Performs the same steps as stopPlay's limit-style branch with isComplete true: stop the
     * timer (subject to the play-type check), clear the views if a controller exists, then attach
     * a completion-mode limit view.
     */
    public void tryPlayComplete() {

        if (mMediaControllerView != null && UIconfig.mCurrentConfig.mHaveController) {
            if (mPlayerLis == null || mPlayerLis.getVideoInfoUI() == null || mPlayerLis.getVideoInfoUI().getmPlayType() != 1) {
                if(mMediaControllerView != null) {
                    mMediaControllerView.stopTimer();
                }
            }
            removeAllViews();
        }
        mLimitPlayView = (ILimitPlayView) LimiteViewFactoryCreate.createLimitPlayView(mContext, mPlayerLis, true);
        if (mLimitPlayView != null) {
            mLimitPlayView.addViewTo(this);
        }
    }

    /**
     * The loading view is created once and reused afterwards. Removing it before adding it back
     * keeps a single copy and puts it last among the children, so the FrameLayout draws it above
     * the others.
     */
    public void ShowLoading() {
        if(UIconfig.mCurrentConfig.mHaveController && !mIsDlnaShowing) {
            if(mLoading == null) {
                mLoading = (ILoading) ControllerViewFactoryCreate.createLoading(mContext);
            }
            if(mLoading != null) {
                mLoading.removeViewFrom(this);
                mLoading.addViewTo(this);
                mLoading.setViewVisibility(VISIBLE);
                mLoading.start();
            }
        }
    }

    /**
     * Keeps the mLoading instance after detaching it, so the next ShowLoading reuses it instead of
     * creating a new one.
     */
    public void HideLoading() {
        if(UIconfig.mCurrentConfig.mHaveController && !mIsDlnaShowing) {
            if(mLoading != null) {
                mLoading.setViewVisibility(GONE);
                mLoading.stop();
                mLoading.removeViewFrom(this);
            }
        }
    }

    /**
     * Detaches whichever limit view was stored last, whether tryPlay, tryPlayComplete or stopPlay
     * created it.
     */
    public void reMoveLimitView() {
        if(mLimitPlayView != null) {
            mLimitPlayView.removeViewFrom(this);
        }
    }

    /**
     * Only changes visibility, so the controller keeps its place in the view tree and its state.
     */
    public void hideController() {
        if(UIconfig.mCurrentConfig.mHaveController) {
            if(mMediaControllerView != null) {
                mMediaControllerView.setViewVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the controller with isFull when none exists; otherwise refreshes the existing one
     * for the new full-screen state before making it visible.
     */
    public void showController(final boolean isFull) {
        if(UIconfig.mCurrentConfig.mHaveController) {
            if(mMediaControllerView == null) {
                mMediaControllerView = (IMediaControllerView) ControllerViewFactoryCreate.createMediaControllerView(mContext, mPlayerLis, false, isFull);
                if (mMediaControllerView != null) {
                    mMediaControllerView.addViewTo(this);
                }
            } else {
                mMediaControllerView.updateView(isFull);
                mMediaControllerView.setViewVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwarded only when a controller exists; otherwise the call has no effect.
     */
    public void preparedDanmu(final boolean isInit) {
        if(mMediaControllerView != null) {
            mMediaControllerView.preparedDanmu(isInit);
        }
    }

    /**
     * Updates the field used by later view creation and forwards the listener to the controller,
     * which must already exist, and to the DLNA view if one was created.
     */
    public void setListener(final UIControllerListener playerLis) {
        this.mPlayerLis = playerLis;
        mMediaControllerView.setListener(playerLis);
        if(mDlnaControllerView != null) {
            mDlnaControllerView.setListener(playerLis);
        }
    }

    /**
     * Expects showDlnaView to have created the DLNA view first.
     */
    public void setDlnaState(final int state) {
        mDlnaControllerView.setDlnaState(state);
    }

    /**
     * Calls the controller directly, without the play-type check that startPlay applies.
     */
    public void playTimer() {
        mMediaControllerView.playTimer();
    }

    public void stopTimer() {
        mMediaControllerView.stopTimer();
    }

    UIControllerListener mPlayerLis;

    public void setmActivityContext(final Context context) {
        this.mActivityContext = context;
    }

    /**
     * The controller is asked first and the new completion view second; the first one that claims
     * the event ends the search. The older IVideoCompleteView is never asked, and the method
     * returns false when no view claims the event.
     */
    public boolean dealOntouch(final MotionEvent ev) {
        boolean isDeal = false;
        if (mMediaControllerView != null) {
            isDeal = mMediaControllerView.dealTouch(ev);
            if(isDeal) {
                return true;
            }
        }
        if(mVideoCompleteViewNew != null) {
            isDeal = mVideoCompleteViewNew.dealTouch(ev);
            if(isDeal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwarded only when a controller exists, like resumePlaying below.
     */
    public void pausePlaying() {
        if(mMediaControllerView != null) {
            mMediaControllerView.pausePlaying();
        }
    }

    public void resumePlaying() {
        if(mMediaControllerView != null) {
            mMediaControllerView.resumePlaying();
        }
    }

    /**
     * Releases only the controller; the loading, DLNA, recommendation, limit and error views are
     * left as they are.
     */
    public void release() {
        if(mMediaControllerView != null) {
            mMediaControllerView.release();
        }
    }
}
