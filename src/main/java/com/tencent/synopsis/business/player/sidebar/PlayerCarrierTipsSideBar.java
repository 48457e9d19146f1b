/*
 * Short-lived tip panel about mobile network use. onReceiveInfo picks text and icon from the
 * message mode, then schedules a ToastHideTask on a main-looper WeakHandler so that hide() runs
 * two seconds later. Taps do nothing because onClick is overridden empty.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.util.ListUtil;
import com.badoo.mobile.util.WeakHandler;

public class PlayerCarrierTipsSideBar extends AbstractPlayerSideBar {
    private TextView tipsText;
    private WeakHandler handler;
    private Runnable hideRunnable;

    public PlayerCarrierTipsSideBar(@NonNull Context context, @NonNull SideBarType sideBarType) {
        super(context, sideBarType);
        toastInit(context, null);
    }

    private void toastInit(Context context, AttributeSet attrs) {
        // Bound to the main looper, so the delayed hide runs on the UI thread.
        handler = new WeakHandler(Looper.getMainLooper());
        hideRunnable = new ToastHideTask(this);
        LayoutInflater.from(context).inflate(R.layout.layout_player_carrier_tips_toast, this);
        tipsText = findViewById(R.id.text_player_carrier_tips_toast);
    }

    @Override
    public void onReceiveInfo(SideBarMessage info) {

        // A null message is ignored and no hide is scheduled.
        if (info != null) {
            // Mode 0 shows the free-traffic text with an icon and 3dp padding. Mode 1 shows the
            // mobile-network text with icon and padding cleared. Any other mode keeps the previous
            // text but still restarts the timer.
            switch (info.getMode()) {
                case 0:
                    String string = getResources().getString(R.string.unicom_free_text);
                    tipsText.setText(string);
                    tipsText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.unicom_icon), null, null, null);
                    tipsText.setCompoundDrawablePadding(ListUtil.dpToPx(SYNApplication.getAppContext(), 3.0F));
                    break;
                case 1:
                    String desStr = getResources().getString(R.string.tips_using_mobile_net);
                    tipsText.setText(desStr);
                    tipsText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tipsText.setCompoundDrawablePadding(0);
                    break;
                default:
                    break;

            }
            // Removing the pending task first makes repeated messages extend the display: two
            // messages 1.5 s apart hide the panel 2 s after the second one.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2000L);
        }

    }

    /**
     * Overridden empty so that tapping the tip does not post the hide event the base class would.
     */
    @Override
    public void onClick(View v) {
    }
}
