/*
 * Hosts two player control layers, a vertical detail layer and a full-screen layer, shows one at a
 * time, and links the shown video to its like state. Window-type events swap the active layer
 * through switchController, which hides the old layer and records the new state in the cached
 * PlayerInfo. Video events move the like subscription to the new video's key. A like-request event
 * sends an update through LikeOptionModel, and its load result is dispatched through LikeManager.
 * Like notifications are published again as id 10033. Every event is then forwarded to both
 * layers, and clicks go to the active layer.
 */
package com.tencent.synopsis.business.player.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.personal.request.LikeOptionModel;
import com.tencent.synopsis.business.player.controller.FeedVerticalPlayerUiComponentController;
import com.tencent.synopsis.business.player.controller.PlayerControlComponent;
import com.tencent.synopsis.business.player.controller.PlayerControlsController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.event.LikeEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;

public class FeedPlayerUiComponentControllerView
        extends RelativeLayout implements
        View.OnClickListener,
        EventHandler,
        EventPublisherAware,
        LikeEventSubscriber.LikeEventListener,
        ProtocolRequest.LoadListener {
    private PlayerInfo playerInfo;
    /**
     * Shared with PlayerInfo. It starts as DETAIL and changes only in switchController.
     */
    private PlayerInfo.PlayerControllerState controllerState;
    private PlayerControlComponent detailController; // 竖版控制层
    private PlayerControlComponent fullScreenController; // 全屏控制层
    /**
     * Receives clicks. It is switched between the two layers and is never null after initView.
     */
    private PlayerControlComponent currentController;   // 当前控制层
    private XVideoInfo videoInfo;
    private EventPublisher eventPublisher;          // 事件发布者
    // 点赞注册
    private LikeEventSubscriber loader;
    private Activity activity;
    // 点赞接口
    protected LikeOptionModel likeModel;


    public FeedPlayerUiComponentControllerView(Context context) {
        super(context);
        initView(context, null);
    }

    public FeedPlayerUiComponentControllerView(Context context,
                                               AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context,
                          AttributeSet attrs) {
        // The layout is inflated into this view and returned as root, which both control layers
        // receive.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_feed_player_ui_comppnent_controller_view, this);

        // The cast needs an Activity context, otherwise construction throws ClassCastException.
        // onLikeEvent compares this activity with the top activity.
        activity = (Activity) context;

        // 初始化竖版控制层
        detailController = new FeedVerticalPlayerUiComponentController(root, context, attrs);

        // 初始化全屏控制层
        fullScreenController = new PlayerControlsController(root, context, attrs);

        // 设置当前控制层为竖版
        controllerState = PlayerInfo.PlayerControllerState.DETAIL;
        // With currentController still null, this only passes DETAIL to detailController and makes
        // it current; nothing is hidden.
        switchController(detailController, PlayerInfo.PlayerControllerState.DETAIL);
        currentController = detailController;
        // This view listens to its own like requests so onLoadFinish can dispatch their results.
        likeModel = new LikeOptionModel();
        likeModel.addLoadListener(this);
        loader = new LikeEventSubscriber();
    }

    /**
     * 设置事件发布者
     *
     * @param publisher 事件发布者
     */
    @Override
    public void setPublisher(EventPublisher publisher) {
        detailController.setPublisher(publisher);
        fullScreenController.setPublisher(publisher);
        eventPublisher = publisher;
    }

    /**
     * Returns null when there is no video or no like item. Otherwise it returns the key of the
     * item as given back by LikeManager.updateLikeItem.
     */
    private String getLikeKey() {
        String likeKey = null;
        if (videoInfo != null) {
            LikeItem likeItem = videoInfo.getExtraLikeItem();
            if (likeItem != null) {
                likeItem = LikeManager.getInstance().updateLikeItem(likeItem);
                likeKey = likeItem.likeKey;
            }
        }
        return likeKey;
    }

    // 处理Event
    @Override
    public boolean handleEvent(Event event) {
        switch (event.getId()) {
            case 1:
                playerInfo = (PlayerInfo) event.getMessage();
                // The new PlayerInfo is brought in line with the layer already shown.
                playerInfo.setControllerState(controllerState);
                break;
            case 20000:
            case 2:
                if (event.getMessage() instanceof XVideoInfo) {
                    // The subscription for the previous video is dropped before the field changes,
                    // then a new one is made with the new video's key. Ids 2 and 20000 share this
                    // path.
                    loader.unsubscribe();
                    videoInfo = (XVideoInfo) event.getMessage();
                    loader.subscribe(getLikeKey(), this);
                }
                break;
            case 10034:
                // Nothing is sent when the video has no like item.
                if (videoInfo == null || videoInfo.getExtraLikeItem() == null) {
                    break;
                }
                ArrayList<LikeItem> lst = new ArrayList<>();
                lst.add(videoInfo.getExtraLikeItem());
                // Toggles the like: likeState 0 sends action 1, and any other state sends action
                // 2.
                byte likeAction = videoInfo.getExtraLikeItem().likeState == 0 ?
                        (byte) 1 : (byte) 2;

                likeModel.updateLike(lst, likeAction);
                break;
            case 10029:
                if (event.getMessage() instanceof PlayerWindowType) {
                    PlayerWindowType newState = (PlayerWindowType) event.getMessage();
                    // SMALL and VERTICAL_FULL_SCREEN both map to the detail layer. Any other
                    // window type changes nothing here.
                    switch (newState) {
                        case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                            switchController(fullScreenController, PlayerInfo.PlayerControllerState.FULL_SCREEN);
                            break;
                        case WINDOW_STATE_SMALL:
                        case WINDOW_STATE_VERTICAL_FULL_SCREEN:
                            switchController(detailController, PlayerInfo.PlayerControllerState.DETAIL);
                            break;
                    }
                }
                break;
            case 20001:
                loader.unsubscribe();
                break;
        }

        // Both layers get every event after this view's own handling. False is returned so
        // dispatch continues.
        detailController.handleEvent(event);
        fullScreenController.handleEvent(event);
        return false;
    }

    /**
     * 视图点击事件
     *
     * @param view 被点击view
     */
    @Override
    public void onClick(View view) {
        currentController.onClick(view);
    }

    private void switchController(PlayerControlComponent controller,
                                  PlayerInfo.PlayerControllerState newControllerState) {
        // Switching to the layer that is already current does nothing, so a repeated window event
        // with the same type leaves the state untouched.
        if (controller != null && controller != currentController) {
            if (currentController != null) {
                currentController.hideControls();
            }
            // The incoming layer is told the state being left, because controllerState is updated
            // only after this call. For example, going to landscape passes DETAIL to
            // fullScreenController.
            controller.onControllerStateChanged(controllerState);
            currentController = controller;
            controllerState = newControllerState;
            if (playerInfo != null) {
                playerInfo.setControllerState(newControllerState);
            }
        }
    }

    @Override
    public void onLikeEvent(LikeItemRecord like) {
        // Like notifications are ignored while this view's activity is not the top activity.
        if (activity == null || activity != SYNApplication.getTopActivity()) {
            return;
        }


        // The refreshed like item is written back to videoInfo and published as 10033. Without a
        // like item, 10033 carries null.
        if (videoInfo.getExtraLikeItem() != null) {
            if (videoInfo != null) {
                videoInfo.setExtraLikeItem(LikeManager.getInstance().updateLikeItem(videoInfo.getExtraLikeItem()));
            }
            if (eventPublisher != null) {
                eventPublisher.publishEvent(Event.create("PlayPlayerUIControllerView", 10033, videoInfo.getExtraLikeItem()));
            }
        } else {
            if (eventPublisher != null) {
                eventPublisher.publishEvent(Event.create("PlayPlayerUIControllerView", 10033, null));
            }
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errorCode, boolean isFromCache, boolean canceled) {
        // Acts only on a successful LikeOptionModel response that has items, and only while the
        // current video still has a like item.
        if (request instanceof LikeOptionModel && errorCode == 0 &&
                null != likeModel.likeItems && !likeModel.likeItems.isEmpty() &&
                null != videoInfo && null != videoInfo.getExtraLikeItem()) {
            // The first returned item whose likeKey matches the current video's key is wrapped in
            // a LikeItemRecord and dispatched under that key. Other items are ignored.
            for (LikeItem likeItem : likeModel.likeItems) {
                if (likeItem.likeKey.equals(videoInfo.getExtraLikeItem().likeKey)) {
                    LikeItemRecord record = new LikeItemRecord(likeItem);
                    LikeManager.getInstance().dispatch(likeItem.likeKey, record);
                    break;
                }
            }
        }
    }
}
