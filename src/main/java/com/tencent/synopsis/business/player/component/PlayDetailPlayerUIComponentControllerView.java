/*
 * Hosts the player's on-screen controls and switches between a detail-page controller and a
 * landscape full-screen controller as window-type events arrive. Player events go through
 * handleEvent, which updates the shared playerInfo, videoInfo and controllerState and then
 * forwards each event to both controllers. For detail, album and original scenes it also registers
 * on the "PlayDetail" EventBus so it can react to title and video-change posts. It keeps a like
 * subscription keyed by the current video's like item, sends like toggles through LikeOptionModel
 * and dispatches the returned item to LikeManager.
 */
package com.tencent.synopsis.business.player.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.detail.event.PlayerSceneEvent;
import com.tencent.synopsis.business.detail.event.TitleEvent;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.personal.request.LikeOptionModel;
import com.tencent.synopsis.business.player.controller.BasePlayerUiComponentController;
import com.tencent.synopsis.business.player.controller.DetailPlayerControlsController;
import com.tencent.synopsis.business.player.controller.PlayerControlBar;
import com.tencent.synopsis.business.player.controller.PlayerVideoLookup;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.event.LikeEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放器 UI 组件控制 View
 */

public class PlayDetailPlayerUIComponentControllerView extends RelativeLayout implements View.OnClickListener,
    EventHandler, EventPublisherAware, LikeEventSubscriber.LikeEventListener, ProtocolRequest.LoadListener {
    private BasePlayerUiComponentController detailControl;
    private BasePlayerUiComponentController fullScreenControl;
    /**
     * Receives clicks and is hidden on the next switch; starts as detailControl.
     */
    private BasePlayerUiComponentController currentControl;
    private PlayerInfo playerInfo;
    private XVideoInfo videoInfo;
    /**
     * Follows currentControl and is copied into playerInfo whenever either changes.
     */
    private PlayerInfo.PlayerControllerState controllerState;
    /**
     * Null until an event 1 arrives with a detail, album or original scene; keeps its value after
     * the unregister in case 20001.
     */
    protected EventBus eventBus;
    private EventPublisher playerCallback;
    private Activity activity;
    private LikeEventSubscriber likeLoader;
    protected LikeOptionModel likeListRequest;

    public PlayDetailPlayerUIComponentControllerView(Context context) {
        super(context);
        init(context, null);
    }

    public PlayDetailPlayerUIComponentControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(
            R.layout.layout_play_detail_player_controller_view, this);
        // The context must be an Activity or this cast throws; it is later compared with the top
        // activity so events are ignored while this screen is in the background.
        activity = (Activity) context;
        detailControl = new DetailPlayerControlsController(container, context, attrs);
        fullScreenControl = new PlayerControlBar(container, context, attrs);
        controllerState = PlayerInfo.PlayerControllerState.DETAIL;
        // currentControl is still null here, so the switch goes through and detailControl is given
        // the DETAIL state.
        switchControl(detailControl, PlayerInfo.PlayerControllerState.DETAIL);
        currentControl = detailControl;
        likeListRequest = new LikeOptionModel();
        // Routes like-update results to onLoadFinish.
        likeListRequest.addLoadListener(this);
        likeLoader = new LikeEventSubscriber();
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        // Both controllers get the publisher, not only the current one, since both receive every
        // event.
        detailControl.setPublisher(publisher);
        fullScreenControl.setPublisher(publisher);
        playerCallback = publisher;
    }

    @Override
    public boolean handleEvent(Event event) {
        switch (event.getId()) {
            case 1:
                // The message must be a PlayerInfo; it takes the controller state chosen so far,
                // because switches before this point had no playerInfo to store it in.
                playerInfo = (PlayerInfo) event.getMessage();
                playerInfo.setControllerState(controllerState);
                if (playerInfo.getScene() != null) {
                    switch (playerInfo.getScene()) {
                        case DETAIL:
                        case ALBUM:
                        case ORIGINAL:
                            // Registering here lets onRefreshEvent and onChangeVideoInfo receive
                            // posts on this bus.
                            eventBus = EventBusRegistry.get("PlayDetail");
                            eventBus.register(this);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 2:
            case 20000:
                if (event.getMessage() instanceof XVideoInfo) {
                    // Unsubscribing before videoInfo is replaced, then subscribing with the key
                    // getLikeKey derives from the new video, moves the listener from the old
                    // video's like key to the new one.
                    likeLoader.unsubscribe();
                    videoInfo = (XVideoInfo) event.getMessage();
                    likeLoader.subscribe(getLikeKey(), this);
                }
                break;
            case 11:
                if (eventBus != null && videoInfo != null && playerInfo != null) {
                    // PlayerSceneEvent is posted only when PlayerVideoLookup finds no next
                    // playable video for the current title, id, scene and tag line.
                    if (PlayerVideoLookup.getNextPlayableVideo(videoInfo.getTitle(),
                        videoInfo.getVideoId(), playerInfo.getScene(), videoInfo.getExtraTagLine()) == null) {
                        eventBus.post(new PlayerSceneEvent("PlayPlayerUIControllerView",
                            playerInfo.getScene(), videoInfo.getVideoId()));
                    }
                }
                break;
            case 10028:
                if (eventBus != null && videoInfo != null) {
                    // While registered, this view is itself a TitleEvent subscriber on the same
                    // bus, so onRefreshEvent also sees this post.
                    eventBus.post(new TitleEvent("PlayPlayerUIControllerView", videoInfo.getTitle()));
                }
                break;
            case 10029:
                if (event.getMessage() instanceof PlayerWindowType) {
                    PlayerWindowType type = (PlayerWindowType) event.getMessage();
                    // Window types other than small and landscape full screen leave the current
                    // controller unchanged.
                    switch (type) {
                        case WINDOW_STATE_SMALL:
                            switchControl(detailControl, PlayerInfo.PlayerControllerState.DETAIL);
                            break;
                        case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                            switchControl(fullScreenControl, PlayerInfo.PlayerControllerState.FULL_SCREEN);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 10034: {
                if (videoInfo == null || videoInfo.getExtraLikeItem() == null) {
                    break;
                }
                final ArrayList<LikeItem> items = new ArrayList<>();
                items.add(videoInfo.getExtraLikeItem());
                // Flag 1 is sent when likeState is 0 and flag 2 for any other state; for example
                // likeState 1 yields flag 2.
                byte flag = 0;
                if (videoInfo.getExtraLikeItem().likeState == 0) {
                    flag = 1;
                } else  {
                    flag = 2;
                }
                // The reply arrives in onLoadFinish.
                likeListRequest.updateLike(items, flag);
                break;
            }
            case 20001:
                if (eventBus != null) {
                    // eventBus keeps its value, so a later event 11 or 10028 can still post to it
                    // after this unregister.
                    eventBus.unregister(this);
                }
                likeLoader.unsubscribe();
                break;
            default:
                break;
        }
        // Runs for every event, including handled ones and unknown IDs, so each controller sees
        // window and video changes even while it is not the current one.
        detailControl.handleEvent(event);
        fullScreenControl.handleEvent(event);
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks go only to the active controller.
        currentControl.onClick(v);
    }

    private String getLikeKey() {
        // Stays null when there is no video or the video carries no like item.
        String cid = null;
        if (videoInfo != null) {
            LikeItem item = videoInfo.getExtraLikeItem();
            if (item != null) {
                // The key is taken from the item LikeManager returns, not from the one stored on
                // the video.
                item = LikeManager.getInstance().updateLikeItem(item);
                cid = item.likeKey;
            }
        }
        return cid;
    }

    private void switchControl(BasePlayerUiComponentController controller, PlayerInfo.PlayerControllerState state) {
        // Null or already active controllers are ignored, so repeated window events of the same
        // type do nothing.
        if (controller != null && controller != currentControl) {
            if (currentControl != null) {
                currentControl.hideControls();
            }
            // The incoming controller is handed controllerState before it is overwritten, so it
            // receives the state being left; in init both are DETAIL.
            controller.onControllerStateChanged(controllerState);
            currentControl = controller;
            controllerState = state;
            if (playerInfo != null) {
                playerInfo.setControllerState(controllerState);
            }
        }
    }

    @Override
    public void onLikeEvent(LikeItemRecord record) {
        // Like updates are ignored while another activity is on top.
        if (activity != null && activity == SYNApplication.getTopActivity()) {
            if (videoInfo.getExtraLikeItem() == null) {
                if (playerCallback != null) {
                    // With no like item, event 10033 carries null.
                    playerCallback.publishEvent(Event.create("PlayPlayerUIControllerView", 10033, null));
                }
            } else {
                if (videoInfo != null) {
                    // The stored item is replaced by the one LikeManager returns, and that item is
                    // published.
                    videoInfo.setExtraLikeItem(LikeManager.getInstance().updateLikeItem(videoInfo.getExtraLikeItem()));
                }
                if (playerCallback != null) {
                    playerCallback.publishEvent(Event.create("PlayPlayerUIControllerView",
                        10033, videoInfo.getExtraLikeItem()));
                }
            }
        }
    }

    @Subscribe
    public void onRefreshEvent(TitleEvent event) {
        // Only while the player is in error and this screen is on top is the current video
        // republished as event 20000.
        if (event != null && playerInfo != null && playerInfo.isError()) {
            if (playerCallback != null && activity != null && activity == SYNApplication.getTopActivity()) {
                playerCallback.publishEvent(Event.create("PlayPlayerUIControllerView",
                    20000, videoInfo));
            }
        }
    }

    /**
     * MAIN thread mode delivers this on the Android main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeVideoInfo(VideoPlayEvent event) {
        // Events without a video id are dropped, and so is any event before event 1 has supplied
        // playerInfo.
        if (event != null && event.getVideoInfo() != null && event.getVideoInfo().vid != null) {
            if (playerInfo == null) {
                return;
            }
            if (activity == null || activity != SYNApplication.getTopActivity()) {
                return;
            }
            // It counts as the same video when the event's non-empty uvid equals the stored extra
            // tag line, or when its vid equals the stored video id.
            if ((videoInfo != null && !TextUtils.isEmpty(event.getVideoInfo().uvid)
                && event.getVideoInfo().uvid.equals(videoInfo.getExtraTagLine()))
                || (videoInfo != null && event.getVideoInfo().vid.equals(videoInfo.getVideoId()))) {
                Logger.debug("PlayPlayerUIControllerView", "same video!ignore!");
                // Even for the same video, the info is rebuilt from the event, with cid info
                // looked up for the current scene.
                videoInfo = XVideoInfoConverter.fromVideoInfoWithCid(event.getVideoInfo(),
                    PlayerVideoLookup.getCidInfo(event.getVideoInfo().cid, playerInfo.getScene()));
                if (playerCallback != null) {
                    if (playerInfo != null && playerInfo.isPaused()) {
                        // A paused player gets event 10000 before event 2.
                        playerCallback.publishEvent(Event.create("PlayPlayerUIControllerView", 10000));
                    }
                    playerCallback.publishEvent(Event.create("PlayPlayerUIControllerView",
                        2, videoInfo));
                }
            } else {
                // The scene from before the event's scene is applied, kept to tell whether the
                // scene changed.
                PlayerInfo.PlayerScene playerScene = playerInfo.getScene();
                if (event.getPlayerScene() != null) {
                    playerInfo.setScene(event.getPlayerScene());
                }
                videoInfo = XVideoInfoConverter.fromVideoInfoWithCid(event.getVideoInfo(),
                    PlayerVideoLookup.getCidInfo(event.getVideoInfo().cid, playerInfo.getScene()));
                // The event's flag becomes the VIP value only outside the ad phase and when the
                // scene stayed the same.
                if (!playerInfo.isAdPhase() && playerScene == playerInfo.getScene()) {
                    videoInfo.setExtraVip(event.getFlag());
                }
                // The like subscription moves to the new video's key in the same order as in
                // handleEvent.
                likeLoader.unsubscribe();
                likeLoader.subscribe(getLikeKey(), this);
                if (playerCallback != null) {
                    playerCallback.publishEvent(Event.create("PlayPlayerUIControllerView",
                        20000, videoInfo));
                }
            }
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int result, boolean hasData, boolean isCache) {
        // Acts only when the like request reports result 0, returned items exist, and the current
        // video has a like item.
        if (request instanceof LikeOptionModel && result == 0
            && likeListRequest.likeItems != null && !likeListRequest.likeItems.isEmpty()
            && videoInfo != null && videoInfo.getExtraLikeItem() != null) {
            for (LikeItem likeItem : likeListRequest.likeItems) {
                // Only the first returned item whose key matches the current video is dispatched;
                // every other item is ignored.
                if (likeItem.likeKey.equals(videoInfo.getExtraLikeItem().likeKey)) {
                    LikeManager.getInstance().dispatch(likeItem.likeKey, new LikeItemRecord(likeItem));
                    return;
                }
            }
        }
    }
}
