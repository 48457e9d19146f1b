/*
 * Displays a tip line for an empty attention feed, filled from an ONAAttentionEmptyTips object
 * passed through onObjectEvent. init inflates the layout, binds the fields with ButterKnife and
 * stretches the empty area to the screen height minus 90dp. Clicking the tip runs the object's
 * tipsAction through ActionManager.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionEmptyTips;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;

public class ONAAttentionEmptyTipsView extends RelativeLayout implements ViewCallback {

    @BindView(R.id.tv_att_empty)
    TextView tvAttEmpty;

    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    Context context;

    public ONAAttentionEmptyTipsView(Context context) {
        super(context);
        init(context);
    }

    public ONAAttentionEmptyTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_empty_attention, this);
        // Binding must happen right after inflation, because the layout-param change below uses
        // rlEmpty and would hit a null field before it.
        ButterKnife.bind(this);

        rlEmpty.getLayoutParams().height = AppUtils.getScreenHeight(context) - AppUtils.dpToPx(context, 90);
        rlEmpty.requestLayout();

    }

    @Override
    public void onComponentEvent(OnViewActionClickListener l) {

    }

    @Override
    public void onObjectEvent(Object object) {
        // Text and listener are cleared first so a reused view keeps nothing from its last object.
        // Any other object leaves the view with empty text and no click handler.
        tvAttEmpty.setText("");
        tvAttEmpty.setOnClickListener(null);
        if (null != object
                && object instanceof ONAAttentionEmptyTips) {
            if (!TextUtils.isEmpty(((ONAAttentionEmptyTips) object).tipsText)) {
                tvAttEmpty.setVisibility(VISIBLE);
                tvAttEmpty.setText(((ONAAttentionEmptyTips) object).tipsText);
                tvAttEmpty.setOnClickListener(v -> ActionManager.doAction(((ONAAttentionEmptyTips) object).tipsAction, context));
            } else {
                // With no tip text the view is hidden entirely, yet the show report below is still
                // sent.
                tvAttEmpty.setVisibility(GONE);
            }

            ReportManager.reportEventBean(((ONAAttentionEmptyTips) object).showReport);
        }
    }
}
