/*
 * Shows a section title row with an icon that can be hidden. The whole view is padded left and
 * right by 4% of the screen width. bindData clears the text first, then fills it from an
 * ONAFindTitle and makes the title row clickable through a TitleClickListener built from this view
 * and that title.
 */
package com.tencent.synopsis.business.find.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.app.ScreenConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFindTitle;
import com.tencent.synopsis.onaview.base.ONAView;

/**
 * 列表标题
 */

public class ONAFindTitleView extends RelativeLayout implements ONAView {

    private TextView titleView;
    private ImageView iconView;
    /**
     * Package-private, as is the component field below, so TitleClickListener in the same package
     * can read them.
     */
    LinearLayout titleLayout;
    ActionEvent component;

    public ONAFindTitleView(Context context) {
        super(context);
        initView(context);
    }

    public ONAFindTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.view_ona_find_title, this);
        titleView = (TextView) findViewById(R.id.tv_find_title);
        iconView = (ImageView) findViewById(R.id.iv_find_title);
        titleLayout = (LinearLayout) findViewById(R.id.ll_find_title);

        // For example, a 720 px wide screen gives 28 px on each side (28.8 truncated); top and
        // bottom stay 0.
        int leftPadding = (int) (DisplayUtil.getScreenWidth(ScreenConfig.appContext) * 0.04);
        setPadding(leftPadding, 0, leftPadding, 0);
    }

    @Override
    public final void setComponent(final ActionEvent component) {
        this.component = component;
    }

    @Override
    public final void bindData(final Object object) {
        // Cleared first so that a reused view fed some other type shows no old title.
        titleView.setText("");
        if (object instanceof ONAFindTitle) {
            ONAFindTitle titleInfo = (ONAFindTitle) object;
            this.titleView.setText(titleInfo.title);
            titleLayout.setOnClickListener(new TitleClickListener(this, titleInfo));
        }
    }

    /**
     * GONE, not INVISIBLE, so the hidden icon takes no space in the row.
     */
    public final void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

}
