/*
 * Hosts the player's control overlays and picks which one is active, while tying player events to
 * the page's event bus and to like (upvote) state. Player events enter through handleEvent, which
 * updates the shared player and video info, posts page events, or sends like requests, and then
 * passes every event on to both the detail and the full-screen controller. Events from the
 * "PlayDetail" bus (refresh and video change) come back through the subscriber methods and go out
 * to the listener as player events. Like results arrive through onLoadFinish and LikeManager, and
 * each video change moves the LikeLoader registration to the new video's like key.
 */
package com.tencent.synopsis.business.player.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.business.detail.event.LikeStateEvent;
import com.tencent.synopsis.business.detail.event.PlaybackEvent;
import com.tencent.synopsis.business.detail.event.VideoChangeEvent;
import com.tencent.synopsis.business.detail.event.VideoInfoEvent;
import com.tencent.synopsis.business.personal.request.LikeRequest;
import com.tencent.synopsis.business.player.controller.DetailPlayerController;
import com.tencent.synopsis.business.player.controller.FullScreenPlayerController;
import com.tencent.synopsis.business.player.controller.PlayDataHelper;
import com.tencent.synopsis.business.player.controller.PlayerController;
import com.tencent.synopsis.business.player.event.PlayerEvent;
import com.tencent.synopsis.business.player.event.PlayerEventHandler;
import com.tencent.synopsis.business.player.event.PlayerEventListener;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.VideoInfoConverter;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.like.loader.DataEventListener;
import com.tencent.synopsis.component.like.loader.LikeLoader;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.protocol.base.LoadResult;
import com.tencent.synopsis.component.protocol.base.ProtocolCallback;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayDetailPlayerUIComponentControllerView extends RelativeLayout implements View.OnClickListener, PlayerEventHandler, DataEventListener, ProtocolCallback {

    /**
     * Both controllers share one inflated layout; only currentController handles clicks, but both
     * receive every player event.
     */
    private PlayerController detailController;
    private PlayerController fullScreenController;

    private PlayerController currentController;

    /**
     * Mode of the active controller; it is copied into playerInfo each time playerInfo arrives or
     * the mode changes.
     */
    private PlayerInfo.PlayerControllerState controllerState;
    private PlayerInfo playerInfo;
    private XVideoInfo videoInfo;

    /**
     * Receives the events this view sends out (codes 2, 10000, 10033, 20000); it is also handed to
     * both controllers.
     */
    private PlayerEventListener listener;

    private Activity activity;

    // 点赞请求
    protected LikeRequest likeRequest;
    // 消息订阅
    protected EventBus eventBus;

    /**
     * Watches like-state changes for the current video's like key; it is unregistered and
     * registered again whenever the video changes.
     */
    private LikeLoader likeLoader;

    public PlayDetailPlayerUIComponentControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayDetailPlayerUIComponentControllerView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.layout_play_detail_player_controller_view, this);
        // The context is cast to Activity, so this view must be inflated with an Activity context;
        // the activity is later compared with the top activity to ignore events meant for other
        // screens.
        activity = (Activity) context;
        detailController = new DetailPlayerController(contentView, context);
        fullScreenController = new FullScreenPlayerController(contentView, context);

        controllerState = PlayerInfo.PlayerControllerState.DETAIL;

        // currentController is still null at this point, so this activates the detail controller
        // without deactivating anything.
        switchController(detailController, PlayerInfo.PlayerControllerState.DETAIL);
        currentController = detailController;

        likeRequest = new LikeRequest();
        // Registers this view as the callback, so like request results arrive in onLoadFinish.
        likeRequest.register(this);
        likeLoader = new LikeLoader();
    }

    public final void setListener(PlayerEventListener listener) {
        // Both controllers get the listener, so whichever one becomes active can send events
        // without setting it again.
        detailController.setListener(listener);
        fullScreenController.setListener(listener);
        this.listener = listener;
    }

    // 获取点赞所需的key
    private String getLikeKey() {
        String key = null;
        if (null != videoInfo) {
            LikeItem item = videoInfo.getLikeItem();
            if (item != null) {
                key = LikeManager.getInstance().getLikeItem(item).likeKey;
            }
        }
        return key;
    }


    /**
     * The switch updates this view's own state first, then the same event goes to both
     * controllers; the method always returns false.
     */
    @Override public final boolean handleEvent(PlayerEvent event) {
        boolean handled = false;

        switch (event.getType()) {
            // Type 1 carries PlayerInfo. For DETAIL, ALBUM and ORIGINAL scenes this view
            // subscribes to the "PlayDetail" bus; other scenes get no bus, so codes 11 and 10028
            // post nothing.
            case 1:
                playerInfo = (PlayerInfo) event.getData();

                playerInfo.setControllerState(controllerState);
                if (playerInfo.getScene() != null) {
                    switch (playerInfo.getScene()) {
                        case DETAIL:
                        case ALBUM:
                        case ORIGINAL:
                            eventBus = EventBusRegistry.get("PlayDetail");
                            eventBus.register(this);
                            break;
                    }
                }
                break;
            case 2:
            case 20000:
                // The old like key is unregistered before videoInfo is replaced, so the loader
                // never watches two videos at once; the new key is null when the video has no like
                // item.
                if (event.getData() instanceof XVideoInfo) {
                    likeLoader.unregister();
                    videoInfo = (XVideoInfo) event.getData();
                    likeLoader.register(getLikeKey(), this);
                }
                break;
            case 11:
                if (null != eventBus && null != videoInfo && null != playerInfo) {
                    // A PlaybackEvent is posted only for a video that has no saved play record,
                    // identified by title, vid, scene and uvid.
                    if (PlayDataHelper.getPlayRecord(videoInfo.getTitle(), videoInfo.getVid(), playerInfo.getScene(), videoInfo.getUvid())
                            == null) {
                        eventBus
                                .post(new PlaybackEvent("PlayPlayerUIControllerView", playerInfo.getScene(),
                                        videoInfo.getVid()));
                    }
                }
                break;
            case 10028:
                if (null != eventBus && null != videoInfo) {
                    eventBus
                            .post(new VideoInfoEvent("PlayPlayerUIControllerView", videoInfo.getVideoItem()));
                }
                break;
            // Data 0 selects the detail controller and 1 the full-screen one; any other value or
            // non-integer data changes nothing here.
            case 10029:
                if (event.getData() instanceof Integer) {
                    switch (((Integer) event.getData()).intValue()) {
                        case 0:
                            switchController(detailController, PlayerInfo.PlayerControllerState.DETAIL);
                            break;
                        case 1:
                            switchController(fullScreenController, PlayerInfo.PlayerControllerState.FULL_SCREEN);
                            break;
                        default:
                    }
                }
                break;
            case 10034:
                // Without a video or a like item there is nothing to like, so no request is sent.
                if (videoInfo == null || videoInfo.getLikeItem() == null) {
                    break;
                }
                ArrayList<LikeItem> likeList = new ArrayList<>();
                likeList.add(videoInfo.getLikeItem());
                // like state 0 sends type 1, any other state sends type 2
                byte type = videoInfo.getLikeItem().likeState == 0 ? (byte) 1 : (byte) 2;
                likeRequest.sendLike(likeList, type);
                break;
            // Type 20001 tears down the bus subscription and the like watch; other types add
            // nothing to this teardown.
            case 20001:
                if(null!=eventBus){
                    eventBus.unregister(this);
                }
                likeLoader.unregister();
                break;
        }

        // Forwarding happens after the switch, so the controllers see state this view has already
        // updated, such as a new controller mode.
        detailController.handleEvent(event);
        fullScreenController.handleEvent(event);

        return handled;
    }

    @Override public void onClick(View v) {
        this.currentController.onClick(v);
    }

    /**
     * Selecting the controller that is already active, or null, does nothing. activate receives
     * the state being left; for example, going to full screen passes DETAIL, and only after that
     * is the field set to FULL_SCREEN.
     */
    private void switchController(PlayerController controller, PlayerInfo.PlayerControllerState controllerState) {
        if (controller != null && controller != currentController) {
            if (currentController != null)
                currentController.deactivate();

            controller.activate(this.controllerState);
            currentController = controller;

            this.controllerState = controllerState;
            if (playerInfo != null) {
                playerInfo.setControllerState(controllerState);
            }
        }
    }

    @Override public final void onLikeStateChanged(LikeStateEvent event) {
        // Only the screen on top reacts, so hidden pages sharing LikeManager stay quiet.
        if (null != activity && activity == SYNApplication.getTopActivity()) {
            // With no like item the listener still gets 10033, but with null data; otherwise the
            // item is first refreshed from LikeManager and then sent.
            if(videoInfo.getLikeItem()==null) {
                if (null != listener) {
                    listener.onPlayerEvent(PlayerEvent.create("PlayPlayerUIControllerView",
                            10033, null));
                }
            }else{
                if(null!=videoInfo){
                    videoInfo.setLikeItem(LikeManager.getInstance().getLikeItem(videoInfo.getLikeItem()));
                }
                if(null!=listener){
                    listener.onPlayerEvent(PlayerEvent.create("PlayPlayerUIControllerView",
                            10033, videoInfo.getLikeItem()));
                }
            }
        }
    }

    // 视频信息刷新事件
    @Subscribe
    public void onRefreshEvent(VideoInfoEvent event) {
        // Re-sends the current video info as event 20000, only while the player is active and this
        // screen is on top.
        if (null != event && null != playerInfo && playerInfo.isActive()) {
            if (null != listener) {
                if (null != activity && activity == SYNApplication.getTopActivity()) {
                    listener.onPlayerEvent(PlayerEvent
                            .create("PlayPlayerUIControllerView", 20000,
                                    videoInfo));
                }
            }
        }
    }

    // 切换正在播放的视频
    @Subscribe(threadMode = ThreadMode.MAIN) public void onChangeVideoInfo(VideoChangeEvent event) {
        // Events without a vid, or that arrive before PlayerInfo, are dropped.
        if (null != event && null != event.getVideo() && null != event.getVideo().vid && null != playerInfo) {

            if (null != activity && activity == SYNApplication.getTopActivity()) {
                // The same video is matched by a non-empty uvid or by vid. It is rebuilt and
                // re-sent as type 2, preceded by 10000 once the player is prepared.
                if ((videoInfo != null && !TextUtils.isEmpty(event.getVideo().uvid) && event.getVideo().uvid.equals(videoInfo.getUvid()))
                        || (videoInfo != null && (event.getVideo().vid.equals(videoInfo.getVid())))) {
                    Logger.d("PlayPlayerUIControllerView", "same video!ignore!");

                    // The same video is still rebuilt with fresh play settings for its cid and the
                    // current scene, so the player receives updated info.
                    videoInfo = VideoInfoConverter.convert(event.getVideo(),
                            PlayDataHelper.getPlaySetting(event.getVideo().cid, playerInfo.getScene()));

                    if (null != listener) {
                        // Event 10000 is sent first only when the player is already prepared,
                        // ahead of the type 2 video event.
                        if (null != playerInfo && playerInfo.isPrepared()) {
                            listener.onPlayerEvent(
                                    PlayerEvent.create("PlayPlayerUIControllerView", 10000));
                        }
                        listener.onPlayerEvent(PlayerEvent
                                .create("PlayPlayerUIControllerView", 2,
                                        videoInfo));

                    }
                }
                else {
                    // The old scene is kept so that play extras are applied only when the scene
                    // stays the same and the player is not replaying.
                    PlayerInfo.PlayerScene scene = playerInfo.getScene();
                    if (event.getScene() != null) {
                        playerInfo.setScene(event.getScene());
                    }
                    videoInfo = VideoInfoConverter.convert(event.getVideo(),
                            PlayDataHelper.getPlaySetting(event.getVideo().cid, playerInfo.getScene()));
                    if (!playerInfo.isReplay() && scene == playerInfo.getScene()) {
                        videoInfo.setPlayExtra(event.getPlayExtra());
                    }
                    // The like watch moves to the new video's key before the listener hears about
                    // the change.
                    likeLoader.unregister();
                    likeLoader.register(getLikeKey(), this);
                    if (null != listener) {
                        listener.onPlayerEvent(PlayerEvent
                                .create("PlayPlayerUIControllerView", 20000,
                                        videoInfo));
                    }
                }
            }
        }
    }

    @Override public void onLoadFinish(LoadResult result, int errorCode, boolean isAppend, boolean hasMore) {

        // Only successful like requests matter; the LikeManager notification then reaches
        // onLikeStateChanged on the screens that watch this key.
        if (result instanceof LikeRequest) {
            if(errorCode==0){
                //发送点赞事件，通知已点赞
                if(likeRequest.likeItems!=null&&!likeRequest.likeItems.isEmpty()){
                    if(videoInfo!=null){
                        if(videoInfo.getLikeItem()!=null){
                            // Only the first returned item whose key matches the current video is
                            // announced; items for other videos are skipped.
                            for(LikeItem item:likeRequest.likeItems){
                                if(item.likeKey.equals(videoInfo.getLikeItem().likeKey)){
                                    LikeManager.getInstance().notifyLikeChanged(item.likeKey, new LikeStateEvent(item));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
