/*
 * Covers the player with one tip at a time: loading, an error, a share panel after completion, or
 * a try-play-finished panel. onPlayerEvent stores player info directly and forwards other events
 * as messages to a WeakHandler built on this view, so the tips change inside handleMessage on the
 * handler's thread. showTips and hideTips keep tipsState equal to the tip now visible. The error,
 * share and try-finish views are inflated from ViewStubs only on first use. loadingView, and
 * errorView once it is inflated, also receive every event directly.
 */
package com.tencent.synopsis.business.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.business.player.data.PlayDataHelper;
import com.tencent.synopsis.business.player.event.PlayerEvent;
import com.tencent.synopsis.business.player.event.PlayerEventHandler;
import com.tencent.synopsis.business.player.event.PlayerEventListener;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.badoo.mobile.util.WeakHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 该类负责视频播放过程中显示加载、错误、播放完成分享、试看结束等提示信息
 */
public class PlayerTipsView extends RelativeLayout implements Handler.Callback,
                                                PlayerEventHandler{

    EventBus eventBus;

    /**
     * Built with this view as its Handler.Callback, so every message sent through it ends up in
     * handleMessage.
     */
    private WeakHandler messageHandler;
    private PlayerLoadingView loadingView;
    private PlayerErrorView errorView;
    private PlayerTipsShareView shareView;
    private TryPlayFinishView tryPlayFinishView;

    /**
     * Set by event type 1; while it is null, messages 301/303 show no loading tip and completion
     * skips the recommend check.
     */
    PlayerInfo playerInfo;
    /**
     * The tip now shown; Nothing means no child tip is visible, and showTips ignores a request for
     * the current state.
     */
    private TipsState tipsState;

    XVideoInfo videoInfo;

    /**
     * Passed to the try-finish panel only when that panel is first inflated, so it must be set
     * before the first try-finish tip.
     */
    protected PlayerEventListener eventListener;

    public PlayerTipsView(Context context) {
        super(context);
        this.initView(context);
    }

    public PlayerTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public PlayerTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_view_player_tips, this);
        // Must be set before the showTips call below, because hideTips switches on it and a switch
        // on a null enum throws.
        this.tipsState = TipsState.Nothing;
        this.messageHandler = new WeakHandler(this);
        this.loadingView = (PlayerLoadingView) this.findViewById(R.id.videoLoadingView);

        eventBus = EventBusRegistry.get("PlayDetail");

        this.showTips(TipsState.Loading, null);
    }

    /**
     * Hides the whole overlay first, then only the child for the current state; child views that
     * were never inflated are null and are skipped.
     */
    private void hideTips() {
        this.setVisibility(View.GONE);

        switch (tipsState) {
            case Loading:
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
                break;
            case Error:
                if (this.errorView != null) {
                    this.errorView.setVisibility(View.GONE);
                }
                break;
            case Completion:
                if (this.shareView != null) {
                    this.shareView.setVisibility(View.GONE);
                }
                break;
            case TryFinish:
                if (this.tryPlayFinishView != null) {
                    this.tryPlayFinishView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        this.tipsState = TipsState.Nothing;
    }

    /**
     * Asking for the state already shown does nothing, so callers that need fresh content (new
     * error info, new try-finish data) call hideTips first to reset tipsState to Nothing.
     */
    private void showTips(TipsState tips, Object obj) {
        if (this.tipsState != tips) {
            this.hideTips();

            this.setVisibility(View.VISIBLE);

            switch (tips) {
                case Loading:
                    this.loadingView.setVisibility(View.VISIBLE);
                    this.loadingView.startLoading();
                    break;
                case Error:
                    if (this.errorView == null) {
                        ViewStub stub= (ViewStub) this.findViewById(R.id.player_err_info_view);
                        this.errorView = (PlayerErrorView) stub.inflate();
                        this.errorView.setBackClickListener(new ErrorBackClickListener(this));
                    }

                    this.errorView.setVisibility(View.VISIBLE);
                    // showError runs only when obj is an ErrorInfo; the panel is made visible
                    // either way.
                    if ((obj != null) && (obj instanceof ErrorInfo)) {
                        this.errorView.showError((ErrorInfo)obj);
                    }

                    break;
                case Completion:
                    //有推荐去播放的视频时，不显示分享
                    if (null != videoInfo && null != playerInfo && null != PlayDataHelper.getRecommendVideo(videoInfo.getListKey(), videoInfo.getVid(), playerInfo.getPlayerScene(), videoInfo.getSourceKey())){
                        // This return comes after hideTips and setVisibility(VISIBLE) but before
                        // tipsState is updated, so the overlay stays visible with no tip and
                        // tipsState stays Nothing, which lets a later completion try again.
                        return;
                    }

                    // A ViewStub can be inflated only once, so the view it produces is kept in the
                    // field and reused.
                    if (null == this.shareView) {
                        ViewStub stub = (ViewStub) this.findViewById(R.id.player_completion_share_view);
                        this.shareView  = (PlayerTipsShareView) stub.inflate();
                    }

                    this.shareView.setVisibility(View.VISIBLE);

                    if (videoInfo != null) {
                        ShareReqInfo ssi = new ShareReqInfo(ShareReqInfo.ShareScence.PLAYER_COMPLETION_SHARE,
                                videoInfo.getShareId(), videoInfo.getVid());
                        this.shareView.setShareReqInfo(ssi);
                    }

                    this.shareView.setReplayClickListener(new ReplayClickListener(this));

                    break;
                case TryFinish:
                    if (null == this.tryPlayFinishView) {
                        ViewStub stub = (ViewStub) this.findViewById(R.id.player_try_play_finish_view_container);
                        this.tryPlayFinishView = (TryPlayFinishView) stub.inflate();

                        this.tryPlayFinishView.setPlayListener(this.eventListener);
                    }

                    this.tryPlayFinishView.setVisibility(View.VISIBLE);

                    // The panel's data is refreshed each time this tip is entered, using the video
                    // and player info held at that moment.
                    this.tryPlayFinishView.setData(this.videoInfo, this.playerInfo);
                    break;
                default:
                    break;
            }

            this.tipsState = tips;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        switch (msg.what) {
            case 2:
                if (msg.obj instanceof XVideoInfo) {
                    this.videoInfo = (XVideoInfo) msg.obj;
                }
                break;
            case 11://播放完成
                Logger.e("PlayerTipsView", "COMPLETION");
                this.showTips(TipsState.Completion, this.videoInfo);
                break;
            case 12://播放失败
                Logger.e("PlayerTipsView", "ERROR");
                // Resetting first makes showTips run even when an error is already shown, so the
                // new ErrorInfo replaces the old one.
                this.hideTips();
                this.showTips(TipsState.Error, msg.obj);
                break;
            case 301:
            case 303:
                Logger.e("PlayerTipsView", "show loading...");
                // Loading is shown only after player info has arrived and only if that info does
                // not ask for loading to be hidden.
                if (playerInfo != null && !playerInfo.isLoadingHidden()) {
                    showTips(TipsState.Loading, null);
                }
                break;
            case 302://缓冲结束
                Logger.e("PlayerTipsView", "BUFFERING_END...");
                // Hides only a loading tip, so the end of buffering never removes an error, share
                // or try-finish tip.
                if (tipsState == TipsState.Loading) {
                    this.hideTips();
                }
                break;
            case 200:
                if ((loadingView != null)
                        && (playerInfo != null)
                        && (tipsState == TipsState.Loading)) {
                    Logger.e("PlayerTipsView", "showing speed:" + playerInfo.getLoadingSpeed());
                }
                break;
            case 30602://试看结束
                Logger.e("PlayerTipsView", "TRY_PLAY_FINISH");
                // Uses the same reset-then-show step as the error case, so the try-finish panel
                // gets current data every time.
                hideTips();
                showTips(TipsState.TryFinish, msg.obj);
                break;
            case 20000:
                if (msg.obj instanceof XVideoInfo){
                    this.videoInfo = (XVideoInfo) msg.obj;
                }

                showTips(TipsState.Loading, null);
                break;
            case 10029:
                // The layout type is saved in tipsFlag even when player info is null; the tips are
                // hidden only for list play.
                if (msg.obj instanceof Integer){
                    int layoutType = (Integer) msg.obj;
                    if (playerInfo != null) {
                        if (playerInfo.isListPlay()) {
                            hideTips();
                        }
                    }
                    tipsFlag =layoutType;
                }
                break;
            default:
                break;
        }

        return false;
    }

    private int tipsFlag;
    /**
     * 监视播放器播放过程中的事件变化，改变不同TIPS信息的变化
     * @param event 播放器对外的统一的事件封装
     * @return 事件返回是否消费
     */
    @Override
    public final boolean onPlayerEvent(PlayerEvent event) {
        int eventType = event.getType();

        // Types that need their data are copied into a Message, and the second group needs only
        // the type. Type 1 is stored at once on the calling thread. Any other type is not queued
        // but still reaches the child views below.
        switch (eventType) {
            case 2:
            case 12:
            case 102:
            case 10005:
            case 10029:
            case 20000:
                //转到主线程处理，带上事件数据
                Message message = Message.obtain();
                message.what = eventType;
                message.obj = event.getData();
                this.messageHandler.sendMessage(message);
                break;
            case 11:
            case 200:
            case 301:
            case 302:
            case 303:
            case 30602:
                //转到主线程处理，不带事件数据
                this.messageHandler.sendEmptyMessage(eventType);
                break;
            case 1:
                // This cast has no type check, so a type 1 event must carry a PlayerInfo or a
                // ClassCastException is thrown.
                this.playerInfo = (PlayerInfo) event.getData();
                break;
            default:
                break;
        }

        // The error view exists only after the first error tip and gets events only from then on;
        // loadingView comes with the layout and gets them from the start.
        if (errorView != null) {
            errorView.onPlayerEvent(event);
        }
        this.loadingView.onPlayerEvent(event);

        return false;
    }

    public final void setEventListener(PlayerEventListener listener) {
        this.eventListener = listener;
    }

    public enum TipsState {
        Nothing,
        Loading,
        Error,
        Completion,
        TryFinish
    }
}
