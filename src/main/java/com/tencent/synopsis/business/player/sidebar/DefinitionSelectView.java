/*
 * Radio-button menu for picking the video definition. It has five buttons in a fixed order, each
 * first tagged with the Definition at the same index of Definition.getAll(), and a definition's
 * code is used as the index into that array. A PlayerInfo message hides every button, then shows,
 * relabels and retags those for the available definitions and checks the current one. Picking a
 * different definition hides the menu and publishes two events: a change toast in mode 0, then the
 * change request itself.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;

public class DefinitionSelectView extends AbstractPlayerSideBar implements RadioGroup.OnCheckedChangeListener, EventPublisherAware {
    private RadioGroup radioGroup;
    /**
     * Index i must match the Definition code, since refreshButtons looks buttons up by getCode();
     * codes outside 0..4 would throw.
     */
    private RadioButton[] definitionButtons;
    private PlayerInfo playerInfo;
    /**
     * Applied to each shown button only when non-null.
     */
    private ColorStateList textColor;

    private Handler handler = new Handler(Looper.getMainLooper());

    public DefinitionSelectView(@NonNull Context context, @NonNull SideBarType menuType) {
        super(context, menuType);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.player_definition_view, this);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.definition_group);
        definitionButtons = new RadioButton[]{
                (RadioButton) rootView.findViewById(R.id.definition_msd),
                (RadioButton) rootView.findViewById(R.id.definition_sd),
                (RadioButton) rootView.findViewById(R.id.definition_hd),
                (RadioButton) rootView.findViewById(R.id.definition_shd),
                (RadioButton) rootView.findViewById(R.id.definition_bd)
        };
        // Requires Definition.getAll() to return at least five entries, in code order.
        for (int i = 0; i < 5; i++) {
            definitionButtons[i].setTag(Definition.getAll()[i]);
        }
    }

    private void hideAllButtons() {
        for (int i = 0; i < 5; i++) {
            if (definitionButtons[i] != null) {
                definitionButtons[i].setVisibility(GONE);
            }
        }
    }

    /**
     * Hides everything first, so a definition missing from the new PlayerInfo does not leave its
     * button visible from an earlier refresh.
     */
    private void refreshButtons() {
        hideAllButtons();
        if (playerInfo != null && playerInfo.getDefinitions() != null) {
            for (Definition definition : playerInfo.getDefinitions()) {
                if (definitionButtons[definition.getCode()] != null) {
                    definitionButtons[definition.getCode()].setVisibility(VISIBLE);
                    definitionButtons[definition.getCode()].setTag(definition);
                    definitionButtons[definition.getCode()].setText(definition.getLongName());
                    if (textColor != null) {
                        definitionButtons[definition.getCode()].setTextColor(textColor);
                    }
                    // Checks only the button whose code equals the current definition; if there is
                    // no current definition, no button is checked.
                    if (playerInfo.getCurrentDefinition() != null && definition.getCode() == playerInfo.getCurrentDefinition().getCode()) {
                        definitionButtons[definition.getCode()].setChecked(true);
                    }
                }
            }
        }
        // The listener is attached after the checks, so the first refresh publishes nothing. On
        // later refreshes, setChecked does reach onCheckedChanged, but the current-definition
        // guard there stops any event.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onReceiveInfo(SideBarMessage message) {
        Object object = message.getData();
        if (object instanceof PlayerInfo) {
            playerInfo = (PlayerInfo) object;
            refreshButtons();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the button that was checked; its tag holds the Definition set by refreshButtons.
        for (RadioButton button : definitionButtons) {
            if (button.getId() == checkedId && button.getTag() instanceof Definition) {
                Definition definition = (Definition) button.getTag();
                // Ignores re-selecting the current definition and does nothing without a
                // presenter. playerInfo is non-null here because the listener is only attached
                // after a PlayerInfo arrives.
                if (playerInfo.getCurrentDefinition() != null &&
                        definition != null &&
                        definition.getCode() != playerInfo.getCurrentDefinition().getCode() &&
                        presenter != null) {
                    hide();
                    // The toast message (mode 0, for DEFINITION_TOAST) goes out before the change
                    // request, so the "changing" text appears first.
                    presenter.publishEvent(Event.create("DefinitionMenu", 10037, new SideBarMessage(SideBarType.DEFINITION_TOAST, 0, definition)));
                    presenter.publishEvent(Event.create("DefinitionMenu", 10010, definition));
                }
                // Button ids are unique, so the scan stops at the first match.
                break;
            }
        }
    }
}
