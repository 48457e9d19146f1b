/*
 * Playback-speed picker with four radio buttons that match by index the static speedRatios and
 * speedTextIds tables. onReceiveInfo takes a PlayerInfo payload, sizes the buttons for detail or
 * full-screen mode, checks the button for the current ratio and only then attaches the change
 * listener. onCheckedChanged turns a pick into a SpeedRatio and publishes it as three events:
 * 10031 via postEvent, then 10037 and 10035. createSpeedRatio builds ratios from the same table.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.SpeedRatio;

/**
 * 视频变速「倍数选择」控制View
 */
public class PlayerSpeedSideBar extends AbstractPlayerSideBar implements RadioGroup.OnCheckedChangeListener, EventPublisherAware {

    private RadioGroup speedGroup;

    /**
     * Index i of both arrays and of speedButtons describes one option, e.g. index 2 is 1.5 with
     * label speed_1_5. All of them must keep four entries, because loops use the literal 4.
     */
    private static float[] speedRatios = {1.0f, 1.25f, 1.5f, 2.0f};
    private static int[] speedTextIds = {R.string.speed_normal, R.string.speed_1_2_5, R.string.speed_1_5, R.string.speed_2_0};

    private PlayerInfo playerInfo;

    private RadioButton[] speedButtons;

    private Handler handler;

    public PlayerSpeedSideBar(@NonNull Context context, @NonNull SideBarType sideBarType) {
        super(context, sideBarType);
        handler = new Handler(Looper.getMainLooper());
        initView(context, null);
    }

    /**
     * Valid for indexes 0 to 3 only; any other value throws ArrayIndexOutOfBoundsException. It
     * uses the generic speed_ratio label rather than the per-option text id that onCheckedChanged
     * uses.
     */
    public static SpeedRatio createSpeedRatio(int index) {
        return new SpeedRatio(index, speedRatios[index], R.string.speed_ratio);
    }

    /**
     * 控制View初始化
     */
    private void initView(Context context, AttributeSet attrs) {

        View view = LayoutInflater.from(context).inflate(R.layout.player_speed_view, this);
        speedGroup = view.findViewById(R.id.speed_group);
        // The order of the buttons here defines the index used everywhere else, so it must follow
        // speedRatios.
        speedButtons = new RadioButton[4];
        speedButtons[0] = view.findViewById(R.id.speed_normal);
        speedButtons[1] = view.findViewById(R.id.speed_1_2_5);
        speedButtons[2] = view.findViewById(R.id.speed_1_5);
        speedButtons[3] = view.findViewById(R.id.speed_2_0);
    }

    /**
     * Width and height are given in dp and converted per button, while the text size goes straight
     * to setTextSize. Nothing happens until a PlayerInfo has arrived.
     */
    private void setButtonSize(final int width, final int height, final int verticalTextSize) {
        if (playerInfo == null) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            if (speedButtons[i] != null) {
                speedButtons[i].setTextSize(verticalTextSize);
                speedButtons[i].setWidth(DisplayUtils.dpToPxDefault(width));
                speedButtons[i].setHeight(DisplayUtils.dpToPxDefault(height));
            }
        }
    }

    /**
     * A missing PlayerInfo, a missing ratio, or an index of 4 or more all fall back to the
     * normal-speed button.
     */
    private void updateCheckedState() {

        if (playerInfo != null && playerInfo.getSpeedRatio() != null) {
            if (playerInfo.getSpeedRatio().getIndex() < 4) {
                speedButtons[playerInfo.getSpeedRatio().getIndex()].setChecked(true);
            } else {
                speedButtons[0].setChecked(true);
            }
        } else {
            speedButtons[0].setChecked(true);
        }
        // Attached only after setChecked, so the first programmatic check does not fire
        // onCheckedChanged. On later updates the listener is already set, and the ratio comparison
        // in onCheckedChanged then keeps those checks from publishing.
        speedGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onReceiveInfo(SideBarMessage message) {
        Object messageData = message.getData();
        if (messageData instanceof PlayerInfo) {
            playerInfo = (PlayerInfo) messageData;
            // DETAIL uses 78x30 dp buttons and FULL_SCREEN 100x38 dp, both with text size 16. Any
            // other state keeps the current size but still updates the checked button.
            if (playerInfo != null) {
                if (playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.DETAIL) {
                    setButtonSize(78, 30, 16);
                } else if (playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.FULL_SCREEN) {
                    setButtonSize(100, 38, 16);
                } else {
                    Logger.debug("PlayerSpeedSideBar", "onReceiveInfo the playerData.getControllerstate() is undifined");
                }
            } else {
                Logger.debug("PlayerSpeedSideBar", "onReceiveInfo playerData != null");
            }
            updateCheckedState();
        }
    }


    /**
     * 倍速选择响应
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Finds the position of the checked button and builds a SpeedRatio from the same index,
        // e.g. the third button gives index 2 and ratio 1.5 with its own label id.
        for (int i = 0, length = speedButtons.length; i < length; i++) {
            if (speedButtons[i].getId() == checkedId) {
                SpeedRatio speedRatio = new SpeedRatio(i, speedRatios[i], speedTextIds[i]);
                // A null current ratio counts as a change, so the first pick always publishes.
                if ((playerInfo.getSpeedRatio() == null) || (speedRatio.getRatio() != playerInfo.getSpeedRatio().getRatio())) { //屏蔽外部修改非用户操作的状态
                    // Nothing is published without a publisher. The order is event 10031 with a
                    // SPEED_RATIO message, then 10037 with a SPEED_RATIO_TOAST message, then 10035
                    // with the bare SpeedRatio.
                    if (presenter != null) {
                        postEvent(new SideBarMessage(SideBarType.SPEED_RATIO, 0, speedRatio));
                        presenter.publishEvent(Event.create("PlayerSpeedSideBar", 10037, new SideBarMessage(SideBarType.SPEED_RATIO_TOAST, 0, speedRatio)));
                        presenter.publishEvent(Event.create("PlayerSpeedSideBar", 10035, speedRatio));
                    }
                }
                break;
            }
        }
    }

}
