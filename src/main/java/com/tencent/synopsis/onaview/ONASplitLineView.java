/*
 * Divider row for a list whose shape comes from an ONASpliteSpace struct passed to onObjectEvent.
 * Construction inflates the divider layout into this view and keeps a reference to the inner line.
 * Each later onObjectEvent call resizes, recolors and fades that line. setBackgroundRes can change
 * the row background, and component events are ignored.
 */
package com.tencent.synopsis.onaview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONASpliteSpace;
import com.tencent.synopsis.onaview.callback.ViewCallback;

public class ONASplitLineView extends LinearLayout implements ViewCallback {

    private String tag = "zona_ONASplitLineView";
    private View rootView;
    private View splitLine;

    public ONASplitLineView(Context context) {
        super(context);
        initViews(context, null);
    }

    public ONASplitLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }

    /**
     * With this as root, inflate attaches the layout to this view and returns this, so rootView is
     * the row itself. The split line must be found here because onObjectEvent and its color, alpha
     * and size changes rely on it.
     */
    private void initViews(Context context, AttributeSet attributeSet) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_vr_splitline, this);
        splitLine = rootView.findViewById(R.id.group_split);
    }

    public void setBackgroundRes(int resId) {
        rootView.setBackgroundResource(resId);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object object) {
        if (object != null && object instanceof ONASpliteSpace) {
            ONASpliteSpace spliteSpace = (ONASpliteSpace) object;
            // Struct sizes are in tenths of a dp: height 20 becomes 2 dp, which
            // DisplayUtils.dpToPxDefault converts to pixels. The width always matches the parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPxDefault(spliteSpace.height * 0.1f));
            // Margins use the same scale, so leftMargin 150 gives a 15 dp inset.
            layoutParams.leftMargin = DisplayUtils.dpToPxDefault(spliteSpace.leftMargin * 0.1f);
            layoutParams.rightMargin = DisplayUtils.dpToPxDefault(spliteSpace.rightMargin * 0.1f);
            // An empty color falls back to fully transparent. The default is written back into the
            // struct, so a later bind of the same object finds it already set.
            if (TextUtils.isEmpty(spliteSpace.color)) {
                spliteSpace.color = "#00000000";
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // that exception reaches the caller.
            splitLine.setBackgroundColor(Color.parseColor(spliteSpace.color));
            // Without backColor, the row keeps whatever background it already had, including one
            // from an earlier bind or from setBackgroundRes.
            if (!TextUtils.isEmpty(spliteSpace.backColor)) {
                setBackgroundColor(Color.parseColor(spliteSpace.backColor));
            }
            // alpha is a percentage, so 50 becomes 0.5 opacity on the line only. The new size and
            // margins apply on the next layout pass.
            splitLine.setAlpha(spliteSpace.alpha * 0.01f);
            splitLine.setLayoutParams(layoutParams);
        }
    }
}
