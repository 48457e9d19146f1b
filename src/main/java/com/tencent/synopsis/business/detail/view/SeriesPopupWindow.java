package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;

/**
 * Small tip shown over the episode row the user last watched. It takes no focus, so the list keeps
 * its touches, and a tap outside dismisses it.
 */
public class SeriesPopupWindow extends PopupWindow {

    public SeriesPopupWindow(Context context) {
        super(context);
        TextView tipView = new TextView(context);
        tipView.setText("上次看到这里");
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int padding = DisplayUtils.dpToPxSafe(context, 6f);
        tipView.setPadding(padding * 2, padding, padding * 2, padding);
        tipView.setBackgroundColor(context.getResources().getColor(R.color.fifty_black));
        setContentView(tipView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setOutsideTouchable(true);
    }
}
