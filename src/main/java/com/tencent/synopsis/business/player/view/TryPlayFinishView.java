/*
 * Shows the screen that replaces the player when a trial play ends, choosing its title and buttons
 * from the video's pay status, its duration and the account state. setData fills videoInfo,
 * playerInfo and needPay, and onClick and openQQLive read all three. A click either notifies the
 * player listener, posts a replay request on the "PlayDetail" event bus, starts login, or opens
 * another installed app through a VIEW intent. When it starts login, the view registers itself as
 * a login listener, updates its buttons when VIP info arrives, and unregisters when detached from
 * the window.
 */
package com.tencent.synopsis.business.player.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.AccountManager;
import com.tencent.common.account.LoginListener;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.business.detail.event.VideoChangeEvent;
import com.tencent.synopsis.business.player.data.PlayDataHelper;
import com.tencent.synopsis.business.player.event.PlayerEvent;
import com.tencent.synopsis.business.player.event.PlayerEventListener;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.VideoInfoConverter;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.jsapi.JsApiHandler;
import com.tencent.synopsis.component.reporter.api.PlayerReportWrapper;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.DensityUtil;
import com.tencent.synopsis.util.QQLiveInteractUtil;
import com.tencent.synopsis.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Properties;

public class TryPlayFinishView extends RelativeLayout implements View.OnClickListener, LoginListener {
    private static final String TAG = "TryPlayFinishView";
    /**
     * Built in initView and used only by openQQLive, which opens the download page when the
     * package version lookup returns -1.
     */
    private JsApiHandler jsApiHandler;
    @BindView(R.id.btnBackOrDown)
    ImageView mBtnBack;
    @BindView(R.id.btn_no_vip)
    Button btnNoVip;
    @BindView(R.id.btn_replay)
    Button btnReplay;
    @BindView(R.id.btn_vip_login)
    Button btnVipLogin;
    /**
     * The inflating context, kept so onClick can start the login screen from it.
     */
    private Context context;
    //事件总线
    private EventBus eventBus;
    /**
     * False only when payStatus is 5 or 6. It is set in setData and stays false until then, so a
     * login-button click before setData takes the non-pay branch.
     */
    private boolean needPay;
    private PlayerEventListener playerEventListener;
    private PlayerInfo playerInfo;
    @BindView(R.id.try_play_title)
    TextView tvTitle;
    /**
     * Can be null after setData; onClick and openQQLive check it before reading it.
     */
    private XVideoInfo videoInfo;

    /**
     * Used when the view is created in code; all setup happens in initView.
     */
    public TryPlayFinishView(Context context) {
        super(context);
        initView(context);
    }

    public TryPlayFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        ButterKnife.bind(this);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, because binding looks up
     * the child views by id. Click listeners can only be set after binding has filled those
     * fields.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_try_play_finish_view, this);
        ButterKnife.bind(this);
        jsApiHandler = new JsApiHandler(context);
        btnNoVip.setOnClickListener(this);
        btnVipLogin.setOnClickListener(this);
        btnReplay.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        this.context = context;
        // Shares the bus registered under "PlayDetail", so replay requests reach whatever
        // subscribes under that key.
        eventBus = EventBusRegistry.get("PlayDetail");
    }

    /**
     * Stores both models and, when videoInfo is non-null, refreshes it and sets the title and
     * buttons. playerInfo must then be non-null because its player id is read. With a null
     * videoInfo, only a warning is logged and the layout is left as it was.
     */
    public final void setData(XVideoInfo newVideoInfo, PlayerInfo newPlayerInfo) {
        videoInfo = newVideoInfo;
        playerInfo = newPlayerInfo;
        if (videoInfo == null) {
            Logger.warn(TAG, "video info is null");
        } else {
            // Updates videoInfo in place from play data built for its cid and player id; this must
            // happen before payStatus and duration are read below.
            VideoInfoConverter.update(videoInfo, PlayDataHelper
                    .buildPlayData(videoInfo
                            .getCid(), playerInfo
                            .getPlayerId()));
            needPay = videoInfo.getPayStatus() != 5 && videoInfo.getPayStatus() != 6;
            // Integer division: a duration of 150 gives 2, which is shown in the title. Anything
            // under 60 gives 0, which selects the no-trial title and hides replay.
            int i = (int) (videoInfo.getDuration() / 60L);
            if (!needPay) {
                if (i > 0) {
                    tvTitle.setText(getResources().getString(R.string.tryplay_finish_need_vip_title, i));
                    btnReplay.setVisibility(VISIBLE);
                } else {
                    tvTitle.setText(R.string.no_tryplay_finish_need_vip_title);
                    btnReplay.setVisibility(GONE);
                }
                AccountManager.getInstance();
                // A logged-out user sees the no-VIP button, and the main button is labelled for
                // login.
                if (!AccountManager.isLoggedIn()) {
                    btnNoVip.setVisibility(VISIBLE);
                    btnVipLogin.setText(R.string.tryplay_finish_vip_login);
                } else {
                    AccountManager.getInstance();
                    // A logged-in user whose info reports VIP leaves the method here with a
                    // warning. The title and replay state are already set, but the two bottom
                    // buttons keep whatever state they had before.
                    if (AccountManager.getUserInfo() != null) {
                        AccountManager.getInstance();
                        if (AccountManager.getUserInfo().isVip) {
                            AccountManager.getInstance();
                            if (AccountManager.getUserInfo() != null) {
                                AccountManager.getInstance();
                                if (AccountManager.getUserInfo().isVip) {
                                    if (videoInfo != null) {
                                        Logger.warn(TAG, "vip can't play!vidInfo:" + videoInfo.getVid());
                                        return;
                                    }
                                    Logger.warn(TAG, "vip can't play!vidInfo is null!");
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    // Reached when the user is logged in but not VIP, or when user info is null.
                    // The no-VIP button is hidden and the main button becomes the go-to-app
                    // action.
                    btnNoVip.setVisibility(GONE);
                    btnVipLogin.setText(R.string.tryplay_finish_go_qqlive);
                }
            } else {
                // Pay branch: the same duration rule applies with pay-specific titles. There is no
                // account check, and the main button always goes to the app.
                if (i > 0) {
                    tvTitle.setText(getResources().getString(R.string.tryplay_finish_need_pay_title, i));
                    btnReplay.setVisibility(VISIBLE);
                } else {
                    tvTitle.setText(R.string.no_tryplay_finish_need_pay_title);
                    btnReplay.setVisibility(GONE);
                }
                btnNoVip.setVisibility(GONE);
                btnVipLogin.setText(R.string.tryplay_finish_go_qqlive);
            }
        }
    }

    /**
     * Receives the back and replay events; without a listener, the back click and the whole replay
     * branch do nothing.
     */
    public final void setPlayListener(PlayerEventListener listener) {
        playerEventListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with addLoginListener in onClick, so login callbacks stop reaching this view once
        // it is detached.
        AccountManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back forwards event code 10004, tagged with this view's name, to the listener.
            case R.id.btnBackOrDown:
                if (playerEventListener != null)
                    playerEventListener.onEvent(PlayerEvent.create("TryPlayFinishView", 10004));
                break;
            case R.id.btn_vip_login:
                // A logged-out user is sent to login, and this view then listens for the result. A
                // logged-in user goes straight to the app.
                if (!needPay) {
                    AccountManager.getInstance();
                    if (!AccountManager.isLoggedIn()) {
                        LoginFloatActivity.startLogin(context, false);
                        // Registered right after login starts; onLoginFinish and onGetVipInfo then
                        // show an error toast or update the buttons.
                        AccountManager.getInstance().addLoginListener(this);
                        PlayerReportWrapper.report(PlayerReportWrapper.ClickType.TRY_PLAY_FINISH_LOGIN, videoInfo,
                                playerInfo);
                        break;
                    }
                    openQQLive();
                    break;
                }

                openQQLive();
                break;
            case R.id.btn_no_vip:
                openQQLive();
                break;
            case R.id.btn_replay:
                // Replay requires a listener. It sends event 10028, posts a VideoChangeEvent with
                // replay data when both models exist, and reports the click even if they are null.
                if (playerEventListener != null) {
                    playerEventListener.onEvent(PlayerEvent.create("TryPlayFinishView", 10028));
                    if (videoInfo != null && playerInfo != null)
                        eventBus.post(new VideoChangeEvent("TryPlayFinishView",
                                PlayDataHelper.buildReplayData(videoInfo.getCid(),
                                        videoInfo.getVid(),
                                        playerInfo.getPlayerId(),
                                        videoInfo.getPlayType()),
                                playerInfo.getPlayerId()));
                    PlayerReportWrapper.report(PlayerReportWrapper.ClickType.TRY_PLAY_FINISH_REPLAY, videoInfo,
                            playerInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the version lookup for the package returns -1, the download page is opened unless
     * jsApiHandler reports itself available. Otherwise, if play info is present, the pay status is
     * reported and the play url is opened with a VIEW intent on the top activity.
     */
    private void openQQLive() {
        if (DensityUtil.getPackageVersion("com.tencent.qqlive") == -1) {
            if (!jsApiHandler.isAvailable())
                jsApiHandler.openDownloadPage(null);
        } else if (videoInfo != null && videoInfo.getPlayInfo() != null) {
            Properties properties = new Properties();
            properties.put("payStatus", Integer.valueOf(videoInfo.getPayStatus()));
            ReportApi.reportEvent("client_player_totencent_video", properties);
            String url = videoInfo.getPlayInfo().url;
            QQLiveInteractUtil.VIPChargeScene scene = QQLiveInteractUtil.VIPChargeScene.TRY_PLAY_SMALL;
            if (playerInfo != null && playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.FULL_SCREEN)
                scene = QQLiveInteractUtil.VIPChargeScene.TRY_PLAY_FULL_SCREEN;
            Context topActivity = SYNApplication.getTopActivity();
            // Any exception from parsing the url or starting the activity, including one from a
            // null top activity, is logged rather than thrown.
            try {
                Logger.debug("QQLiveInteractUtil", "launchVODDetail url:" + url);
                topActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                Logger.error("QQLiveInteractUtil", e);
            }
        }
    }

    @Override
    public void onLoginFinish(int retCode, String errMsg) {
        Logger.debug(TAG, "onLoginFinish,errCode:" + retCode + ",errMsg:" + errMsg);
        // A non-zero code shows a toast that includes the code. Success does nothing here; button
        // changes come from onGetVipInfo.
        if (retCode != 0) {
            SYNApplication.getAppContext();
            ToastUtil.show(SYNApplication.getAppContext().getResources().getString(R.string.tryplay_get_login_error,
                    retCode));
        }
    }

    @Override
    public void onLogoutFinish(int retCode, String errMsg) {
    }

    @Override
    public void onLoginCancel(int retCode) {
    }

    @Override
    public void onGetVipInfo(int retCode) {
        Logger.debug(TAG, "onGetVipInfo,errCode:" + retCode);
        // Only code 0 with user info present avoids the error toast. A non-VIP user then gets the
        // go-to-app button, and a VIP user leaves the buttons unchanged. Code 0 with null user
        // info still shows the toast.
        if (retCode == 0) {
            AccountManager.getInstance();
            if (AccountManager.getUserInfo() != null) {
                AccountManager.getInstance();
                if (!AccountManager.getUserInfo().isVip) {
                    btnNoVip.setVisibility(GONE);
                    btnVipLogin.setText(R.string.tryplay_finish_go_qqlive);
                }
                return;
            }
        }
        SYNApplication.getAppContext();
        ToastUtil.show(SYNApplication.getAppContext().getResources().getString(R.string.tryplay_get_vip_info_error,
                retCode));
    }
}
