/*
 * Shows a content provider's avatar, name, display labels and a follow icon on a play-detail page,
 * and lets a logged-in user follow or unfollow that provider. Data arrives as a VideoPlayEvent on
 * the shared "PlayDetail" bus, and onChangeVideoInfo passes it to bindProvider, which fills the
 * views and subscribes to like events for the provider's likeKey. Follow requests go through a
 * fresh AttentionModel with this view as listener, and onLoadFinish copies the returned state
 * back, refreshes the icon and dispatches it through AttentionManager. Tapping the icon while
 * logged out opens the login screen, and the toggle runs later from onLoginFinish. The owner must
 * call unregister to detach the view from the bus.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.attention.view.ONAAttentionPlaceholderView;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.view.TXImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 详情页cp信息
 */
public class DetailVideoCPInfoView extends RelativeLayout implements LoginManager.LoginStateListener, DetailEventSubscriber.DetailEventListener,
        ProtocolRequest.LoadListener {

    /**
     * Current provider, null until the first accepted VideoPlayEvent; the click handlers and both
     * request methods check it before use.
     */
    ProviderInfo providerInfo;
    @BindView(R.id.rl_detail_cp_info)
    RelativeLayout rlCPinfo;
    @BindView(R.id.provider_avatar)
    TXImageView txivAvatar;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.tv_provider_name)
    TextView tvName;
    @BindView(R.id.tv_provider_display)
    TextView tvDisplay;
    private AttentionModel attentionModel;
    private boolean attentionEnabled = true;
    /**
     * Shared "PlayDetail" bus, held so that unregister can detach from the same instance it
     * registered on.
     */
    protected EventBus eventBus;
    private Context context;
    /**
     * Holds a subscription for one likeKey at a time, which bindProvider replaces for each new
     * provider.
     */
    private DetailEventSubscriber likeManager;

    public DetailVideoCPInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ona_detail_provider_info, this);
        ButterKnife.bind(this);
        ivAttention.setOnClickListener(v -> {
            checkLoginAndAttend();
        });
        txivAvatar.setOnClickListener(v -> {
            // Avatar and container run the provider's action only when its url is non-empty, so a
            // provider without a link makes them inert.
            if (providerInfo != null && providerInfo.action != null && !StringUtil.isEmptyString(providerInfo.action.url)) {
                ActionManager.doAction(providerInfo.action, context);
            }
        });
        rlCPinfo.setOnClickListener(v -> {
            if (providerInfo != null && providerInfo.action != null && !StringUtil.isEmptyString(providerInfo.action.url)) {
                ActionManager.doAction(providerInfo.action, context);
            }
        });
        likeManager = new DetailEventSubscriber();
        eventBus = EventBusRegistry.get("PlayDetail");
        eventBus.register(this);
    }

    /**
     * When logged out, the toggle does not happen here: this view waits as a login listener and
     * onLoginFinish calls toggleAttention after a successful login.
     */
    final void checkLoginAndAttend() {
        if (!LoginManager.getInstance().isLogined2()) {
            LoginManager.getInstance().addLoginListener(this);
            Activity activity = SYNApplication.getTopActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, LoginFloatActivity.class);
                activity.startActivity(intent);
                LoginManager.getInstance().addLoginListener(this);
            }
        } else {
            toggleAttention();
        }
    }

    /**
     * Sends a one-item like update whose result comes back in onLoadFinish; each call builds a new
     * AttentionModel, and nothing happens if no provider or attention item is bound yet.
     */
    private void toggleAttention() {
        attentionEnabled = false;
        if (providerInfo != null && providerInfo.attentionItem != null) {
            attentionModel = new AttentionModel();
            attentionModel.registerListener(this);
            ArrayList<LikeItem> items = new ArrayList<>();
            items.add(providerInfo.attentionItem);
            // likeState 0 sends option 1 and any other state sends option 2, so a provider with
            // state 0 gets option 1 and one with state 1 gets option 2.
            if (providerInfo.attentionItem.likeState == 0) {
                attentionModel.updateLikeOption(items, (byte) 1);
            } else {
                attentionModel.updateLikeOption(items, (byte) 2);
            }
        }
    }

    /**
     * Sends a follow request for the bound provider's item, handled by onLoadFinish like a toggle
     * result.
     */
    private void followProvider() {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            attentionModel = new AttentionModel();
            attentionModel.registerListener(this);
            ArrayList<LikeItem> items = new ArrayList<>();
            items.add(providerInfo.attentionItem);
            attentionModel.followItems(items);
            attentionEnabled = true;
        }
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event) {
        // The bus is shared, so only the view whose context is the top activity reacts; events
        // from the ORIGINAL player scene are ignored.
        if (event != null && event.getVideoInfo() != null && context == SYNApplication.getTopActivity()) {
            if (event.getPlayerScene() == PlayerInfo.PlayerScene.ORIGINAL) {
                return;
            }
            VideoInfo videoInfo = event.getVideoInfo();
            if (videoInfo.commonInfo != null && videoInfo.commonInfo.providerInfo != null) {
                ProviderInfo providerInfo = videoInfo.commonInfo.providerInfo;
                bindProvider(providerInfo);
                followProvider();
            }
        }
    }

    /**
     * Expects data.action, its reportEvent and data.attentionItem to be non-null, since all three
     * are dereferenced without checks.
     */
    private void bindProvider(ProviderInfo data) {
        this.providerInfo = data;
        // Whenever the param map exists, its reportKey ends up set to "video_detail_main_title",
        // replacing any earlier value.
        if (providerInfo.action.reportEvent.param != null && providerInfo.action.reportEvent.param.containsKey("reportKey")) {
            providerInfo.action.reportEvent.param.remove("reportKey");
        }
        if (providerInfo.action.reportEvent.param != null) {
            providerInfo.action.reportEvent.param.put("reportKey", "video_detail_main_title");
        }
        // Takes AttentionManager's copy of the item so the icon matches state shared with other
        // views.
        providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(providerInfo.attentionItem);
        // Unsubscribing first stops events for the previous provider's likeKey from reaching this
        // view.
        likeManager.unsubscribe();
        likeManager.subscribe(providerInfo.attentionItem.likeKey, this);
        if (null != txivAvatar) {
            String imageUrl = data.faceImageURL;
            // An empty url is only logged and still passed on, so the avatar shows the circle_bg
            // placeholder.
            if (TextUtils.isEmpty(imageUrl)) {
                Logger.debug("ONADetailVideoCPInfoView", "imageUrl -- null");
            }
            txivAvatar.loadImage(imageUrl, R.drawable.circle_bg);
        }
        if (null != tvName) {
            if (!StringUtil.isEmptyString(data.name))
                tvName.setText(data.name);
            else
                tvName.setText("小兔速看");
        }
        if (null != tvDisplay) {
            if (null != data.displayInfos) {
                // Joins labels with " / " and cuts the trailing separator: ["A","B"] gives "A / B
                // / ", and dropping its last 3 chars gives "A / B"; an empty list leaves the old
                // text.
                StringBuilder tv_cp = new StringBuilder();
                for (String s : data.displayInfos) {
                    tv_cp.append(s + " / ");
                }
                if (tv_cp.length() > 0) {
                    tvDisplay.setText(tv_cp.toString().substring(0, tv_cp.length() - 3));
                }
            }
        }
        updateAttentionIcon(providerInfo.attentionItem);
    }

    /**
     * State 0 shows the not-followed drawable and any other value shows the followed one.
     */
    private void updateAttentionIcon(LikeItem item) {
        if (ivAttention != null) {
            if (item.likeState == 0x00000000) {
                ivAttention.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.cp_weiguanzhu));
            } else {
                ivAttention.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.cp_yiguanzhu));
            }
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.info("ONADetailVideoCPInfoView", "errCode" + errCode);
        if (request instanceof AttentionModel) {
            AttentionModel model = (AttentionModel) request;
            if (errCode == 0x00) {
                if (model.likeItems == null || model.likeItems.isEmpty()) {
                    model.unregisterListener(this);
                    return;
                }
                for (LikeItem likeItem : model.likeItems) {
                    // A response for an earlier provider finds no matching key and leaves the
                    // current one unchanged.
                    if (likeItem.likeKey.equals(providerInfo.attentionItem.likeKey)) {
                        providerInfo.attentionItem.likeState = likeItem.likeState;
                        providerInfo.attentionItem.number = likeItem.number;
                        updateAttentionIcon(providerInfo.attentionItem);
                        AttentionManager.getInstance().dispatch(providerInfo.attentionItem.likeKey,
                                new LikeItemState(providerInfo.attentionItem));
                        break;
                    }
                }
            }
            model.unregisterListener(this);
        }
    }

    /**
     * Must be called when the view is discarded, or the bus keeps a reference to it and goes on
     * delivering events.
     */
    public void unregister() {
        if (null != eventBus) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void onLoginFinish(int errCode, String msg) {
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + msg);
        if (errCode == 0x00) {
            toggleAttention();
        }
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int i, String s) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + i + " errMsg=" + s);
        // Removing the listener here and on cancel keeps a later login from running a toggle the
        // user abandoned.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int i) {
    }

    @Override
    public void onLoginCancel(int i) {
        Logger.verboseMessage("onLoginCancel, type=" + i);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onDetailEvent(LikeItemState event) {
        if (providerInfo != null && providerInfo.attentionItem != null) {
            providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(providerInfo.attentionItem);
            updateAttentionIcon(providerInfo.attentionItem);
            ONAAttentionPlaceholderView.postAttentionEvent(providerInfo);
        }
    }
}
