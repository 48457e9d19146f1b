/*
 * Shows a short message that the video quality is changing or has changed, with the definition's
 * short name drawn in a highlight colour. Each SideBarMessage carrying a Definition rebuilds the
 * text: mode 0 uses the "changing" string, and any other mode uses the "changed" string. Each such
 * message first cancels any pending hide task. Only mode 1 then schedules a
 * DefinitionToastHideTask, which hides the view one second later, so a "changing" message stays up
 * until the result arrives.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;

public class DefinitionChangeToast extends AbstractPlayerSideBar {

    private TextView titleView;


    /**
     * Posts hide tasks on the main looper; one shared handler lets each new message cancel the
     * previous timer.
     */
    private com.badoo.mobile.util.WeakHandler uiHandler;

    /**
     * Reused for every message and cleared before each rebuild, so old text and spans never carry
     * over.
     */
    private SpannableStringBuilder messageBuilder;
    private ForegroundColorSpan highlightSpan;

    public DefinitionChangeToast(@NonNull Context context, @NonNull SideBarType menuType) {
        super(context, menuType);

        LayoutInflater.from(context).inflate(R.layout.layout_playe_defintion_change_toast, this);
        titleView = (TextView) findViewById(R.id.textDefintionChangeToast);
        messageBuilder = new SpannableStringBuilder();
        highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.player_defintion_change));
        uiHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
    }

    @Override
    public void onReceiveInfo(SideBarMessage message) {
        if (message.getData() instanceof Definition) {
            Definition definition = (Definition) message.getData();
            messageBuilder.clear();
            String full = "";
            if (message.getMode() == 0) {
                full = SYNApplication.getAppContext().getResources().getString(R.string.definition_changing, definition.getShortName());
            } else {
                full = SYNApplication.getAppContext().getResources().getString(R.string.definition_changed, definition.getShortName());
            }
            // Finds the first occurrence of the short name in the formatted text, e.g. "Switched
            // to HD" with name "HD" gives 12, and the span then covers 12 to 14.
            int targetIndex = full.indexOf(definition.getShortName());
            messageBuilder.append(full);
            messageBuilder.setSpan(highlightSpan, targetIndex, targetIndex + definition.getShortName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(messageBuilder);

            // Without this, a hide scheduled by an earlier "changed" message could hide a newer
            // "changing" message before it resolves.
            uiHandler.removeCallbacksAndMessages(null);
            if (message.getMode() == 1) {
                uiHandler.postDelayed(new DefinitionToastHideTask(this), 1000);
            }
        }
    }
}
