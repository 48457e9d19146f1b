/*
 * Placeholder LinearLayout used in place of a list item view that could not be built for a given
 * viewType. When FeatureToggle is enabled, it shows one centered 15 dip text naming the viewType;
 * the three-argument form also shows a message. Otherwise it stays empty and logs the viewType and
 * context as an error.
 */
package com.tencent.synopsis.onaview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.config.FeatureToggle;
import com.tencent.synopsis.onaview.callback.ViewCallback;

public class FailedView extends LinearLayout implements ViewCallback {

    public FailedView(Context context, int viewType) {
        super(context);
        setGravity(Gravity.CENTER);
        if (FeatureToggle.isEnabled()) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            textView.setText("创建失败：(viewType=" + viewType + ")");
            this.addView(textView);
        } else {
            Logger.error("zona_ONAView", "创建失败：(viewType=" + viewType + ")" + "context=" + context);
        }
    }

    /**
     * Differs from the two-argument constructor only in appending msg to the visible text; the
     * error logged in the disabled case does not include msg.
     */
    public FailedView(Context context, int viewType, String msg) {
        super(context);
        setGravity(Gravity.CENTER);
        if (FeatureToggle.isEnabled()) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            textView.setText("创建失败：(viewType=" + viewType + "):" + msg);
            this.addView(textView);
        } else {
            Logger.error("zona_ONAView", "创建失败：(viewType=" + viewType + ")" + "context=" + context);
        }
    }

    /**
     * Both callbacks are empty, so binding data or listeners to a failed slot has no effect.
     */
    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {
    }

    @Override
    public void onObjectEvent(Object object) {
    }

}
