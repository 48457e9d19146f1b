/*
 * A single overlay that shows at most one tip at a time (loading, error, completion share or trial
 * finished) and records which one in currentState. Player events enter through handleEvent. It
 * stores PlayerInfo at once, forwards the ids it knows to a weak handler whose callback is
 * handleMessage, and passes every event to the error and loading views. handleMessage turns those
 * ids into showState and hideAll calls. The error, share and trial views come from ViewStubs and
 * are inflated on first use, so their fields stay null until that state is first shown.
 */
package com.tencent.synopsis.business.player.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.controller.PlayerVideoLookup;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;

/**
 * 播放器提示界面（包括loading、error、repeat、tryFinish）
 *
 */

public class PlayerTipsView extends RelativeLayout implements Handler.Callback, EventHandler, EventPublisherAware {

    org.greenrobot.eventbus.EventBus eventBus;

    private com.badoo.mobile.util.WeakHandler uiHandler;

    /**
     * Names the one child currently shown, or Nothing. hideAll relies on it to decide which child
     * to hide.
     */
    private TipsState currentState;
    private PlayerTipsShareView shareView;
    private PlayerLoadingView loadingView;
    private PlayerErrorView errorView;
    private TryPlayFinishView tryFinishView;
    /**
     * Replaced by messages 2 and 20000 or by setVideoInfo; read when building completion share
     * info and binding the trial view.
     */
    XVideoInfo videoInfo;
    PlayerInfo playerInfo;
    protected EventPublisher playerCallback;
    // 播放完毕分享是否可用
    private boolean completionShareEnabled;

    // 创建错误界面时传给 setBackVisible 的初始值
    private boolean autoShowTips = true;

    public PlayerTipsView(Context context) {
        super(context);
        initView(context, null);
    }

    public PlayerTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PlayerTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_view_player_tips, this);
        currentState = TipsState.Nothing;
        // This view is the Handler.Callback, so every message sent from handleEvent lands in
        // handleMessage.
        uiHandler = new com.badoo.mobile.util.WeakHandler(this);

        loadingView = (PlayerLoadingView) findViewById(R.id.videoLoadingView);
        eventBus = EventBusRegistry.get("PlayDetail");
        // currentState was just set to Nothing, so this call passes the state check and loading is
        // shown from creation.
        showState(TipsState.Loading, null);
        completionShareEnabled = true;
    }

    /**
     * 设置创建错误界面时传给 setBackVisible 的初始值
     *
     * @param autoShow
     */
    public void setAutoShowTips(boolean autoShow) {
        autoShowTips = autoShow;
    }

    public void hideAll() {
        // Hides the container, then only the child named by currentState. showState never leaves
        // two children visible, so hiding that one is enough.
        setVisibility(GONE);
        switch (currentState) {
            case Loading:
                loadingView.stop();
                loadingView.setVisibility(GONE);
                break;
            case Error:
                if (errorView != null) {
                    errorView.setVisibility(GONE);
                }
                break;
            case Completion:
                if (shareView != null) {
                    shareView.setVisibility(GONE);
                }
                break;
            case TryFinish:
                if (tryFinishView != null) {
                    tryFinishView.setVisibility(GONE);
                }
            default:
                break;
        }

        // Resetting to Nothing lets the next showState go through, even for the state that was
        // just hidden.
        currentState = TipsState.Nothing;
    }

    /**
     * PlayerTipsView的状态
     */
    public enum TipsState {
        /**
         * 没有状态
         */
        Nothing,
        /**
         * 加载状态
         */
        Loading,
        /**
         * 错误状态
         */
        Error,
        /**
         * 播放完成状态
         */
        Completion,
        /**
         * 试播结束
         */
        TryFinish
    }

    /**
     * 展示不同的状态界面
     *
     * @param state
     * @param obj
     */
    public void showState(TipsState state, Object obj) {
        // A repeat request for the current state is ignored, so new data such as a second
        // ErrorInfo is not shown unless hideAll runs first.
        if (currentState != state) {
            hideAll();
            setVisibility(VISIBLE);

            switch (state) {
                case Loading:
                    loadingView.setVisibility(VISIBLE);
                    loadingView.start();
                    break;
                case Error:
                    // A ViewStub can be inflated only once and leaves the hierarchy when it is, so
                    // the inflated view is cached and the stub is looked up only on the first
                    // error.
                    if (errorView == null) {
                        ViewStub stub = (ViewStub) findViewById(R.id.player_err_info_view);
                        errorView = (PlayerErrorView) stub.inflate();
                        // autoShowTips applies only at this first inflation; later window-type
                        // messages overwrite the back button's visibility.
                        errorView.setBackVisible(autoShowTips);
                        errorView.setBackClickListener(new TipsBackClickListener(this));
                    }
                    errorView.setVisibility(VISIBLE);
                    // Data that is not an ErrorInfo, including null, shows the error view without
                    // updating its content.
                    if (obj instanceof ErrorInfo) {
                        errorView.showError((ErrorInfo) obj);
                    }
                    break;
                case Completion:
                    // The share tip appears only when completion sharing is enabled and either no
                    // next playable video is found or video or player info is missing. For
                    // example, with both infos set and a next video found, the method returns
                    // early.
                    if ((videoInfo == null || playerInfo == null || PlayerVideoLookup.getNextPlayableVideo(videoInfo.getTitle(), videoInfo.getVideoId(), playerInfo.getScene(), videoInfo
                            .getExtraTagLine()) == null) && completionShareEnabled) {
                        if (shareView == null) {
                            ViewStub stub = (ViewStub) findViewById(R.id.player_completion_share_view);
                            shareView = (PlayerTipsShareView) stub.inflate();
                        }
                        shareView.setVisibility(VISIBLE);

                        if ((videoInfo != null)) {

                            // 简易播放器场景下隐藏分享按钮，只保留重播
                            if (playerInfo != null && playerInfo.getScene() == PlayerInfo.PlayerScene.HIPPY_SIMPLE) {
                                // Hides every share button but keeps the replay button, swapping
                                // in the simple-player replay icon.
                                shareView.setButtonsVisible(false);
                                shareView.setReplayIcon(R.drawable.btn_simple_player_replay);
                            } else {
                                shareView.setButtonsVisible(true);
                                shareView.setReplayIcon(R.drawable.ico_player_replay);
                            }

                            // Built fresh on each completion from the current video's share item
                            // and id. It is skipped when videoInfo is null, so the share view
                            // keeps any earlier info.
                            ShareReqInfo shareInfo = new ShareReqInfo(ShareReqInfo.ShareScence.PLAYER_COMPLETION_SHARE, videoInfo.getExtraShareItem(),
                                    videoInfo.getVideoId());
                            shareView.setShareInfo(shareInfo);
                        }
                        // Set on every completion display, even when videoInfo is null.
                        shareView.setReplayClickListener(new TipsReportClickListener(this));
                    } else {
                        // The early return skips the currentState update. After hideAll the state
                        // stays Nothing, and the container is visible but empty.
                        return;
                    }
                    break;
                case TryFinish:
                    if (tryFinishView == null) {
                        ViewStub stub = (ViewStub) findViewById(R.id.player_try_play_finish_view_container);
                        tryFinishView = (TryPlayFinishView) stub.inflate();
                        // The publisher is handed over only at inflation, so setPublisher must be
                        // called before the first trial-finished state or the trial view keeps the
                        // old value.
                        tryFinishView.setPublisher(playerCallback);
                    }
                    tryFinishView.setVisibility(VISIBLE);
                    // Rebound on every display with the current video and player info, either of
                    // which may be null.
                    tryFinishView.bindVideoInfo(videoInfo, playerInfo);
                    break;
                default:
                    break;

            }
            currentState = state;
        }

    }

    public void setCompletionShareEnabled(boolean enabled) {
        completionShareEnabled = enabled;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg != null) {
            switch (msg.what) {
                case 2:
                    if (msg.obj instanceof XVideoInfo) {
                        videoInfo = (XVideoInfo) msg.obj;
                    }
                    break;
                case 11:
                    Logger.verbose("PlayerTipsView", "COMPLETION");
                    // The completion branch reads only the stored videoInfo and playerInfo fields;
                    // the object passed here is not used by it.
                    showState(TipsState.Completion, videoInfo);
                    break;
                case 12:
                    Logger.verbose("PlayerTipsView", "ERROR");
                    // 先隐藏当前提示（包括loading和网速显示）
                    hideAll();
                    // Because hideAll resets currentState, a second error while already in Error
                    // still re-renders with the new ErrorInfo.
                    showState(TipsState.Error, msg.obj);
                    break;
                case 200:
                    // 网速信息
                    if (loadingView != null && playerInfo != null && currentState == TipsState.Loading) {
                        Logger.verbose("PlayerTipsView", "showing speed:" + playerInfo.getMediaId());
                        loadingView.setMessage(playerInfo.getMediaId());
                    }
                    break;
                case 301:
                case 303:
                    Logger.verbose("PlayerTipsView", "show loading...");
                    // Null player info or a paused player leaves the current tip unchanged.
                    if (playerInfo != null && !playerInfo.isPaused()) {
                        showState(TipsState.Loading, null);
                    }
                    break;
                case 302:
                    Logger.verbose("PlayerTipsView", "BUFFERING_END...");
                    // Ends only a loading tip; an error or completion tip shown meanwhile stays.
                    if (currentState == TipsState.Loading) {
                        hideAll();
                    }
                    break;
                case 10029:
                    if (msg.obj instanceof PlayerWindowType) {
                        PlayerWindowType type = (PlayerWindowType) msg.obj;
                        // Tips are cleared on a window change only while playing, so a paused or
                        // finished player keeps its error or completion tip.
                        if (playerInfo != null && playerInfo.isPlaying()) {
                            hideAll();
                        }

                        if (errorView != null) {
                            // 竖屏全屏时不显示退出按钮
                            errorView.setBackVisible(type != PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN);
                        }
                    }
                    break;

                case 30602:
                    Logger.verbose("PlayerTipsView", "TRY_PLAY_FINISH");
                    hideAll();
                    // hideAll runs first so that a repeated trial-finished message rebinds the
                    // trial view instead of being dropped by the state check.
                    showState(TipsState.TryFinish, msg.obj);
                    break;

                case 20000:
                    if (msg.obj instanceof XVideoInfo) {
                        videoInfo = (XVideoInfo) msg.obj;
                    }
                    // The new video is stored before loading is shown, so a later completion or
                    // trial tip uses it.
                    showState(TipsState.Loading, null);
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean handleEvent(Event se) {
        Message msg;
        switch (se.getId()) {
            case 1:
                // 更新播放器信息
                playerInfo = (PlayerInfo) se.getMessage();
                break;
            case 2:
            case 12:
            case 102:
            case 10005:
            case 10029:
            case 20000:
                // 带数据的事件转到UI线程处理
                msg = Message.obtain();
                msg.what = se.getId();
                msg.obj = se.getMessage();
                uiHandler.sendMessage(msg);
                break;
            case 11:
            case 200:
            case 301:
            case 302:
            case 303:
            case 30602:
                // These ids travel as empty messages; handleMessage relies only on the stored
                // fields for them.
                uiHandler.sendEmptyMessage(se.getId());
                break;

            default:
                break;
        }

        // Every event, whether or not it was handled above, also reaches the error view once
        // inflated and the loading view, on the caller's thread.
        if (errorView != null) {
            errorView.handleEvent(se);
        }

        loadingView.handleEvent(se);

        return false;
    }

    public void setVideoInfo(XVideoInfo info) {
        videoInfo = info;
    }

    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        playerCallback = publisher;
    }

}
