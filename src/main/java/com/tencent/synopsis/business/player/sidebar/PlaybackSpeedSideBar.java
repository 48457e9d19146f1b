/*
 * Side bar offering four playback speeds as radio buttons, with an image indicator beside the
 * checked one. onReceiveInfo takes a PlayerInfo, sizes the buttons for the detail or full-screen
 * controller state, checks the current speed and then attaches the checked-change listener.
 * Picking a different speed builds a SpeedRatio from the button's index. It passes the ratio to
 * postEvent as an IMMERSION_RATIO message and publishes a toast message and the ratio through the
 * presenter, then moves the indicator. buttons, speedValues and speedLabels share indices 0 to 3.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.SpeedRatio;
import com.tencent.synopsis.util.ListUtil;

public class PlaybackSpeedSideBar extends AbstractPlayerSideBar implements RadioGroup.OnCheckedChangeListener, EventPublisherAware
{
    
    private RadioButton[] buttons;
    
    private RadioGroup group;
    
    private ImageView indicator;
    
    private ImageButton hideButton;
    
    private PlayerInfo playerInfo;
    
    /**
     * Pixels (4 dp) added to the indicator's top; there is no horizontal gap, so the indicator's
     * right edge meets the button's left edge.
     */
    private int indicatorPadding = ListUtil.dpToPx(SYNApplication.getAppContext(),4.0F);

    /**
     * Index i gives the ratio for button i; speedLabels holds the matching label at the same
     * index.
     */
    private static float[] speedValues = {1F, 1.25F, 1.5F, 2F};

    private static int[] speedLabels = {R.string.speed_normal, R.string.speed_1_2_5,
            R.string.speed_1_5, R.string.speed_2_0};

    public PlaybackSpeedSideBar(@NonNull Context context, @NonNull SideBarType sideBarType)
    {
        super(context, sideBarType);
        initViews(context);
    }
    
    private void initViews(Context context)
    {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_player_ratio_siderbar, this);
        group = (RadioGroup) rootView.findViewById(R.id.speed_group);
        
        buttons = new RadioButton[4];
        buttons[0] = (RadioButton) rootView.findViewById(R.id.speed_normal);
        buttons[1] = (RadioButton) rootView.findViewById(R.id.speed_1_2_5);
        buttons[2] = (RadioButton) rootView.findViewById(R.id.speed_1_5);
        buttons[3] = (RadioButton) rootView.findViewById(R.id.speed_2_0);
        indicator = (ImageView) findViewById(R.id.defintion_img_selected);
        hideButton = (ImageButton) findViewById(R.id.btn_ratio_hide);
        hideButton.setOnClickListener(SpeedHideListener.create(this));
    }

    /**
     * Width and height are dp converted with DisplayUtils, while textSize goes straight to
     * setTextSize, which reads it as sp. Nothing changes until a PlayerInfo has arrived.
     */
    private void applySize(int width, int height, int textSize) {
        if (playerInfo == null) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            if(buttons[i] != null){
                buttons[i].setTextSize(textSize);
                buttons[i].setWidth(DisplayUtils.dpToPxDefault(width));
                buttons[i].setHeight(DisplayUtils.dpToPxDefault(height));
            }
        }
    }

    /**
     * Button offsets are relative to the group, so the group's offset is added. Example: group
     * left 100, button left 20, indicator 24 px wide gives an indicator spanning 96 to 120.
     */
    void moveIndicator(RadioButton button)
    {
        if (button == null)
        {
            return;
        }
        
        int left = button.getLeft() + group.getLeft();
        int top = button.getTop() + group.getTop() + indicatorPadding;
        int bottom = button.getBottom() + group.getTop();
        int width = indicator.getWidth();
        
        indicator.setLeft(left - width);
        indicator.setTop(top);
        indicator.setBottom(bottom);
        indicator.setRight(left);
    }
    
    /**
     * The current ratio's index selects both the checked button and the button the indicator moves
     * to. A missing ratio, or an index of 4 or more, falls back to button 0.
     */
    private void selectCurrentSpeed()
    {
        int index = 0;
        if(playerInfo == null || playerInfo.getSpeedRatio() == null){
            buttons[0].setChecked(true);
        } else if (playerInfo.getSpeedRatio().getIndex() < 4)
        {
            buttons[playerInfo.getSpeedRatio().getIndex()].setChecked(true);
            index = playerInfo.getSpeedRatio().getIndex();
        }else{
            buttons[0].setChecked(true);
        }
        // index stays 0 in both fallback branches, so the indicator always follows the checked
        // button.
        RadioButton button = buttons[index];
        // Deferred so moveIndicator reads the button's position later rather than during this
        // call.
        button.post(SpeedSelectTask.create(this, button));
        // Attached after checking, so the first call's programmatic check does not reach
        // onCheckedChanged. Later calls can fire it, and it publishes only if the checked button's
        // ratio differs from the one in playerInfo.
        group.setOnCheckedChangeListener(this);
    }
    
    @Override
    public void onReceiveInfo(SideBarMessage sideBarMessage)
    {
        Object data = sideBarMessage.getData();
        if (data instanceof PlayerInfo)
        {
            playerInfo = (PlayerInfo)data;

            if (playerInfo != null) {
                // DETAIL uses 78 x 30 dp buttons with text size 18, and FULL_SCREEN uses 100 x 38
                // dp with 16. Any other state keeps the previous sizes and only logs.
                if (playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.DETAIL) {
                    applySize(78, 30, 18);
                } else if (playerInfo.getControllerState() == PlayerInfo.PlayerControllerState.FULL_SCREEN) {
                    applySize(100, 38, 16);
                }else{
                    Logger.debug("PlayerSpeedSideBar","onReceiveInfo the playerData.getControllerstate() is undifined");
                }
            }else{
                Logger.debug("PlayerSpeedSideBar", "onReceiveInfo playerData != null");
            }



            selectCurrentSpeed();
        }
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Only the button matching checkedId is handled; the loop breaks after it whether or not
        // anything was sent.
        for (int i = 0, N = buttons.length; i < N; i++)
        {
            if (buttons[i].getId() != checkedId)
            {
                continue;
            }
            
            // Button index maps to the ratio; for example, the third button gives index 2, ratio
            // 1.5 and the speed_1_5 label.
            SpeedRatio newRatio = new SpeedRatio(i, speedValues[i], speedLabels[i]);
            // Ratios are compared with !=, so a selection is sent only when no ratio is set or the
            // new one differs.
            if (playerInfo.getSpeedRatio() == null || newRatio.getRatio() != playerInfo.getSpeedRatio().getRatio())
            {
                // Without a presenter nothing is sent, not even the postEvent call, but the
                // indicator still moves.
                if (presenter != null)
                {
                    // Order of sending: the IMMERSION_RATIO message through postEvent, then a
                    // SPEED_RATIO_TOAST message, then the bare SpeedRatio.
                    postEvent(new SideBarMessage(SideBarType.IMMERSION_RATIO, 0, newRatio));

                    presenter.publishEvent(Event.create("PlayerSpeedSideBar",
                            10037, new SideBarMessage(SideBarType.SPEED_RATIO_TOAST, 0, newRatio)));
                    presenter.publishEvent(Event.create("PlayerSpeedSideBar",
                            10035, newRatio));
                }
                moveIndicator(buttons[i]);
            }
            break;
        }
    }
}
