/*
 * Shows the screen after a trial play ends and drives what the viewer can do next. bindVideoInfo
 * fills the video info from a cid lookup, decides from its extra rank whether payment is needed,
 * and sets the title, replay button and login buttons. onClick reads that state to publish back or
 * replay events, start login, or call handleVipAction. handleVipAction opens the video in an
 * external app when that app's package is installed and otherwise starts its download. Login
 * callbacks report failures by toast and adjust the buttons once VIP info arrives.
 */
package com.tencent.synopsis.business.player.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.player.controller.PlayerVideoLookup;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.jsapi.QQLiveDownloader;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.QQLiveInteractUtil;
import com.tencent.synopsis.util.ToastUtil;

import java.util.Properties;

public class TryPlayFinishView extends RelativeLayout implements View.OnClickListener, LoginManager.LoginStateListener,EventPublisherAware {

    private static final String TAG = "TryPlayFinishView";

    /**
     * Event bus from the "PlayDetail" registry entry; replay posts a VideoPlayEvent on it.
     */
    private org.greenrobot.eventbus.EventBus eventBus;
    /**
     * 打开qqlive包下载助手
     */
    private QQLiveDownloader jsApiHelper;
    /**
     * Kept for starting the login activity from onClick.
     */
    private Context context;
    /**
     * Set by bindVideoInfo and false until then, so before binding the login button follows the
     * login path.
     */
    private boolean needPay;
    // 非会员
    @BindView(R.id.try_play_title)
    TextView tvTitle;
    @BindView(R.id.btn_vip_login)
    Button btnVipLogin;
    @BindView(R.id.btn_no_vip)
    Button btnNoVip;
    @BindView(R.id.btn_replay)
    Button btnReplay;
    @BindView(R.id.btnBackOrDown)
    ImageView mBtnBack;
    /**
     * videoInfo and playerInfo are set only by bindVideoInfo and may be null; the click handling
     * checks them before use.
     */
    private XVideoInfo videoInfo;
    private PlayerInfo playerInfo;
    /**
     * Publisher for player events; back and replay clicks are dropped while it is null.
     */
    private EventPublisher eventListener;


    /**
     * Code-created instances inflate and bind through initView alone.
     */
    public TryPlayFinishView(Context context) {
        super(context);
        initView(context, null);
    }

    public TryPlayFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        ButterKnife.bind(this);
    }

    /**
     * The layout is inflated before binding so the annotated views exist, and listeners are set
     * only after binding because the buttons are null before it.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_try_play_finish_view, this);
        ButterKnife.bind(this);
        jsApiHelper = new QQLiveDownloader(context);
        btnNoVip.setOnClickListener(this);
        btnVipLogin.setOnClickListener(this);
        btnReplay.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        this.context = context;
        this.eventBus = EventBusRegistry.get("PlayDetail");
    }

    /**
     * playerInfo must be non-null whenever videoInfo is, since its scene is read for the cid
     * lookup.
     */
    public void bindVideoInfo(XVideoInfo videoInfo, PlayerInfo playerInfo) {
        this.videoInfo = videoInfo;
        this.playerInfo = playerInfo;
        if (this.videoInfo == null) {
            Logger.error(TAG, "video info is null");
        } else {
            // The cid lookup, keyed by title and scene, fills videoInfo before its rank and
            // timestamp are read below.
            XVideoInfoConverter.fillFromCidInfo(this.videoInfo, PlayerVideoLookup.getCidInfo(this.videoInfo.getTitle(), playerInfo.getScene()));
            // Rank 5 or 6 takes the VIP branch; any other rank is treated as needing payment.
            needPay = !(videoInfo.getExtraRank() == 5 || videoInfo.getExtraRank() == 6);
            // The timestamp divided by 60 and truncated: 150 gives 2, and anything under 60 gives
            // 0, which selects the no-trial title and hides replay.
            int minutes = (int) (videoInfo.getExtraTimestamp() / 60);
            if (!needPay) {
                if (minutes > 0) {
                    tvTitle.setText(getResources().getString(R.string.tryplay_finish_need_vip_title, minutes));
                    btnReplay.setVisibility(VISIBLE);
                } else {
                    tvTitle.setText(R.string.no_tryplay_finish_need_vip_title);
                    btnReplay.setVisibility(GONE);
                }
                // Three login cases: logged out shows both buttons with login text; logged in
                // without VIP info or without VIP hides the no-VIP button; a VIP user only gets an
                // error log, and the buttons stay as they were.
                if (!LoginManager.getInstance().isLogined2()) {
                    btnNoVip.setVisibility(VISIBLE);
                    btnVipLogin.setText(R.string.tryplay_finish_vip_login);
                } else if (LoginManager.getInstance().getVipUserInfo() == null || !LoginManager.getInstance().getVipUserInfo().isVip) {
                    btnNoVip.setVisibility(GONE);
                    btnVipLogin.setText(R.string.tryplay_finish_go_qqlive);
                } else if (LoginManager.getInstance().getVipUserInfo() != null && LoginManager.getInstance().getVipUserInfo().isVip) {
                    if (videoInfo != null) {
                        Logger.error(TAG, "vip can't play!vidInfo:" + videoInfo.getVideoId());
                    } else {
                        Logger.error(TAG, "vip can't play!vidInfo is null!");
                    }
                }
            } else {
                // The paid branch ignores login state, always hides the no-VIP button and gives
                // the login button the external app text.
                if (minutes > 0) {
                    tvTitle.setText(getResources().getString(R.string.tryplay_finish_need_pay_title, minutes));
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


    @Override
    public void setPublisher(EventPublisher publisher) {
        this.eventListener = publisher;
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id across the four buttons; other ids are ignored.
        switch (v.getId()) {
            case R.id.btnBackOrDown:
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("TryPlayFinishView", 10004));
                }
                break;
            case R.id.btn_vip_login:
                // Paid content skips the login check and goes straight to the VIP action.
                if (needPay) {
                    handleVipAction();
                    return;
                }
                // Logged-out users get the login screen with this view registered as listener; the
                // VIP action is not run here, and onLoginFinish does not resume it.
                if (!LoginManager.getInstance().isLogined2()) {
                    LoginFloatActivity.startActivity(context, false);
                    LoginManager.getInstance().addLoginListener(this);
                    return;
                }
                handleVipAction();
                break;
            case R.id.btn_no_vip:
                handleVipAction();
                break;
            case R.id.btn_replay:
                // Replay events need the publisher; the VideoPlayEvent is posted only when both
                // infos are present as well.
                if (eventListener != null) {
                    eventListener.publishEvent(Event.create("TryPlayFinishView", 10028));
                    if (videoInfo != null && playerInfo != null) {
                        this.eventBus.post(new VideoPlayEvent("TryPlayFinishView", PlayerVideoLookup.findVideo(videoInfo.getTitle(), videoInfo.getVideoId(), playerInfo.getScene(), videoInfo.getExtraTagLine()), playerInfo.getScene()));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void handleVipAction() {
        // A version code other than -1 takes the launch path; -1 falls through to the download
        // below.
        if (AppUtils.getPackageVersionCode("com.tencent.qqlive") != -1) {
            if (videoInfo != null && videoInfo.getExtraAction() != null) {
                Properties properties = new Properties();
                // The rank is reported as payStatus before the jump.
                properties.put("payStatus", videoInfo.getExtraRank());
                ReportManager.reportEvent("client_player_totencent_video", properties);
                String url = videoInfo.getExtraAction().url;
                QQLiveInteractUtil.VIPChargeScene scene;
                // Full-screen controller state picks the full-screen charge scene; any other
                // state, or a null playerInfo, picks the small one.
                if (playerInfo != null
                        && playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.FULL_SCREEN) {
                    scene = QQLiveInteractUtil.VIPChargeScene.TRY_PLAY_FULL_SCREEN;
                } else {
                    scene = QQLiveInteractUtil.VIPChargeScene.TRY_PLAY_SMALL;
                }
                QQLiveInteractUtil.launchVODDetail(SYNApplication.getTopActivity(), url, scene);
            }
        } else {
            // Skips starting a second download while one is running.
            if (!jsApiHelper.isDownloading()) {
                jsApiHelper.startDownload(null);
            }
        }
    }

    /**
     * Only failures are surfaced, as a toast with the error code; success triggers no further
     * action here.
     */
    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        Logger.info(TAG, "onLoginFinish,errCode:" + errCode + ",errMsg:" + errMsg);
        // 点击登录按钮后登录回调
        if (errCode != 0) {
            ToastUtil.showToast(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(R.string.tryplay_get_login_error, errCode));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener added in onClick so LoginManager stops calling back this view after
        // detach.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {

    }

    @Override
    public void onLoginCancel(int errCode) {
    }

    @Override
    public void onGetVipInfo(int errCode) {
        Logger.info(TAG, "onGetVipInfo,errCode:" + errCode);
        // An error or missing VIP info gives a toast; a non-VIP user gets the same buttons as the
        // logged-in non-VIP case in bindVideoInfo; a VIP user changes nothing.
        if (errCode != 0 || LoginManager.getInstance().getVipUserInfo() == null) {
            ToastUtil.showToast(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(R.string.tryplay_get_vip_info_error, errCode));
        } else if (!LoginManager.getInstance().getVipUserInfo().isVip) {
            btnNoVip.setVisibility(GONE);
            btnVipLogin.setText(R.string.tryplay_finish_go_qqlive);
        }
    }
}
