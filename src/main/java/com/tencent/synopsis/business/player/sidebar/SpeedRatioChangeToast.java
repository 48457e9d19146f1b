/*
 * Shows a short message with the new playback speed, its number drawn in a highlight colour. Every
 * SpeedRatio message rebuilds the text, cancels any pending hide and schedules a
 * SpeedToastHideTask one second later. Rapid speed changes therefore keep the message up until a
 * second after the last one.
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
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.SpeedRatio;

public class SpeedRatioChangeToast extends AbstractPlayerSideBar {

    private TextView titleView;


    private com.badoo.mobile.util.WeakHandler uiHandler;

    /**
     * Reused for every message and cleared before each rebuild.
     */
    private SpannableStringBuilder messageBuilder;
    private ForegroundColorSpan highlightSpan;

    public SpeedRatioChangeToast(@NonNull Context context, @NonNull SideBarType menuType) {
        super(context, menuType);

        LayoutInflater.from(context).inflate(R.layout.layout_player_speed_ratio_change_toast, this);
        titleView = (TextView) findViewById(R.id.textSpeedRatioChangeToast);
        messageBuilder = new SpannableStringBuilder();
        highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.player_defintion_change));
        uiHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
    }

    @Override
    public void onReceiveInfo(SideBarMessage message) {
        if (message.getData() instanceof SpeedRatio) {
            SpeedRatio speedRatio = (SpeedRatio) message.getData();
            messageBuilder.clear();
            // The ratio's text form is both inserted into the string and searched for, so only
            // those characters get coloured.
            String num = "" + speedRatio.getRatio();

            String full = SYNApplication.getAppContext().getResources().getString(R.string.speed_ratio_changed, num);
            // Takes the first occurrence, e.g. text "Speed 1.5x" with num "1.5" gives 6, and the
            // span covers 6 to 9.
            int targetIndex = full.indexOf(num);
            messageBuilder.append(full);
            messageBuilder.setSpan(highlightSpan, targetIndex, targetIndex + num.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(messageBuilder);

            // Drops the previous timer so an older hide cannot cut the new message short.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(new SpeedToastHideTask(this), 1000);
        }
    }
}
