/*
 * Side bar listing up to five video definitions as radio buttons, with an image indicator placed
 * beside the checked one. onReceiveInfo takes a PlayerInfo from a SideBarMessage, and
 * refreshButtons hides every button, then shows, labels and tags only the definitions the player
 * offers and checks the current one. Choosing a different definition hides the bar, publishes a
 * toast message and the chosen Definition through the presenter, and moves the indicator. Buttons
 * are indexed by Definition code, and the checked-change listener is attached only at the end of
 * the first refresh.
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

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.util.ListUtil;

public class DefinitionSideBar extends AbstractPlayerSideBar implements RadioGroup.OnCheckedChangeListener, EventPublisherAware
{
    private PlayerInfo playerInfo;
    
    /**
     * Package-private so DefinitionSelectTask can read it; refreshButtons and the select task both
     * index it by Definition code.
     */
    RadioButton[] buttons;
    
    private RadioGroup group;
    
    private ImageView selectedIndicator;
    
    private ImageButton hideButton;

    /**
     * Gap in pixels (10 dp) left between the indicator's right edge and the button's left edge.
     */
    private int indicatorPadding = ListUtil.dpToPx(SYNApplication.getAppContext(), 10.0F);
    
    /**
     * Pixels (3 dp) added to the indicator's top so it starts slightly below the button's top
     * edge.
     */
    private int indicatorOffset = ListUtil.dpToPx(SYNApplication.getAppContext(),3.0F);
    
    public DefinitionSideBar(@NonNull Context context, @NonNull SideBarType sideBarType)
    {
        super(context, sideBarType);
        initViews(context);
    }
    
    private void initViews(Context context)
    {
        View rootView = LayoutInflater.from(context).inflate(R.layout.player_definiton_siderbar_view, this);
        group = (RadioGroup) rootView.findViewById(R.id.definition_group);
        
        // Five fixed slots; the loop below gives slot i the Definition at position i of
        // Definition.getAll() as its default tag, so that array needs at least five entries.
        buttons = new RadioButton[5];
        buttons[0] = (RadioButton) rootView.findViewById(R.id.definition_msd);
        buttons[1] = (RadioButton) rootView.findViewById(R.id.definition_sd);
        buttons[2] = (RadioButton) rootView.findViewById(R.id.definition_hd);
        buttons[3] = (RadioButton) rootView.findViewById(R.id.definition_shd);
        buttons[4] = (RadioButton) rootView.findViewById(R.id.definition_bd);
        for (int i = 0; i < 5; i++)
        {
            buttons[i].setTag(Definition.getAll()[i]);
        }
        selectedIndicator = (ImageView) findViewById(R.id.defintion_img_selected);
        hideButton = (ImageButton) findViewById(R.id.btn_defintion_hide);
        hideButton.setOnClickListener(DefinitionHideListener.create(this));
    }

    private void hideAllButtons()
    {
        for (int i = 0; i < 5; i++)
        {
            if(buttons[i] != null){
                buttons[i].setVisibility(GONE);
            }
        }
    }
    
    private void refreshButtons()
    {
        // Every refresh starts from all buttons GONE, so definitions missing from a new PlayerInfo
        // disappear from the bar.
        hideAllButtons();
        if (playerInfo != null && playerInfo.getDefinitions() != null)
        {
            for (Definition def : playerInfo.getDefinitions())
            {
                // A code whose button was not found in the layout is skipped, but the code must
                // still be below 5 for the array access.
                if(buttons[def.getCode()] != null){
                    buttons[def.getCode()].setVisibility(VISIBLE);
                    buttons[def.getCode()].setTag(def);
                    buttons[def.getCode()].setText(def.getLongName());
                    if (playerInfo.getCurrentDefinition() != null && def.getCode() == playerInfo.getCurrentDefinition().getCode())
                    {
                        // Checking happens before the listener is set below, so on the first
                        // refresh this programmatic check does not reach onCheckedChanged.
                        buttons[def.getCode()].setChecked(true);
                        // Indicator placement is deferred to a posted task so it uses the button's
                        // laid-out position.
                        buttons[def.getCode()].post(DefinitionSelectTask.create(this, def));
                    }
                }
            }
        }
        // On later refreshes the listener is already set and the check above can fire it, but the
        // chosen code then equals the current definition's, so nothing is published.
        group.setOnCheckedChangeListener(this);
    }
    
    /**
     * Places the indicator just left of the button; button offsets are relative to the group, so
     * the group's own offset is added. Example: group left 100, button left 20, indicator 24 px
     * wide, padding 30 px gives left 120 and an indicator spanning 66 to 90.
     */
    void moveIndicator(RadioButton button)
    {
        if(button == null) {
            return;
        }
        int left = button.getLeft() + group.getLeft();
        int top = button.getTop() + group.getTop() + indicatorOffset;
        int bottom = button.getBottom() + group.getTop();
        int width = selectedIndicator.getWidth();
        
        selectedIndicator.setLeft(left - indicatorPadding - width);
        selectedIndicator.setTop(top);
        selectedIndicator.setBottom(bottom);
        selectedIndicator.setRight(left - indicatorPadding);
    }
    
    @Override
    public void onReceiveInfo(SideBarMessage sideBarMessage)
    {
        // Only PlayerInfo payloads are acted on; any other data leaves the bar unchanged.
        Object data = sideBarMessage.getData();
        if (data instanceof PlayerInfo)
        {
            playerInfo = (PlayerInfo)data;
            refreshButtons();
        }
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
       for(RadioButton button : buttons)
       {
           // Only the button whose id matches checkedId and whose tag is a Definition is handled.
           if(button.getId() == checkedId && button.getTag() instanceof Definition){
               Definition selected = (Definition) button.getTag();
               // Nothing happens when no current definition is set or when the pick equals the
               // current one, so re-checking the current button is a no-op.
               if (playerInfo.getCurrentDefinition() != null && selected != null && selected.getCode() != playerInfo.getCurrentDefinition().getCode())
               {
                   if (presenter != null)
                   {
                       // With a presenter, the bar hides, then publishes a SideBarMessage of type
                       // DEFINITION_TOAST carrying the pick, then the bare Definition, in that
                       // order.
                       hide();
                       presenter.publishEvent(Event.create("ImmersionPlayerDefinitionSideBar",
                           10037, new SideBarMessage(SideBarType.DEFINITION_TOAST, 0, selected)));
                       presenter.publishEvent(Event.create("ImmersionPlayerDefinitionSideBar",
                           10010, selected));
                   }
                   // Runs with or without a presenter, so the indicator follows the pick even when
                   // no event is published.
                   moveIndicator(buttons[selected.getCode()]);
               }
           }
       }
    }
}
